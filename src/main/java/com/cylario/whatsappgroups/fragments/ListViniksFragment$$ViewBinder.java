/*
 * Copies the list and refresh button out of the inflated layout into the fragment's fields by id,
 * with the finder failing when either is missing; unbind sets both fields to null, which the
 * fragment's network callbacks test before touching the view.
 */
package com.cylario.whatsappgroups.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;

public class ListViniksFragment$$ViewBinder<T extends ListViniksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.btnRefresh = null;
  }
}
