/*
 * Shows the about screen: the installed version name, two rows that open policy pages in an in-app
 * web view, and an update check. Tapping the update row asks the server for the latest version; if
 * it is newer, a dialog offers the download. The download is streamed on an OkHttp worker thread
 * into a fixed file in external storage while a progress dialog tracks the bytes. The package is
 * kept only if its package name and signatures match the running app, and the install button
 * checks this again. progressDialog is shared state: downFile creates it, and the background
 * callbacks reach it only through runOnUiThread.
 */
package com.dalvavia.remind.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.UpdateInfo;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.ToastUtils;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.MyWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlayBack;
    @Bind(R.id.relay_top)
    RelativeLayout relayTop;
    @Bind(R.id.linlay_content)
    LinearLayout linlayContent;
    @Bind(R.id.linlay_fk)
    LinearLayout linlayFk;
    @Bind(R.id.linlay_meizuxy)
    LinearLayout linlayMeizuxy;
    @Bind(R.id.linlay_meizuzc)
    LinearLayout linlayMeizuzc;
    @Bind(R.id.tx_version)
    TextView txVersion;
    @Bind(R.id.tx_version1)
    TextView txVersion1;
    /**
     * Created by downFile; setMax, downLoading and downFial use it, and in this class they are
     * reached only through the download that downFile starts.
     */
    private ProgressDialog progressDialog;
    private String phone;

    /**
     * ButterKnife.bind must follow setContentView so the ids resolve, and initView needs the bound
     * fields, so these three calls keep this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        phone = SpSetting.getLastLoginPhone(this);
        linlayFk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdata();
            }
        });
        // The label's version comes from the installed package's own info; flags 0 requests no
        // extra data.
        PackageManager manager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For versionName "1.4.2" the label reads "V 1.4.2".
        txVersion1.setText("V " + packageInfo.versionName);

        linlayMeizuxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, MyWebView.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.app-site.example/resources/html/resource/statement1.html");
                startActivity(intent);
            }
        });
        linlayMeizuzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, MyWebView.class);
                intent.putExtra("title", "隐私政策");
                // The brand is upper-cased before the comparison, so any casing of the checked
                // brand selects the alternate privacy page; every other device gets the default
                // page.
                if (getDeviceBrand().toUpperCase().equals("MEIZU")) {
                    intent.putExtra("url", "http://www.app-site.example/resources/html/resource/statement_meizu.html");
                } else {
                    intent.putExtra("url", "http://www.app-site.example/resources/html/resource/statement2.html");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 安卓的升级检测请求
     */
    private void checkUpdata() {
        // The platform is passed as a fixed string. showUpdateDialog posts its work to the UI
        // thread, so it works whichever thread onSuccess runs on.
        AUMSManager.getInstance().getVersionInfo("安卓", new ACallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                String now_version = "";
                try {
                    PackageManager manager = AboutActivity.this.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(AboutActivity.this.getPackageName(), 0);
                    now_version = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Versions are compared part by part as numbers, so server "2.0" is newer than
                // local "1.10.3" and the dialog appears. Any non-digit part makes parseInt throw.
                if (isNewer(updateInfo.getVersionCode(), now_version)) {
                    showUpdateDialog(updateInfo);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Errors surface only as a toast with the server's description; no dialog opens.
                ToastUtils.show(desc);
            }
        });

    }

    /**
     * True when the dotted version a is higher than b; a missing part counts as 0.
     */
    private static boolean isNewer(String a, String b) {
        // The dot is regex-escaped because split takes a pattern, and a bare "." would match every
        // character.
        String[] x = a.split("\\."), y = b.split("\\.");
        // The loop runs to the longer array, so trailing parts still count: for "1.2" against
        // "1.2.0", the third step compares 0 with 0 and the method returns false.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            // The first differing part decides as a number, so "1.10" is newer than "1.9" because
            // 10 > 9, unlike a string comparison.
            if (p != q) return p > q;
        }
        // Equal versions are not newer, so a server reporting the installed version shows no
        // dialog.
        return false;
    }

    /**
     * 安卓的设备下载版本请求
     */
    public void get(String url, okhttp3.Callback callback) {
        // enqueue runs the request asynchronously and calls back on an OkHttp worker thread rather
        // than the UI thread, which is why the download callbacks post UI work.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.build();

        // No method is set on the builder, so this is a plain GET to the given url.
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(callback);
    }

    /**
     * Streams the response body in 1024-byte chunks into the external storage file and reports the
     * running byte count after each chunk. It then verifies the signature before calling
     * downSuccess; a failed request, a missing body stream, an I/O error or a failed check all end
     * in downFial.
     */
    public void downFile1(final String url) {
        Log.d("SettingPresenter", "downFile: ");
        get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The request failed before any response; downFial hops to the UI thread to close
                // the progress dialog.
                downFial();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // Is -1 when the server sends no Content-Length; the progress bar then shows
                    // no maximum (indeterminate).
                    long total = response.body().contentLength();
                    setMax(total);
                    if (is != null) {
                        Log.d("SettingPresenter", "onResponse: 不为空");
                        // The file has a fixed name in the external storage root; FileOutputStream
                        // truncates it, so an earlier download at the same path is overwritten.
                        File apkFile = new File(Environment.getExternalStorageDirectory(), "jianyan.apk");
                        fos = new FileOutputStream(apkFile);

                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Cast to int for the progress bar, matching the int cast of the total
                            // in setMax.
                            downLoading((int) sum);
                        }
                        // Flushing and closing before the signature check lets the package reader
                        // see the complete file; the second close in finally has no further effect
                        // on a closed stream.
                        fos.flush();
                        if (fos != null) {
                            fos.close();
                        }
                        // A package whose signatures or package name differ from the running app
                        // is deleted rather than offered for install.
                        if (hasSameSignature(apkFile)) {
                            downSuccess();
                        } else {
                            apkFile.delete();
                            downFial();
                        }
                    } else {
                        downFial();
                    }
                } catch (Exception e) {
                    // Any exception from the body stream, file writing or the check lands here,
                    // reports the failure, then logs it.
                    downFial();
                    Log.d("SettingPresenter", e.toString());
                } finally {
                    // Close errors are ignored because the outcome has already been reported.
                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

            }
        });
    }

    /**
     * Posts the toast to the UI thread so it can be called from a network callback.
     */
    public void showError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AboutActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks the dialog by isMustUpdate(): a forced update gets one confirm button, while an
     * optional one gets cancel on the left and confirm on the right. Both start downFile only when
     * external storage is mounted; otherwise a toast asks for an SD card.
     */
    public void showUpdateDialog(final UpdateInfo updateInfo) {
        runOnUiThread(new Runnable() {
            private BounceTopEnter mBasIn;
            private SlideBottomExit mBasOut;

            @Override
            public void run() {
                mBasIn = new BounceTopEnter();
                mBasOut = new SlideBottomExit();

                if (updateInfo.isMustUpdate()) {
                    final MaterialDialog dialog = new MaterialDialog(AboutActivity.this);
                    dialog.btnNum(1).title(updateInfo.getTitle()).content(updateInfo.getContent()).btnText("确定")
                            .showAnim(mBasIn).dismissAnim(mBasOut).show();
                    // Outside taps do not close this dialog.
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // The download starts only when external storage is mounted,
                                    // since the file is written there; the dialog closes either
                                    // way.
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        downFile(updateInfo.getUrl());
                                    } else
                                        Toast.makeText(AboutActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            }
                    );
                } else {
                    final MaterialDialog dialog = new MaterialDialog(AboutActivity.this);
                    dialog.btnNum(2).title(updateInfo.getTitle()).content(updateInfo.getContent()).btnText("取消", "确定")
                            .showAnim(mBasIn).dismissAnim(mBasOut).show();
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // The left button only closes the dialog; nothing is
                                    // downloaded.
                                    Log.i("=======", "left");
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        downFile(updateInfo.getUrl());
                                    } else
                                        Toast.makeText(AboutActivity.this, "SD卡不可用，请插入SD卡", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            }
                    );
                }

            }
        });
    }

    /**
     * Builds and shows the dialog, so it must run on the UI thread. progressDialog is assigned
     * before downFile1 starts, so the background callbacks find it.
     */
    public void downFile(String url) {
        progressDialog = new ProgressDialog(AboutActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        // The horizontal style shows bytes received against the maximum that setMax sets once the
        // response arrives.
        progressDialog.setProgress(0);
        progressDialog.show();
        downFile1(url);
        Log.d("SettingActivity", "downFile: ");
    }

    /**
     * Called once per chunk from the worker thread; each call posts a runnable to the UI thread.
     */
    public void downLoading(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
            }
        });
    }

    /**
     * Replaces the progress dialog with a one-button install prompt; the isShowing check skips
     * dismissing a dialog that is no longer on screen.
     */
    public void downSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final NormalDialog dialog = new NormalDialog(AboutActivity.this);
                dialog.btnNum(1).title("下载完成").content("是否安装").btnText("确定").style(NormalDialog.STYLE_TWO).titleTextSize(23)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideBottomExit())
                        .show();
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnBtnClickL(new OnBtnClickL() {
                    // The file stays in shared external storage between the download and this tap,
                    // so it is checked again here; a mismatch closes the dialog with a failure
                    // toast instead of installing.
                    @Override
                    public void onBtnClick() {
                        //安装
                        if (!hasSameSignature(new File(Environment.getExternalStorageDirectory(), "jianyan.apk"))) {
                            dialog.dismiss();
                            Toast.makeText(AboutActivity.this, "更新失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // ACTION_VIEW with the package-archive MIME type hands the file to the
                        // system installer.
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                            Uri apkUri = FileProvider.getUriForFile(AboutActivity.this, "com.dalvavia.remind.fileprovider", new File(Environment.getExternalStorageDirectory(), "jianyan.apk"));
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            installIntent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "jianyan.apk")), "application/vnd.android.package-archive");
                            // setFlags replaces earlier flags; this branch sets
                            // FLAG_ACTIVITY_NEW_TASK, while the API 24+ branch sets only the read
                            // grant.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(installIntent);
                    }
                });

            }
        });
    }

    /**
     * Every failure path of the download ends here: the progress dialog is cancelled and a failure
     * toast appears, both on the UI thread.
     */
    public void downFial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                Toast.makeText(AboutActivity.this, "更新失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Compares the downloaded archive's package name and signatures with the installed app's. It
     * returns false when the archive cannot be parsed, has no signatures, names another package,
     * or the app's own info is unavailable. Arrays.equals compares the signature arrays element by
     * element in order, so both content and order must match.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //设置进度条最大值为文件大小
    public void setMax(final long total) {
        // Any negative total, not only -1, takes the indeterminate branch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (total < 0) progressDialog.setIndeterminate(true);
                else progressDialog.setMax((int) total);
            }
        });
    }
    /**
     * Only the back row is routed here through the generated binder, so the switch has one case.
     */
    @OnClick({R.id.linlay_back})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.linlay_back:
                finish();
                break;
        }
    }

}
