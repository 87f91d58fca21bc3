/*
 * Sets up a rich editor and a title field, and saves when the right header button is tapped. save
 * checks that both fields have content, then derives plain text and a size from the HTML and picks
 * the local or the server branch. Both branches end in saved(), which posts the reload event and
 * closes the screen. A server failure leaves the screen open with the input intact, so the user
 * can retry.
 */
package com.dalvavia.remind.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.AddWebEditBean;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.daobean.DaoEditWebListBean;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.RichEditor;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Writes a new note. With a stored id code it goes to the server (addNotation) and the answer is
 * kept in the local table under the server id; without one it is kept locally only. Either way
 * the notes tab is told to reload.
 */
public class EditWebActivity extends BaseActivity {
    private RichEditor mEditor;
    private EditText editTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_web);
        editTitle = findViewById(R.id.edit_title);
        mEditor = findViewById(R.id.re_main_editor);
        // Editor look: 18 size, black on white and 10 padding on each side.
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入编辑内容");
        findViewById(R.id.linlay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.linlay_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        final String title = editTitle.getText().toString().trim();
        final String html = mEditor.getHtml();
        // Title is checked first, so only one toast appears even when both fields are empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(html)) {
            ToastUtils.show("您还没有填写任何内容");
            return;
        }
        // Jsoup strips the tags, so only visible text is counted and later stored as the
        // searchable text.
        Document doc = Jsoup.parse(html);
        String text = doc.body().text();
        // Size in MiB as EditWebUpActivity counts text: each ideograph counts twice.
        int chars = text.length() + text.replaceAll("[^\\u4e00-\\u9fa5]", "").length();
        // Rounding mode 4 is HALF_UP at 10 decimals. For example, 1000 Latin letters plus 12
        // ideographs count 1012 + 12 = 1024, and 1024 / 1048576 gives "0.0009765625".
        String size = BigDecimal.valueOf(chars).divide(BigDecimal.valueOf(1024L * 1024L), 10, 4).toString();
        String appid = SpSetting.getIdCode(this);
        if (TextUtils.isEmpty(appid)) {
            // Local-only note: no id is set here, and the create time comes from the device clock.
            DaoEditWebListBean bean = new DaoEditWebListBean();
            bean.setCreateTime(DateUtils.getStringToday4());
            bean.setNoteTitle(title);
            bean.setNoteContextHtml(html);
            bean.setNoteContextHtmlCopy(html);
            bean.setNoteSize(size);
            bean.setNoteContextText(text);
            DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().insert(bean);
            ToastUtils.show("保存成功");
            saved();
            return;
        }
        String content = html;
        try {
            // The HTML is URL-encoded before sending. If UTF-8 encoding throws, the raw HTML is
            // sent instead.
            content = URLEncoder.encode(html, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showDialog("保存笔记中...");
        AUMSManager.getInstance().addNotation(appid, title, content, size, "安卓", new ACallback<AddWebEditBean>() {
            @Override
            public void onSuccess(AddWebEditBean note) {
                showDismis();
                ToastUtils.show("保存成功");
                // The local copy is built from what the server returns, not from the editor, so
                // the stored HTML matches the server's version.
                if (note != null) {
                    Document doc = Jsoup.parse(note.getNoteContextHtml());
                    DaoEditWebListBean bean = new DaoEditWebListBean();
                    bean.setId(note.getId());
                    // The server's int id fills both key fields. insertOrReplace then overwrites
                    // any row that already has this key instead of adding a duplicate.
                    bean.set_id((long) note.getId());
                    bean.setNoteTitle(note.getNoteTitle());
                    bean.setNoteContextHtml(note.getNoteContextHtml());
                    bean.setNoteContextHtmlCopy(note.getNoteContextHtml());
                    bean.setNoteContextText(doc.body().text());
                    bean.setNoteSize(note.getNoteSize());
                    bean.setFirstPicturePath("");
                    bean.setCreateTime(note.getCreateTime());
                    bean.setLastUpdateTime(note.getLastUpdateTime());
                    DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().insertOrReplace(bean);
                }
                // Reached even when the server returns no note. The reload then simply finds
                // nothing new locally.
                saved();
            }

            @Override
            public void onError(int code, String desc) {
                showDismis();
                ToastUtils.show(desc);
            }
        });
    }

    private void saved() {
        EventBusBean eventBusBean = new EventBusBean();
        // The type string is what the notes tab matches on to reload.
        eventBusBean.setType("homeTwoEditWeb");
        EventBus.getDefault().post(eventBusBean);
        finish();
    }
}
