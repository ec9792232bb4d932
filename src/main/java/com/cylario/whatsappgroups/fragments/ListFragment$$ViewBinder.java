/*
 * Wires ListFragment's list and refresh views from an inflated layout: bind looks up each required
 * view by id and stores it in the target's field, and unbind clears both fields to null.
 */
package com.cylario.whatsappgroups.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
  }

  /**
   * ListFragment's network callbacks check btnRefresh for null after this runs, to tell that the
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.btnRefresh = null;
  }
}
