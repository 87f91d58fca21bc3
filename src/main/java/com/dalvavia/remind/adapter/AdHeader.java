/*
 * Builds in code a centered row with a small spinner followed by the "正在刷新..." label, spaced by
 * 10dp.
 */
package com.dalvavia.remind.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh header of the lists: a small spinner and "正在刷新...".
 */
public class AdHeader extends LinearLayout {

    public AdHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10dp in pixels; at a density of 3.0 that is 30 px, used above, below and between spinner
        // and label.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // Passing progressBarStyleSmall as the style attribute gives the small spinner.
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
