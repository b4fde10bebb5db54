/*
 * A category model that Gson fills through the SerializedName fields. It is passed between
 * activities as a Parcelable. The parcel layout is three values in a fixed order, so writeToParcel
 * and the Parcel constructor must change together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A WordPress category. parent is 0 for a top-level category.
 */
public final class Category implements Parcelable {

    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String name;

    @SerializedName("parent")
    public Integer parent;

    public Category() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, name, parent.
     */
    public Category(Parcel in) {
        // readInt always yields a number, so a category read from a parcel never has a null id or
        // parent.
        id = in.readInt();
        name = in.readString();
        parent = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and parent are unboxed here, so a Category with a null id or parent throws
        // NullPointerException when written.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(parent);
    }

    /**
     * CREATOR is the static field that the Parcelable machinery looks up by name to rebuild the
     * object.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
