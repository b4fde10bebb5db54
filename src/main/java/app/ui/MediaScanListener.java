/*
 * Receives media-scan completions and does nothing with the path or uri.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final void onScanCompleted(String path, Uri uri) {
    }
}
