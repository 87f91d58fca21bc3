/*
 * Wires the four widget fields of HomeListMyTwoFragment to views found in source and clears them
 * again. Each lookup goes through the Finder, which fails if a required id is missing. The view is
 * then cast to the field's type, here a RecyclerView for rcvList. unbind sets all four fields back
 * to null so no views outlive their layout.
 */
package com.dalvavia.remind.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class HomeListMyTwoFragment$$ViewBinder<T extends HomeListMyTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description identifies the field in the Finder's error for a missing view or a
    // failed cast.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'");
    target.txTitle = finder.castView(view, R.id.tx_title, "field 'txTitle'");
    view = finder.findRequiredView(source, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    target.searchLocateContentEt = finder.castView(view, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
  }

  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.txTitle = null;
    target.searchLocateContentEt = null;
    target.rcvList = null;
  }
}
