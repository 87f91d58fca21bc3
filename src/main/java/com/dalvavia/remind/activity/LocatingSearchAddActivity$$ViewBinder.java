/*
 * Binds the search screen's six views by resource id into the activity's fields, and clears those
 * fields again in unbind.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class LocatingSearchAddActivity$$ViewBinder<T extends com.dalvavia.remind.activity.LocatingSearchAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the layout; findRequiredView does not return null for a missing
   * view. The cast uses the declared type of each target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    target.searchLocateContentEt = finder.castView(view, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.rcv_listTwo, "field 'rcv_listTwo'");
    target.rcv_listTwo = finder.castView(view, R.id.rcv_listTwo, "field 'rcv_listTwo'");
    view = finder.findRequiredView(source, R.id.tx_rmcs, "field 'tx_rmcs'");
    target.tx_rmcs = finder.castView(view, R.id.tx_rmcs, "field 'tx_rmcs'");
    view = finder.findRequiredView(source, R.id.tx_qx, "field 'tx_qx'");
    target.tx_qx = finder.castView(view, R.id.tx_qx, "field 'tx_qx'");
    view = finder.findRequiredView(source, R.id.image_cler, "field 'image_cler'");
    target.image_cler = finder.castView(view, R.id.image_cler, "field 'image_cler'");
  }

  /**
   * Sets every bound field back to null so the activity no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.searchLocateContentEt = null;
    target.rcvList = null;
    target.rcv_listTwo = null;
    target.tx_rmcs = null;
    target.tx_qx = null;
    target.image_cler = null;
  }
}
