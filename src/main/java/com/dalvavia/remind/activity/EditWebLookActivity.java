/*
 * Shows a stored rich-text note read-only and lets the user delete it, dictate text into it,
 * insert pictures and save it again after uploading local pictures. onCreate builds the editor,
 * toolbar, speech recognizer and color panel, then fills the disabled editor and title from the
 * intent extras "html" and "title". Tapping the preview view parses the editor's HTML with Jsoup
 * and checks its size against a limit of 10. It then starts one upload per picture whose alt lacks
 * "https:" and starts a 500 ms polling timer. The polling handler waits until headimg holds
 * fileSizePostion entries, then inserts a new row through saveEditWeb when the intent id is at
 * most zero, or updates that row through addEditWeb. The fields doc, htmlWeb, headimg and
 * fileSizePostion carry this state between the tap, the upload callbacks and the handler.
 */
package com.dalvavia.remind.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lib.imagepicker.ImagePicker;
import com.lib.imagepicker.ImagePickerOptions;
import com.lib.imagepicker.bean.ImageBean;
import com.lib.imagepicker.model.ImagePickerMode;
import com.dalvavia.remind.R;
import com.dalvavia.remind.daobean.DaoEditWebListBean;
import com.dalvavia.remind.greendao.DaoSession;
import com.dalvavia.remind.oss.OssService;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.FCCache;
import com.dalvavia.remind.utils.FileSizeUtil;
import com.dalvavia.remind.utils.JsonParser;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.ColorPickerView;
import com.dalvavia.remind.view.RichEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Implements View.OnClickListener so that initClickListener can route every formatting button to
 * the single onClick dispatcher below. The dictation, delete and back buttons get their own
 * anonymous listeners in initMenu instead.
 */
public class EditWebLookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag in setParam. onInit logs under the same literal string.
     */
    private static final String TAG = "EditWebUpActivity";
    private RichEditor mEditor;
    private TextView mPreView, mTextColor, mImage,mImage1;
    /**
     * Toolbar icons. Each formatting icon swaps between two drawables in onClick, and the boolean
     * flag with the matching name picks which one it shows.
     */
    private ImageView mBold, mBold1, mBold2,
            mItalic, mStrikethrough, mSuperscript, mSubscript,
            mListOL, mListUL, mBlockquote, mIndent, mOutdent,
            mUnderline, mAlignLeft, mAlignCenter, mAlignRight;
    /**
     * Each is* flag is flipped on every tap of its button and only decides whether the icon shows
     * the drawable whose name ends in an underscore. It does not read back what the editor's
     * selection actually has.
     */
    boolean isClickBold = false;
    private EditText edit_title;
    private LinearLayout llColorView,linlay_back,linlay_right;
    /**
     * Natural height of the color panel, measured once by getViewMeasureHeight. animateOpen grows
     * the panel from 0 up to this value.
     */
    private int mFoldedViewMeasureHeight;
    /**
     * True from the tap that starts an open or close animation until that animator's
     * onAnimationEnd. Taps on the color button in between are ignored, so two animators never
     * fight over the panel height.
     */
    boolean isAnimating = false;
    boolean isListOl = false;
    boolean isListUL = false;
    boolean isUnderline = false;
    boolean isItalic = false;
    boolean isAlignLeft = false;
    boolean isAlignRight = false;
    boolean isAlignCenter = false;
    boolean isIndent = false;
    boolean isOutdent = false;
    boolean isBlockquote = false;
    boolean isStrikethrough = false;
    boolean isSuperscript = false;
    boolean isSubscript = false;
    /**
     * Taken once in initView and used by addEditWeb to load the row being edited. Inserts and
     * updates fetch the session from DaoManager again.
     */
    private DaoSession manager;
    /**
     * Images whose file sizes make up the stored note size. The picker replaces the list, a
     * preview tap clears it, and each upload success appends to it. The polling handler compares
     * its length with fileSizePostion.
     */
    List<ImageBean> headimg = new ArrayList<>();
    List<ImageBean> headimg1 = new ArrayList<>();

       /**
        * Font size level sent to RichEditor.setFontSize. It starts at 4, and the two size buttons
        * move it by one on every tap, but only values from 1 to 7 are passed on to the editor.
        */
       private int size=4;

    // 语音识别对象
    private SpeechRecognizer mIat;
    // 语音识别UI
    private RecognizerDialog mIatDialog;
    private String[] languageEntries;
    private String[] languageValues;
    // 引擎类型
    private String mEngineType = "cloud";

    // 语言，默认普通话
    private String language = "zh_cn";
    private int selectedNum = 0;
    // 函数调用返回值
    private String resultType = "json";
    private boolean cyclic = false;// 音频流识别是否循环调用
    /**
     * Emptied before each dictation session starts.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Holds dictation pieces keyed by their "sn" value. A LinkedHashMap keeps the pieces in
     * arrival order, and the map is cleared before each dialog is shown.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Called once per recognized piece. isLast is not checked, so every piece, final or not,
        // goes through printResult and into the editor.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Shows the SDK's readable error text in the shared toast.
            showTip(error.getPlainDescription(true));
        }
    };
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("EditWebUpActivity", "SpeechRecognizer init() code = " + code);
            // Any init code other than ErrorCode.SUCCESS is reported to the user together with the
            // numeric code.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun" +
                        ".cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * One Toast reused by showTip. Each tip only changes its text and shows it again.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editlook_web);

        initView();

        // Must run after initView, because the listeners are set on fields that initMenu assigns
        // through findViewById. Running it earlier would call setOnClickListener on null.
        initClickListener();
    }

    private void initView() {
        // The DAO session is fetched first so it is ready before any save path can run.
        manager = DaoManager.getInstance().getDaoSession();
        // initEditor has to come before initMenu, because initMenu ends by loading the intent's
        // HTML into mEditor.
        initEditor();
        initMenu();
        initColorPicker();
    }

    private void initEditor() {
        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入编辑内容");
        // Disabled here and again at the end of initMenu, together with the focus and click flags,
        // so the note opens read-only.
        mEditor.setEnabled(false);

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Only logs the current HTML. Nothing is saved on each change.
                Log.d("mEditor", "html文本：" + text);
            }
        });
    }

    private void initColorPicker() {
        ColorPickerView colorPicker = findViewById(R.id.cpv_main_color);
        colorPicker.setOnColorPickerChangeListener(new ColorPickerView
                .OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                // Paints the toolbar swatch with the picked color and applies the same color to
                // the editor's text.
                mTextColor.setBackgroundColor(color);

                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
    }

    /**
     * 语音识别
     */
    private void initMenu() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // 使用UI听写界面
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // 获取语言和语言代码
        languageEntries = getResources().getStringArray(R.array.iat_language_entries);
        languageValues = getResources().getStringArray(R.array.iat_language_value);
        // The toast instance that showTip reuses for every message.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        //未设置加粗前
        mBold = findViewById(R.id.button_bold);
        // Header button that asks for confirmation before deleting the note.
        linlay_right = findViewById(R.id.linlay_right);
        linlay_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A content-only confirmation dialog. The listeners are attached after show(), so
                // they are in place before the user can tap.
                final NormalDialog dialog = new NormalDialog(EditWebLookActivity.this);
                dialog.isTitleShow(false)//
                        .bgColor(Color.parseColor("#ffffff"))//
                        .cornerRadius(5)//
                        .content("是否确定删除该笔记?")//
                        .contentGravity(Gravity.CENTER)//
                        .contentTextColor(Color.parseColor("#333333"))//
                        .btnTextSize(13.5f, 13.5f)//
                        .btnTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"))//
                        .btnPressColor(Color.parseColor("#2B2B2B"))//
                        .widthScale(0.85f)//
                        .showAnim(new BounceTopEnter())//
                        .dismissAnim(new SlideBottomExit())//
                        .show();

                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The first button only closes the dialog and leaves the note
                                // untouched.
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The "id" extra must be a decimal integer string. A missing or
                                // non-numeric value makes Integer.valueOf throw
                                // NumberFormatException. The deletion itself is done by the static
                                // deleteNote on EditWebUpActivity.
                                EditWebUpActivity.deleteNote(EditWebLookActivity.this, Integer.valueOf(getIntent().getStringExtra("id")));
                                dialog.dismiss();
                            }
                        }
                );
            }
        });
        linlay_back = findViewById(R.id.linlay_back);
        linlay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without saving anything.
                finish();
            }
        });
        edit_title = findViewById(R.id.edit_title);
        // The title is read-only on this screen, but it is still read by both save methods.
        edit_title.setEnabled(false);

        // These two buttons raise and lower the size level in onClick.
        mBold1 = findViewById(R.id.button_bold1);
        mBold2 = findViewById(R.id.button_bold2);
        mTextColor = findViewById(R.id.button_text_color);
        llColorView = findViewById(R.id.ll_main_color);
        mPreView = findViewById(R.id.tv_main_preview);
        mImage = findViewById(R.id.button_image);
        mImage1 = findViewById(R.id.button_image1);
        mListOL = findViewById(R.id.button_list_ol);
        mListUL = findViewById(R.id.button_list_ul);
        mUnderline = findViewById(R.id.button_underline);
        mImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored VIP value of "1" only shows a toast. Any other value starts dictation.
                if(SpSetting.getVip(EditWebLookActivity.this).equals("1")){
                    ToastUtils.show("您还没有开通VIP，无法使用此功能！");
                }else {
                    //语音识别
                    mEditor.focusEditor();
                    // Results from an earlier session are dropped so that they do not mix with the
                    // new one.
                    buffer.setLength(0);
                    mIatResults.clear();
                    // 设置参数
                    setParam();
                    // 显示听写对话框
                    mIatDialog.setListener(mRecognizerDialogListener);
                    // The listener is set on every tap, just before the dialog appears, so results
                    // go to printResult.
                    mIatDialog.show();
                    showTip("请开始说话…");
                    // The view tagged "textlink" is looked up after show(), when the dialog's
                    // content exists, and its text is blanked.
                    TextView textlink = ((TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink"));
                    textlink.setText("");
                }
            }
        });
        mItalic = findViewById(R.id.button_italic);
        mAlignLeft = findViewById(R.id.button_align_left);
        mAlignRight = findViewById(R.id.button_align_right);
        mAlignCenter = findViewById(R.id.button_align_center);
        mIndent = findViewById(R.id.button_indent);
        mOutdent = findViewById(R.id.button_outdent);
        mBlockquote = findViewById(R.id.action_blockquote);
        mStrikethrough = findViewById(R.id.action_strikethrough);
        mSuperscript = findViewById(R.id.action_superscript);
        mSubscript = findViewById(R.id.action_subscript);

        // 测量llColorView完全隐藏时的高度 供动画使用
        getViewMeasureHeight();
        // Turning off focus and clicks stops touches from opening editing. Dictated text and
        // picked images still reach the content through the RichEditor methods.
        mEditor.setEnabled(false);
        mEditor.setFocusableInTouchMode(false);
        mEditor.setClickable(false);
        mEditor.setFocusable(false);
        edit_title.setEnabled(false);
        // The note's stored HTML and title come from the "html" and "title" intent extras.
        mEditor.setHtml(getIntent().getStringExtra("html"));
        edit_title.setText(getIntent().getStringExtra("title"));
    }

    /**
     * Estimates text size in the same unit as the image totals: the character count divided by
     * 1048576, kept to 10 decimal places and rounded half-up. An empty or null string gives zero.
     */
    private BigDecimal calculationStringSize(String context) {
        BigDecimal size1 = BigDecimal.valueOf(0);
        BigDecimal aa = BigDecimal.valueOf(1024 * 1024);
        if (TextUtils.isEmpty(context)) {
            size1 = BigDecimal.valueOf(0);
        }else {
            //如果字符串非空，计算字符串大小（MB）
            int slength = context.length();
            //汉字的长度
            String str_chinese = context.replaceAll("[^\\u4e00-\\u9fa5]", "");
            int chinesecount = str_chinese.length();
            //汉字按两个字节计算
            int size = slength + chinesecount;
            BigDecimal a = BigDecimal.valueOf(size);
            // Continuing the example, 6 / 1048576 at scale 10 gives 0.0000057220.
            size1 = a.divide(aa, 10, BigDecimal.ROUND_HALF_UP);
        }

        return size1;
    }

    /**
     * Measures the color panel once, so that animateOpen has a target height even while the panel
     * is GONE.
     */
    private void getViewMeasureHeight() {
        // 因为这里是在Create的时候就调用了，最好是在onWindowFocusChanged回调之后再去获取高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs with size 0 let the panel take the height its content needs, with no
        // limit from the parent.
        llColorView.measure(w, h);
        // The measured height is already in pixels; animateOpen grows the color panel to it.
        mFoldedViewMeasureHeight = llColorView.getMeasuredHeight();
    }

    private void initClickListener() {
        // Every formatting button reports to the same onClick, which tells them apart by view id.
        mBold.setOnClickListener(this);
        mBold1.setOnClickListener(this);
        mBold2.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mPreView.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mListOL.setOnClickListener(this);
        mListUL.setOnClickListener(this);
        mUnderline.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mAlignLeft.setOnClickListener(this);
        mAlignRight.setOnClickListener(this);
        mAlignCenter.setOnClickListener(this);
        mIndent.setOnClickListener(this);
        mOutdent.setOnClickListener(this);
        mBlockquote.setOnClickListener(this);
        mStrikethrough.setOnClickListener(this);
        mSuperscript.setOnClickListener(this);
        mSubscript.setOnClickListener(this);
    }

    /**
     * Runs before every dictation dialog is shown. The first call wipes all earlier parameters, so
     * each session starts from exactly the values set below.
     */
    public void setParam() {

        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // Reads the language back from the recognizer to log the value actually in force.
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "3000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recording is written as WAV under the external storage root, which needs storage
        // permission, as the comment above says.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Turns one recognizer result into text with JsonParser and inserts it at the editor's cursor.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the raw result is not valid JSON, sn stays null and the piece is stored under the
            // null key, which LinkedHashMap allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A later piece with the same sn replaces the earlier text under that key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Only the text parsed from this result is inserted. The joined buffer is not used for
        // insertion.
        mEditor.inserttext(text);
    }

    private void showTip(final String str) {
        // Replaces the text of the single shared toast and shows it.
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 修改指定笔记
     */
    private void addEditWeb(String html) {
        // The polling handler may pass a null or empty htmlWeb for an existing note. In that case
        // the editor's current HTML is saved instead.
        if (TextUtils.isEmpty(html)) {
            html = mEditor.getHtml();
        }
        // An empty title stops the save before the progress dialog opens. Nothing is stored, and
        // only the toast appears.
        if (TextUtils.isEmpty(edit_title.getText().toString().trim())) {
            ToastUtils.show("请输入标题");
            return;
        }
        showDialog("保存笔记中...");
        BigDecimal totalSize = new BigDecimal(0);
        String fileSize="";
        // When images were recorded, the note size is their summed file sizes divided by 1048576
        // (1024 × 1024), kept to 10 decimal places.
        if(headimg.size()>0) {
            for (int i = 0; i < headimg.size(); i++) {
                totalSize = totalSize.add(new BigDecimal(headimg.get(i).getFileSize()));
            }
            fileSize = totalSize.divide(BigDecimal.valueOf(1048576), 10, BigDecimal.ROUND_HALF_UP).toString();
        }else {
            // With no recorded images, the size stored is the one passed in the "filesize" intent
            // extra.
            fileSize=getIntent().getStringExtra("filesize");
        }


        String phone = SpSetting.getLastLoginPhone(this);
        if (TextUtils.isEmpty(phone)) {
            // The HTML is parsed so that the plain text and the first picture can be pulled out
            // for the row.
            Document doc = Jsoup.parse(html);
            // Loads the row whose key is the "id" extra parsed as a Long.
            DaoEditWebListBean daoEditWebListBean = manager.getDaoEditWebListBeanDao().load(Long.valueOf(getIntent().getStringExtra("id")));
            // The row's time is overwritten with the current date string, so an edit also moves
            // this field forward.
            daoEditWebListBean.setCreateTime(DateUtils.getStringToday4());
            daoEditWebListBean.setNoteTitle(edit_title.getText().toString().trim());
            daoEditWebListBean.setNoteContextHtml(html);
            daoEditWebListBean.setNoteSize(fileSize);
            // body().text() gives the note's visible text without tags, which is stored next to
            // the HTML.
            daoEditWebListBean.setNoteContextText(doc.body().text());
            if (doc.select("img").size() > 0) {
                // The first img tag is used only when its src is non-empty. Jsoup returns an empty
                // string for a missing attribute.
                if (!TextUtils.isEmpty(doc.select("img").get(0).attributes().get("src"))) {
                    daoEditWebListBean.setFirstPicturePath(doc.select("img").get(0).attributes().get("src"));
                }
            }
            // The stored row of this note is updated, and only when no phone is stored.
            // With a phone, the text is only URL-encoded and the result is dropped.
            DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().update(daoEditWebListBean);
            ToastUtils.show("修改成功");
        } else {
            try {
                URLEncoder.encode(html, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Closes the progress dialog on both branches.
        showDismis();
    }

    /**
     * 新增
     */
    public void saveEditWeb(String html) {
        // A stored login phone decides the branch: with no phone the note is written to the local
        // database. With a phone, the HTML is only URL-encoded and the result is discarded.
        String phone = SpSetting.getLastLoginPhone(this);
        BigDecimal totalSize = new BigDecimal(0);
        for (int i = 0; i < headimg.size(); i++) {
            totalSize = totalSize.add(new BigDecimal(headimg.get(i).getFileSize()));
        }
        // The total is always divided, even when it is zero. With no images, the stored size is a
        // zero at scale 10, which BigDecimal.toString writes as "0E-10".
        totalSize = totalSize.divide(BigDecimal.valueOf(1048576), 10, BigDecimal.ROUND_HALF_UP);
        if (TextUtils.isEmpty(phone)) {
            Document doc = Jsoup.parse(html);
            DaoEditWebListBean daoEditWebListBean = new DaoEditWebListBean();
            daoEditWebListBean.setCreateTime(DateUtils.getStringToday4());
            daoEditWebListBean.setNoteTitle(edit_title.getText().toString().trim());
            daoEditWebListBean.setNoteContextHtml(html);
            daoEditWebListBean.setNoteSize(totalSize.toString());
            daoEditWebListBean.setNoteContextText(doc.body().text());
            if (doc.select("img").size() > 0) {
                if (!TextUtils.isEmpty(doc.select("img").get(0).attributes().get("src"))) {
                    daoEditWebListBean.setFirstPicturePath(doc.select("img").get(0).attributes().get("src"));
                }
            }
            // Inserts a new row. The first picture path is set only when the HTML has an img tag
            // with a non-empty src.
            DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().insert(daoEditWebListBean);
            ToastUtils.show("保存成功");
        } else {
            try {
                URLEncoder.encode(html, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Selects the action by the tapped view's id. Each formatting branch swaps its icon, flips
        // its flag and then calls the matching RichEditor command.
        int id = v.getId();
        if (id == R.id.button_bold) {
                if(isClickBold){
                    mBold.setImageResource(R.drawable.bold);
                }else{
                    mBold.setImageResource(R.drawable.bold_);
                }
                // Flips the flag so that the next tap shows the other drawable.
                isClickBold=isClickBold?false:true;
                mEditor.setBold();
        } else if (id == R.id.button_bold1) {
                // For example, from 7 one tap up gives 8, and no call is made. The next tap down
                // gives 7, and setFontSize(7) runs. After three taps up from 7, it takes three
                // taps down to reach the editor again.
                size++;
                if(size<=7){
                mEditor.setFontSize(size);
                }
        } else if (id == R.id.button_bold2) {
                size--;
                if(size>=1){
                mEditor.setFontSize(size);
                }
        } else if (id == R.id.button_text_color) {
                // The flag is set here and cleared in the animator's onAnimationEnd.
                if (!isAnimating) {
                    isAnimating = true;
                    // The panel's visibility picks the direction: GONE opens it, any other state
                    // closes it.
                    if (llColorView.getVisibility() == View.GONE) {
                        animateOpen(llColorView);
                    } else {
                        animateClose(llColorView);
                    }
                }
        } else if (id == R.id.button_image) {
                // Lets the user pick the camera or the album before images are inserted.
                showPhotoSourceDialog();
        } else if (id == R.id.button_list_ol) {
                if(isListOl){
                    mListOL.setImageResource(R.drawable.list_ol);
                }else{
                    mListOL.setImageResource(R.drawable.list_ol_);
                }
                isListOl=isListOl?false:true;
                mEditor.setNumbers();
        } else if (id == R.id.button_list_ul) {
                if(isListUL){
                    mListUL.setImageResource(R.drawable.list_ul);
                }else{
                    mListUL.setImageResource(R.drawable.list_ul_);
                }
                isListUL=isListUL?false:true;
                mEditor.setBullets();
        } else if (id == R.id.button_underline) {
                if(isUnderline){
                    mUnderline.setImageResource(R.drawable.underline);
                }else{
                    mUnderline.setImageResource(R.drawable.underline_);
                }
                isUnderline=isUnderline?false:true;
                mEditor.setUnderline();
        } else if (id == R.id.button_italic) {
                if(isItalic){
                    mItalic.setImageResource(R.drawable.lean);
                }else{
                    mItalic.setImageResource(R.drawable.lean_);
                }
                isItalic=isItalic?false:true;
                mEditor.setItalic();
        } else if (id == R.id.button_align_left) {
                if(isAlignLeft){
                    mAlignLeft.setImageResource(R.drawable.align_left);
                }else{
                    mAlignLeft.setImageResource(R.drawable.align_left_);
                }
                isAlignLeft=isAlignLeft?false:true;
                mEditor.setAlignLeft();
        } else if (id == R.id.button_align_right) {
                if(isAlignRight){
                    mAlignRight.setImageResource(R.drawable.align_right);
                }else{
                    mAlignRight.setImageResource(R.drawable.align_right_);
                }
                isAlignRight=isAlignRight?false:true;
                mEditor.setAlignRight();
        } else if (id == R.id.button_align_center) {
                if(isAlignCenter){
                    mAlignCenter.setImageResource(R.drawable.align_center);
                }else{
                    mAlignCenter.setImageResource(R.drawable.align_center_);
                }
                isAlignCenter=isAlignCenter?false:true;
                mEditor.setAlignCenter();
        } else if (id == R.id.button_indent) {
                if(isIndent){
                    mIndent.setImageResource(R.drawable.indent);
                }else{
                    mIndent.setImageResource(R.drawable.indent_);
                }
                isIndent=isIndent?false:true;
                mEditor.setIndent();
        } else if (id == R.id.button_outdent) {
                if(isOutdent){
                    mOutdent.setImageResource(R.drawable.outdent);
                }else{
                    mOutdent.setImageResource(R.drawable.outdent_);
                }
                isOutdent=isOutdent?false:true;
                mEditor.setOutdent();
        } else if (id == R.id.action_blockquote) {
                if(isBlockquote){
                    mBlockquote.setImageResource(R.drawable.blockquote);
                }else{
                    mBlockquote.setImageResource(R.drawable.blockquote_);
                }
                isBlockquote=isBlockquote?false:true;
                mEditor.setBlockquote();
        } else if (id == R.id.action_strikethrough) {
                if(isStrikethrough){
                    mStrikethrough.setImageResource(R.drawable.strikethrough);
                }else{
                    mStrikethrough.setImageResource(R.drawable.strikethrough_);
                }
                isStrikethrough=isStrikethrough?false:true;
                mEditor.setStrikeThrough();
        } else if (id == R.id.action_superscript) {
                if(isSuperscript){
                    mSuperscript.setImageResource(R.drawable.superscript);
                }else{
                    mSuperscript.setImageResource(R.drawable.superscript_);
                }
                isSuperscript=isSuperscript?false:true;
                mEditor.setSuperscript();
        } else if (id == R.id.action_subscript) {
                if(isSubscript){
                    mSubscript.setImageResource(R.drawable.subscript);
                }else{
                    mSubscript.setImageResource(R.drawable.subscript_);
                }
                isSubscript=isSubscript?false:true;
                mEditor.setSubscript();
        } else if (id == R.id.tv_main_preview) {
                // An empty editor shows a toast, and no upload or save starts.
                if (TextUtils.isEmpty(mEditor.getHtml())) {
                    ToastUtils.show("您还没有填写任何内容");
                } else {
                    //解析
                    doc = Jsoup.parse(mEditor.getHtml());

                    // Both counters start from zero on every tap, so images from an earlier tap
                    // are not counted twice.
                    headimg.clear();
                    fileSizePostion = 0;
                    //捕捉本地的图片及文件的总大小

                    BigDecimal imageSize = new BigDecimal(0);
                    // The limit the summed size is compared against, in the same unit as the image
                    // and text sizes.
                    BigDecimal vipImageSize = new BigDecimal(10);
                    for (int i = 0; i < doc.select("img").size(); i++) {
                        String imageUrl = doc.select("img").get(i).attributes().get("src");
                        // Only sources without "https:" that contain "/storage" count as local
                        // files and are added to the size total.
                        if (!imageUrl.contains("https:")) {
                            if (imageUrl.contains("/storage")) {
                                //先计算本地图片大小
                                FileSizeUtil fileSizeUtil = new FileSizeUtil();
                                // getFileOrFilesSize is called with unit 1, and the result is
                                // added as a raw number before the single division below.
                                long aaa = fileSizeUtil.getFileOrFilesSize(imageUrl, 1);
                                imageSize = imageSize.add(new BigDecimal(aaa));
                            }
                        }
                    }
                    // For example, images totalling 5242880 give 5.0000000000, and the text size
                    // is then added to that.
                    imageSize = imageSize.divide(BigDecimal.valueOf(1048576), 10, BigDecimal.ROUND_HALF_UP);
                    //文本的字符数
                    BigDecimal textSize = calculationStringSize(doc.body().text());
                    //文件大小的总值
                    imageSize = imageSize.add(textSize);

                    // compareTo returns -1, 0 or 1, so "> -1" blocks a total of 10 or more.
                    if (imageSize.compareTo(vipImageSize) > -1) {
                        //超过10MB，提示
                        ToastUtils.show("您单条笔记流量大小超过10MB，请开通VIP！");
                    } else {

                        //捕捉本地图片大小的总值
                        for (int i = 0; i < doc.select("img").size(); i++) {
                            // The alt attribute decides whether an image still needs uploading. An
                            // alt without "https:" starts an upload.
                            String imageUrl = doc.select("img").get(i).attributes().get("alt");
                            if (!imageUrl.contains("https:")) {
                                // The image's index is passed, so the callback can rewrite that
                                // same img tag once its upload is done.
                                addOss(doc, doc.select("img").get(i).attributes().get("src"), i);
                            } else {
                                // An already-uploaded image whose src still points at local
                                // storage is recorded with its file size, and its src is set back
                                // to the uploaded address kept in alt.
                                if (doc.select("img").get(i).attributes().get("src").contains("/storage")) {
                                    //先捕捉本地图片大小
                                    ImageBean imageBean = new ImageBean();
                                    FileSizeUtil fileSizeUtil = new FileSizeUtil();
                                    long fileSize = fileSizeUtil.getFileOrFilesSize(doc.select("img").get(i).attributes().get("src"), 1);
                                    imageBean.setFileSize(fileSize);
                                    imageBean.setImagePath(doc.select("img").get(i).attributes().get("src"));
                                    headimg.add(imageBean);
                                    doc.select("img").get(i).attr("src", doc.select("img").get(i).attributes().get("alt"));
                                }
                            }
                        }
                        if (headimg.size() == 0) {
                            // With no images recorded, the current doc is taken as the HTML to
                            // save. Upload callbacks overwrite htmlWeb later as each upload
                            // succeeds.
                            htmlWeb = doc.toString();
                        }
                        // The handler must see the images recorded above plus one per upload begun.
                        fileSizePostion += headimg.size();
                        // Starts the first 500 ms tick. The handler keeps rescheduling until its
                        // count is met.
                        startTime();
                    }


                }
        }

    }

    private void showPhotoSourceDialog() {
        // Position 0 opens the camera and position 1 the album, as the switch below maps them.
        final String[] stringItems = {"拍照", "相簿"};
        final ActionSheetDialog dialog = new ActionSheetDialog(EditWebLookActivity.this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        initPo(0);
                        break;
                    case 1:
                        initPo(1);
                        break;
                }
                // The sheet closes after any item tap, including taps outside the two cases.
                dialog.dismiss();
            }
        });
    }

    /**
     * 打开相机或相簿
     *
     * @param i
     */
    public void initPo(int i) {
        ImagePickerOptions options;
        // The album allows picking several images, at most 3, with no camera tile. The other mode
        // takes one photo with the camera shown. Both crop the image and use the same cache path.
        if (i == 1) {
            options = new ImagePickerOptions.Builder()
                    .pickMode(ImagePickerMode.MUTIL)
                    .limitNum(3)
                    .cachePath(FCCache.getInstance().getUserHeadCachePath())
                    .needCrop(true)
                    .showCamera(false)
                    .build();
        } else {
            options = new ImagePickerOptions.Builder()
                    .pickMode(ImagePickerMode.SINGLE)
                    .cachePath(FCCache.getInstance().getUserHeadCachePath())
                    .needCrop(true)
                    .showCamera(true)
                    .build();
        }
        ImagePicker.getInstance().pickWithOptions(EditWebLookActivity.this, options, new ImagePicker.OnSelectedListener() {
            @Override
            public void onSelected(List<ImageBean> list) {
                // A null or empty selection leaves headimg and the editor unchanged.
                if (list != null && list.size() > 0) {
                    // The picked list replaces headimg instead of being added to it.
                    headimg = list;
                    for (int j = 0; j < headimg.size(); j++) {
                        // Each image's path is passed to insertImage for both arguments.
                        mEditor.insertImage(headimg.get(j).getImagePath(), headimg.get(j).getImagePath());
                    }
                }
            }
        });
    }

    String html;
    /**
     * The Jsoup tree built at the preview tap. Upload callbacks and the polling handler read and
     * rewrite it.
     */
    Document doc;
    /**
     * How many entries headimg must reach before the polling handler saves.
     */
    int fileSizePostion;
    /**
     * The HTML handed to the save methods. Upload successes and the no-image path set it.
     */
    String htmlWeb;

    //将图片上传到OSS，并修改html图片地址
    public void addOss(Document doc, String image, int postion) {
        OssService ossService;
        // Each image gets its own OssService instance and callback.
        ossService = new OssService(this);
        // Each upload begun adds one image that the polling handler waits for.
        fileSizePostion++;
        // For example, "/storage/a/b.jpg" gives filename "b.jpg" and path "/storage/a/". A string
        // with no "/" gives the whole string as filename and "" as path.
        String filename = image.substring(image.lastIndexOf("/") + 1);
        String path = image.substring(0, image.lastIndexOf("/") + 1);
        ossService.beginupload(this, filename, path);

        ossService.setProgressCallback(new OssService.ProgressCallback() {

            @Override
            public void OnSuccessCallback(String result, String filetotalSize) {
                ImageBean imageBean = new ImageBean();
                FileSizeUtil fileSizeUtil = new FileSizeUtil();
                // The size is read from the local src before that src is replaced below, so it
                // measures the file that was uploaded.
                long fileSize = fileSizeUtil.getFileOrFilesSize(doc.select("img").get(postion).attributes().get("src"), 1);
                imageBean.setFileSize(fileSize);
                imageBean.setImagePath(doc.select("img").get(postion).attributes().get("src"));

                headimg.add(imageBean);
                // headimg is appended once per successful upload. The handler waits until its size
                // reaches fileSizePostion, so every upload has to succeed for the save to fire.
                ossSize = filetotalSize;
                // Both src and alt take the returned address. A later preview tap therefore sees
                // "https:" in alt and does not upload this image again.
                doc.select("img").get(postion).attr("src", result);
                doc.select("img").get(postion).attr("alt", result);
                // htmlWeb is rebuilt from the whole shared doc, so the latest success carries
                // every earlier replacement.
                htmlWeb = doc.toString();

            }

            @Override
            public void onProgressCallback(long progress) {
            }

            @Override
            public void onErrorCallback(String s) {
                // A failed upload ends the polling unsaved and says so.
                stopTime();
                // Stopping the timer and removing pending messages together ensures no queued tick
                // can still trigger a save.
                handler.removeCallbacksAndMessages(null);
                ToastUtils.show(s);
            }
        });


    }

    String ossSize = "";
    /**
     * Created with no Looper, so it is bound to the thread that built the activity, and the timer
     * thread's messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on each 500 ms tick until headimg holds at least fileSizePostion entries, then
            // saves once and stops the timer. fileSizePostion counts the images recorded before the
            // save plus the uploads begun, so with no uploads the first tick already satisfies it.
            if (headimg.size() >= fileSizePostion) {
                //调用新增接口
                if (Integer.parseInt(getIntent().getStringExtra("id")) <= 0) {
                    // htmlWeb stays empty when no upload has finished, so the field doc, parsed at
                    // the tap, is used in its place.
                    if (TextUtils.isEmpty(htmlWeb)) {
                        // Uses the tree as it stands, with the sources of any finished uploads
                        // already rewritten.
                        htmlWeb = doc.toString();
                    }
                    // An id of zero or below means the note has no row yet, so a new one is
                    // inserted.
                    saveEditWeb(htmlWeb);
                } else {
                    // For a positive id, the existing row with that key is updated.
                    addEditWeb(htmlWeb);
                }
                // Ends the polling after one save.
                stopTime();
            } else {
                // The count is not met yet, so one more 500 ms tick is scheduled.
                startTime();
            }
        }
    };
    private Timer timer = null;
    private TimerTask task = null;

    private void animateOpen(LinearLayout view) {
        // The panel is made visible before it grows from a height of 0, so the animation can be
        // seen.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0,
                mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    private void animateClose(final LinearLayout view) {
        // Closing starts from the panel's current on-screen height, not the measured one, so a
        // partly open panel shrinks smoothly.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is set to GONE only after it reaches a height of 0, so the next tap on
                // the color button opens it again.
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Builds an int animator that writes each frame's value into the view's layout height. Callers
     * add listeners and start it.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                // The params are set again so that the view lays out at the new height on each
                // frame.
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void stopTime() {
        // Cancels the timer created by the latest startTime call.
        timer.cancel();
    }

    private void startTime() {
        /* 500毫秒之后执行一次 */
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = handler.obtainMessage();
                // The timer thread only posts a message. The handler does the check and the save
                // on its own thread.
                handler.sendMessage(message);
            }
        };
        timer.schedule(task,  500);

    }

    /**
     * Polls until imageSize equals the number of entries in list. It then stores doc's HTML in the
     * row, reloads the editor with it and closes the progress dialog.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // list gets one entry per saveImage call that had a directory to write to, so the
            // check waits for that many calls.
            if (imageSize == list.size()) {
                daoEditWebListBean.setNoteContextHtml(doc.toString());
                DaoSession manager = DaoManager.getInstance().getDaoSession();
                // Updates the row held in daoEditWebListBean with the rewritten HTML.
                manager.getDaoEditWebListBeanDao().update(daoEditWebListBean);
                mEditor.setHtml(doc.toString());
                stopTime1();
                showDismis();
            } else {
                startTime1();
            }
        }
    };
    /**
     * The number of saved images handler1 waits for.
     */
    int imageSize = 0;
    private Timer timer1 = null;
    private TimerTask task1 = null;

    private void stopTime1() {
        timer1.cancel();
    }

    private void startTime1() {
        /* 500毫秒之后执行一次 */
        timer1 = new Timer();
        task1 = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = handler1.obtainMessage();
                handler1.sendMessage(message);
            }
        };
        timer1.schedule(task1, 500);

    }

    /**
     * One true per image saveImage has handled.
     */
    List<Boolean> list = new ArrayList<>();
    DaoEditWebListBean daoEditWebListBean;
    /**
     * Writes a bitmap to a JPEG in the public Pictures folder, points img number finalI in doc at
     * that file and counts it in list.
     */
    private void saveImage(Bitmap image,int finalI) {
        String imageFileName = "";
        String imagePath = "";
        // The time and the image's position make each file name new, so no image overwrites
        // another's file.
        imageFileName = "JPEG_down" + System.currentTimeMillis() + "_" + finalI + ".jpg";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/jianyanPictures");
        boolean success = true;
        if (!storageDir.exists()) {
            // If the folder is missing and cannot be made, nothing is written, doc is left as it
            // was and list does not grow.
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, imageFileName);
            imagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // JPEG at quality 80.
                image.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                fout.close();
            } catch (Exception e) {
                // An exception while writing is only printed. The steps after the try still run.
                e.printStackTrace();
            }
            // The src is replaced even when writing threw, so doc points at the path that was
            // chosen.
            doc.select("img").get(finalI).attr("src",imagePath);
            // Counted for handler1 whenever the folder existed or was created.
            list.add(true);
        }
    }

}
