/*
 * Binds the card's three views, the name text, the card frame and the background image, onto the
 * view holder's fields by id, and sets all three back to null on unbind.
 */
package com.cylario.whatsappgroups.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;

public class GroupTypeAdapter$CategoryDetailViewHolder$$ViewBinder<T extends GroupTypeAdapter.CategoryDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when its id is missing, so the item layout must contain tv_name,
    // cv_cardView and iv_background.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cv_cardView, "field 'cvCardView'");
    // castView gives the view the field's type, so the view with id cv_cardView must be a
    // FrameLayout.
    target.cvCardView = finder.castView(view, R.id.cv_cardView, "field 'cvCardView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.cvCardView = null;
    target.ivBackground = null;
  }
}
