/*
 * Immutable value held in the picker's lists and sent back in result intents as a Parcelable.
 */
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the device: its MediaStore id and the path of its file.
 */
public class Image implements Parcelable {

	public static final Creator<Image> CREATOR = new Creator<Image>() {
		@Override
		public Image createFromParcel(Parcel in) {
			// Fields are read in the order writeToParcel writes them, id then path. Changing one
			// order without the other breaks unparceling.
			return new Image(in.readLong(), in.readString());
		}

		@Override
		public Image[] newArray(int size) {
			return new Image[size];
		}
	};

	private final long id;
	private final String path;

	public Image(long id, String path) {
		this.id = id;
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(path);
	}
}
