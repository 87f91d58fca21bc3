/*
 * Copies four views from the fragment's inflated layout into its fields, failing on any that is
 * missing or of the wrong type, and routes clicks on the back row to onClickButton.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.SlideRecyclerView;

public class HomeDetailOneListActivity$$ViewBinder<T extends HomeDetailOneListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener forwards the clicked view to onClickButton and drops a second tap
    // that arrives before the first has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'");
    target.txTitle = finder.castView(view, R.id.tx_title, "field 'txTitle'");
    view = finder.findRequiredView(source, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    target.searchLocateContentEt = finder.castView(view, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
  }

  /**
   * Clears all four references; the fragment must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.rcvList = null;
    target.txTitle = null;
    target.searchLocateContentEt = null;
  }
}
