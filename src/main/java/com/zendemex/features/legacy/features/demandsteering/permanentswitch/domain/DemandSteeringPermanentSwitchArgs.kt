/*
 * Parcelable holder for the subscription id, week id, delivery option handle and formatted
 * delivery time used to open this screen.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DemandSteeringPermanentSwitchArgs(
    val subscriptionId: String,
    val weekId: String,
    val deliveryOptionHandle: String,
    val formattedDeliveryDateTime: String
) : Parcelable
