/*
 * Runs the VIP purchase page: onResume loads the user's profile and plan list through AUMSManager,
 * fills a three-column grid and preselects the first plan. Tapping a plan records its id in
 * productId and its rounded price in money, which the bottom payment sheet shows and the order
 * requests send. In the sheet the user picks WeChat or Alipay. The buy button then fetches an
 * order from the server and passes the WeChat parameters to the WeChat SDK or the Alipay order
 * string to PayTask, each on a new thread. Alipay's result returns to the main thread through
 * mHandler, which toasts success or failure.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.VipAdapter;
import com.dalvavia.remind.bean.VipBean;
import com.dalvavia.remind.bean.WxPayBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.PayResult;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.BottomDialog;
import com.dalvavia.remind.view.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyVipActivity extends BaseActivity {
    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.linlay_right)
    LinearLayout linlay_right;
    @Bind(R.id.linlay_buy)
    LinearLayout linlayBuy;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.tx_name)
    TextView txName;
    @Bind(R.id.tx_vip)
    TextView txVip;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.tx_btnmoney)
    TextView txBtnmoney;
    @Bind(R.id.tx_ljkt)
    TextView tx_ljkt;
    private VipAdapter mAdapter;
    /**
     * Message code that ties the Alipay worker thread to mHandler; the handler ignores any other
     * what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private BottomDialog mBottomDialog;
    /**
     * Built while the activity is created on the main thread, so handleMessage runs there and can
     * show toasts for results posted from the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, as posted in toZFBPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The value returned here is not used; only the status string decides which
                    // toast appears.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                    } else {
                        ToastUtils.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list. selectType 2 marks the chosen plan and 1 marks the others.
     */
    List<VipBean.JyProductVipModelsBean> dataBean1 = new ArrayList<>();
    /**
     * Set by getWxOrder's success callback just before toWXPay, whose worker thread reads it to
     * fill the payment request.
     */
    WxPayBean.DataBean baseBean;
    boolean isSel = false;
    /**
     * Multiplies price by discount and rounds to two decimals half-up; intValue then drops the
     * fraction, so the result is whole yuan. Example: 30.0 and 0.8 give 24.00, then 24; 19.9 and
     * 0.5 give 9.95, then 9.
     */
    public static  int multiplication(double num1,double num2){
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        return b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).intValue();
    }
    /**
     * 微信支付
     */
    private void toWXPay() {
        // The handle is created without an app id and registered just below, before any request is
        // sent.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        // When WeChat is missing or too old for payments, only a toast is shown; the method still
        // goes on to register and send the request.
        if (!iwxapi.isWXAppInstalled() || iwxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils.show("您还没有安装微信~");
        }
        iwxapi.registerApp("YOUR_WX_APP_ID");
        Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // Every field except packageValue comes from the server's order response in
                    // baseBean, including the signature, so the request is sent as the server
                    // signed it.
                    PayReq request = new PayReq();
                    request.appId = baseBean.getAppid();//应用APPID
                    request.partnerId = baseBean.getPartnerid();//商家id
                    request.prepayId =  baseBean.getPrepayid();//预付款ID
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = baseBean.getNoncestr();//随机字符串
                    request.timeStamp =  baseBean.getTimestamp();//时间戳
                    request.sign =  baseBean.getSign();//签名
                     iwxapi.sendReq(request);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
    }
    /**
     * 支付宝支付
     */
    private void toZFBPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyVipActivity.this);
                // payV2 blocks until the user finishes in Alipay, which is why it runs here rather
                // than on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map is posted to mHandler so the toast is shown on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyvip);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        linlay_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // post defers the scroll until after pending layout, so fullScroll reaches the
                // real bottom of the content.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        linlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linlayBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment sheet opens only when the price label is filled and is not the text
                // for a price of 0.
                if (!txBtnmoney.getText().toString().equals("立即以0元开通") && !TextUtils.isEmpty(txBtnmoney.getText().toString()))showSheetDialog();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rcvList.setLayoutManager(layoutManager);
        mAdapter = new VipAdapter(dataBean1);
        rcvList.setAdapter(mAdapter);
        // Tapping a plan walks the whole list: the tapped item toggles between 2 and 1, and every
        // other item is set to 1. The button text, productId and money are updated only when the
        // tap selects an item; deselecting keeps the previous values. Example: with items 0, 1 and
        // 2 and item 0 chosen, tapping 2 sets 0 and 1 to 1, sets 2 to 2, and sets money to item
        // 2's rounded price.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_main:
                        for (int i=0;i<dataBean1.size();i++){
                            if (i==position){
                                if (dataBean1.get(i).getSelectType()==2){
                                    dataBean1.get(i).setSelectType(1);
                                }else {
                                    dataBean1.get(i).setSelectType(2);
                                    txBtnmoney.setText("立即以"+multiplication(dataBean1.get(i).getPrice(),dataBean1.get(i).getDiscount())+"元开通");
                                    productId=dataBean1.get(i).getId();
                                    money=multiplication(dataBean1.get(i).getPrice(),dataBean1.get(i).getDiscount());
                                }
                            }else {
                                dataBean1.get(i).setSelectType(1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Reloads on every resume, so the VIP status and plans are refreshed when the user comes back,
     * for example from the payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Needs the stored user id; without it, a toast asks for a new login and no request is made.
     */
    private void getInfo() {
        String userId = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().memberCenterPage(userId, new ACallback<VipBean>() {
                @Override
                public void onSuccess(final VipBean bean) {
                    ImageLoader.LoaderImg(BuyVipActivity.this, bean.getHeadPortrait()).into(profileImage);
                    txName.setText(bean.getName());
                    // Users with the ordinary-user role string get VIP flag "1" and the prompt to
                    // open VIP; any other role shows its end time and gets flag "2".
                    if (bean.getRoleyType().equals("普通用户")) {
                        txVip.setText("开通后享受VIP权益");
                        SpSetting.setVip(BuyVipActivity.this,"1");
                        tx_ljkt.setText("立即开通");
                    } else {
                        txVip.setText("到期时间：" + bean.getEndTime());
                        tx_ljkt.setText("续费VIP");
                        SpSetting.setVip(BuyVipActivity.this,"2");
                    }
                    dataBean1.clear();
                    dataBean1.addAll(bean.getJyProductVipModels());
                    // The first plan is preselected, and its id and rounded price become the
                    // defaults for the sheet. With an empty list, money, productId and the button
                    // text keep their earlier values.
                    if (dataBean1.size()>0){
                        dataBean1.get(0).setSelectType(2);
                        money=multiplication(dataBean1.get(0).getPrice(),dataBean1.get(0).getDiscount());
                        productId=dataBean1.get(0).getId();
                    }
                    mAdapter.notifyDataSetChanged();
                    if (dataBean1.size()>0){
                        txBtnmoney.setText("立即以"+multiplication(dataBean1.get(0).getPrice(),dataBean1.get(0).getDiscount())+"元开通");
                    }
                }
                @Override
                public void onError(final int code, final String desc) {
                    ToastUtils.show(desc);
                }
            });
        }
    }
    /**
     * Requests an Alipay order string for productId and hands it to toZFBPay; server errors are
     * shown as toasts.
     */
    private void getOrder() {
        String userId= SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().aliPayZfbVIP(userId, String.valueOf(productId),
                    "安卓", new ACallback<String>() {
                        @Override
                        public void onSuccess(final String orderInfo) {
                            toZFBPay(orderInfo);
                        }

                        @Override
                        public void onError(final int code, final String desc) {
                            ToastUtils.show(desc);
                        }
                    });
        }
    }
    /**
     * Requests WeChat payment parameters for productId, stores them in baseBean and then calls
     * toWXPay, which reads them.
     */
    private void getWxOrder() {
        String userId= SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误，请尝试重新登录！");
        } else {
            AUMSManager.getInstance().aliPayWxVIP(userId, String.valueOf(productId),
                    "安卓", new ACallback<WxPayBean>() {
                        @Override
                        public void onSuccess(final WxPayBean wxPayBean) {
                            baseBean=wxPayBean.getData();
                            toWXPay();
                        }
                        @Override
                        public void onError(final int code, final String desc) {
                            ToastUtils.show(desc);
                        }
                    });
        }
    }
    /**
     * Price and plan id of the current selection, set by getInfo or a grid tap and read by the
     * sheet and by both order requests.
     */
    int money;
    int productId;
    /**
     * Empty until a method is picked in the sheet: "1" means WeChat and "2" means Alipay.
     */
    String payType = "";
    /**
     * Builds a new bottom sheet on each call, showing money as the price and letting the user pick
     * a method before paying.
     */
    private void showSheetDialog() {
        mBottomDialog = new BottomDialog(this, 0, true);
        final View view = LayoutInflater.from(this).inflate(R.layout.btn_vip, null, false);
        TextView textView=view.findViewById(R.id.tx_money);
        textView.setText("￥"+money);
        final ImageView image_wx = view.findViewById(R.id.image_wx);
        final ImageView image_zfb = view.findViewById(R.id.image_zfb);
        LinearLayout linlay_back = view.findViewById(R.id.linlay_back);
        linlay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDialog.dismiss();
            }
        });
        mBottomDialog.setContentView(view);
        // Selecting a method swaps the two icons: ic_vips marks the chosen one and ic_vipw the
        // other.
        view.findViewById(R.id.linlay_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "1";
                if (payType.equals("1")) {
                    image_wx.setBackgroundResource(R.drawable.ic_vips);
                    image_zfb.setBackgroundResource(R.drawable.ic_vipw);
                } else {
                    image_wx.setBackgroundResource(R.drawable.ic_vipw);
                    image_zfb.setBackgroundResource(R.drawable.ic_vips);
                }
            }
        });
        view.findViewById(R.id.linlay_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "2";
                if (payType.equals("1")) {
                    image_wx.setBackgroundResource(R.drawable.ic_vips);
                    image_zfb.setBackgroundResource(R.drawable.ic_vipw);
                } else {
                    image_wx.setBackgroundResource(R.drawable.ic_vipw);
                    image_zfb.setBackgroundResource(R.drawable.ic_vips);
                }
            }
        });
        // Without a chosen method, a toast asks for one; "1" requests a WeChat order, and any
        // other value requests an Alipay order.
        view.findViewById(R.id.linlay_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(payType)) {
                    if (payType.equals("1")) {
                        getWxOrder();
                    } else {
                        getOrder();
                    }
                } else {
                    ToastUtils.show("请选择支付方式");
                }
            }
        });
        // Clears the background of the sheet's design_bottom_sheet container so only the inflated
        // layout draws a background.
        mBottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBottomDialog.show();
    }
    public IWXAPI msgApi;
    private PayReq req;
    /**
     * Assigned in toWXPay and used by its payment thread to send the request.
     */
    private IWXAPI iwxapi;
}
