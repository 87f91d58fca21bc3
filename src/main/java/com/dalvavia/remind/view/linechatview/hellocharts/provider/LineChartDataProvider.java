/*
 * Contract for a chart that holds LineChartData, letting callers read or replace it.
 */
package com.dalvavia.remind.view.linechatview.hellocharts.provider;

import com.dalvavia.remind.view.linechatview.hellocharts.model.LineChartData;

public interface LineChartDataProvider {

    LineChartData getLineChartData();

    void setLineChartData(LineChartData data);
}
