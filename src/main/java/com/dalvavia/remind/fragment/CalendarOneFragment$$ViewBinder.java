/*
 * Wires the fragment's layout views into its bound fields and clears them again: bind looks up
 * each id in the source view, casts the view to the field's type and assigns it, and unbind nulls
 * the same seven fields so the torn-down view hierarchy is no longer referenced from the fragment.
 */
package com.dalvavia.remind.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dalvavia.remind.R;

public class CalendarOneFragment$$ViewBinder<T extends CalendarOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is a required one, so a layout lacking one of these ids fails here instead of
    // leaving a null field; the quoted text names the field for that failure message.
    view = finder.findRequiredView(source, R.id.tx_left, "field 'txLeft'");
    target.txLeft = finder.castView(view, R.id.tx_left, "field 'txLeft'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tx_right, "field 'txRight'");
    target.txRight = finder.castView(view, R.id.tx_right, "field 'txRight'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.calendarLayout = finder.castView(view, R.id.calendarLayout, "field 'calendarLayout'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  @Override
  public void unbind(T target) {
    // Runs once the view is torn down; the fragment's calendarView null checks, in its event
    // handler and network callback, rely on this clearing.
    target.txLeft = null;
    target.title = null;
    target.txRight = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.calendarLayout = null;
    target.activityMain = null;
  }
}
