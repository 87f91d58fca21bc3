/*
 * Shows one banner full screen: the title comes from the "title" extra and the image from the
 * "url" extra. The back bar closes the screen.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.dalvavia.remind.R;

public class MyBannerActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.tx_content)
    TextView tx_content;
    @Bind(R.id.image_bg)
    PhotoView image_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_banner);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {

        //返回
        linlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing "title" extra passes null, which shows no text.
        tx_content.setText(getIntent().getStringExtra("title"));
        // Turns on PhotoView's zoom gestures for the loaded image.
        image_bg.enable();
        // Loads the "url" extra as a bitmap with Glide, bound to this activity's lifecycle, into
        // the photo view.
        Glide.with(this)
                .asBitmap()
                .load(getIntent().getStringExtra("url"))
                .into(image_bg);
    }

    @Override
    protected void onResume() {


        super.onResume();
    }

}
