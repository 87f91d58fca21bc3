/*
 * Builds a dialog whose body is a RecyclerView laid out as a four-column grid over a
 * SignInDialogAdapter, plus a tx_qd view whose tap calls qd. Everything is created inside
 * onCreateView, which also calls getSignList once before returning the view. Both helpers read the
 * last login phone from SpSetting.
 */
package com.dalvavia.remind.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalvavia.remind.R;
import com.dalvavia.remind.adapter.SignInDialogAdapter;
import com.dalvavia.remind.bean.SignBean;
import com.dalvavia.remind.utils.sp.SpSetting;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends BaseDialog<SignInDialog> {

    private OnItemClickListener listener;
    private Context context;
    /**
     * RecyclerView 的适配器
     */
    private SignInDialogAdapter adapter;
    RecyclerView recyclerView;
    /**
     * 每行 4 个 item
     */
    private GridLayoutManager layoutManager;
    private TextView tx_qd;

    public SignInDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(context, R.layout.signin, null);
        recyclerView = view.findViewById(R.id.recycler_view_test_rv);
        //把RecyclerView的大小固定，不管ItemView如何变化，都不会对recyclerView的大小进行调整
        recyclerView.setHasFixedSize(true);
        // A fresh adapter and layout manager are made on every onCreateView, so nothing carries
        // over from an earlier view.
        adapter = new SignInDialogAdapter(context);
        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Item taps reach this listener and are ignored.
        adapter.setOnItemClickListener(new SignInDialogAdapter.OnItemClickListener() {
            @Override
            public void onClick(String type, int position) {
            }
        });
        tx_qd = view.findViewById(R.id.tx_qd);
        tx_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qd();
            }
        });
        // Runs after the adapter is attached to the RecyclerView.
        getSignList();
        return view;
    }

    /**
     * Starts empty and is not passed to the adapter, which is built from the context alone.
     */
    List<SignBean.DataBean> personList = new ArrayList<>();

    private void getSignList() {
        SpSetting.getLastLoginPhone(context);
    }

    private void qd() {
        SpSetting.getLastLoginPhone(context);
    }


    @Override
    public void setUiBeforShow() {
    }

    public interface OnItemClickListener {
        void onClick(String jbgl, String jcfl);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
