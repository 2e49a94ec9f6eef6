/*
 * Holds the four values the success screen needs. They are parcelable so they can travel inside a
 * fragment arguments Bundle.
 */
package com.zendemex.features.legacy.features.demandsteering.success.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DemandSteeringSuccessArgs(
    val isForAllDeliveries: Boolean,
    val deliveryDateId: String,
    val subscriptionId: String,
    val oldDeliveryDate: String
) : Parcelable
