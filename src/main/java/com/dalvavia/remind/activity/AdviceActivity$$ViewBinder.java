/*
 * Connects AdviceActivity's annotated fields to the views in its layout and routes clicks on
 * linlayBack, txQd and linlayQq to target.onClickButton. bind must run after the layout is set,
 * because each lookup fails when its id is absent. unbind clears the five fields so the activity
 * no longer holds the views.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class AdviceActivity$$ViewBinder<T extends com.dalvavia.remind.activity.AdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not call onClickButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_lxkf, "field 'edit_lxkf'");
    target.edit_lxkf = finder.castView(view, R.id.edit_lxkf, "field 'edit_lxkf'");
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'txQd' and method 'onClickButton'");
    target.txQd = finder.castView(view, R.id.tx_qd, "field 'txQd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_qq, "field 'linlayQq' and method 'onClickButton'");
    target.linlayQq = finder.castView(view, R.id.linlay_qq, "field 'linlayQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.editContent = null;
    target.edit_lxkf = null;
    target.txQd = null;
    target.linlayQq = null;
  }
}
