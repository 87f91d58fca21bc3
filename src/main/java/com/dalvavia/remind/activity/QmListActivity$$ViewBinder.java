/*
 * Binds the back button, the friend list and the empty-state layout of QmListActivity by resource
 * id. Back-button taps go, debounced, to onClickButton, and unbind sets the three fields back to
 * null.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class QmListActivity$$ViewBinder<T extends QmListActivity> implements ButterKnife.ViewBinder<T> {
  @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    // linlay_gone is bound only as a field and has no click handler.
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
  }

  /**
   * Only the three fields are cleared; the listener on the back button stays attached.
   */
  @Override  public void unbind(T target) {
    target.linlayBack = null;
    target.rcvList = null;
    target.linlay_gone = null;
  }
}
