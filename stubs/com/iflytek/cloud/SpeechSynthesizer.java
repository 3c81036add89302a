/* Plain stand-in for the iFlytek speech SDK (text-to-speech engine and its server, not here): a synthesizer that takes
 * parameters and speaks nothing. The listener parameters are typed Object: callers pass null. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    /** startSpeaking() result here: no speech engine. */
    public static final int ERROR_NO_ENGINE = -1;

    private SpeechSynthesizer() { }

    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) { return new SpeechSynthesizer(); }

    public boolean setParameter(String key, String value) { return true; }

    public int startSpeaking(String text, Object synthesizerListener) { return ERROR_NO_ENGINE; }
}
