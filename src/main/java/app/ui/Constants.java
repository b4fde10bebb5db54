/*
 * Holds static, assignable values that any class can read or replace while the app runs;
 * capturedFilePath is null until a capture sets it.
 */
package app.ui;

public final class Constants {
    /**
     * Base address of the WordPress site, ending in "/". Read on every request, so it can be
     * changed while the app runs.
     */
    public static String siteUrl = "http://localhost:8080/";

    /**
     * Path of the file a camera capture offered by the web file chooser writes into.
     */
    public static String capturedFilePath;
}
