/*
 * Holds the embedded author, featured media and term lists of a REST item. Gson fills them from
 * the keys in the annotations, and the class is passed between components as a Parcelable. The
 * parcel holds the three lists in a fixed order.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Embedded implements Parcelable {

    @com.google.gson.annotations.SerializedName("author")
    public ArrayList<NamedLink> author;

    @com.google.gson.annotations.SerializedName("wp:featuredmedia")
    public ArrayList<MediaItem> featuredMedia;

    /**
     * A nested list: each inner list is a separate group of Term objects.
     */
    @com.google.gson.annotations.SerializedName("wp:term")
    public ArrayList<ArrayList<Term>> terms;

    public Embedded() {
        author = new ArrayList();
        featuredMedia = new ArrayList();
        terms = new ArrayList();
    }

    /**
     * Lists are created before readList because it adds into them. Reading must follow
     * writeToParcel's order: author, featuredMedia, terms.
     */
    public Embedded(Parcel in) {
        author = new ArrayList();
        featuredMedia = new ArrayList();
        terms = new ArrayList();

        in.readList(author, NamedLink.class.getClassLoader());
        in.readList(featuredMedia, MediaItem.class.getClassLoader());
        in.readList(terms, Term.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(author);
        dest.writeList(featuredMedia);
        dest.writeList(terms);
    }

    public static final Creator<Embedded> CREATOR = new Creator<Embedded>() {
        @Override
        public Embedded createFromParcel(Parcel in) {
            return new Embedded(in);
        }

        @Override
        public Embedded[] newArray(int size) {
            return new Embedded[size];
        }
    };

}
