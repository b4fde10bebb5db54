/*
 * An empty Parcelable: writing puts nothing into the Parcel and reading takes nothing out, so
 * restoring yields new ReplyLink objects with no state.
 */
package comments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a post's "replies" links. No value of it is read, so it carries no field; it is
 * Parcelable because Replies writes its list into a Parcel.
 */
public final class ReplyLink implements Parcelable {

    public ReplyLink() {
    }

    /**
     * Reads nothing, matching writeToParcel, so the parcel position stays in step for whatever
     * follows.
     */
    public ReplyLink(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Static CREATOR that the platform looks up by name to rebuild single instances and arrays.
     */
    public static final Creator<ReplyLink> CREATOR = new Creator<ReplyLink>() {
        @Override
        public ReplyLink createFromParcel(Parcel in) {
            return new ReplyLink(in);
        }

        @Override
        public ReplyLink[] newArray(int size) {
            return new ReplyLink[size];
        }
    };
}
