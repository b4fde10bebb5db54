/*
 * Reformats a date string between two fixed patterns, building fresh formatters on every call.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtil {

    /**
     * Turns a WordPress date (yyyy-MM-dd'T'HH:mm:ss) into a short display date such as
     * "05 Mar 2024". Text that does not parse comes back unchanged.
     */
    public static String formatDate(String date) {
        try {
            // Parsing is pinned to Locale.US, while the month name in the output follows the
            // device locale.
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
