/*
 * A named term from the embedded "wp:term" lists, read by Gson from "name" and parcelled as one
 * string.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Term implements Parcelable {

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    /**
     * The only constructor reads from a parcel and expects the single string that writeToParcel
     * writes.
     */
    public Term(Parcel in) {
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Term> CREATOR = new Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel in) {
            return new Term(in);
        }

        @Override
        public Term[] newArray(int size) {
            return new Term[size];
        }
    };

}
