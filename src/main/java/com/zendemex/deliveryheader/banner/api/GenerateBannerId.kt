package com.zendemex.deliveryheader.banner.api

/**
 * The id of a delivery header banner: the same for one subscription, banner type and [tag], so that
 * a dismissed banner stays dismissed until another kind of banner is shown.
 */
fun generateBannerId(subscriptionId: String, priority: BannerTypePriority, tag: String): String =
    "$subscriptionId-${priority.name.lowercase()}-$tag"
