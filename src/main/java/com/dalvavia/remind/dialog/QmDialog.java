/*
 * Displays a fixed layout at a 0.85 width scale with no click handling wired into it;
 * setOnItemClickListener just stores the listener, and setUiBeforShow does nothing.
 */
package com.dalvavia.remind.dialog;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dalvavia.remind.R;

public class QmDialog extends BaseDialog<QmDialog> {
    private OnItemClickListener listener;
    GifDrawable gifDrawable;
    public QmDialog(Context context  ) {
        super(context);
    }


    @Override
    public View onCreateView() {
        widthScale(0.85f);
        return View.inflate(mContext, R.layout.qinmi_fuceng, null);
    }

    @Override
    public void setUiBeforShow() {
    }

    public interface OnItemClickListener {
        void onClick(String isBd);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
