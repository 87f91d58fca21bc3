// Stand-in for FlycoDialog's BaseAlertDialog: title, content and up to three buttons (left,
// right, middle) built in code; setOnBtnClickL/btnText take one value for the middle button,
// two for left and right, three for left, right, middle. A button without a listener dismisses.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {

    private static final int LEFT = 0, RIGHT = 1, MIDDLE = 2;

    protected String mTitle = "温馨提示";
    protected boolean mIsTitleShow = true;
    protected float mTitleTextSize = 22;
    protected String mContent;
    protected int mContentGravity = Gravity.CENTER_VERTICAL;
    protected int mContentTextColor = 0xff383838;
    protected int mBtnNum = 2;
    protected final String[] mBtnTexts = {"取消", "确定", "继续"};
    protected final int[] mBtnTextColors = {0x8a000000, 0x8a000000, 0x8a000000};
    protected final float[] mBtnTextSizes = {15, 15, 15};
    protected final OnBtnClickL[] mBtnClickLs = new OnBtnClickL[3];
    protected int mBgColor = 0xffffffff;
    protected float mCornerRadius = 3;

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected final TextView[] mTvBtns = new TextView[3];

    public BaseAlertDialog(Context context) {
        super(context);
        mWidthScale = 0.88f;
    }

    /** The slot of value i when n values are given. */
    private static int slot(int n, int i) {
        return n == 1 ? MIDDLE : i;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp2px(15);
        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(pad, pad, pad, 0);
        root.addView(mTvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setPadding(pad, pad, pad, pad);
        root.addView(mTvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(mContext);
        for (int i : new int[]{LEFT, MIDDLE, RIGHT}) {
            final int which = i;
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, pad, 0, pad);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnClickLs[which] != null) {
                        mBtnClickLs[which].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mTvBtns[i] = btn;
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(buttons);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvContent.setText(mContent);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setTextColor(mContentTextColor);
        for (int i = 0; i < 3; i++) {
            mTvBtns[i].setText(mBtnTexts[i]);
            mTvBtns[i].setTextColor(mBtnTextColors[i]);
            mTvBtns[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[i]);
            boolean shown = mBtnNum == 1 ? i == MIDDLE : mBtnNum == 2 ? i != MIDDLE : true;
            mTvBtns[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(dp2px(mCornerRadius));
        mContentView.setBackground(bg);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T titleTextSize(float size) {
        mTitleTextSize = size;
        return self();
    }

    public T isTitleShow(boolean show) {
        mIsTitleShow = show;
        return self();
    }

    public T content(String content) {
        mContent = content;
        return self();
    }

    public T contentGravity(int gravity) {
        mContentGravity = gravity;
        return self();
    }

    public T contentTextColor(int color) {
        mContentTextColor = color;
        return self();
    }

    /** 1: middle button only; 2: left and right; 3: all. */
    public T btnNum(int num) {
        // No range check here: FlycoDialog throws IllegalStateException for a btnNum outside 1 to
        // 3, while in this stub any value other than 1 or 2 shows all three buttons.
        mBtnNum = num;
        return self();
    }

    public T btnText(String... texts) {
        // No count check here either: FlycoDialog throws IllegalStateException when the count is
        // outside 1 to 3. In this stub an empty call changes nothing and values past the third are
        // dropped, and btnTextColor and btnTextSize behave the same way.
        for (int i = 0; i < texts.length && i < 3; i++) mBtnTexts[slot(texts.length, i)] = texts[i];
        return self();
    }

    public T btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < 3; i++) mBtnTextColors[slot(colors.length, i)] = colors[i];
        return self();
    }

    public T btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < 3; i++) mBtnTextSizes[slot(sizes.length, i)] = sizes[i];
        return self();
    }

    /** Pressed-state tint of the original; not drawn here. */
    public T btnPressColor(int color) {
        return self();
    }

    public T bgColor(int color) {
        mBgColor = color;
        return self();
    }

    public T cornerRadius(float radiusDp) {
        mCornerRadius = radiusDp;
        return self();
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Takes the same slots as btnText and drops values past the third, where FlycoDialog
        // throws for more than three.
        for (int i = 0; i < listeners.length && i < 3; i++) mBtnClickLs[slot(listeners.length, i)] = listeners[i];
    }
}
