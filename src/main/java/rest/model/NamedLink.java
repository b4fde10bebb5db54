/*
 * Name and link pair, such as an embedded author, mapped by Gson from "name" and "link" and
 * parcelled as two strings.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedLink implements Parcelable {

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    @com.google.gson.annotations.SerializedName("link")
    public String link;

    public NamedLink() {
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, name first; swapping the order
     * on either side would swap the fields.
     */
    public NamedLink(Parcel in) {
        name = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(link);
    }

    public static final Creator<NamedLink> CREATOR = new Creator<NamedLink>() {
        @Override
        public NamedLink createFromParcel(Parcel in) {
            return new NamedLink(in);
        }

        @Override
        public NamedLink[] newArray(int size) {
            return new NamedLink[size];
        }
    };

}
