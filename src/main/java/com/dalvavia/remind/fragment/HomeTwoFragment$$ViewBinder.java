/*
 * Binds HomeTwoFragment's list and its empty-state layout from the inflated view: bind looks up
 * each id as a required view, so a missing id fails, then casts it into the target field; unbind
 * sets both fields back to null.
 */
package com.dalvavia.remind.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class HomeTwoFragment$$ViewBinder<T extends HomeTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
  }

  @Override public void unbind(T target) {
    target.rcvList = null;
    target.linlay_gone = null;
  }
}
