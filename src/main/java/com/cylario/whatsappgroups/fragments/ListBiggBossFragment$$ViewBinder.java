/*
 * Looks up rv_list and btn_refresh in the source view and casts them into the fragment's rvList
 * and btnRefresh, failing if either view is absent; unbind clears both fields again.
 */
package com.cylario.whatsappgroups.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;

public class ListBiggBossFragment$$ViewBinder<T extends ListBiggBossFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks test btnRefresh for null, so clearing it here makes any
    // late response return early.
    target.rvList = null;
    target.btnRefresh = null;
  }
}
