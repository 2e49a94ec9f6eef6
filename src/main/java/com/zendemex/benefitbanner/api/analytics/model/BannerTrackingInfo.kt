/*
 * Holds one flat, immutable set of banner tracking values (week identifiers, subscription, offer
 * counts and kinds, partner flags and element/category labels), with a shared baseline instance in
 * the companion object. Callers can start from that baseline and override only the fields they
 * know.
 */
package com.zendemex.benefitbanner.api.analytics.model

/**
 * Being a data class, two instances are equal only when every field matches, and copy(...) yields
 * a variant with selected fields changed while this one stays untouched.
 */
data class BannerTrackingInfo(
    val hfMenuWeek: String,
    val hfWeek: String,
    val subscriptionId: String,
    val numberOfOffers: Int,
    val freeShippingOffer: Boolean,
    val loyalty: Int,
    val bannerWeekPosition: Int,
    val valueMealBoxOffer: String,
    val valueMealBoxTypeOffer: String,
    val valueMarketOffer: String,
    val valueMarketTypeOffer: String,
    val valuePremiumOffer: String,
    val valuePremiumTypeOffer: String,
    val hasPermanentFreeAddon: Boolean,
    val amazonFreeShippingOffer: Boolean,
    val hasFreeSmoothieBox: Boolean,
    val carawayPanPartner: Boolean,
    val tefalPanPartner: Boolean,
    val aviosPartner: Boolean,
    val addonMwd: Boolean,
    val element: String,
    val category: String,
    val partnerBenefitName: String,
) {
    companion object {
        /**
         * Offer-kind strings and category default to "none" while identifiers and element stay
         * empty, flags are false, counts are zero, and bannerWeekPosition starts at 1 rather than
         * 0.
         */
        val DEFAULT = BannerTrackingInfo(
            hfMenuWeek = "",
            hfWeek = "",
            subscriptionId = "",
            numberOfOffers = 0,
            freeShippingOffer = false,
            loyalty = 0,
            bannerWeekPosition = 1,
            valueMealBoxOffer = "none",
            valueMealBoxTypeOffer = "none",
            valueMarketOffer = "none",
            valueMarketTypeOffer = "none",
            valuePremiumOffer = "none",
            valuePremiumTypeOffer = "none",
            hasPermanentFreeAddon = false,
            amazonFreeShippingOffer = false,
            hasFreeSmoothieBox = false,
            carawayPanPartner = false,
            tefalPanPartner = false,
            aviosPartner = false,
            addonMwd = false,
            element = "",
            category = "none",
            partnerBenefitName = "",
        )
    }
}
