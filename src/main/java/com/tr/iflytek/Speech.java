/*
 * Runs one Mandarin speech-to-text pass with the platform SpeechRecognizer and hands the top
 * result to the context, if that context implements the nested listener interface. startSpeech
 * creates the recognizer on demand through init, cancels a pass still running, and starts
 * listening. The RecognitionListener callbacks clear mListening, and both the result and the error
 * callback destroy the recognizer. Errors and an unsupported device are reported only as toasts.
 */
package com.tr.iflytek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.utils.log.KeelLog;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

/**
 * 语音输入：用设备上的语音识别服务把一段话识别成文字，交给实现了 SpeechOnRecognizerResultListener 的页面。
 * 设备没有识别服务时提示后不返回文字
 */
public class Speech {

    public interface SpeechOnRecognizerResultListener {
        void onRecognizerResultListener(String result);
    }

    private final Context mContext;
    private final SpeechOnRecognizerResultListener mListener;
    /**
     * Null until init succeeds, and null again after each result or error. startSpeech builds a
     * new one whenever it finds null.
     */
    private SpeechRecognizer mRecognizer;
    /**
     * True from startListening until end of speech, a result or an error. startSpeech uses it to
     * cancel a pass still in progress before starting another.
     */
    private boolean mListening;

    public Speech(Context context) {
        mContext = context;
        // A context that does not implement the interface leaves mListener null, and recognized
        // text is then not delivered anywhere.
        mListener = context instanceof SpeechOnRecognizerResultListener ? (SpeechOnRecognizerResultListener) context
                : null;
    }

    /** 建出识别器；设备不支持时不建 */
    public void init() {
        // Returns early when a recognizer already exists, so its listener is set only once.
        if (mRecognizer != null) {
            return;
        }
        // Without a recognition service on the device mRecognizer stays null, which startSpeech
        // turns into a not-supported toast.
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            return;
        }
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                ToastUtil.showToast(mContext, "请说话");
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                mListening = false;
            }

            @Override
            public void onError(int error) {
                mListening = false;
                releaseRecognizer();
                KeelLog.e("Speech", "recognizer error " + error);
                // No match and speech timeout get an ask-again toast, missing permission gets a
                // microphone toast, and any other error code gets a generic retry toast.
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    ToastUtil.showToast(mContext, "没有听清，请再说一遍");
                } else if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
                    ToastUtil.showToast(mContext, "请允许使用麦克风");
                } else {
                    ToastUtil.showToast(mContext, "语音识别出错，请重试");
                }
            }

            @Override
            public void onResults(Bundle results) {
                mListening = false;
                releaseRecognizer();
                // EXTRA_MAX_RESULTS is 1, so index 0 is the only candidate passed on. A null
                // bundle, a missing list or an empty list delivers nothing.
                ArrayList<String> texts = results == null ? null
                        : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty() && mListener != null) {
                    mListener.onRecognizerResultListener(texts.get(0));
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    /** 一段识别结束后销毁识别器，下次开始听写时再建 */
    private void releaseRecognizer() {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    /** 开始听写一段中文 */
    public void startSpeech() {
        if (mRecognizer == null) {
            init();
        }
        // Still null after init means the device has no recognition service.
        if (mRecognizer == null) {
            ToastUtil.showToast(mContext, "当前设备不支持语音输入");
            return;
        }
        // A pass still running is cancelled, so startListening is not issued while the recognizer
        // is busy.
        if (mListening) {
            mRecognizer.cancel();
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Requests free-form dictation in Mandarin for mainland China with at most one candidate.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        // Set before startListening, so the flag already marks the pass when its callbacks begin.
        mListening = true;
        mRecognizer.startListening(intent);
    }
}
