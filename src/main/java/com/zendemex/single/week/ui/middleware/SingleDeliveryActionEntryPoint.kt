/*
 * Maps a nullable deep-link action to an analytics entry point: any non-null action gives
 * "DeepLinks", null gives "HomeOrderCard".
 */
@file:JvmName("SingleWeekAnalyticsEventMiddlewareKt")

package com.zendemex.single.week.ui.middleware

import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

internal fun SingleDeliveryAction?.toEntryPoint(): String {
    return this?.let {
        "DeepLinks"
    } ?: "HomeOrderCard"
}
