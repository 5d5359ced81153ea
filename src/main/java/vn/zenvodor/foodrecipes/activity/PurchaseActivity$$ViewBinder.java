/*
 * Connects PurchaseActivity's two button fields to the layout: bind looks up btnGoPro and
 * btnRestore in source, each of which must exist, and casts them into the same-named fields;
 * unbind sets both back to null.
 */
package vn.zenvodor.foodrecipes.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class PurchaseActivity$$ViewBinder<T extends vn.zenvodor.foodrecipes.activity.PurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnGoPro, "field 'btnGoPro'");
    target.btnGoPro = finder.castView(view, R.id.btnGoPro, "field 'btnGoPro'");
    view = finder.findRequiredView(source, R.id.btnRestore, "field 'btnRestore'");
    target.btnRestore = finder.castView(view, R.id.btnRestore, "field 'btnRestore'");
  }

  @Override public void unbind(T target) {
    target.btnGoPro = null;
    target.btnRestore = null;
  }
}
