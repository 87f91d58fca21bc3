/*
 * Connects SoundManagementActivity's annotated fields to views found by id in the given source,
 * and sends clicks on the back and right containers to its onClickButton. bind must run before the
 * activity uses those fields, and unbind clears them again so the activity keeps no view
 * references afterwards.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class SoundManagementActivity$$ViewBinder<T extends SoundManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not run onClickButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight' and method 'onClickButton'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
  }

  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.linlayRight = null;
    target.rcvList = null;
  }
}
