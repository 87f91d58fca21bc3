// Stand-in for FlycoDialog's BasePopup: a BaseDialog whose content comes from onCreatePopupView(),
// shown next to anchorView (above it for Gravity.TOP, else below), moved by offset (dp),
// optionally centred on the anchor, with an optionally dimmed background.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BasePopup<T extends BasePopup<T>> extends BaseDialog<T> {

    private View mAnchorView;
    private int mGravity = Gravity.BOTTOM;
    private boolean mAlignCenter;
    private float mOffsetX, mOffsetY;
    private boolean mDimEnabled = true;

    public BasePopup(Context context) {
        super(context);
        mWidthScale = 0;
    }

    public abstract View onCreatePopupView();

    @Override
    public View onCreateView() {
        return onCreatePopupView();
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (mAnchorView == null) return;
        int[] loc = new int[2];
        mAnchorView.getLocationOnScreen(loc);
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = loc[0];
        if (mAlignCenter) x += (mAnchorView.getWidth() - mContentView.getMeasuredWidth()) / 2;
        int y = mGravity == Gravity.TOP ? loc[1] - mContentView.getMeasuredHeight()
                : loc[1] + mAnchorView.getHeight();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x + dp2px(mOffsetX);
        lp.y = y + dp2px(mOffsetY);
        window.setAttributes(lp);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return self();
    }

    public T gravity(int gravity) {
        mGravity = gravity;
        return self();
    }

    public T alignCenter(boolean alignCenter) {
        mAlignCenter = alignCenter;
        return self();
    }

    public T offset(float xOffsetDp, float yOffsetDp) {
        mOffsetX = xOffsetDp;
        mOffsetY = yOffsetDp;
        return self();
    }

    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return self();
    }
}
