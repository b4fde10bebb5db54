/*
 * A page from a REST API, holding its id, title, embedded data, date, slug, categories, content,
 * reply links, link and sticky flag. Gson fills the annotated fields from their JSON keys, and
 * fills slug and sticky from the field names. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Page implements Parcelable {
    @com.google.gson.annotations.SerializedName("id")
    public Double id;

    @com.google.gson.annotations.SerializedName("title")
    public Title title = new Title();

    @com.google.gson.annotations.SerializedName("_embedded")
    public Embedded embedded = new Embedded();

    @com.google.gson.annotations.SerializedName("date")
    public String date;

    public String slug;

    @com.google.gson.annotations.SerializedName("categories")
    public ArrayList<Integer> categories;

    @com.google.gson.annotations.SerializedName("content")
    public RenderedText content = new RenderedText();

    @com.google.gson.annotations.SerializedName("_links")
    public Replies links = new Replies();

    @com.google.gson.annotations.SerializedName("link")
    public String link;

    public boolean sticky;

    public Page(Parcel in) {
        // id is read as a primitive double and boxed, so it is never null after reading.
        id = in.readDouble();
        title = (Title) in.readParcelable(Title.class.getClassLoader());
        embedded = (Embedded) in.readParcelable(Embedded.class.getClassLoader());
        date = in.readString();
        slug = in.readString();
        content = (RenderedText) in.readParcelable(RenderedText.class.getClassLoader());
        links = (Replies) in.readParcelable(Replies.class.getClassLoader());
        link = in.readString();
		// A new list is needed because readList appends to the list it is given.
		categories = new ArrayList<>();
		in.readList(categories, Integer.class.getClassLoader());
        sticky = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeDouble unboxes id, so id must be set before writing or a NullPointerException is
        // thrown.
        dest.writeDouble(id);
        dest.writeParcelable(title, flags);
        dest.writeParcelable(embedded, flags);
        dest.writeString(date);
        dest.writeString(slug);
        dest.writeParcelable(content, flags);
        dest.writeParcelable(links, flags);
        dest.writeString(link);
        dest.writeList(categories);
        // sticky is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(sticky ? 1 : 0);
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
