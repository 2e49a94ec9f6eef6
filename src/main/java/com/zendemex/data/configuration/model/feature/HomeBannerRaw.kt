package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * A configured home banner: its look, its texts (with their arguments), the campaign it belongs
 * to and where a tap leads. Optional fields left out take the home mapper's defaults.
 */
@Serializable
data class HomeBannerRaw(
    val type: String = "",
    val topBannerType: String? = null,
    val subscriptionId: String? = null,
    val deliveryDateId: String? = null,
    val imageURL: String? = null,
    val imageRes: Int? = null,
    val backgroundImageURL: String? = null,
    val backgroundColor: String? = null,
    val fontColor: String? = null,
    val elevation: Int = 0,
    val campaignCategory: String = "",
    val campaignID: String = "",
    val campaignName: String = "",
    val headline: String = "",
    val subHeadline: String? = null,
    val message: String = "",
    val headlineArgs: List<String>? = null,
    val messageArgs: List<String>? = null,
    val linkURL: String = "",
    val isDismissable: Boolean? = null,
    val priority: String? = null,
) {
    companion object {
        val EMPTY = HomeBannerRaw()

        /**
         * The referral top banner [banner] with the given headline and message keys, both taking the formatted credit
         * [amount] as their argument.
         */
        fun getLearnHelloShareBanner(banner: HomeBannerRaw, title: String, message: String, amount: String): HomeBannerRaw =
            banner.copy(headline = title, message = message, headlineArgs = listOf(amount), messageArgs = listOf(amount))
    }
}
