/*
 * Looks up TxListActivity's back container and list by id, binds them to its fields, and sends
 * back-container clicks to onClickButton through a debouncing listener; unbind nulls both fields.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class TxListActivity$$ViewBinder<T extends TxListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    // The list gets no listener here; its row clicks are handled by the adapter set up in the
    // activity.
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
  }

  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.rcvList = null;
  }
}
