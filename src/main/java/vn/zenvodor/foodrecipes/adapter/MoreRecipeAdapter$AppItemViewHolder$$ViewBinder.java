/*
 * Attaches the four views of one more-recipes row to a MoreRecipeAdapter.AppItemViewHolder: bind
 * finds each id under the row view, casts it to the field's type and stores it, and unbind nulls
 * the same fields. findRequiredView fails with a message naming the field when an id is missing,
 * so item_more_recipes has to hold all four ids.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class MoreRecipeAdapter$AppItemViewHolder$$ViewBinder<T extends MoreRecipeAdapter.AppItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.appIcon, "field 'appIcon'");
    target.appIcon = finder.castView(view, R.id.appIcon, "field 'appIcon'");
    view = finder.findRequiredView(source, R.id.appName, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.appName, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.appDes, "field 'txtAppDes'");
    target.txtAppDes = finder.castView(view, R.id.appDes, "field 'txtAppDes'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.appIcon = null;
    target.txtAppName = null;
    target.txtAppDes = null;
  }
}
