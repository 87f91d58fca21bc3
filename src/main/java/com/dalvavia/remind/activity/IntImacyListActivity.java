/*
 * Shows a contact card whose image, name, gxqm text, id, sjh text and xb flag all come from string
 * extras of the starting intent. onCreate binds the views and then fills them once in initView;
 * nothing is loaded after that. The back row closes the screen, and tx_qd calls delCity.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 好友的名片
 */

public class IntImacyListActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlayRight;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.tx_gxqm)
    TextView txGxqm;
    @Bind(R.id.tx_id)
    TextView txId;
    @Bind(R.id.tx_sjh)
    TextView txSjh;
    @Bind(R.id.tx_qd)
    TextView txQd;
    @Bind(R.id.image_xb)
    ImageView imageXb;
    /**
     * Set from the "taskId" extra in initView.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intimacy_list);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        // The "image" extra is passed to ImageLoader.LoaderImg, and the result is loaded into the
        // round profileImage view.
        ImageLoader.LoaderImg(this, getIntent().getStringExtra("image")).into(profileImage);
        txName.setText(getIntent().getStringExtra("name"));
        txGxqm.setText(getIntent().getStringExtra("gxqm"));
        txId.setText(getIntent().getStringExtra("id"));
        txSjh.setText(getIntent().getStringExtra("sjh"));
       // An xb extra of exactly "1" selects icon_nan; any other value selects icon_nv.
       if (getIntent().getStringExtra("xb").equals("1")){
           imageXb.setBackgroundResource(R.drawable.icon_nan);
       }else{
           imageXb.setBackgroundResource(R.drawable.icon_nv);
       }
        taskId = getIntent().getStringExtra("taskId");

    }

    @OnClick({R.id.linlay_back,R.id.tx_qd})
    public void onClickButton(View view){
        switch (view.getId()){
            case R.id.linlay_back:
                finish();
                break;
            case R.id.tx_qd:
                delCity();
                break;
        }
    }

    private void delCity(){
        SpSetting.getLastLoginPhone(this);
    }
}
