package com.dalvavia.remind.view.linechatview.hellocharts.model;

/**
 * Data of a chart, named by ColumnChartDataProvider; no chart of the app fills it.
 */
public class ColumnChartData {
}
