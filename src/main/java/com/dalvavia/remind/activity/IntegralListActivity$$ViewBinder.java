/*
 * Connects the views of the points-list layout to an IntegralListActivity. bind looks up four
 * required ids, casts each one into the matching field, and sends clicks on the back row to
 * onClickButton. unbind sets the same four fields back to null.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.SlideRecyclerView;

public class IntegralListActivity$$ViewBinder<T extends IntegralListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so every id listed here
    // must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before it forwards the
    // click to onClickButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
    view = finder.findRequiredView(source, R.id.tx_qdh, "field 'tx_qdh'");
    target.tx_qdh = finder.castView(view, R.id.tx_qdh, "field 'tx_qdh'");
  }

  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.rcvList = null;
    target.linlay_gone = null;
    target.tx_qdh = null;
  }
}
