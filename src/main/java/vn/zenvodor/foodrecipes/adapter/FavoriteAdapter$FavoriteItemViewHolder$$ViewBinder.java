/*
 * Assigns each @Bind field of FavoriteAdapter.FavoriteItemViewHolder from the favourite row view
 * when ButterKnife binds it, and nulls all seven on unbind. The holder's constructor runs this
 * binding before it attaches click listeners to rootView and btnDelete, so those two views must
 * already be found here.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class FavoriteAdapter$FavoriteItemViewHolder$$ViewBinder<T extends FavoriteAdapter.FavoriteItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if item_favorite lacks the id, and each cast
    // fails if the view's type differs from the field's type.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.imvLove, "field 'imvLove'");
    target.imvLove = finder.castView(view, R.id.imvLove, "field 'imvLove'");
    view = finder.findRequiredView(source, R.id.recipePhoto, "field 'imgRecipe'");
    target.imgRecipe = finder.castView(view, R.id.recipePhoto, "field 'imgRecipe'");
    view = finder.findRequiredView(source, R.id.recipeName, "field 'txtRecipeName'");
    target.txtRecipeName = finder.castView(view, R.id.recipeName, "field 'txtRecipeName'");
    view = finder.findRequiredView(source, R.id.txtPreTime, "field 'txtPreTime'");
    target.txtPreTime = finder.castView(view, R.id.txtPreTime, "field 'txtPreTime'");
    view = finder.findRequiredView(source, R.id.txtTotalTime, "field 'txtTotalTime'");
    target.txtTotalTime = finder.castView(view, R.id.txtTotalTime, "field 'txtTotalTime'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
  }

  /**
   * Releasing the view references lets the holder outlive its views without keeping them alive.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.imvLove = null;
    target.imgRecipe = null;
    target.txtRecipeName = null;
    target.txtPreTime = null;
    target.txtTotalTime = null;
    target.btnDelete = null;
  }
}
