/*
 * Edits one stored rich-text note whose content is kept as HTML, and saves the result locally or
 * to the server. initMenu loads the row for the intent's "id". For a positive id it re-downloads
 * each https image to local storage and polls handler1 every 500 ms until every image is counted,
 * then writes the rewritten HTML back to the row and the editor. The preview button is the save
 * path: it checks a 10 MB limit, uploads local images through OssService, and polls handler until
 * each upload has reported back, then hands htmlWeb to addEditWeb. doc, headimg, htmlWeb,
 * fileSizePostion and list are shared between these callbacks and the two handlers, so their order
 * matters.
 */
package com.dalvavia.remind.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.dalvavia.remind.bean.AddWebEditBean;
import com.dalvavia.remind.bean.EventBusBean;
import com.dalvavia.remind.daobean.DaoEditWebListBean;
import com.dalvavia.remind.greendao.DaoEditWebListBeanDao;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.oss.OssService;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.DateUtils;
import com.dalvavia.remind.utils.FCCache;
import com.dalvavia.remind.utils.FileSizeUtil;
import com.dalvavia.remind.utils.JsonParser;
import com.dalvavia.remind.utils.NetworkUtils;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.utils.voice.AudioRecoderUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class EditWebUpActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "EditWebUpActivity";
	private RichEditor mEditor;
	private TextView mPreView;

	private TextView mTextColor;
	private TextView mImage;
	private TextView mImage1;

	private LinearLayout llColorView;

	private ImageView mListOL;
	private ImageView mListUL;
	private ImageView mUnderline;
	private ImageView mItalic;
	private ImageView mAlignLeft;
	private ImageView mAlignRight;
	private ImageView mAlignCenter;
	private ImageView mIndent;
	private ImageView mOutdent;
	private ImageView mBlockquote;
	private ImageView mStrikethrough;
	private ImageView mSuperscript;
	private ImageView mSubscript;

	/**
	 * Each is* flag below tracks only which icon its button shows: it flips on every press and is
	 * never read back from the editor, so it can drift from the real formatting at the cursor.
	 */
	boolean isClickBold = false;
	/**
	 * Full height of the colour panel, measured once in getViewMeasureHeight and used as the end
	 * value of the open animation.
	 */
	private int mFoldedViewMeasureHeight;
	/**
	 * Set when the colour button starts an animation and cleared in onAnimationEnd, so presses
	 * during an animation are ignored.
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
	 * Images counted for the current save: their recorded sizes are summed into the note size. The
	 * picker replaces this list with its own, and a save clears and refills it.
	 */
	List<ImageBean> headimg = new ArrayList<>();
	List<ImageBean> headimg1 = new ArrayList<>();
	private String mEditorTextString;

	/**
	 * Font size last sent to the editor; the buttons keep it in 1..7 before applying it, starting
	 * from 4.
	 */
	private int size = 4;

	private ImageView mBold1;
	private ImageView mBold2;
	private ImageView mBold;
	private LinearLayout linlay_back;
	private LinearLayout linlay_right;

	/**
	 * Row for an existing note, filled in initMenu and written back by handler1 once all images
	 * are restored.
	 */
	DaoEditWebListBean daoEditWebListBean;
	/**
	 * Parsed note shared with saveImage and the handlers: saveImage rewrites img src values in it,
	 * and handler1 serializes it.
	 */
	Document doc;
	/**
	 * HTML read from the stored row; stays null when no row has the intent's id.
	 */
	String html;
	/**
	 * Latest serialized HTML holding uploaded image links; each successful upload overwrites it,
	 * and handler passes it to addEditWeb.
	 */
	String htmlWeb;

	//语音转文本
	// 语音转文本对象
	private SpeechRecognizer mIat;
	// 语音转文本Dialog
	private RecognizerDialog mIatDialog;
	private String mEngineType = "cloud";
	private String[] languageEntries;
	private String[] languageValues;
	private String language = "zh_cn";
	private int selectedNum = 0;
	private String resultType = "json";
	private Toast mToast;
	private boolean cyclic = false;
	/**
	 * Cleared together with mIatResults before each dictation session.
	 */
	private StringBuffer buffer = new StringBuffer();
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<>();
	private EditText edit_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editup_web);

		initView();
		initClickListener();
	}

	/**
	 * initEditor has to run first because initMenu reads and sets the editor's HTML, and
	 * initClickListener runs after this because it needs the views found in initMenu.
	 */
	private void initView() {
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
		mEditor.focusEditor();
		// The listener only logs each change; saving reads mEditor.getHtml() directly.
		mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
			@Override
			public void onTextChange(String text) {
				Log.d("mEditor", "html文本：" + text);
			}
		});
	}

	private void initColorPicker() {
		ColorPickerView colorPicker = findViewById(R.id.cpv_main_color);
		// Each colour change tints the swatch button and applies the colour to the editor through
		// setTextColor; the touch callbacks do nothing.
		colorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
			@Override
			public void onColorChanged(ColorPickerView picker, int color) {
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
	 * Besides finding views, this creates the dictation objects, wires delete, back and voice
	 * buttons, and then loads the note, choosing the new-note or existing-note branch by the sign
	 * of the intent's id.
	 */
	private void initMenu() {
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		mIatDialog = new RecognizerDialog(this, mInitListener);
		languageEntries = getResources().getStringArray(R.array.iat_language_entries);
		languageValues = getResources().getStringArray(R.array.iat_language_value);
		mToast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
		mBold = findViewById(R.id.button_bold);
		linlay_right=findViewById(R.id.linlay_right);
		linlay_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirmation before deleting: the left button only closes the dialog, and the
				// right one calls deleteNote and then closes it.
				final NormalDialog dialog = new NormalDialog(EditWebUpActivity.this);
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
						new OnBtnClickL() {//left btn click listener
							@Override
							public void onBtnClick() {
								dialog.dismiss();
							}
						},
						new OnBtnClickL() {//right btn click listener
							@Override
							public void onBtnClick() {
								// The intent's "id" must be a numeric string here; Integer.valueOf
								// throws otherwise.
								deleteNote(EditWebUpActivity.this, Integer.valueOf(getIntent().getStringExtra("id")));
								dialog.dismiss();
							}
						});
			}
		});
		linlay_back=findViewById(R.id.linlay_back);
		linlay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		edit_title=findViewById(R.id.edit_title);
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
			public void onClick(View v) {
				// When getVip returns "1" a message is shown and dictation does not start; any
				// other value starts a new session.
				if (SpSetting.getVip(EditWebUpActivity.this).equals("1")){
					ToastUtils.show("您还没有开通VIP，无法使用此功能！");
				}else{
					mEditor.focusEditor();
					// 清空显示内容
					buffer.setLength(0);
					mIatResults.clear();
					// 设置参数
					setParam();
					// 设置监听器
					mIatDialog.setListener(mRecognizerDialogListener);
					// 显示听写对话框
					mIatDialog.show();
					showTip("请开始说话…");
					((TextView)(mIatDialog.getWindow().getDecorView().findViewWithTag("textlink"))).setText("");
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
		// Measured before any animation, so the open animation has a target height.
		getViewMeasureHeight();

		// Looks up the note by the intent's id string; the result is empty when no row matches.
		List<DaoEditWebListBean> editWebListBeans = DaoManager.getInstance()
				.getDaoSession().getDaoEditWebListBeanDao().queryBuilder()
				.where(DaoEditWebListBeanDao.Properties.Id.eq(getIntent().getStringExtra("id")))
				.list();
		if (editWebListBeans.size()>0){
			html=editWebListBeans.get(0).getNoteContextHtml();
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
			edit_title.setText(getIntent().getStringExtra("title"));
		}
		// An id at or below zero takes the upload path: local images are sent through addOss and
		// handler polls for them. A positive id takes the restore path driven by handler1.
		if (Integer.parseInt(getIntent().getStringExtra("id"))<=0){
			if (!TextUtils.isEmpty(html)){
				doc= Jsoup.parse(html);

				mEditor.setHtml(html);
			}
			// Nothing is uploaded offline, when the editor is empty, or when no login phone is
			// stored; in those cases no polling starts.
			if (NetworkUtils.isNetWorkAvailable(this)) {
				if (TextUtils.isEmpty(mEditor.getHtml())) {
					ToastUtils.show("您还没有填写任何内容");
				} else {
					String phone= SpSetting.getLastLoginPhone(this);
					if (!TextUtils.isEmpty(phone)){
						showDialog("正在打开笔记...");
						Document doc=Jsoup.parse(mEditor.getHtml());
						headimg.clear();
						// Every img whose src lacks "https:" is uploaded; its index i is passed so
						// the callback can rewrite that same element.
						for (int i=0;i<doc.select("img").size();i++){
							if (!doc.select("img").get(i).attributes().get("src").contains("https:")){
								addOss(doc,doc.select("img").get(i).attributes().get("src"),i);
							}
						}
						// Without uploads the document is serialized now; otherwise each upload's
						// success callback sets htmlWeb.
						if (headimg.size()==0){
							htmlWeb=doc.toString();
						}
						// Starts the 500 ms polling that handler keeps rescheduling until headimg
						// reaches fileSizePostion.
						startTime();
					}
				}
			}
		}else{
			// The progress dialog stays up until handler1 sees every image counted and calls
			// showDismis.
			showDialog("正在打开笔记...");
			startTime1();
			doc= Jsoup.parse(html);
			// This branch relies on a stored row existing for the id, since it reads element 0
			// without a check.
			daoEditWebListBean=editWebListBeans.get(0);
			daoEditWebListBean.set_id(Long.valueOf(getIntent().getStringExtra("id")));
			daoEditWebListBean.setId(Integer.parseInt(getIntent().getStringExtra("id")));
			// The title comes from edit_title, which was filled from the intent's "title" above.
			daoEditWebListBean.setNoteTitle(edit_title.getText().toString().trim());
			daoEditWebListBean.setNoteSize(getIntent().getStringExtra("filesize"));
			daoEditWebListBean.setNoteContextText(doc.body().text());
			daoEditWebListBean.setNoteContextHtmlCopy(html);
			// The first image's src becomes the note's cover path, but only when it is non-empty.
			if (doc.select("img").size()>0){
				if (!TextUtils.isEmpty(doc.select("img").get(0).attributes().get("src"))){
					daoEditWebListBean.setFirstPicturePath(doc.select("img").get(0).attributes().get("src"));
				}
			}

			// imageSize is the number of results handler1 waits for; list collects one entry per
			// image, whether restored or skipped.
			imageSize=doc.select("img").size();
			list.clear();
			for (int i=0;i<doc.select("img").size();i++){
				// The index is copied to a final local so the Glide callbacks can tell saveImage
				// which img element to rewrite.
				final int finalI = i;
				AudioRecoderUtils audioRecoderUtils = new AudioRecoderUtils();
				// When fileIsExists reports true and src is an https link, the picture is
				// downloaded and saved locally; any other src is counted as is.
				if (audioRecoderUtils.fileIsExists(doc.select("img").get(i).attributes().get("src"))){
					if (doc.select("img").get(i).attributes().get("src").contains("https://")){
						// Glide loads the bitmap, and saveImage writes it to a file, points this
						// img's src at that file and counts it; a failed load is counted without
						// changes.
						Glide.with(context).asBitmap().load(doc.select("img").get(i).attributes().get("src"))
								.into(new SimpleTarget<Bitmap>(){

									@Override
									public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
										saveImage(resource,finalI);
									}

									@Override
									public void onLoadFailed(Drawable errorDrawable) {
										list.add(true);
									}
								});
					}else{
						list.add(true);
					}
				}else{
					// The src file is missing: the https link kept in alt is used to fetch a fresh
					// copy; without one the image is just counted. A failed download is counted
					// too and keeps its src.
					if (doc.select("img").get(i).attributes().get("alt").contains("https://")){
						Glide.with(context).asBitmap().load(doc.select("img").get(i).attributes().get("alt"))
								.into(new SimpleTarget<Bitmap>(){
									@Override
									public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
										saveImage(resource,finalI);
									}

									@Override
									public void onLoadFailed(Drawable errorDrawable) {
										list.add(true);
									}
								});
					}else{
						list.add(true);
					}
				}
			}
		}
	}

	/**
	 * Gives an approximate size in MB for the text: each character counts once, and each CJK
	 * ideograph in the range U+4E00..U+9FA5 counts once more.
	 */
	private BigDecimal calculationStringSize(String context){
		BigDecimal bigDecimal;
		if (TextUtils.isEmpty(context)){
			bigDecimal=BigDecimal.valueOf(0);
		}else{
			int totalSize=context.length();
			// Removes every character outside the ideograph range, so str.length() is the number
			// of ideographs.
			String str = context.replaceAll("[^\\u4e00-\\u9fa5]", "");
			totalSize=totalSize+str.length();

			//计算文件大小
			bigDecimal=BigDecimal.valueOf(totalSize).divide(BigDecimal.valueOf(1024L*1024L),10,4);
		}

		return bigDecimal;
	}
	private void getViewMeasureHeight() {
		// An UNSPECIFIED spec lets the panel report its natural height whatever its visibility or
		// parent size.
		final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		llColorView.measure(w, h);
		// The measured height is already in pixels.
		mFoldedViewMeasureHeight = llColorView.getMeasuredHeight();

	}
	/**
	 * Each of these buttons goes through onClick; the voice, back and delete buttons have their
	 * own listeners set in initMenu.
	 */
	private void initClickListener() {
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
	 * Deletes on the server first; the local rows with this id are removed only after the server
	 * reports success, then the notes tab reloads and the screen closes. The note viewer deletes
	 * through this too.
	 */
	static void deleteNote(final Activity activity, final int id) {

		// Without a stored id code nothing is sent to the server and no local row is touched.
		String userId= SpSetting.getIdCode(activity);
		if (TextUtils.isEmpty(userId)){
			ToastUtils.show("数据错误，请尝试重新登录！");
		}else{
			AUMSManager.getInstance().delNotation(userId, String.valueOf(id), new ACallback<String>() {
				@Override
				public void onSuccess(String result) {
					ToastUtils.show(result);
					DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().queryBuilder()
							.where(DaoEditWebListBeanDao.Properties.Id.eq(id))
							.buildDelete().executeDeleteWithoutDetachingEntities();
					EventBusBean eventBusBean = new EventBusBean();
					eventBusBean.setType("homeTwoEditWeb");
					EventBus.getDefault().post(eventBusBean);
					activity.finish();
				}

				@Override
				public void onError(int code, String desc) {
					ToastUtils.show(desc);
				}
			});
		}
	}


	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// Any code other than ErrorCode.SUCCESS is shown to the user with the code included.
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
			}
		}
	};
	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		// isLast is not checked, so every partial result is inserted into the editor as soon as it
		// arrives.
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			// The error's plain description is shown as a tip; nothing is inserted.
			showTip(error.getPlainDescription(true));
		}

	};
	/**
	 * 参数设置
	 */
	public void setParam(){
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
		// Logs the language that is in effect after the parameters were reset and set again.
		Log.e(TAG,"last language:"+mIat.getParameter(SpeechConstant.LANGUAGE));

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, "5000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, "3000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, "1");

		// 设置音频保存路径，保存音频格式为wav
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");

		// The recorded audio is written as wav under msc/iat.wav on external storage, overwriting
		// the previous session's file.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	private void printResult(RecognizerResult results) {

		// JsonParser extracts the recognised words from this segment's JSON.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// sn is the segment's sequence number; if the JSON fails to parse, sn stays null and
			// the map stores the text under a null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The LinkedHashMap keeps segments in arrival order, and a repeated sn replaces its
		// earlier text.
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		// Only this segment's text goes to the editor; resultBuffer holds the joined text of all
		// segments but is not inserted.
		mEditor.inserttext(text);
	}

	/**
	 * One Toast instance is reused, so a new tip replaces the text of the one on screen instead of
	 * queuing behind it.
	 */
	private void showTip(String str) {
		mToast.setText(str);
		mToast.show();
	}


	/**
	 * Writes the edited note: with no id code it updates the local row in place; otherwise it
	 * sends the URL-encoded HTML to the server and replaces the local row with the server's copy.
	 */
	private void addEditWeb(String html) {
		// An empty argument falls back to the editor's current HTML.
		if (TextUtils.isEmpty(html)){
			html=mEditor.getHtml();
		}
		// With an empty title nothing is saved and the progress dialog is not shown.
		if (TextUtils.isEmpty(edit_title.getText().toString().trim())){
			ToastUtils.show("请输入标题");
		}else{
			showDialog("保存笔记中...");
			String fileSize;
			BigDecimal totalSize=new BigDecimal(0);
			// Example: recorded sizes 524288 and 1048576 add to 1572864, and dividing by 1048576
			// at scale 10 with half-up rounding gives "1.5000000000".
			if (headimg.size()>0){
				for (int i=0;i<headimg.size();i++){
					totalSize=totalSize.add(new BigDecimal(headimg.get(i).getFileSize()));
				}
				fileSize=totalSize.divide(BigDecimal.valueOf(1024L*1024L),10,BigDecimal.ROUND_HALF_UP).toString();
			}else{
				// With no counted images, the size the caller passed in the intent's "filesize" is
				// kept.
				fileSize=getIntent().getStringExtra("filesize");
			}

			String appid = SpSetting.getIdCode(this);
			if (TextUtils.isEmpty(appid)) {
				Document doc=Jsoup.parse(html);

				// Loads by primary key, so the row must exist under the intent's id; the edit time
				// is replaced with today's.
				DaoEditWebListBean daoEditWebListBean=DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao()
						.load(Long.valueOf(getIntent().getStringExtra("id")));
				daoEditWebListBean.setCreateTime(DateUtils.getStringToday4());
				daoEditWebListBean.setNoteTitle(edit_title.getText().toString().trim());
				daoEditWebListBean.setNoteContextHtml(html);
				daoEditWebListBean.setNoteSize(fileSize);
				daoEditWebListBean.setNoteContextText(doc.body().text());
				if (doc.select("img").size()>0){
					if (!TextUtils.isEmpty(doc.select("img").get(0).attributes().get("src"))){
						daoEditWebListBean.setFirstPicturePath(doc.select("img").get(0).attributes().get("src"));
					}
				}

				// The progress dialog is dismissed, but the screen stays open on this local path.
				DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().update(daoEditWebListBean);

				showDismis();
				ToastUtils.show("修改成功");
			} else {
				// UTF-8 is always supported by the Java platform, so the catch is never reached in
				// practice.
				String urlEncodeString = null;
				try {
					urlEncodeString = URLEncoder.encode(html, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The platform string "安卓" is sent along with the id code, note id, title, size
				// and encoded HTML.
				AUMSManager.getInstance().updNotation(appid, getIntent().getStringExtra("id"),
						edit_title.getText().toString().trim(), fileSize, "安卓", urlEncodeString, new ACallback<AddWebEditBean>() {
                    @Override
                    public void onSuccess(final AddWebEditBean updatedNote) {
                        ToastUtils.show("修改成功");
	                    // The row with this note's id is deleted and the server's copy written in its
	                    // place, so the local store matches the server.
	                    DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().queryBuilder()
			                    .where(DaoEditWebListBeanDao.Properties.Id.eq(updatedNote.getId()))
			                    .buildDelete().executeDeleteWithoutDetachingEntities();

	                    DaoEditWebListBean daoEditWebListBean = new DaoEditWebListBean();
	                    // The local row is rebuilt from the server's response, not from the
	                    // editor, so both stores hold the same HTML, title and size.
	                    Document doc = Jsoup.parse(updatedNote.getNoteContextHtml());
	                    daoEditWebListBean.setId(updatedNote.getId());
	                    daoEditWebListBean.set_id(Long.valueOf(updatedNote.getId()));
	                    daoEditWebListBean.setNoteContextHtmlCopy(updatedNote.getNoteContextHtml());
	                    daoEditWebListBean.setNoteContextHtml(updatedNote.getNoteContextHtml());
	                    daoEditWebListBean.setNoteTitle(updatedNote.getNoteTitle());
	                    daoEditWebListBean.setNoteSize(updatedNote.getNoteSize());
	                    // With no image the cover path is set to empty, so an old cover does not
	                    // remain.
	                    if (doc.select("img").size() > 0) {

		                    daoEditWebListBean.setFirstPicturePath(doc.select("img").get(0)
				                    .attributes().get("src"));
	                    } else {
		                    daoEditWebListBean.setFirstPicturePath("");
	                    }
	                    daoEditWebListBean.setNoteContextText(doc.body().text());
	                    daoEditWebListBean.setCreateTime(updatedNote.getCreateTime());
	                    daoEditWebListBean.setLastUpdateTime(updatedNote.getLastUpdateTime());

	                    // insertOrReplace writes the rebuilt row under the server's id.
	                    DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().insertOrReplace(daoEditWebListBean);

	                    // Subscribers to "homeTwoEditWeb" are told to reload before the screen
	                    // closes.
	                    EventBusBean eventBusBean = new EventBusBean();
	                    eventBusBean.setType("homeTwoEditWeb");
	                    EventBus.getDefault().post(eventBusBean);

	                    showDismis();
	                    finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On failure the dialog closes but the screen stays open with the edits
                        // intact.
                        showDismis();
                        ToastUtils.show(desc);
                    }
                });
			}
		}

	}


	/**
	 * Inserts a new local row when no login phone is stored; the size is the sum of counted image
	 * sizes in MB at scale 10.
	 */
	public void saveEditWeb(String html){
		String phone = SpSetting.getLastLoginPhone(this);

		BigDecimal totalSize=new BigDecimal(0);
		for (int i=0;i<headimg.size();i++){
			totalSize=totalSize.add(new BigDecimal(headimg.get(i).getFileSize()));
		}
		// Example: one image of 2097152 gives 2.0000000000; with no images the size is 0E-10
		// printed by toString.
		totalSize=totalSize.divide(BigDecimal.valueOf(1024L*1024L),10,BigDecimal.ROUND_HALF_UP);

		// With no login phone a new row is inserted, so the database assigns its id.
		if (TextUtils.isEmpty(phone)) {
			Document doc=Jsoup.parse(html);

			DaoEditWebListBean daoEditWebListBean=new DaoEditWebListBean();
			daoEditWebListBean.setCreateTime(DateUtils.getStringToday4());
			daoEditWebListBean.setNoteTitle(edit_title.getText().toString().trim());
			daoEditWebListBean.setNoteContextHtml(html);
			daoEditWebListBean.setNoteSize(totalSize.toString());
			daoEditWebListBean.setNoteContextText(doc.body().text());
			if (doc.select("img").size()>0){
				if (!TextUtils.isEmpty(doc.select("img").get(0).attributes().get("src"))){
					daoEditWebListBean.setFirstPicturePath(doc.select("img").get(0).attributes().get("src"));
				}
			}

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
	/**
	 * Formatting buttons flip their icon and flag and then send one command to the editor; the
	 * preview button runs the save flow.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_bold) {
			if (isClickBold) {
				mBold.setImageResource(R.drawable.bold);
			} else {
				mBold.setImageResource(R.drawable.bold_);
			}
			isClickBold = !isClickBold;
			mEditor.setBold();

		} else if (id == R.id.button_bold1) {
			// size keeps counting past the range: at 7 a press makes it 8 and nothing is sent, and
			// a later down press then sends 7 again.
			size++;
			if (size <= 7) {
				mEditor.setFontSize(size);
			}

		} else if (id == R.id.button_bold2) {
			size--;
			if (size >= 1) {
				mEditor.setFontSize(size);
			}

		} else if (id == R.id.button_text_color) {
			// The panel opens from GONE and otherwise closes; overlapping presses are dropped
			// until onAnimationEnd clears the flag.
			if (!isAnimating) {
				isAnimating = true;
				if (llColorView.getVisibility() == View.GONE) {
					animateOpen(llColorView);
				} else {
					animateClose(llColorView);
				}
			}

		} else if (id == R.id.button_image) {
			showPhotoSourceDialog();

		} else if (id == R.id.button_list_ol) {
			if (isListOl) {
				mListOL.setImageResource(R.drawable.list_ol);
			} else {
				mListOL.setImageResource(R.drawable.list_ol_);
			}
			isListOl = !isListOl;
			mEditor.setNumbers();

		} else if (id == R.id.button_list_ul) {
			if (isListUL) {
				mListUL.setImageResource(R.drawable.list_ul);
			} else {
				mListUL.setImageResource(R.drawable.list_ul_);
			}
			isListUL = !isListUL;
			mEditor.setBullets();

		} else if (id == R.id.button_underline) {
			if (isUnderline) {
				mUnderline.setImageResource(R.drawable.underline);
			} else {
				mUnderline.setImageResource(R.drawable.underline_);
			}
			isUnderline = !isUnderline;
			mEditor.setUnderline();

		} else if (id == R.id.button_italic) {
			if (isItalic) {
				mItalic.setImageResource(R.drawable.lean);
			} else {
				mItalic.setImageResource(R.drawable.lean_);
			}
			isItalic = !isItalic;
			mEditor.setItalic();
		} else if (id == R.id.button_align_left) {
			if (isAlignLeft) {
				mAlignLeft.setImageResource(R.drawable.align_left);
			} else {
				mAlignLeft.setImageResource(R.drawable.align_left_);
			}
			isAlignLeft = !isAlignLeft;
			mEditor.setAlignLeft();

		} else if (id == R.id.button_align_right) {
			if (isAlignRight) {
				mAlignRight.setImageResource(R.drawable.align_right);
			} else {
				mAlignRight.setImageResource(R.drawable.align_right_);
			}
			isAlignRight = !isAlignRight;
			mEditor.setAlignRight();

		} else if (id == R.id.button_align_center) {
			if (isAlignCenter) {
				mAlignCenter.setImageResource(R.drawable.align_center);
			} else {
				mAlignCenter.setImageResource(R.drawable.align_center_);
			}
			isAlignCenter = !isAlignCenter;
			mEditor.setAlignCenter();

		} else if (id == R.id.button_indent) {
			if (isIndent) {
				mIndent.setImageResource(R.drawable.indent);
			} else {
				mIndent.setImageResource(R.drawable.indent_);
			}
			isIndent = !isIndent;
			mEditor.setIndent();

		} else if (id == R.id.button_outdent) {
			if (isOutdent) {
				mOutdent.setImageResource(R.drawable.outdent);
			} else {
				mOutdent.setImageResource(R.drawable.outdent_);
			}
			isOutdent = !isOutdent;
			mEditor.setOutdent();

		} else if (id == R.id.action_blockquote) {
			if (isBlockquote) {
				mBlockquote.setImageResource(R.drawable.blockquote);
			} else {
				mBlockquote.setImageResource(R.drawable.blockquote_);
			}
			isBlockquote = !isBlockquote;
			mEditor.setBlockquote();

		} else if (id == R.id.action_strikethrough) {
			if (isStrikethrough) {
				mStrikethrough.setImageResource(R.drawable.strikethrough);
			} else {
				mStrikethrough.setImageResource(R.drawable.strikethrough_);
			}
			isStrikethrough = !isStrikethrough;
			mEditor.setStrikeThrough();

		} else if (id == R.id.action_superscript) {
			if (isSuperscript) {
				mSuperscript.setImageResource(R.drawable.superscript);
			} else {
				mSuperscript.setImageResource(R.drawable.superscript_);
			}
			isSuperscript = !isSuperscript;
			mEditor.setSuperscript();

		} else if (id == R.id.action_subscript) {
			if (isSubscript) {
				mSubscript.setImageResource(R.drawable.subscript);
			} else {
				mSubscript.setImageResource(R.drawable.subscript_);
			}
			isSubscript = !isSubscript;
			mEditor.setSubscript();
		} else if (id == R.id.tv_main_preview) {
			// Saving first checks the note against a 10 MB limit, then collects or uploads its
			// images before polling starts.
			if (TextUtils.isEmpty(mEditor.getHtml())) {
				ToastUtils.show("您还没有填写任何内容");
			} else {
				Document doc = Jsoup.parse(mEditor.getHtml());

				headimg.clear();
				// fileSizePostion restarts at zero here; addOss raises it once per upload begun.
				fileSizePostion=0;
        		BigDecimal hb1=new BigDecimal(0);
				BigDecimal hb2=new BigDecimal(10);
				// Only local files under /storage count toward the limit; https sources are taken
				// to be uploaded already.
				for (int i = 0; i < doc.select("img").size(); i++) {
					if (!doc.select("img").get(i).attributes().get("src").contains("https:")){
						if (doc.select("img").get(i).attributes().get("src").contains("/storage")){
							FileSizeUtil fileSizeUtil = new FileSizeUtil();
							long alt = fileSizeUtil.getFileOrFilesSize(doc.select("img").get(i).attributes().get("src"),1);
							hb1=hb1.add(new BigDecimal(alt));
						}
					}
				}
				// The byte sum becomes MB at scale 10 with ROUND_HALF_UP (mode 4).
				hb1=hb1.divide(BigDecimal.valueOf(1024L*1024L),10,4);
				// compareTo > -1 means the total is at least 10. Example: 9.5 MB of images plus
				// 0.5 MB of text equals 10 and is refused.
				if (hb1.add(calculationStringSize(doc.body().text())).compareTo(hb2)>-1){
					ToastUtils.show("您单条笔记流量大小超过10MB，请开通VIP！");
				}else{
					for (int i = 0; i < doc.select("img").size(); i++) {
						// An https link in alt marks an image already uploaded: its local size is
						// recorded and src is swapped back to that link.
						if (doc.select("img").get(i).attributes().get("alt").contains("https:")){
							if (doc.select("img").get(i).attributes().get("src").contains("/storage")){
								ImageBean imageBean=new ImageBean();
								FileSizeUtil fileSizeUtil = new FileSizeUtil();
								imageBean.setFileSize(fileSizeUtil.getFileOrFilesSize(doc.select("img").get(i).attributes().get("src"),1));
								imageBean.setImagePath(doc.select("img").get(i).attributes().get("src"));

								headimg.add(imageBean);
								doc.select("img").get(i).attr("src",doc.select("img").get(i).attributes().get("alt"));
							}

						}else {
							// An img without an https alt is uploaded, whatever its src, and
							// rewritten when the upload succeeds.
							addOss(doc,doc.select("img").get(i).attributes().get("src"),i);
						}
					}
					// When nothing was recorded synchronously, the document is serialized now;
					// later upload callbacks overwrite htmlWeb.
					if (headimg.size()==0){
						htmlWeb=doc.toString();
					}
					// The handler must see the images recorded above plus one per upload begun.
					fileSizePostion+=headimg.size();
					startTime();
				}
			}
		}
	}



	/**
	 * Position 0 opens the camera and position 1 the album; initPo receives the same number.
	 */
	private void showPhotoSourceDialog() {
		String[] stringItems = {"拍照", "相簿"};
		final ActionSheetDialog dialog = new ActionSheetDialog(EditWebUpActivity.this, stringItems, null);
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
					default:
						break;
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * 1 selects multi-pick of up to three images without a camera tile; any other value selects
	 * single pick with the camera. Both crop.
	 */
	public void initPo(int num) {
		ImagePickerOptions options;
		if (num == 1) {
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

		ImagePicker.getInstance().pickWithOptions(this, options, new ImagePicker.OnSelectedListener(){
			@Override
			public void onSelected(List<ImageBean> list) {
				// The picked list replaces headimg, and each image is inserted with its path as
				// both source and alt text.
				if (list!=null&&list.size()>0){
					headimg=list;
					for (int j=0;j<headimg.size();j++){
						mEditor.insertImage(headimg.get(j).getImagePath(),headimg.get(j).getImagePath());
					}
				}
			}
		});
	}
	/**
	 * Holds the total size reported by the last successful upload; it is only stored.
	 */
	String ossSize="";
	/**
	 * Target count for handler: images recorded before the save plus one per upload begun.
	 */
	int fileSizePostion;
	public void addOss(final Document doc, String image, final int postion){

		OssService ossService=new OssService(this);
		// Each upload begun adds one image that the polling handler waits for.
		fileSizePostion++;
		// Example: "/storage/a/b.jpg" splits into filename "b.jpg" and path "/storage/a/"; with no
		// slash the filename is the whole string and the path is empty.
		String filename=image.substring(image.lastIndexOf("/")+1);
		String path=image.substring(0,image.lastIndexOf("/")+1);

		ossService.beginupload(this,filename,path);

		ossService.setProgressCallback(new OssService.ProgressCallback() {
			@Override
			public void onProgressCallback(final long progress) {
			}

			@Override
			public void OnSuccessCallback(final String result, String filetotalSize) {
				// The size and path are read from the local src before it is rewritten to the
				// uploaded link; after that they would describe the link.
				ImageBean imageBean=new ImageBean();
				FileSizeUtil fileSizeUtil = new FileSizeUtil();
				imageBean.setFileSize(fileSizeUtil.getFileOrFilesSize(doc.select("img").get(postion).attributes().get("src"),1));
				imageBean.setImagePath(doc.select("img").get(postion).attributes().get("src"));

				headimg.add(imageBean);
				ossSize=filetotalSize;
				doc.select("img").get(postion).attr("src",result);
				doc.select("img").get(postion).attr("alt",result);
				// The whole document is serialized again after each success, so htmlWeb ends up
				// with every finished upload.
				htmlWeb=doc.toString();
			}

			@Override
			public void onErrorCallback(final String error) {
				// A failed upload ends the polling unsaved and says so.
				stopTime();
				handler.removeCallbacksAndMessages(null);
				showDismis();
				ToastUtils.show(error);
			}
		});

	}


	/**
	 * Created on the main thread during construction, so handleMessage runs on the main thread
	 * even though Timer threads send the messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// fileSizePostion counts the images recorded before the save plus the uploads begun,
			// so the check holds once every upload has reported back.
			if (headimg.size()>=fileSizePostion){
				// For an id at or below zero nothing is saved here; htmlWeb is filled from the
				// shared doc only when no upload has set it.
				if (Integer.parseInt(getIntent().getStringExtra("id"))<=0){
					if (TextUtils.isEmpty(htmlWeb)){
						htmlWeb=doc.toString();
					}
				}else{
					addEditWeb(htmlWeb);
				}
				stopTime();
			}else{
				// Not done yet: another one-shot check is scheduled 500 ms later.
				startTime();
			}
		}

	};

	/**
	 * Timer is replaced on each startTime call, so stopTime cancels only the most recently
	 * scheduled one.
	 */
	private Timer timer = null;
	private TimerTask task = null;

	private void stopTime(){
		timer.cancel();
	}

	/**
	 * Each call creates a new Timer that fires once after 500 ms; polling continues only because
	 * handler calls this again.
	 */
	private void startTime(){
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				// 利用message传递信息
				handler.sendMessage(message);
			}
		};
		timer.schedule(task,500);
	}
	/* 展开动画效果(高度从0->计算的高度) */
	private void animateOpen(final LinearLayout view) {
		view.setVisibility(View.VISIBLE);
		// The panel becomes visible at height 0 and grows to the height measured in
		// getViewMeasureHeight.
		final ValueAnimator animator = createDropAnimator(view, 0, mFoldedViewMeasureHeight);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isAnimating = false;
			}
		});
		animator.start();
	}

	/* 关闭动画效果(高度从当前->0) */
	private void animateClose(final LinearLayout view) {
		// Shrinks from the current height, and the panel is set to GONE only when the animation
		// ends.
		final int origHeight = view.getHeight();
		final ValueAnimator animator = createDropAnimator(view, origHeight, 0);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
				isAnimating = false;
			}
		});
		animator.start();
	}

	/**
	 * Each frame sets the view's layout height to the animated value, which resizes the view on
	 * screen.
	 */
	private ValueAnimator createDropAnimator(final View view, int start, int end) {
		final ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final int value = (Integer) animation.getAnimatedValue();
				final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);
			}
		});

		return animator;
	}


	/**
	 * Restore poll for existing notes: once every image has reported, the rewritten document is
	 * stored in the row and shown in the editor.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no images imageSize is 0 and list is empty, so the first poll completes at
			// once.
			if (imageSize==list.size()){
				daoEditWebListBean.setNoteContextHtml(doc.toString());
				DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao()
						.update(daoEditWebListBean);

				mEditor.setHtml(doc.toString());
				stopTime1();
				showDismis();
			}else{
				startTime1();
			}
		}

	};
	/**
	 * imageSize is the number of img elements; list receives one entry per image, whatever the
	 * result.
	 */
	int imageSize=0;
	List<Boolean> list=new ArrayList<>();

	private Timer timer1 = null;
	private TimerTask task1 = null;

	private void stopTime1(){
		timer1.cancel();
	}

	/**
	 * One-shot 500 ms timer with a new Timer per call, as in startTime, but driving handler1.
	 */
	private void startTime1(){
		timer1 = new Timer();
		task1 = new TimerTask() {
			@Override
			public void run() {
				Message message = handler1.obtainMessage();
				// 利用message传递信息
				handler1.sendMessage(message);
			}
		};
		timer1.schedule(task1,500);
	}

	/**
	 * Runs from the Glide callbacks on the main thread, so its edits to doc and list happen on the
	 * same thread that handler1 reads them from.
	 */
	private void saveImage(Bitmap finalBitmap,final int postion) {

		// The time and the image's position make each file name new, so no image overwrites
		// another's file.
		String fname = "JPEG_down" + System.currentTimeMillis() + "_" + postion + ".jpg";
		// Files go to a fixed folder under the shared Pictures directory and are created if it is
		// missing.
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/jianyanPictures");
		boolean success = true;
		if (!storageDir.exists()) {
			success = storageDir.mkdirs();
		}
		// If the folder cannot be created, the image is neither rewritten nor counted.
		if (success) {
			File imageFile = new File(storageDir, fname);
			String path =imageFile.getAbsolutePath();
			try {
				OutputStream fout = new FileOutputStream(imageFile);
				// JPEG quality 80; a write error is only printed, and the src below is still
				// pointed at the path.
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// postion is the image's index in doc.select("img"), so this rewrites the same element
			// that was downloaded.
			doc.select("img").get(postion).attr("src", path);

			list.add(true);
		}
	}
}
