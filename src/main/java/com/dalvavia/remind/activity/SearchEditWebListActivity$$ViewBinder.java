/*
 * Binds the back button, the search text field and the result list of SearchEditWebListActivity by
 * resource id. Back-button taps go, debounced, to onClickButton, and unbind sets the three fields
 * to null.
 */
package com.dalvavia.remind.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class SearchEditWebListActivity$$ViewBinder<T extends SearchEditWebListActivity> implements ButterKnife.ViewBinder<T> {
  @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The search field is bound without a click handler; its editor action is wired in the
    // activity itself.
    view = finder.findRequiredView(source, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    target.searchLocateContentEt = finder.castView(view, R.id.search_locate_content_et, "field 'searchLocateContentEt'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
  }

  /**
   * The listener on the back button stays attached; only the fields are cleared.
   */
  @Override  public void unbind(T target) {
    target.linlayBack = null;
    target.searchLocateContentEt = null;
    target.rcvList = null;
  }
}
