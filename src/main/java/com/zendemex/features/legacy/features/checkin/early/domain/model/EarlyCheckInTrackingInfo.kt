/*
 * Carries early check-in tracking data whose toString joins the fields with pipes, so week "w",
 * delivered and 3 days give "w|post-delivery|3".
 */
package com.zendemex.features.legacy.features.checkin.early.domain.model

data class EarlyCheckInTrackingInfo(
    val week: String,
    private val wasAlreadyDelivered: Boolean,
    val daysToCutOff: Int
) {
    fun wasAlreadyDeliveredAsString(): String {
        return if (wasAlreadyDelivered) "post-delivery" else "pre-delivery"
    }

    override fun toString(): String {
        return "$week|${wasAlreadyDeliveredAsString()}|$daysToCutOff"
    }
}
