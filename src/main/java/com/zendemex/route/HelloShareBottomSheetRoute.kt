package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Shows the share sheet of a meal for [subscriptionId].
 */
data class HelloShareBottomSheetRoute(
    val posterImageUrl: Int,
    val description: String,
    val buttonText: String,
    val isFromSubscription: Boolean,
    val subscriptionId: String,
) : Route {
    val poster: Int get() = posterImageUrl
    val isFreebieIntoHelloShare: Boolean get() = isFromSubscription
}
