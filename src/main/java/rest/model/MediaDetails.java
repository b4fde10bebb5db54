/*
 * Wraps the ImageSizes for a media item. Gson fills it from "sizes", and the parcel stores it as
 * one nested Parcelable.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaDetails implements Parcelable {

    @com.google.gson.annotations.SerializedName("sizes")
    public ImageSizes sizes;

    /**
     * Starts with an empty ImageSizes so that sizes is not null before Gson or a caller sets it.
     */
    public MediaDetails() {
        sizes = new ImageSizes();
    }

    public MediaDetails(Parcel in) {
        sizes = (ImageSizes) in.readParcelable(ImageSizes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sizes, flags);
    }

    public static final Creator<MediaDetails> CREATOR = new Creator<MediaDetails>() {
        @Override
        public MediaDetails createFromParcel(Parcel in) {
            return new MediaDetails(in);
        }

        @Override
        public MediaDetails[] newArray(int size) {
            return new MediaDetails[size];
        }
    };
}
