/*
 * Holds the reply links that Gson reads from "replies", parcelled as one list of
 * comments.ReplyLink items.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Replies implements Parcelable {
	@com.google.gson.annotations.SerializedName("replies")
    public ArrayList<comments.ReplyLink> replies;

	public Replies() {
		replies = new ArrayList<comments.ReplyLink>();
	}

	/**
	 * The list is created first because readList adds into it. The ReplyLink class loader is used
	 * to rebuild its items from the parcel.
	 */
	public Replies(Parcel in) {
		replies = new ArrayList<comments.ReplyLink>();

        in.readList(replies, comments.ReplyLink.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(replies);
	}

	public static final Creator<Replies> CREATOR = new Creator<Replies>() {
		@Override
		public Replies createFromParcel(Parcel in) {
			return new Replies(in);
		}

		@Override
		public Replies[] newArray(int size) {
			return new Replies[size];
		}
	};
}
