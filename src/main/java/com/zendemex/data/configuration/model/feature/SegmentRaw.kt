/*
 * Describes the home screen's segments as a closed set of serializable variants.
 * kotlinx.serialization picks the subclass from the @SerialName value in each segment's
 * discriminator, so renaming a serial name changes which JSON a segment accepts. Every field has a
 * default, so a segment with missing keys still decodes, with empty lists and null headers.
 */
package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One segment of the configured home screen, told apart by its "type".
 */
@Serializable
sealed class SegmentRaw {

    @Serializable
    @SerialName("greeting")
    data class Greeting(
        val headline: String = "",
        val message: String = "",
    ) : SegmentRaw()

    /**
     * A header absent from the JSON decodes as null, not as HeaderRaw.EMPTY.
     */
    @Serializable
    @SerialName("banner")
    data class Banner(
        val header: HeaderRaw? = null,
        val priorities: List<HomeBannerRaw> = emptyList(),
    ) : SegmentRaw()

    /** [weeks]: which of the customer's upcoming weeks show, by index. */
    @Serializable
    @SerialName("deliveries")
    data class Deliveries(
        val header: HeaderRaw? = null,
        val weeks: List<Int> = emptyList(),
    ) : SegmentRaw()

    @Serializable
    @SerialName("promotional")
    data class Promotional(
        val header: HeaderRaw? = null,
        val banners: List<HomeBannerRaw> = emptyList(),
        val reactivationBanners: List<HomeBannerRaw> = emptyList(),
    ) : SegmentRaw()

    @Serializable
    @SerialName("reactivation")
    data class Reactivation(
        val tips: Boolean = false,
        val tipsList: List<TipRaw> = emptyList(),
    ) : SegmentRaw()
}
