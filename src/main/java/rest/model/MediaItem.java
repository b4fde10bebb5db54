/*
 * Media item that carries only its MediaDetails, read by Gson from "media_details" and parcelled
 * as one nested Parcelable.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaItem implements Parcelable {

    @com.google.gson.annotations.SerializedName("media_details")
    public MediaDetails mediaDetails = new MediaDetails();

    /**
     * The only constructor reads from a parcel and replaces the empty MediaDetails set by the
     * field initializer. The parcel must start with what writeToParcel wrote.
     */
    public MediaItem(Parcel in) {
        mediaDetails = (MediaDetails) in.readParcelable(MediaDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaDetails, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

}
