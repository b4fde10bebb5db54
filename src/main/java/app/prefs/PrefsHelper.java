/*
 * Wraps the default SharedPreferences in a singleton built from the application context, so every
 * screen reads through one instance; getTextSize falls back to a resource string when the user
 * never chose a size.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landevan.box.miuithemespro.R;

/**
 * Reads the values the settings screen stores in the default shared preferences.
 */
public final class PrefsHelper {
    private static PrefsHelper instance;

    public Context context;
    public SharedPreferences prefs;

    private PrefsHelper(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first caller's context decides; later calls ignore their argument.
     */
    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The chosen text size (key "text_size"), or the default_text string when none is chosen.
     */
    public String getTextSize() {
        return prefs.getString("text_size", context.getString(R.string.default_text));
    }
}
