/*
 * Connects the search screen's four views to the activity's fields. bind looks up each view by its
 * resource id through the Finder and casts it to the field's type. unbind sets the same four
 * fields back to null.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class SearchListActivity$$ViewBinder<T extends SearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a layout missing any of these four views stops binding.
    view = finder.findRequiredView(source, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    target.searchLocateContentEt = finder.castView(view, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.tx_qx, "field 'tx_qx'");
    target.tx_qx = finder.castView(view, R.id.tx_qx, "field 'tx_qx'");
    view = finder.findRequiredView(source, R.id.image_cler, "field 'image_cler'");
    target.image_cler = finder.castView(view, R.id.image_cler, "field 'image_cler'");
  }

  /**
   * Only the field references are cleared here; the views and any listeners set on them by the
   * activity are left alone.
   */
  @Override public void unbind(T target) {
    target.searchLocateContentEt = null;
    target.rcvList = null;
    target.tx_qx = null;
    target.image_cler = null;
  }
}
