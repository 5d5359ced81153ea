/*
 * Shows the splash screen and, on the first launch, builds the local SQLite data from a bundled
 * JSON asset before opening MainActivity. A preference flag records that the import succeeded;
 * when it is set, onCreate only schedules finishLoading, and otherwise it starts InitDataTask. The
 * task creates the database, parses recipes.json into category, recipe, ingredient and direction
 * objects through the helper parsers, and inserts them through SqliteManager. It then calls
 * finishLoading on the UI thread whether or not the import failed.
 */
package vn.zenvodor.foodrecipes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.base.BaseActivity;
import vn.zenvodor.foodrecipes.data.Category;
import vn.zenvodor.foodrecipes.data.Direction;
import vn.zenvodor.foodrecipes.data.Ingredient;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.PreferencesHelper;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Splash delay in milliseconds, used only for pro users; everyone else moves on with no delay.
     */
    private static final int TIME_DELAY = 1500;
    private static final String DATA_FILE = "recipes.json";

    /**
     * Wraps finishLoading so it can be posted to the handler with a delay.
     */
    private Runnable mRunnableFinishLoading = new Runnable() {

        @Override
        public void run() {
            finishLoading();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The flag is written only after a successful import, so a failed or interrupted one runs
        // again on the next launch.
        boolean dataInitialized = PreferencesHelper.getInstance(this).getBoolean("PREF_KEY_FIRST_INIT_DATA", false);
        if (dataInitialized) {
            // Pro users wait TIME_DELAY, which is 1500 ms; all others get a delay of 0.
            handler.postDelayed(mRunnableFinishLoading, Configs.getInstance().isPro ? TIME_DELAY : 0);
        } else {
            // first time
            new InitDataTask(this).execute();
        }

    }

    /**
     * Finishes the splash first so it does not stay on the back stack under MainActivity, then
     * opens MainActivity with a fade.
     */
    private void finishLoading() {
        finish();

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reads the whole asset into one byte array sized by available(), filled by a single read,
     * then decodes it with the platform default charset.
     */
    private String AssetJSONFile (String filename, Context context) throws IOException {
        AssetManager manager = context.getAssets();
        InputStream file = manager.open(filename);
        byte[] formArray = new byte[file.available()];
        file.read(formArray);
        file.close();

        return new String(formArray);
    }

    /**
     * A missing key leaves its field at Recipe's default. A JSONException skips every field after
     * it, yet the partly filled recipe is still returned: with "liked":"x", getInt throws, so
     * categoryId and order keep their defaults.
     */
    private Recipe recipeFromJsonObj(JSONObject recipeJson, int id) {
        Recipe reObj = new Recipe();
        reObj.id = id;
        reObj.addedToList = 0;
        try
        {
            if (recipeJson.has("name")) {
                reObj.name = recipeJson.getString("name");
            }

            if (recipeJson.has("image_name")) {
                reObj.image = recipeJson.getString("image_name");
            }

            if (recipeJson.has("servings")) {
                reObj.serving = recipeJson.getString("servings");
            }

            if (recipeJson.has("prep_time")) {
                reObj.preTime = recipeJson.getString("prep_time");
            }
            if (recipeJson.has("total_time")) {
                reObj.totalTime = recipeJson.getString("total_time");
            }
            if (recipeJson.has("liked")) {
                reObj.liked = recipeJson.getInt("liked");
            }
            if (recipeJson.has("category_id")) {
                reObj.categoryId = recipeJson.getInt("category_id");
            }
            if (recipeJson.has("order")) {
                reObj.order = recipeJson.getInt("order");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return reObj;
    }

    /**
     * Tags each step with recipeID. If an entry fails to parse, the steps already collected are
     * returned and the rest are dropped.
     */
    private ArrayList<Direction> directionsFromJsonObj(JSONObject recipeJson, int recipeID) {
        ArrayList<Direction> directions = new ArrayList<Direction>();

        try
        {
            if (recipeJson.has("directions")) {
                JSONArray directJsonArray = recipeJson.getJSONArray("directions");
                for(int i = 0; i < directJsonArray.length(); i++) {
                    JSONObject directJsonObj = directJsonArray.getJSONObject(i);
                    Direction direc = new Direction();
                    direc.recipeId = recipeID;

                    if (directJsonObj.has("order")) {
                        direc.order = directJsonObj.getInt("order");
                    }

                    if (directJsonObj.has("des")) {
                        direc.des = directJsonObj.getString("des");
                    }

                    directions.add(direc);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return directions;
    }

    /**
     * Tags each ingredient with recipeID and marks it as not on a list. If an entry fails to
     * parse, the ingredients already collected are returned and the rest are dropped.
     */
    private ArrayList<Ingredient> ingredientsFromJsonObj(JSONObject recipeJson, int recipeID) {
        ArrayList<Ingredient> ingredients = new ArrayList<Ingredient>();

        try
        {
            if (recipeJson.has("ingredients")) {
                JSONArray ingredientJsonArray = recipeJson.getJSONArray("ingredients");
                for(int i = 0; i < ingredientJsonArray.length(); i++) {
                    JSONObject ingredientJsonObj = ingredientJsonArray.getJSONObject(i);
                    Ingredient ingredient = new Ingredient();
                    ingredient.recipeId = recipeID;

                    ingredient.addedToList = 0;

                    if (ingredientJsonObj.has("order")) {
                        ingredient.order = ingredientJsonObj.getInt("order");
                    }

                    // The amount goes before the name with a space: value "2 cups" and name
                    // "flour" give "2 cups flour". Without a value the result is " flour", with a
                    // leading space; without a name, the value is discarded and name stays unset.
                    String value = "";
                    if (ingredientJsonObj.has("value")) {
                        value = ingredientJsonObj.getString("value");
                    }

                    if (ingredientJsonObj.has("name")) {
                        ingredient.name = value + " " + ingredientJsonObj.getString("name");
                    }

                    ingredients.add(ingredient);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return ingredients;
    }

    /**
     * Builds a Category with the given id; absent keys leave fields at their defaults.
     */
    private Category categoryFromJsonObj(JSONObject categoryJson, int id) {
        Category category = new Category();
        category.id = id;
        category.name = categoryJson.optString("name", null);
        category.image = categoryJson.optString("image_name", null);
        return category;
    }

    /**
     * Fills the database from the data file, whose categories and recipes are keyed by their ids.
     */
    private void importData() throws IOException, JSONException {
        // The whole file is parsed before anything is inserted. A missing categories or recipes
        // object, or a non-numeric key, which makes Integer.parseInt throw NumberFormatException,
        // aborts the import with no rows inserted here.
        JSONObject json = new JSONObject(AssetJSONFile(DATA_FILE, this));
        ArrayList<Category> categories = new ArrayList<Category>();
        JSONObject categoriesJson = json.getJSONObject("categories");
        for (Iterator<String> keys = categoriesJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            categories.add(categoryFromJsonObj(categoriesJson.getJSONObject(key), Integer.parseInt(key)));
        }
        ArrayList<Recipe> recipes = new ArrayList<Recipe>();
        ArrayList<Ingredient> ingredients = new ArrayList<Ingredient>();
        ArrayList<Direction> directions = new ArrayList<Direction>();
        JSONObject recipesJson = json.getJSONObject("recipes");
        // Ingredients and directions from every recipe are gathered into two flat lists, and each
        // row carries its recipe's id.
        for (Iterator<String> keys = recipesJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            int id = Integer.parseInt(key);
            JSONObject recipeJson = recipesJson.getJSONObject(key);
            recipes.add(recipeFromJsonObj(recipeJson, id));
            ingredients.addAll(ingredientsFromJsonObj(recipeJson, id));
            directions.addAll(directionsFromJsonObj(recipeJson, id));
        }
        // Inserts run only after all parsing succeeds: categories first, then recipes, ingredients
        // and directions.
        SqliteManager.getInstance().getmTbCategory().insertCatArray(categories);
        SqliteManager.getInstance().getmTbRecipe().insertRecipeArray(recipes);
        SqliteManager.getInstance().getmTbIgredient().insertIngredientArray(ingredients);
        SqliteManager.getInstance().getmTbDirection().insertDirectionArray(directions);
    }

    /**
     * Creates and fills the database off the UI thread, then, unless that failed, marks the data as
     * initialized, and leaves the splash screen.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Used in onPostExecute to reach the preferences.
         */
        Context context;
        /**
         * Set by either catch in doInBackground and read in onPostExecute.
         */
        boolean failed;
        public InitDataTask(Context context) {
            this.context = context;
        }
        @Override
        protected Void doInBackground(Void... params) {

            // Failures are logged and leave the flag unset; onPostExecute still moves on.
            try {
                // The database has to exist before importData inserts into it.
                SqliteManager.getInstance().createDataBase();
                importData();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Not written when the setup failed, so the next launch runs it again.
            if (!failed)
                PreferencesHelper.getInstance(context).putBoolean("PREF_KEY_FIRST_INIT_DATA", true);
            // Runs even after a failure, so MainActivity opens with whatever data exists.
            finishLoading();
        }
    }
}
