package com.zendemex.deliveryheader.banner.api

/**
 * The kinds of delivery header banners; a lower [priority] wins when several are available.
 */
enum class BannerTypePriority(val priority: Int) {
    PAYMENT(1),
    HOLIDAY(2),
}
