/*
 * A WebView that hosts an HTML editing page and drives it with JavaScript calls built as strings.
 * Every edit goes through exec, which runs the script at once after the page has loaded and queues
 * it in pending before that; onPageFinished pushes the cached html first, then replays the queue
 * in order. In the other direction the page calls Bridge, whose onChange moves to the UI thread,
 * replaces the cached html and notifies the listener. The html field is therefore written both by
 * the setters and by the bridge's posted runnable.
 */
package com.dalvavia.remind.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes' rich text editor: a WebView on assets/editor/rich_editor.html, a contenteditable body
 * driven by the functions of rich_editor.js. The HTML is also kept here, set by setHtml and
 * replaced by the page after each change, so getHtml answers even before the page runs. Commands
 * given before the page has loaded wait until it has.
 */
public class RichEditor extends WebView {
    private static final String PAGE = "file:///android_asset/editor/rich_editor.html";
    /**
     * Starts empty so that getHtml never returns null; setHtml and the bridge also turn null into
     * an empty string.
     */
    private String html = "";
    /**
     * Set once the page has loaded; from then on exec runs scripts directly.
     */
    private boolean ready;
    /**
     * Scripts waiting for the page, replayed in the order they were given.
     */
    private final List<String> pending = new ArrayList<>();
    private OnTextChangeListener textChangeListener;

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        // Exposes Bridge to the page under the name RichEditorBridge; only methods marked
        // @JavascriptInterface can be called from JavaScript.
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                // The cached HTML goes in before the queued commands, so formatting queued after
                // setHtml acts on the restored content; JSONObject.quote makes it a JavaScript
                // string literal with quotes and control characters escaped.
                evaluateJavascript("RE.setHtml(" + JSONObject.quote(html) + ");", null);
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                // Cleared after the replay so that no script runs twice.
                pending.clear();
            }
        });
        loadUrl(PAGE);
    }

    /** Receives the page's HTML after each edit (on the WebView's JS thread). */
    private class Bridge {
        @JavascriptInterface
        public void onChange(final String text) {
            // The bridge is called off the UI thread, and post moves the update and the listener
            // call onto the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    html = text == null ? "" : text;
                    if (textChangeListener != null) {
                        textChangeListener.onTextChange(html);
                    }
                }
            });
        }
    }

    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    private static String css(int color) {
        // Drops the alpha byte and formats the RGB as six hex digits, already quoted for
        // JavaScript: 0xFF3366CC gives "#3366CC".
        return JSONObject.quote(String.format("#%06X", 0xFFFFFF & color));
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        exec("RE.setHtml(" + JSONObject.quote(html) + ");");
    }

    public String getHtml() {
        return html;
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + JSONObject.quote(placeholder) + ");");
    }

    public void setEditorFontSize(int px) {
        // The int becomes a px length inside single quotes: 16 gives RE.setBaseFontSize('16px').
        exec("RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorFontColor(int color) {
        exec("RE.setBaseTextColor(" + css(color) + ");");
    }

    public void setEditorBackgroundColor(int color) {
        // Only the WebView's own background changes; no script is sent to the page.
        setBackgroundColor(color);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Applied inside the page as px values as well, so the editable body gets the same
        // padding.
        exec("RE.setPadding('" + left + "px','" + top + "px','" + right + "px','" + bottom + "px');");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        exec("RE.setInputEnabled(" + enabled + ");");
    }

    public void focusEditor() {
        requestFocus();
        // requestFocus gives the WebView keyboard focus, and RE.focus then places the caret in the
        // editable body.
        exec("RE.focus();");
    }

    public void setBold() {
        exec("RE.command('bold');");
    }

    public void setItalic() {
        exec("RE.command('italic');");
    }

    public void setUnderline() {
        exec("RE.command('underline');");
    }

    public void setStrikeThrough() {
        exec("RE.command('strikeThrough');");
    }

    public void setSuperscript() {
        exec("RE.command('superscript');");
    }

    public void setSubscript() {
        exec("RE.command('subscript');");
    }

    public void setNumbers() {
        exec("RE.command('insertOrderedList');");
    }

    public void setBullets() {
        exec("RE.command('insertUnorderedList');");
    }

    public void setAlignLeft() {
        exec("RE.command('justifyLeft');");
    }

    public void setAlignCenter() {
        exec("RE.command('justifyCenter');");
    }

    public void setAlignRight() {
        exec("RE.command('justifyRight');");
    }

    public void setIndent() {
        exec("RE.command('indent');");
    }

    public void setOutdent() {
        exec("RE.command('outdent');");
    }

    public void setBlockquote() {
        // formatBlock wraps the current block in a blockquote element.
        exec("RE.command('formatBlock', '<blockquote>');");
    }

    /** Font size 1..7, as the HTML font element counts it. */
    public void setFontSize(int size) {
        exec("RE.command('fontSize', '" + size + "');");
    }

    public void setTextColor(int color) {
        exec("RE.command('foreColor', " + css(color) + ");");
    }

    /** Inserts a picture at the caret (here at the end until the page reports its HTML). */
    public void insertImage(String url, String alt) {
        // Both values are HTML-escaped, so quotes or angle brackets in them cannot break the
        // attributes; the picture spans the full width and a line break follows it.
        String img = "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt)
                + "\" width=\"100%\"><br>";
        // Appending keeps getHtml current before the page answers; the page's onChange later
        // overwrites html with its own version, which has the picture at the caret.
        html = html + img;
        exec("RE.insertHtml(" + JSONObject.quote(img) + ");");
    }

    /** Inserts plain text at the caret (here at the end until the page reports its HTML). */
    public void inserttext(String text) {
        if (text == null) return;
        // The cache gets the escaped text, while the page gets the raw text as a quoted JavaScript
        // string.
        html = html + TextUtils.htmlEncode(text);
        exec("RE.insertText(" + JSONObject.quote(text) + ");");
    }
}
