/*
 * Turns WebChromeClient events into app actions: progress updates become onLoading or onLoaded
 * calls, and a page's file input opens a system chooser. The result is not handled here. The
 * page's callback is parked on the shared WebViewHelper and the camera's target path on Constants,
 * and the activity that receives request 554 reads both later.
 */
package web;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import app.ui.Constants;
import callbacks.LoadListener;

/**
 * Reports load progress to the listener and answers a page's file input with a chooser that
 * offers any file or a camera capture.
 */
public final class FileChooserChromeClient extends WebChromeClient {
    public final WebViewHelper helper;
    public final LoadListener listener;

    public FileChooserChromeClient(WebViewHelper helper, LoadListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Every update below 100 calls onLoading again, so the listener hears it many times during
        // one load.
        if (newProgress < 100) {
            listener.onLoading();
        } else {
            listener.onLoaded();
        }
    }

    /**
     * Keeps the page's callback in helper.filePathCallback and starts the chooser with request
     * code 554. The camera writes into Constants.capturedFilePath, which the activity reads when
     * the result carries no data.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        helper.filePathCallback = filePathCallback;

        // The millisecond timestamp gives each capture its own file under the app's external
        // pictures directory.
        File capture = new File(helper.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture-" + System.currentTimeMillis() + ".jpg");
        Constants.capturedFilePath = capture.getAbsolutePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capture));

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("*/*");

        // The content picker is the chooser's main target and the camera is added as an initial
        // option, so both show in one list.
        Intent chooser = Intent.createChooser(contentIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        helper.activity.startActivityForResult(chooser, 554);
        return true;
    }
}
