/*
 * Shows the points mall: a two-column grid of goods, the user's point total and avatar, and
 * entries to exchange history, sign-in and rules. onCreate binds the views and builds the adapter
 * over mList, which stays the same list object for the activity's life, so a refresh only changes
 * its contents. Each onResume calls getList, which asks AUMSManager for the mall data. The success
 * callback fills the header one way for tourists and another for logged-in users, depending on the
 * "isTourist" intent extra, and replaces mList when the server returns goods. onClickButton sends
 * tourists to LoginActivity for the guarded actions.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.IntegralAdapter;
import com.dalvavia.remind.bean.IntegralMallListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 积分商城
 */
public class IntegralActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.tx_wddh)
    TextView tx_wddh;
    @Bind(R.id.tx_dh)
    TextView tx_dh;
    @Bind(R.id.tx_jf)
    TextView tx_jf;
    @Bind(R.id.image_tx)
    ImageView image_tx;
    @Bind(R.id.tx_qd)
    TextView tx_qd;
    @Bind(R.id.tx_wdjf)
    TextView tx_wdjf;
    @Bind(R.id.rcv_list)
    RecyclerView rcv_list;
    @Bind(R.id.linlay_gone)
    LinearLayout linlay_gone;
    @Bind(R.id.linlay_jfgz)
    LinearLayout linlay_jfgz;
    /**
     * Holds the most recent successful response and is overwritten on every refresh.
     */
    IntegralMallListBean integralMallListBean;
    private IntegralAdapter mAdapter;
    /**
     * The adapter holds this exact list, so it must be changed in place rather than reassigned, or
     * the grid would keep showing the old object.
     */
    private List<IntegralMallListBean.IntegralMallListModelsBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jf);
        // Binding comes after setContentView because the binder looks up ids in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A span count of 2 puts two goods in each row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        rcv_list.setLayoutManager(mLayoutManager);
        mAdapter = new IntegralAdapter(mList);
        rcv_list.setAdapter(mAdapter);
        // The rules entry is not in the @OnClick list, so it gets a plain listener here.
        linlay_jfgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegralActivity.this, IntergralRulesActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.linlay_back, R.id.tx_wddh, R.id.tx_qd, R.id.linlay_gone})
    public void onClickButton(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linlay_back:
                finish();
                break;
            case R.id.tx_wddh:
                // The user counts as a tourist only when the extra equals "1", and any other value
                // is treated as logged in.
                if (getIntent().getStringExtra("isTourist").equals("1")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    intent = new Intent(this, IntegralListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tx_qd:
                if (getIntent().getStringExtra("isTourist").equals("1")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    intent = new Intent(this, SignActivity.class);
                    startActivity(intent);
                }
                break;
            // For a logged-in user this case does nothing, so the click is ignored.
            case R.id.linlay_gone:
                if (getIntent().getStringExtra("isTourist").equals("1")) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the point total after the user comes back from
        // sign-in or a goods detail screen.
        getList();
    }

    public void getList() {
        String userId = SpSetting.getIdCode(this);
        // When no user id is stored, only a toast is shown and no request is made, so the grid
        // keeps whatever it showed before.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().getIntegralMallList(userId, new ACallback<IntegralMallListBean>() {
                @Override
                public void onSuccess(final IntegralMallListBean item) {
                    integralMallListBean = item;
                    // A tourist sees a prompt in place of the point total, the points, exchange
                    // and sign-in views are hidden, and the avatar comes from the "headimage"
                    // extra.
                    if (getIntent().getStringExtra("isTourist").equals("1")) {
                        tx_wdjf.setText("请先登录~");
                        tx_jf.setVisibility(View.GONE);
                        tx_wddh.setVisibility(View.GONE);
                        tx_qd.setVisibility(View.GONE);
                        ImageLoader.LoaderImg(IntegralActivity.this,
                                getIntent().getStringExtra("headimage")).into(image_tx);
                    } else {
                        // The item listener is only set for logged-in users, so tapping a goods
                        // entry does nothing for tourists. Each refresh replaces the previous
                        // listener.
                        mAdapter.setOnItemChildClickListener(
                                new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent;
                                        switch (view.getId()) {
                                            case R.id.linlay_details:
                                                intent = new Intent(IntegralActivity.this, IntegralDetailsActivity.class);
                                                // position indexes mList, the list the adapter
                                                // displays, so it matches the tapped cell. The id
                                                // and price are joined with "" so they travel as
                                                // strings, because the details screen reads them
                                                // with getStringExtra.
                                                intent.putExtra("id", mList.get(position).getId() + "");
                                                intent.putExtra("url", mList.get(position).getPictureBig());
                                                intent.putExtra("title", mList.get(position).getName());
                                                intent.putExtra("content", mList.get(position).getProductIntegralDescribe());
                                                intent.putExtra("price", mList.get(position).getPrice() + "");
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                        ImageLoader.LoaderImg(IntegralActivity.this, item.getHeadPortrait()).into(image_tx);
                        tx_jf.setText(item.getIntegral() + "");
                    }
                    // The list is only replaced when the server returns at least one item, so a
                    // null or empty result leaves the previous goods on screen.
                    if (item.getIntegralMallListModels() != null && (item.getIntegralMallListModels()).size() > 0) {
                        // clear followed by addAll keeps the adapter's list object and swaps only
                        // its contents before the redraw is requested.
                        mList.clear();
                        mList.addAll(item.getIntegralMallListModels());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // The server's error description is shown as it is.
                    ToastUtils.show(desc);
                }
            });
        }
    }
}
