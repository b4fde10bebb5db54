/*
 * One image variant holding only its source URL, which Gson reads from "source_url" and the parcel
 * stores as a single string.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSize implements Parcelable {

    @com.google.gson.annotations.SerializedName("source_url")
    public String sourceUrl;

    public ImageSize() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null sourceUrl comes back as null.
     */
    public ImageSize(Parcel in) {
        sourceUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceUrl);
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel in) {
            return new ImageSize(in);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };

}
