/*
 * Binds the one back row of the rules screen into IntergralRulesActivity's linlay_back field and
 * nulls it on unbind; the activity attaches its own click listener.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class IntergralRulesActivity$$ViewBinder<T extends IntergralRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlay_back'");
    target.linlay_back = finder.castView(view, R.id.linlay_back, "field 'linlay_back'");
  }

  @Override
  public void unbind(T target) {
    target.linlay_back = null;
  }
}
