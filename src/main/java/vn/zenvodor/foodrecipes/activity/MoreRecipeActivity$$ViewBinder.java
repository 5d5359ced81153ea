/*
 * Connects MoreRecipeActivity's list field to the layout: bind looks up moreRecipesListView in
 * source, which must exist, and casts it into recyclerView; unbind sets that field back to null.
 */
package vn.zenvodor.foodrecipes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class MoreRecipeActivity$$ViewBinder<T extends vn.zenvodor.foodrecipes.activity.MoreRecipeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moreRecipesListView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.moreRecipesListView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
