/*
 * Attaches the five views of one shopping-list ingredient row to a ShoppingAdapter.ItemViewHolder,
 * and unbind nulls them. Each id is required, so if item_shopping is missing one, findRequiredView
 * fails and names the field.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class ShoppingAdapter$ItemViewHolder$$ViewBinder<T extends ShoppingAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // lineView is declared as a plain View, so the found view is stored as it is, with no cast;
    // the adapter only changes its visibility.
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.checkBox = null;
    target.rootLayout = null;
    target.rootView = null;
    target.lineView = null;
  }
}
