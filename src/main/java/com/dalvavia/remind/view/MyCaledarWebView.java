package com.dalvavia.remind.view;

/**
 * The calendar tab's fortune pages: CalendarOneFragment passes only "url", so MyWebView's
 * fallback to the page's own title applies.
 */
public class MyCaledarWebView extends MyWebView {
}
