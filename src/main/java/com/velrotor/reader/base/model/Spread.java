/*
 * A Parcelable list of page numbers, read back from fragment arguments by
 * AbstractInterstitialFragment. The Parcel holds only the int array, so writeToParcel and
 * createFromParcel must stay in step.
 */
package com.velrotor.reader.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * The pages shown side by side, by page number.
 */
public class Spread implements Parcelable {
    private final int[] pageNumbers;

    public Spread(int... pageNumbers) {
        // The varargs array is kept as given, not copied.
        this.pageNumbers = pageNumbers;
    }

    public boolean hasPage(int number) {
        for (int pageNumber : pageNumbers) {
            if (pageNumber == number) {
                return true;
            }
        }
        return false;
    }

    public Page getFirstPage() {
        // Assumes at least one page number; an empty spread throws ArrayIndexOutOfBoundsException
        // here.
        return new Page(pageNumbers[0], false);
    }

    @Override
    public String toString() {
        // Example: new Spread(4, 5) prints Spread[4, 5].
        return "Spread" + Arrays.toString(pageNumbers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(pageNumbers);
    }

    public static final Creator<Spread> CREATOR = new Creator<Spread>() {
        @Override
        public Spread createFromParcel(Parcel in) {
            return new Spread(in.createIntArray());
        }

        @Override
        public Spread[] newArray(int size) {
            return new Spread[size];
        }
    };
}
