/*
 * Speaks text through the iFlytek speech synthesizer, creating a fresh synthesizer on each call
 * and setting voice, speed, volume and params before startSpeaking. The caller gets back the
 * instance, or null if creation failed, so it can stop or release it.
 */
package com.zalravo.zczy_hz_minsys.libcomm.utils.speak;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 讲话管理
 */
public final class SpeakingManager {

    private SpeakingManager() {
    }

    public static SpeechSynthesizer speakingMsg(Context context, String msgText) {
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
        if (mTts != null) {
            mTts.setParameter("voice_name", "xiaoyan");
            mTts.setParameter("speed", "50");
            mTts.setParameter("volume", "80");
            mTts.setParameter("params", "rdn=" + 2);
            mTts.startSpeaking(msgText, null);
        }
        return mTts;
    }
}
