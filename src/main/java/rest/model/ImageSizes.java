package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSizes implements Parcelable {

    @json.JsonKey("full")
    public ImageSize full;

    /**
     * A new instance holds an empty ImageSize, so full is not null until it is replaced.
     */
    public ImageSizes() {
        full = new ImageSize();
    }

    /**
     * Reads back the nested ImageSize that writeToParcel writes. Both methods must keep this
     * single field at the same place.
     */
    public ImageSizes(Parcel in) {
        full = (ImageSize) in.readParcelable(ImageSize.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(full, flags);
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
