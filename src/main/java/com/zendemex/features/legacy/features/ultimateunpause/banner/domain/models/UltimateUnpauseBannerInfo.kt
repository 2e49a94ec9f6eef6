package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models

/**
 * The home's ultimate unpause top banner: hidden, or shown for the first week that can be
 * unpaused, with the first date it can be delivered on.
 */
sealed class UltimateUnpauseBannerInfo {
    data object Hidden : UltimateUnpauseBannerInfo()

    data class Visible(
        val subscriptionId: String,
        val deliveryDateId: String,
        val firstAvailableDeliveryDate: String,
    ) : UltimateUnpauseBannerInfo()
}
