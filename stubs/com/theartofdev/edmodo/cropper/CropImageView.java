// Stand-in for the cropper's CropImageView, which is not served here: an ImageView without a crop
// window, cropping to its own shape.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Holds the bitmap it is given and crops it to the view's aspect ratio. */
public class CropImageView extends ImageView {
    public Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The largest centred part of the bitmap with the view's aspect ratio. */
    public Bitmap getCroppedImage() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A 400×300 bitmap in a 100×100 view is the wider one, so width becomes 300 and the crop
        // starts at x 50, y 0.
        if ((long) width * viewHeight > (long) height * viewWidth) {
            width = (int) ((long) height * viewWidth / viewHeight);
        } else {
            height = (int) ((long) width * viewHeight / viewWidth);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
