package com.dalvavia.remind.calendar;

public interface CalendarTopView {
	//Registers a listener for layout changes of the top view.
	public void setCaledarTopViewChangeListener(CaledarTopViewChangeListener listener);
	
	//Returns the index of the currently selected position.
	public int[] getCurrentSelectPositon();
	//Returns the height of an item of the top view.
	public int getItemHeight();
}
