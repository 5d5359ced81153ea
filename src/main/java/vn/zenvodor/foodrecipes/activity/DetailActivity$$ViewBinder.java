/*
 * Connects each view field of a DetailActivity to the view with the matching id in a given source,
 * and clears those fields again. bind looks up twelve ids in turn, each with a finder call
 * followed by a cast into the target's field. unbind sets the same twelve fields back to null, so
 * the activity no longer holds references to its views.
 */
package vn.zenvodor.foodrecipes.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.zenvodor.foodrecipes.R;

/**
 * The type parameter lets this binder fill any DetailActivity or subclass, because it writes the
 * package-visible fields directly.
 */
public class DetailActivity$$ViewBinder<T extends vn.zenvodor.foodrecipes.activity.DetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself when
   * ButterKnife.bind(this) is called. The quoted field text only labels error messages. The single
   * local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout that lacks any of these ids fails
    // here at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.detailRecyclerView, "field 'recyclerView'");
    // castView casts the found view to the field's declared type, here RecyclerView.
    target.recyclerView = finder.castView(view, R.id.detailRecyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.htab_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.htab_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.htab_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.htab_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btnLove, "field 'btnLove'");
    target.btnLove = finder.castView(view, R.id.btnLove, "field 'btnLove'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.htab_collapse_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.htab_collapse_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.txtPreTime, "field 'txtPreTime'");
    target.txtPreTime = finder.castView(view, R.id.txtPreTime, "field 'txtPreTime'");
    view = finder.findRequiredView(source, R.id.txtTotalTime, "field 'txtTotalTime'");
    target.txtTotalTime = finder.castView(view, R.id.txtTotalTime, "field 'txtTotalTime'");
    view = finder.findRequiredView(source, R.id.txtServing, "field 'txtServing'");
    target.txtServing = finder.castView(view, R.id.txtServing, "field 'txtServing'");
    view = finder.findRequiredView(source, R.id.txtRecipeName, "field 'txtRecipeName'");
    target.txtRecipeName = finder.castView(view, R.id.txtRecipeName, "field 'txtRecipeName'");
  }

  /**
   * Clears exactly the fields bind assigned. Any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.imgHeader = null;
    target.btnBack = null;
    target.btnLove = null;
    target.btnShare = null;
    target.collapsingToolbarLayout = null;
    target.btnAdd = null;
    target.txtPreTime = null;
    target.txtTotalTime = null;
    target.txtServing = null;
    target.txtRecipeName = null;
  }
}
