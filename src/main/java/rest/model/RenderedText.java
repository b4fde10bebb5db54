/*
 * Holds the "rendered" string that Gson reads for a content field, such as Page.content, parcelled
 * as one string.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RenderedText implements Parcelable {

    @com.google.gson.annotations.SerializedName("rendered")
    public String rendered;

    public RenderedText() {
    }

    /**
     * Reads the single string that writeToParcel writes; a null rendered value comes back as null.
     */
    public RenderedText(Parcel in) {
        rendered = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rendered);
    }

    public static final Creator<RenderedText> CREATOR = new Creator<RenderedText>() {
        @Override
        public RenderedText createFromParcel(Parcel in) {
            return new RenderedText(in);
        }

        @Override
        public RenderedText[] newArray(int size) {
            return new RenderedText[size];
        }
    };

}
