/*
 * Attaches the four views of one main-list row to a MainAdapter.MainItemViewHolder: bind finds
 * each id under the row view, casts it to its field's type and stores it, and unbind sets the same
 * fields back to null. A missing id makes findRequiredView fail with a message naming the field,
 * so the item_main layout has to contain all four ids.
 */
package vn.zenvodor.foodrecipes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

public class MainAdapter$MainItemViewHolder$$ViewBinder<T extends MainAdapter.MainItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.categoryName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.categoryName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.categoryPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.categoryPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.imvLock, "field 'imvLock'");
    target.imvLock = finder.castView(view, R.id.imvLock, "field 'imvLock'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.txtName = null;
    target.imgPhoto = null;
    target.imvLock = null;
  }
}
