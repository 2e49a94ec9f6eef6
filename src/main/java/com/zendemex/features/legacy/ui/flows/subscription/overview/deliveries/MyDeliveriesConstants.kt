/*
 * Groups the dialog kinds as a sealed, parcelable type: two stateless singletons plus a preference
 * update that carries the new preference as a string.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object MyDeliveriesConstants {

    sealed class DialogType : Parcelable {
        @Parcelize
        object MultipleUp : DialogType()

        @Parcelize
        object EditDelivery : DialogType()

        @Parcelize
        data class PreferenceUpdated(val newPreference: String) : DialogType()
    }
}
