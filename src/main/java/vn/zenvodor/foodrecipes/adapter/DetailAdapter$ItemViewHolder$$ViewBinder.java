/*
 * Fills DetailAdapter.ItemViewHolder's name text and root layout from the row view during
 * ButterKnife binding, and nulls both on unbind so the holder stops referencing those views.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class DetailAdapter$ItemViewHolder$$ViewBinder<T extends DetailAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    // rootLayout is the view DetailAdapter tints with alternating colours, so the cast must match
    // its LinearLayout field type.
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.rootLayout = null;
  }
}
