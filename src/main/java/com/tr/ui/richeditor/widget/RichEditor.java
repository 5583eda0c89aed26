package com.tr.ui.richeditor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * 基于 WebView 的富文本编辑器：页面是一个 contenteditable 区域，格式命令通过 JavaScript 的
 * execCommand 执行；内容变化和光标处样式通过 re-callback:// 与 re-state:// 两种地址回传
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnFocusedStyleChangeListener {
        /** style 为光标处生效的样式，逗号分隔，如 "BOLD,ITALIC" */
        void onFocusedStyleChange(String style);
    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    /**
     * The page navigates to these addresses only to pass data out; shouldOverrideUrlLoading
     * returns true for them, so no page load happens.
     */
    private static final String CALLBACK_SCHEME = "re-callback://";
    private static final String STATE_SCHEME = "re-state://";

    /**
     * RE.exec and RE.insertHTML call RE.callback after every command, so Java gets the new HTML
     * even when no input event fires. RE.enabledEditingItems reports each of the nine checked
     * commands that is active, upper-cased and comma-joined.
     */
    private static final String EDITOR_HTML = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;}#editor{min-height:100%;padding:10px;outline:0;word-wrap:break-word;}"
            + "img{max-width:100%;}</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div>"
            + "<script>"
            + "var RE={};RE.editor=document.getElementById('editor');"
            + "RE.callback=function(){window.location.href='" + CALLBACK_SCHEME + "'+encodeURIComponent(RE.getHtml());};"
            + "RE.getHtml=function(){return RE.editor.innerHTML;};"
            + "RE.setHtml=function(c){RE.editor.innerHTML=decodeURIComponent(c.replace(/\\+/g,'%20'));RE.callback();};"
            + "RE.exec=function(c,v){document.execCommand(c,false,v==undefined?null:v);RE.callback();};"
            + "RE.insertHTML=function(h){RE.editor.focus();document.execCommand('insertHTML',false,h);RE.callback();};"
            + "RE.enabledEditingItems=function(){var s=[];"
            + "['bold','italic','underline','strikeThrough','insertOrderedList','insertUnorderedList','justifyCenter','justifyLeft','justifyRight']"
            + ".forEach(function(c){try{if(document.queryCommandState(c)){s.push(c.toUpperCase());}}catch(e){}});"
            + "window.location.href='" + STATE_SCHEME + "'+encodeURI(s.join(','));};"
            + "RE.editor.addEventListener('input',RE.callback);"
            + "RE.editor.addEventListener('keyup',RE.enabledEditingItems);"
            + "RE.editor.addEventListener('click',RE.enabledEditingItems);"
            + "</script></body></html>";

    /**
     * Set only by onPageFinished; until then exec keeps re-posting its scripts.
     */
    private boolean isReady = false;
    /**
     * The latest HTML, from a re-callback address or from setHtml; getHtml returns this copy
     * without asking the page.
     */
    private String mContents = "";
    private OnTextChangeListener mTextChangeListener;
    private OnFocusedStyleChangeListener mStyleChangeListener;
    private AfterInitialLoadListener mLoadListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // All editing goes through script, so JavaScript must be on. The asset base URL makes
        // relative image and link addresses resolve inside the app's assets.
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new EditorWebViewClient());
        loadDataWithBaseURL("file:///android_asset/", EDITOR_HTML, "text/html", "utf-8", null);
    }

    private class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAfterInitialLoad(isReady);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decode;
            try {
                // A malformed percent escape makes URLDecoder throw IllegalArgumentException, and
                // the raw URL is then used as it is.
                decode = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return false;
            } catch (IllegalArgumentException e) {
                decode = url;
            }
            // The prefix is tested on the raw URL but cut from the decoded one; neither scheme
            // contains escapes, so its length is the same in both.
            if (url.startsWith(CALLBACK_SCHEME)) {
                mContents = decode.substring(CALLBACK_SCHEME.length());
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(mContents);
                }
                return true;
            } else if (url.startsWith(STATE_SCHEME)) {
                if (mStyleChangeListener != null) {
                    mStyleChangeListener.onFocusedStyleChange(decode.substring(STATE_SCHEME.length()));
                }
                return true;
            }
            // Any other address, such as a tapped link, gets the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnFocusedStyleChangeListener(OnFocusedStyleChangeListener listener) {
        mStyleChangeListener = listener;
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        mLoadListener = listener;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        try {
            // URLEncoder turns a space into '+' and a real '+' into %2B. RE.setHtml maps '+' back
            // to %20 before decodeURIComponent, so "a b+c" arrives unchanged. The encoded text has
            // no quotes, so it cannot end the single-quoted literal.
            exec("javascript:RE.setHtml('" + java.net.URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // The cache is updated at once, even while the script is still waiting for the page. The
        // page's callback later replaces it with the HTML as the browser stores it.
        mContents = contents;
    }

    public String getHtml() {
        return mContents;
    }

    /**
     * Styles the whole editor element, whereas setTextColor applies foreColor to the selection
     * only.
     */
    public void setEditorFontColor(int color) {
        exec("javascript:RE.editor.style.color='" + convertHexColorString(color) + "';");
    }

    public void setEditorFontSize(int px) {
        exec("javascript:RE.editor.style.fontSize='" + px + "px';");
    }

    public void focusEditor() {
        // Both the view and the editable div take focus, so typing lands in the editor.
        requestFocus();
        exec("javascript:RE.editor.focus();");
    }

    public void undo() {
        exec("javascript:RE.exec('undo');");
    }

    public void redo() {
        exec("javascript:RE.exec('redo');");
    }

    public void setBold() {
        exec("javascript:RE.exec('bold');");
    }

    public void setItalic() {
        exec("javascript:RE.exec('italic');");
    }

    public void setUnderline() {
        exec("javascript:RE.exec('underline');");
    }

    public void setStrikeThrough() {
        exec("javascript:RE.exec('strikeThrough');");
    }

    public void setTextColor(int color) {
        exec("javascript:RE.exec('foreColor','" + convertHexColorString(color) + "');");
    }

    public void setTextBackgroundColor(int color) {
        exec("javascript:RE.exec('hiliteColor','" + convertHexColorString(color) + "');");
    }

    public void setIndent() {
        exec("javascript:RE.exec('indent');");
    }

    public void setOutdent() {
        exec("javascript:RE.exec('outdent');");
    }

    public void setAlignLeft() {
        exec("javascript:RE.exec('justifyLeft');");
    }

    public void setAlignCenter() {
        exec("javascript:RE.exec('justifyCenter');");
    }

    public void setAlignRight() {
        exec("javascript:RE.exec('justifyRight');");
    }

    public void setUnOrderedList() {
        exec("javascript:RE.exec('insertUnorderedList');");
    }

    public void setOrderedList() {
        exec("javascript:RE.exec('insertOrderedList');");
    }

    /** 引用块：切换当前段落为 blockquote */
    public void setCustomQuote() {
        exec("javascript:RE.exec('formatBlock','blockquote');");
    }

    public void insertHorizontalLine() {
        exec("javascript:RE.exec('insertHorizontalRule');");
    }

    public void insertImage(String url, String alt) {
        // A line break follows the image. RE.insertHTML focuses the editor first, so the HTML goes
        // into it.
        exec("javascript:RE.insertHTML('<img src=\"" + escape(url) + "\" alt=\"" + escape(alt) + "\"/><br/>');");
    }

    public void insertLink(String href, String title) {
        exec("javascript:RE.insertHTML('<a href=\"" + escape(href) + "\">" + escape(title) + "</a>');");
    }

    /** 附件：图标加文件名，点文件名打开附件地址 */
    public void insertAttachment(String iconUrl, String fileUrl, String fileName) {
        exec("javascript:RE.insertHTML('<div><img src=\"" + escape(iconUrl) + "\" style=\"width:30px;height:30px;vertical-align:middle\"/>"
                + "<a href=\"" + escape(fileUrl) + "\">" + escape(fileName) + "</a></div><br/>');");
    }

    private static String escape(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Backslashes are doubled first, so the ones added for quotes are not doubled again.
        // Single quotes are escaped for the JavaScript literal and the rest become HTML entities:
        // O'Neil <b> becomes O\'Neil &lt;b&gt;. Null and empty input give empty text.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String convertHexColorString(int color) {
        // Drops the alpha byte and pads to six hex digits: 0xFFFF0000 gives #FF0000, and
        // 0x80000000 gives #000000.
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    protected void exec(final String trigger) {
        // A call made before the page has loaded is posted again every 100 ms until isReady is
        // set.
        if (isReady) {
            load(trigger);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    exec(trigger);
                }
            }, 100);
        }
    }

    private void load(String trigger) {
        // KitKat and later run the script with evaluateJavascript, which takes the code without
        // the javascript: prefix; older versions load the javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(trigger.substring("javascript:".length()), null);
        } else {
            loadUrl(trigger);
        }
    }
}
