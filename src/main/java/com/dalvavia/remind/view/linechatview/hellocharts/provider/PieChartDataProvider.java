/*
 * Contract for a chart holding PieChartData, so callers can read or replace it.
 */
package com.dalvavia.remind.view.linechatview.hellocharts.provider;

import com.dalvavia.remind.view.linechatview.hellocharts.model.PieChartData;

public interface PieChartDataProvider {

    PieChartData getPieChartData();

    void setPieChartData(PieChartData data);
}
