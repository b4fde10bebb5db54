/*
 * A post from a REST API with its id, title, embedded data, date, slug, link and sticky flag,
 * filled by Gson and passed as a Parcelable. Unlike Page, its parcel has no content, categories or
 * reply links. writeToParcel and the parcel constructor share one field order.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Post implements Parcelable {
    @com.google.gson.annotations.SerializedName("id")
    public Double id;

    @com.google.gson.annotations.SerializedName("title")
    public Title title = new Title();

    @com.google.gson.annotations.SerializedName("_embedded")
    public Embedded embedded = new Embedded();

    @com.google.gson.annotations.SerializedName("date")
    public String date;

    public String slug;

    @com.google.gson.annotations.SerializedName("link")
    public String link;

    public boolean sticky;

    public Post(Parcel in) {
        id = in.readDouble();
        title = (Title) in.readParcelable(Title.class.getClassLoader());
        embedded = (Embedded) in.readParcelable(Embedded.class.getClassLoader());
        date = in.readString();
        slug = in.readString();
        link = in.readString();
        sticky = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is unboxed here, so it must not be null when the post is written.
        dest.writeDouble(id);
        dest.writeParcelable(title, flags);
        dest.writeParcelable(embedded, flags);
        dest.writeString(date);
        dest.writeString(slug);
        dest.writeString(link);
        dest.writeInt(sticky ? 1 : 0);
    }

    /**
     * Hands the raw date string to util.DateUtil.formatDate and returns its result.
     */
    public String	getFormattedDate() {
    	return util.DateUtil.formatDate(date);
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
