/*
 * Copies the two clickable rows from the inflated layout into the activity's fields, failing on a
 * missing or wrongly typed view, and clears them again on unbind.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class HomeDetailListMyActivity$$ViewBinder<T extends HomeDetailListMyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
  }

  /**
   * Nulling both fields drops the activity's view references; they cannot be used until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.linlayRight = null;
  }
}
