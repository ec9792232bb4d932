/*
 * Connects a LatestGroupAdapter.ViewDataHolder to the views inside one list item: bind finds each
 * of the five views by resource id in the source and casts it into the matching holder field, and
 * unbind sets those fields back to null.
 */
package com.cylario.whatsappgroups.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;

public class LatestGroupAdapter$ViewDataHolder$$ViewBinder<T extends LatestGroupAdapter.ViewDataHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist; the quoted text names the holder field in the error
    // ButterKnife raises when the id is missing from the item layout.
    view = finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'");
    target.ivGroup = finder.castView(view, R.id.iv_group, "field 'ivGroup'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_group_type, "field 'tvGroupType'");
    target.tvGroupType = finder.castView(view, R.id.tv_group_type, "field 'tvGroupType'");
    view = finder.findRequiredView(source, R.id.cv_cardView, "field 'cvCardView'");
    target.cvCardView = finder.castView(view, R.id.cv_cardView, "field 'cvCardView'");
  }

  /**
   * Clearing the fields stops the holder from keeping references to views it no longer uses.
   */
  @Override public void unbind(T target) {
    target.ivGroup = null;
    target.tvGroupName = null;
    target.tvMessage = null;
    target.tvGroupType = null;
    target.cvCardView = null;
  }
}
