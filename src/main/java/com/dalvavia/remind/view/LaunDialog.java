/*
 * Shows a consent dialog with an optional title and image, a message, fixed text with links to a
 * user agreement and a privacy policy page, and one or two buttons whose clicks go to an
 * OnClickBottomListener. Callers configure it through chained setters before it is shown. onCreate
 * then inflates the layout, finds the views, copies the stored fields into them and wires the
 * clicks, in that order. Setters called after creation do not update the views, because
 * refreshView runs only inside onCreate. Each link text opens MyWebView with a title and a page
 * address as extras, and the privacy page is chosen by device brand.
 */
package com.dalvavia.remind.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvavia.remind.R;

public class LaunDialog extends Dialog {

    /**
     * Kept so the link clicks can build Intents and start MyWebView.
     */
    private Context context;

    private TextView titleTv;
    private TextView messageTv;
    private TextView message1;
    private TextView message2;
    private TextView message3;
    private TextView message4;
    private TextView message5;
    private ImageView imageIv;
    private Button positiveBn;
    private Button negtiveBn;
    private View columnLineView;

    private String title;
    private String message;
    private String message11;
    private String message22;
    private String positive;
    private String negtive;
    public OnClickBottomListener onClickBottomListener;
    /**
     * -1 means no image, and refreshView then hides imageIv.
     */
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and the divider line beside it.
     */
    private boolean isSingle = false;

    public LaunDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // Only outside touches are turned off here; cancelling with the back key is left as the
        // Dialog default.
        setCanceledOnTouchOutside(false);
        // setContentView must come first so findViewById can find the views. initView must then
        // run before refreshView and initEvent, since both use the fields it fills and would throw
        // on nulls otherwise.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing. The dialog never dismisses itself, so
                // the listener has to call dismiss() if the dialog should close.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        message1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MyWebView.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://www.app-host.example/resources/html/resource/statement1.html");
                context.startActivity(intent);
            }
        });
        message2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MyWebView.class);
                intent.putExtra("title","隐私政策");
                // Build.BRAND is upper-cased before the comparison, so the check ignores letter
                // case. That one brand gets its own privacy page address and every other brand
                // gets the general one.
                if (getDeviceBrand().toUpperCase().equals("MEIZU")) {
                    intent.putExtra("url","http://www.app-host.example/resources/html/resource/statement_meizu.html");
                }else {
                    intent.putExtra("url","http://www.app-host.example/resources/html/resource/statement2.html");
                }
                context.startActivity(intent);
            }
        });
    }



    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand(){

        return Build.BRAND;
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // With an empty message the layout's own text stays in messageTv, whereas an empty title
        // hides titleTv.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        // These five texts are fixed here, and no setter in this class changes them.
        message1.setText("《用户协议》");
        message2.setText("《隐私政策》");
        message3.setText("你可阅读");
        message4.setText("和");
        message5.setText("了解详细信息。如你同意，请点击同意开始接受我们的服务");

        // A null or empty positive label falls back to the default text, and the negative button
        // below does the same.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("同意");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("暂不使用");
        }

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }


    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);
        message1 = findViewById(R.id.message1);
        message2 = findViewById(R.id.message2);
        message3 = findViewById(R.id.message3);
        message4 = findViewById(R.id.message4);
        message5 = findViewById(R.id.message5);
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }

    /**
     * Returns this so setters can chain, for example new
     * LaunDialog(ctx).setTitle(t).setSingle(true).show(); show() returns void, so it must come
     * last.
     */
    public LaunDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public LaunDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage11() {
        return message11;
    }

    public LaunDialog setMessage11(String message) {
        this.message11 = message;
        return this;
    }

    public String getMessage22() {
        return message22;
    }

    public LaunDialog setMessage22(String message) {
        this.message22 = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public LaunDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public LaunDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public LaunDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public LaunDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public LaunDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
