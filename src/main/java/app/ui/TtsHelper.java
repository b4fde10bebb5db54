/*
 * Holds the speech engine, an English locale, the host activity and the install-prompt flag that
 * TtsInitListener reads and sets.
 */
package app.ui;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsHelper {
    public TextToSpeech tts;
    public Locale locale;
    public Activity activity;
    public boolean installPromptShown = false;

    public TtsHelper(Activity activity) {
        this.activity = activity;
        locale = new Locale("en");
    }

    public final void shutdownTts() {
        if (tts != null) {
            if (tts.isSpeaking()) {
                tts.stop();
            }
            tts.shutdown();
            // Clearing the field turns a second call into a no-op.
            tts = null;
        }
    }
}
