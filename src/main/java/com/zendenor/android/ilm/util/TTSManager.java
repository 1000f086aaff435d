/*
 * Wraps one shared Android TextToSpeech engine in a lazily created singleton. The first
 * getInstance(Context) builds the engine and registers this object as its init listener. onInit
 * then selects US English and logs an error if that language or the engine is unavailable. The
 * speak, stop, isSpeaking and setLanguage methods forward to the engine, or return ERROR or false
 * if it is null. onDestroy stops and shuts down the engine and clears the singleton, so the next
 * getInstance(Context) builds a fresh engine.
 */
package com.zendenor.android.ilm.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class TTSManager implements TextToSpeech.OnInitListener {
    private static TTSManager mInstance = null;
    private final TextToSpeech mTTS;
    private final Context mContext;


    /**
     * The Context is used only when the instance is first created; later calls ignore their
     * argument.
     */
    public static TTSManager getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new TTSManager(pContext);
        }
        return mInstance;
    }

    /**
     * Returns null until getInstance(Context) has run, and again after onDestroy.
     */
    public static TTSManager getInstance() {
        return mInstance;
    }

    private TTSManager(Context pContext) {
        this.mContext = pContext;
        this.mTTS = new TextToSpeech(mContext, this);
    }

    public void onDestroy() {
        if (mTTS != null) {
            mTTS.stop();
            mTTS.shutdown();
            mInstance = null;
        }
    }

    @SuppressWarnings("deprecation")
    public int speak(String pText, int pQueueMode) {
        if (mTTS != null) {
            return mTTS.speak(pText, pQueueMode, null);
        }
        return TextToSpeech.ERROR;
    }

    @SuppressWarnings("deprecation")
    public int speak(String pText, int pQueueMode, HashMap<String, String> pParams) {
        if (mTTS != null) {
            return mTTS.speak(pText, pQueueMode, pParams);
        }
        return TextToSpeech.ERROR;
    }

    public boolean isSpeaking() {
        if (mTTS != null) {
            return mTTS.isSpeaking();
        }
        return false;
    }

    public int stop() {
        if (mTTS != null) {
            return mTTS.stop();
        }
        return TextToSpeech.ERROR;
    }

    public int setLanguage(Locale pLoc) {
        if (mTTS != null) {
            return mTTS.setLanguage(pLoc);
        }
        return TextToSpeech.ERROR;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            final int result = mTTS.setLanguage(Locale.US);
            // Only these two result codes are logged; any other result from setLanguage passes
            // silently.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("Text2Speech", "Language is not available.");
            }
        } else {
            Log.e("Text2Speech", "Could not initialize TextToSpeech.");
        }
    }


}
