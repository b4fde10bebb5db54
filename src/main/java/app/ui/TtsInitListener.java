/*
 * Handles the engine's init callback for one piece of text. It checks that the helper's locale is
 * available, then speaks the text, queuing it in chunks once it reaches 3900 characters. If init
 * fails or the language is unavailable, it shows a toast and can open the engine's data-install
 * screen once per helper. helper.tts must already hold the engine this listener was registered
 * with, because onInit reads the engine from there.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.landevan.box.miuithemespro.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsHelper ttsHelper;
    public final String text;

    public TtsInitListener(TtsHelper ttsHelper, String text) {
        this.ttsHelper = ttsHelper;
        this.text = text;
    }

    @Override
    public final void onInit(int status) {
        int result = 0;
        boolean ttsAvailable = false;

        TtsHelper helper = this.ttsHelper;
        TextToSpeech tts = helper.tts;
        Locale locale = helper.locale;
        if (status == TextToSpeech.SUCCESS) {
            // result starts at 0, so it equals the returned code. LANG_AVAILABLE and the country
            // or variant matches above it count; the negative codes show the install message.
            result |= tts.isLanguageAvailable(locale);

            if (result < TextToSpeech.LANG_AVAILABLE) {
                Toast.makeText(helper.activity, helper.activity.getApplicationContext().getResources().getString(R.string.tts_install_msg), Toast.LENGTH_LONG).show();
            } else {
                ttsAvailable = true;
            }
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(helper.activity, helper.activity.getApplicationContext().getResources().getString(R.string.failed), Toast.LENGTH_LONG).show();
        }

        if (ttsAvailable) {
            Toast.makeText(helper.activity, helper.activity.getApplicationContext().getResources().getString(R.string.tts_wait_msg), Toast.LENGTH_LONG).show();
            tts.setLanguage(locale);
            String text = this.text;
            if (text.length() >= 3900) {
                // Long text is split at spaces into chunks of at least 3900 characters and queued.
                int length = text.length();
                ArrayList<String> chunks = new ArrayList<>();
                // Example: 8000 characters gives 8000/3900 = 2, plus 1 for the remainder, so there
                // are 3 passes.
                int chunkCount = length / 3900 + (length % 3900 == 0 ? 0 : 1);
                // With spaces at 3905 and 7810, the passes take 0–3905, then 3905–7810, then
                // 7810–8000, because 7810+3900 is past the end. Every chunk after the first begins
                // with its space.
                int end = text.indexOf(" ", 3900);
                // When no space follows position 3900, the first chunk is the whole text.
                if (end == -1) {
                    end = length;
                }
                int start = 0;
                for (int chunk = 1; chunk <= chunkCount; chunk++) {
                    chunks.add(text.substring(start, end));
                    int next = end + 3900;
                    int nextEnd = next < length ? text.indexOf(" ", next) : length;
                    if (nextEnd == -1) {
                        nextEnd = length;
                    }
                    start = end;
                    end = nextEnd;
                }
                for (int i = 0; i < chunks.size(); i++) {
                    // QUEUE_ADD places each chunk behind speech already queued, so the chunks play
                    // in order.
                    tts.speak(chunks.get(i), TextToSpeech.QUEUE_ADD, null);
                }
            } else {
                // Short text uses QUEUE_FLUSH, which drops any speech already queued.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }

        } else if (!helper.installPromptShown) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                safeStartActivity(ttsHelper.activity, intent);
                // The flag is set only after the start call returns. If no installer exists, the
                // flag stays false and the next init tries again.
                ttsHelper.installPromptShown = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        
        // A null intent returns without starting anything; the log line above is written in either
        // case.
        if(intent == null) return;
        
        activity.startActivity(intent);
    }
}
