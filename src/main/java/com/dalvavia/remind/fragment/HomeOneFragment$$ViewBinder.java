/*
 * Generated Butter Knife binder that fills the fragment's four view fields from the inflated
 * layout. For each id, findRequiredView looks the view up in source and fails with the quoted
 * field name if it is absent, and castView casts it to the field's type. The fragment's fields are
 * package-private so this class, in the same package, can assign them directly.
 */
package com.dalvavia.remind.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dalvavia.remind.R;

// Generated code from Butter Knife. Do not modify!
public class HomeOneFragment$$ViewBinder<T extends com.dalvavia.remind.fragment.HomeOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
    view = finder.findRequiredView(source, R.id.tx_xj, "field 'tx_xj'");
    target.tx_xj = finder.castView(view, R.id.tx_xj, "field 'tx_xj'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
  }

  /**
   * Clears the same four fields that bind sets, so the fragment drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.rcvList = null;
    target.linlay_gone = null;
    target.tx_xj = null;
    target.xRefreshView = null;
  }
}
