/*
 * Parcelable creator callbacks that rebuild a ViewPager.SavedState from a parcel, using the given
 * class loader, and allocate arrays of it. createFromParcel simply delegates to createSavedState.
 */
package com.norviro.redcard.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {
  public ViewPager.SavedState createSavedState(Parcel paramParcel, ClassLoader paramClassLoader) {
    return new ViewPager.SavedState(paramParcel, paramClassLoader);
  }
  
  public ViewPager.SavedState createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader) {
    return createSavedState(paramParcel, paramClassLoader);
  }
  
  public ViewPager.SavedState[] newArray(int paramInt) {
    // Returns an array whose slots are all null, at the size requested.
    return new ViewPager.SavedState[paramInt];
  }
}
