package com.zendemex.deliveryheader.banner.api

/**
 * A banner a delivery's header may show: its id (to dismiss it), its type (which wins when several
 * are available) and whether it is to be shown at all.
 */
interface BannerModel {
    fun getBannerId(): String
    fun getBannerType(): BannerTypePriority
    fun isAvailable(): Boolean
}
