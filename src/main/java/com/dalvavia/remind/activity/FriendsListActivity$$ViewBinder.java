/*
 * Wires FriendsListActivity's four view fields to the views with matching ids in the given source,
 * and sends clicks on the back container to the activity's onClickButton. unbind clears those
 * fields again. bind must run after the layout holding these ids has been set.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.dalvavia.remind.R;

public class FriendsListActivity$$ViewBinder<T extends FriendsListActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing, and its text names the field for that
   * failure. One local view is reused for every lookup, so the click listener is attached before
   * the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
  }

  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.rcvList = null;
    target.xRefreshView = null;
    target.linlay_gone = null;
  }
}
