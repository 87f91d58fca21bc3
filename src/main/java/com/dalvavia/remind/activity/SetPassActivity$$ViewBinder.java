/*
 * Connects the set-password screen's six views to the activity's fields. It also routes clicks on
 * the back area and the confirm text to the activity's onClickButton. bind looks up and casts each
 * view by id, and unbind clears the six fields.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class SetPassActivity$$ViewBinder<T extends SetPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap on back
    // reaches onClickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_mm, "field 'edit_mm'");
    target.edit_mm = finder.castView(view, R.id.edit_mm, "field 'edit_mm'");
    view = finder.findRequiredView(source, R.id.edit_qdmm, "field 'edit_qdmm'");
    target.edit_qdmm = finder.castView(view, R.id.edit_qdmm, "field 'edit_qdmm'");
    view = finder.findRequiredView(source, R.id.image_goneone, "field 'image_goneone'");
    target.image_goneone = finder.castView(view, R.id.image_goneone, "field 'image_goneone'");
    view = finder.findRequiredView(source, R.id.image_gonetwo, "field 'image_gonetwo'");
    target.image_gonetwo = finder.castView(view, R.id.image_gonetwo, "field 'image_gonetwo'");
    // This view is both a bound field and a click source. The same view lookup feeds the cast and
    // the listener, so both refer to one view.
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'tx_qd' and method 'onClickButton'");
    target.tx_qd = finder.castView(view, R.id.tx_qd, "field 'tx_qd'");
    // The confirm click passes through the same debouncing listener, which limits duplicate
    // setPassword requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.edit_mm = null;
    target.edit_qdmm = null;
    target.image_goneone = null;
    target.image_gonetwo = null;
    target.tx_qd = null;
  }
}
