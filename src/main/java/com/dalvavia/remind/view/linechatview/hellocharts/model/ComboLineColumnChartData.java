package com.dalvavia.remind.view.linechatview.hellocharts.model;

/**
 * Data of a chart, named by ComboLineColumnChartDataProvider; no chart of the app fills it.
 */
public class ComboLineColumnChartData {
}
