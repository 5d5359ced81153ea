/*
 * Assigns each @Bind field of HomeAdapter.HomeItemViewHolder from the home row view when
 * ButterKnife binds it, and nulls all seven on unbind. The holder's constructor calls bind before
 * it attaches its rootView click listener, so rootView must already be set by then.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class HomeAdapter$HomeItemViewHolder$$ViewBinder<T extends HomeAdapter.HomeItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in item_home, or a view of the wrong type, makes the lookup or the cast fail,
    // and the quoted text names the field.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.recipePhoto, "field 'imgRecipe'");
    target.imgRecipe = finder.castView(view, R.id.recipePhoto, "field 'imgRecipe'");
    view = finder.findRequiredView(source, R.id.imvLove, "field 'imvLove'");
    target.imvLove = finder.castView(view, R.id.imvLove, "field 'imvLove'");
    view = finder.findRequiredView(source, R.id.recipeName, "field 'txtRecipeName'");
    target.txtRecipeName = finder.castView(view, R.id.recipeName, "field 'txtRecipeName'");
    view = finder.findRequiredView(source, R.id.txtPreTime, "field 'txtPreTime'");
    target.txtPreTime = finder.castView(view, R.id.txtPreTime, "field 'txtPreTime'");
    view = finder.findRequiredView(source, R.id.txtTotalTime, "field 'txtTotalTime'");
    target.txtTotalTime = finder.castView(view, R.id.txtTotalTime, "field 'txtTotalTime'");
    // imvLock is the icon HomeAdapter shows on rows it treats as locked.
    view = finder.findRequiredView(source, R.id.imvLock, "field 'imvLock'");
    target.imvLock = finder.castView(view, R.id.imvLock, "field 'imvLock'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.imgRecipe = null;
    target.imvLove = null;
    target.txtRecipeName = null;
    target.txtPreTime = null;
    target.txtTotalTime = null;
    target.imvLock = null;
  }
}
