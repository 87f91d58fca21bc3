/*
 * Inflates a popup with two entries and reports which one was tapped: tx_glcs passes "1" and
 * tx_glys passes "2" to the registered listener.
 */
package com.dalvavia.remind.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.dalvavia.remind.R;

public class WeatherRightPopup extends BasePopup<WeatherRightPopup> {
    View view;
    private WeatherRightPopup.OnItemClickListener listener;

    public WeatherRightPopup(Context context) {
        super(context);
    }



    @Override
    public View onCreatePopupView() {
        // The inflated view is kept in a field as well as returned.
        view = View.inflate(mContext, R.layout.weather_pop, null);
        view.findViewById(R.id.tx_glcs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnItemClickListener must run before either
                // entry is tapped.
                listener.onClick("1");
            }
        });
        view.findViewById(R.id.tx_glys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick("2");
            }
        });
        return view;
    }


    @Override
    public void setUiBeforShow() {
    }

    public interface OnItemClickListener {
        void onClick(String type);
    }

    public void setOnItemClickListener(WeatherRightPopup.OnItemClickListener listener) {
        this.listener = listener;
    }

}
