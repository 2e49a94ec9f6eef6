/*
 * Models one home screen banner as a type string, three private identifiers and four grouped
 * parts: styling, campaign tags, text with format arguments, and link/dismiss behavior. The banner
 * and each part offer an EMPTY instance usable as a non-null fallback. Equality is by value
 * throughout, generated for the data classes and hand-written for HomeBannerCampaign and
 * HomeBannerInteraction.
 */
package com.zendemex.home.config.api.model

data class HomeBanner(
    val type: String,
    @get:JvmName("getTopBannerType") private val topBannerType: String,
    @get:JvmName("getSubscriptionId") private val subscriptionId: String,
    @get:JvmName("getDeliveryDateId") private val deliveryDateId: String,
    val homeBannerUI: HomeBannerUI,
    val homeBannerCampaign: HomeBannerCampaign,
    val homeBannerText: HomeBannerText,
    val homeBannerInteraction: HomeBannerInteraction
) {

    data class HomeBannerUI(
        val imageURL: String,
        @get:JvmName("getImageRes") private val imageRes: Int,
        @get:JvmName("getBackgroundImageURL") private val backgroundImageURL: String,
        val backgroundColor: String,
        val fontColor: String,
        @get:JvmName("getElevation") private val elevation: Int
    ) {
        companion object {
            /**
             * A HomeBannerUI equals EMPTY only if its four strings are empty, imageRes is -1 and
             * elevation is 0.
             */
            val EMPTY: HomeBannerUI = HomeBannerUI("", -1, "", "", "", 0)
        }
    }

    class HomeBannerCampaign(
        val campaignCategory: String,
        val campaignID: String,
        val campaignName: String,
    ) {
        companion object {
            val EMPTY: HomeBannerCampaign = HomeBannerCampaign("", "", "")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HomeBannerCampaign) return false

            if (campaignCategory != other.campaignCategory) return false
            if (campaignID != other.campaignID) return false
            if (campaignName != other.campaignName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = campaignCategory.hashCode()
            result = 31 * result + campaignID.hashCode()
            result = 31 * result + campaignName.hashCode()
            return result
        }

        override fun toString(): String {
            return "HomeBannerCampaign(campaignCategory=$campaignCategory, campaignID=$campaignID, campaignName=$campaignName)"
        }
    }

    /**
     * Generated equality compares headlineArgs and messageArgs with List.equals, so they must hold
     * equal values in the same order.
     */
    data class HomeBannerText(
        val headline: String,
        @get:JvmName("getSubHeadline") private val subHeadline: String,
        val message: String,
        val headlineArgs: List<Any>,
        val messageArgs: List<Any>
    ) {

        companion object {
            val EMPTY: HomeBannerText = HomeBannerText("", "", "", emptyList(), emptyList())
        }
    }

    class HomeBannerInteraction(
        val linkURL: String,
        @get:JvmName("getDismissible") private val isDismissible: Boolean,
    ) {
        companion object {
            /**
             * An interaction with an empty link but isDismissible false does not equal EMPTY.
             */
            val EMPTY: HomeBannerInteraction = HomeBannerInteraction("", true)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HomeBannerInteraction) return false

            if (linkURL != other.linkURL) return false
            if (isDismissible != other.isDismissible) return false

            return true
        }

        override fun hashCode(): Int {
            var result = linkURL.hashCode()
            // Boolean.hashCode gives 1231 for true, so EMPTY hashes to 31 * 0 + 1231 = 1231, since
            // an empty string hashes to 0.
            result = 31 * result + isDismissible.hashCode()
            return result
        }

        override fun toString(): String {
            return "HomeBannerInteraction(linkURL=$linkURL, isDismissible=$isDismissible)"
        }
    }

    companion object {
        val EMPTY: HomeBanner = HomeBanner(
            "",
            "",
            "",
            "",
            HomeBannerUI.EMPTY,
            HomeBannerCampaign.EMPTY,
            HomeBannerText.EMPTY,
            HomeBannerInteraction.EMPTY
        )
    }
}
