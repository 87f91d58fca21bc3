package com.dalvavia.remind.calendar;

/**
 * Receives layout changes from a CalendarTopView; the view passes itself as the argument.
 */
public interface CaledarTopViewChangeListener {
	// Called when the layout of the top view changes.
	public  void onLayoutChange(CalendarTopView me);
}
