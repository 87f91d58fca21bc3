package com.dalvavia.remind.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * 日期适配器
 */
public interface CaledarAdapter {
	/**
	 * 获取日期对应的视图
	 */
	public View getView(View convertView, ViewGroup parent,
			final CalendarBean bean);
}
