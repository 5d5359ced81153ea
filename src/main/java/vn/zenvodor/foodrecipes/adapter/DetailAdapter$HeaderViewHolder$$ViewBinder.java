/*
 * Wires the header row's title TextView into DetailAdapter.HeaderViewHolder when ButterKnife binds
 * that holder, and clears it again on unbind.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class DetailAdapter$HeaderViewHolder$$ViewBinder<T extends DetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description if the inflated header layout has no txtHeaderTitle
    // view.
    view = finder.findRequiredView(source, R.id.txtHeaderTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtHeaderTitle, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
  }
}
