/*
 * Flat set of values for one delivery; every field is a String, even weekEditable, except the
 * deeplink action, which may be null.
 */
package com.zendemex.single.week.model

import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

data class SingleDeliverySeenTrackingInfo(
    val mealChoice: String,
    val activeSubscriptionId: String,
    val weekId: String,
    val ultimateCutOffDate: String,
    val cutOffStatus: String,
    val deliveryDate: String,
    val deeplinkAction: SingleDeliveryAction?,
    val customerId: String,
    val weekEditable: String,
    val weekStatus: String
)
