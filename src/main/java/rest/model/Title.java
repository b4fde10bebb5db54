/*
 * Title text that Gson reads from the "rendered" key, parcelled as one string.
 */
package rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Title implements Parcelable {
    @com.google.gson.annotations.SerializedName("rendered")
    public String rendered;

    public Title() {
    }

	/**
	 * Reads the one string that writeToParcel writes, so both sides stay in step.
	 */
	public Title(Parcel in) {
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

	public static final Creator<Title> CREATOR = new Creator<Title>() {
		@Override
		public Title createFromParcel(Parcel in) {
			return new Title(in);
		}

		@Override
		public Title[] newArray(int size) {
			return new Title[size];
		}
	};

}
