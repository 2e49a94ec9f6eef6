/*
 * Closed set of section variants, so a when over Segment can be exhaustive without an else branch.
 */
package com.zendemex.features.legacy.features.home.domain.models

import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.home.config.api.model.Header
import com.zendemex.home.config.api.model.HomeBanner
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryLayoutStyle

sealed class Segment {
    data class Greeting(
        val headline: String = "",
        val message: String = ""
    ) : Segment()

    data class Banner(
        val header: HeaderRaw,
        val topHomeBannerRaws: List<HomeBannerRaw>
    ) : Segment()

    /**
     * Only weekIndexes lacks a default.
     */
    data class Deliveries(
        val header: HeaderRaw = HeaderRaw.EMPTY,
        val weekIndexes: List<Int>,
        val homeDeliveryLayoutStyle: HomeDeliveryLayoutStyle = HomeDeliveryLayoutStyle.LEGACY
    ) : Segment() {

        /**
         * Always 1 to 15, independent of weekIndexes; declared in the body, so equals, hashCode,
         * copy and toString ignore it.
         */
        val fixedWeekIndexes: List<Int> = (1..15).toList()
    }

    /**
     * Holds mapped Header and HomeBanner types, whereas Banner holds the raw ones.
     */
    data class Promotional(
        val header: Header,
        val homeBanner: List<HomeBanner>,
        val reactivationBanners: List<HomeBanner>
    ) : Segment()

    data class Reactivation(
        val tipsEnabled: Boolean,
        val tipsList: List<Tip>
    ) : Segment() {
    }

    /**
     * Carries no data, so one shared instance is used.
     */
    data object LoyaltyBanner : Segment()

}
