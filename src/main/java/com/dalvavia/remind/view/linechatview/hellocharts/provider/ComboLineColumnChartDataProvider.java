/*
 * Contract for a chart that holds combined line and column data, letting callers read or replace
 * it.
 */
package com.dalvavia.remind.view.linechatview.hellocharts.provider;

import com.dalvavia.remind.view.linechatview.hellocharts.model.ComboLineColumnChartData;

public interface ComboLineColumnChartDataProvider {

    ComboLineColumnChartData getComboLineColumnChartData();

    void setComboLineColumnChartData(ComboLineColumnChartData data);

}
