// Stand-in for iFlytek's RecognizerDialog: a dialog that listens with android.speech.SpeechRecognizer
// while shown and hands the best match to RecognizerDialogListener as iFlytek's dictation JSON
// ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"text"}]}]}), then closes. Its UI holds a TextView tagged
// "textlink", as the SDK's does.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;
    private SpeechRecognizer recognizer;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView prompt = new TextView(context);
        prompt.setText("请说话…");
        prompt.setTextSize(18);
        layout.addView(prompt);
        TextView link = new TextView(context);
        link.setTag("textlink");
        layout.addView(link);
        setContentView(layout);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (recognizer != null) recognizer.destroy();
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(new RecognitionListener() {
            public void onResults(Bundle results) {
                // Only one result is ever sent, always with isLast true, whereas the SDK's
                // dictation dialog can deliver a sentence in several results and marks only the
                // final one as last.
                ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
                RecognizerDialogListener l = listener;
                dismiss();
                if (l != null) l.onResult(new RecognizerResult(toJson(text)), true);
            }

            public void onError(int error) {
                RecognizerDialogListener l = listener;
                dismiss();
                // The code passed on is an android.speech.SpeechRecognizer error constant, not one
                // of iFlytek's own error codes, so checks for specific iFlytek codes will not
                // match it.
                if (l != null) l.onError(new SpeechError(error, "语音识别失败"));
            }

            public void onReadyForSpeech(Bundle params) {
            }

            public void onBeginningOfSpeech() {
            }

            public void onRmsChanged(float rmsdB) {
            }

            public void onBufferReceived(byte[] buffer) {
            }

            public void onEndOfSpeech() {
            }

            public void onPartialResults(Bundle partialResults) {
            }

            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        com.iflytek.cloud.SpeechRecognizer params = com.iflytek.cloud.SpeechRecognizer.getRecognizer();
        String language = params == null ? null : params.getParameter(SpeechConstant.LANGUAGE);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language == null ? "zh-CN" : language.replace('_', '-'));
        recognizer.startListening(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
