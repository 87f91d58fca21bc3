/*
 * Contract for a chart that holds BubbleChartData, letting callers read or replace it.
 */
package com.dalvavia.remind.view.linechatview.hellocharts.provider;

import com.dalvavia.remind.view.linechatview.hellocharts.model.BubbleChartData;

public interface BubbleChartDataProvider {

    BubbleChartData getBubbleChartData();

    void setBubbleChartData(BubbleChartData data);

}
