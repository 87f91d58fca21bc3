package com.dalvavia.remind.view.linechatview.hellocharts.model;

/**
 * Data of a chart, named by LineChartDataProvider; no chart of the app fills it.
 */
public class LineChartData {
}
