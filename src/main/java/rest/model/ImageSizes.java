package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSizes implements Parcelable {

    @com.google.gson.annotations.SerializedName("full")
    public ImageSize full;

    @com.google.gson.annotations.SerializedName("medium")
    public ImageSize medium;

    /**
     * A new instance holds two empty ImageSize objects, so full and medium are not null until
     * they are replaced.
     */
    public ImageSizes() {
        full = new ImageSize();
        medium = new ImageSize();
    }

    /**
     * Reads back the two nested ImageSize objects that writeToParcel writes. Both methods must
     * keep these fields in the same order: full, then medium.
     */
    public ImageSizes(Parcel in) {
        full = (ImageSize) in.readParcelable(ImageSize.class.getClassLoader());
        medium = (ImageSize) in.readParcelable(ImageSize.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(full, flags);
        dest.writeParcelable(medium, flags);
    }

    public static final Creator<ImageSizes> CREATOR = new Creator<ImageSizes>() {
        @Override
        public ImageSizes createFromParcel(Parcel in) {
            return new ImageSizes(in);
        }

        @Override
        public ImageSizes[] newArray(int size) {
            return new ImageSizes[size];
        }
    };
}
