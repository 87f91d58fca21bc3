/*
 * Wires the four widget fields of HomeListMyOneFragment to views inside a layout and releases them
 * again. bind looks up each id in source through the Finder and casts the view to the field's
 * type. A missing required view makes the Finder fail. unbind nulls the same four fields, so the
 * fragment keeps no view references after its layout is gone.
 */
package com.dalvavia.remind.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.SlideRecyclerView;

public class HomeListMyOneFragment$$ViewBinder<T extends HomeListMyOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the Finder's error if the id is absent or the cast fails.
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
