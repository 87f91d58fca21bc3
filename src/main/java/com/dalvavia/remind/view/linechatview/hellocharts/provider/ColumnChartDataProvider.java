/*
 * Contract for a chart that holds ColumnChartData, letting callers read or replace it.
 */
package com.dalvavia.remind.view.linechatview.hellocharts.provider;

import com.dalvavia.remind.view.linechatview.hellocharts.model.ColumnChartData;

public interface ColumnChartDataProvider {

    ColumnChartData getColumnChartData();

    void setColumnChartData(ColumnChartData data);

}
