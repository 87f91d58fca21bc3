package com.dalvavia.remind.oss;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.HttpUtil;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Uploads one local file to the object store with the OSS SDK. The store is the server named by
 * the system property remind.server (default "http://127.0.0.1:8080/"); the bucket is
 * remind.oss.bucket (default "remind"); the keys are remind.oss.key and remind.oss.secret
 * (default "local"). A file is stored at "<server>/<bucket>/<time>_<file name>", and that address
 * is what the success callback hands back. The callbacks run on the main thread.
 */
public class OssService {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String server;
    private final String bucket;
    private final OSS oss;
    private ProgressCallback progressCallback;

    public interface ProgressCallback {
        /** Bytes sent so far. */
        void onProgressCallback(long progress);

        /** The uploaded file's address and its size in bytes. */
        void OnSuccessCallback(String result, String filetotalSize);

        void onErrorCallback(String error);
    }

    public OssService(Context context) {
        String address = System.getProperty("remind.server", "http://127.0.0.1:8080/");
        server = address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
        bucket = System.getProperty("remind.oss.bucket", "remind");
        // OSS SDK 2.9.5 names a bucket in the host (bucket.endpoint) and, for an IP address,
        // sends a "//key" path without it, so it cannot address "<server>/<bucket>/<key>" itself.
        // The server is therefore the client's HTTP proxy (the client connects to it alone), the
        // endpoint's host is the bucket's name, and the object key starts with the bucket: the
        // request reaches the server as PUT /<bucket>/<key>.
        Uri uri = Uri.parse(server);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setProxyHost(uri.getHost());
        conf.setProxyPort(uri.getPort() != -1 ? uri.getPort() : 80);
        oss = new OSSClient(context.getApplicationContext(), uri.getScheme() + "://" + bucket + ":" + conf.getProxyPort(),
                new OSSPlainTextAKSKCredentialProvider(System.getProperty("remind.oss.key", "local"),
                        System.getProperty("remind.oss.secret", "local")), conf);
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** Uploads the file path + filename (path ends with "/"). */
    public void beginupload(Context context, String filename, String path) {
        final File file = new File(path + filename);
        final String name = System.currentTimeMillis() + "_" + filename;
        PutObjectRequest put = new PutObjectRequest(bucket, bucket + "/" + name, file.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, long totalSize) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) progressCallback.onProgressCallback(currentSize);
                    }
                });
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String url = server + "/" + bucket + "/" + HttpUtil.urlEncode(name, "utf-8");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) progressCallback.OnSuccessCallback(url, String.valueOf(file.length()));
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                final String message = serviceException != null ? serviceException.getRawMessage()
                        : clientException != null ? clientException.getMessage() : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) progressCallback.onErrorCallback("上传失败：" + message);
                    }
                });
            }
        });
    }
}
