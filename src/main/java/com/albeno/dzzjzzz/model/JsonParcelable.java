/*
 * Makes any Gson-friendly model Parcelable. It writes the concrete class name and then the object
 * as JSON, and the shared CREATOR reads both back in that order to rebuild the same subclass.
 */
package com.albeno.dzzjzzz.model;

import android.os.*;

import com.google.gson.Gson;

public abstract class JsonParcelable implements Parcelable {
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(new Gson().toJson(this));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This static CREATOR also serves every subclass, so subclasses declare none; it returns
     * JsonParcelable, and callers cast to the type they expect.
     */
    public static final Creator<JsonParcelable> CREATOR = new Creator<JsonParcelable>() {
        public JsonParcelable createFromParcel(Parcel in) {
            try {
                // The class name must be read first to match the write order; an unknown name
                // becomes an IllegalStateException.
                Class<?> type = Class.forName(in.readString());
                return (JsonParcelable) new Gson().fromJson(in.readString(), type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        public JsonParcelable[] newArray(int size) {
            return new JsonParcelable[size];
        }
    };
}
