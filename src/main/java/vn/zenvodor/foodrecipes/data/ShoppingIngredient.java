/*
 * Shopping-list entry built from a recipe's ingredients; shoppingIngredientArrayList copies each
 * ingredient and gives it a sort key that groups entries by recipe order.
 */
package vn.zenvodor.foodrecipes.data;

import android.content.ContentValues;

import java.util.ArrayList;

public class ShoppingIngredient extends BaseData {
    public int recipeId;
    public String name;
    public int checked;
    public String recipeName;
    public double shoppingOrder;

    public ContentValues toContentValue() {
        ContentValues cv = new ContentValues();
        cv.put("CHECKED", checked);
        cv.put("NAME", name);
        cv.put("RECIPE_ID", recipeId);
        cv.put("RECIPE_NAME", recipeName);
        cv.put("SHOPPING_ORDER", shoppingOrder);
        return cv;
    }

    /**
     * Each entry starts unchecked; a recipe with no ingredients gives an empty list.
     */
    public static ArrayList<ShoppingIngredient> shoppingIngredientArrayList(Recipe recipe) {
        ArrayList<ShoppingIngredient> array = new ArrayList<ShoppingIngredient>();
        for (Ingredient ingredient : recipe.ingredients) {
            ShoppingIngredient sp = new ShoppingIngredient();
            sp.recipeId = recipe.id;
            sp.name = ingredient.name;
            sp.checked = 0;
            sp.recipeName = recipe.name;
            // Example: recipe order 3 and ingredient order 5 give 30005; the product is computed
            // in int before widening, and grouping holds while ingredient orders stay below 10000.
            sp.shoppingOrder = recipe.order * 10000 + ingredient.order;
            array.add(sp);
        }
        return array;
    }
}
