/*
 * Parcels each choice as its constant's name string and rebuilds it with valueOf, so parcels
 * depend on the constant names staying fixed.
 */
package com.zendemex.features.giftsanddiscounts.ui.model

import android.os.Parcel
import android.os.Parcelable

/** What the customer chose on the clashing-benefit drawer. */
enum class BenefitClashingDialogActions : Parcelable {
    REPLACE,
    KEEP_CURRENT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BenefitClashingDialogActions> {
        /**
         * Throws if the string is missing (through !!) or if no constant has that name, for
         * example after a constant is renamed.
         */
        override fun createFromParcel(source: Parcel): BenefitClashingDialogActions = valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<BenefitClashingDialogActions?> = arrayOfNulls(size)
    }
}
