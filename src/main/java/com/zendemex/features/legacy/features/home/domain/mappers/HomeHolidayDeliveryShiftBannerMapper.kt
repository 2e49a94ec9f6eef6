/*
 * Builds the holiday delivery shift top banner for one subscription. Hidden yields
 * HomeBannerRaw.EMPTY; any other value copies EMPTY with fixed campaign fields and takes the
 * image, background and link from the helper functions. Default gets a remote image and a yellow
 * background, while Seasonal gets a local drawable and a grey background.
 */
package com.zendemex.features.legacy.features.home.domain.mappers

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.domain.models.HolidayDeliveryShiftBannerInfo
import javax.inject.Inject

class HomeHolidayDeliveryShiftBannerMapper @Inject constructor(private val buildConfigProvider: BuildConfigProvider) {

    /**
     * Hidden is compared with ==, so any other value, including every Visible variant, takes the
     * populated branch.
     */
    fun apply(bannerInfo: HolidayDeliveryShiftBannerInfo, subscriptionId: String) =
        if (bannerInfo == HolidayDeliveryShiftBannerInfo.Hidden) {
            HomeBannerRaw.EMPTY
        } else {
            HomeBannerRaw.EMPTY.copy(
                campaignID = "holidayShift",
                priority = "1001",
                campaignName = "holidayShiftBannerClick",
                headline = "home.topBanner.holidayShift.headline",
                message = "home.topBanner.holidayShift.message",
                imageURL = getImageUrl(bannerInfo),
                imageRes = getImageResId(bannerInfo),
                backgroundColor = getBackgroundColor(bannerInfo),
                linkURL = getDeepLink(bannerInfo, subscriptionId)
            )
        }

    /**
     * Only Default gets a remote image URL; every other variant gets null here, while
     * getImageResId supplies a drawable for Seasonal.
     */
    private fun getImageUrl(bannerInfo: HolidayDeliveryShiftBannerInfo) =
        when (bannerInfo) {
            is HolidayDeliveryShiftBannerInfo.Visible.Default -> "https://img.cdn.example/q_auto/mobile/home/HMT_Banner_Icon.png"
            else -> null
        }

    private fun getImageResId(bannerInfo: HolidayDeliveryShiftBannerInfo) =
        when (bannerInfo) {
            is HolidayDeliveryShiftBannerInfo.Visible.Seasonal -> R.drawable.ic_winter_box
            else -> null
        }

    private fun getBackgroundColor(bannerInfo: HolidayDeliveryShiftBannerInfo) =
        when (bannerInfo) {
            is HolidayDeliveryShiftBannerInfo.Visible.Default -> YELLOW_BACKGROUND
            is HolidayDeliveryShiftBannerInfo.Visible.Seasonal -> GREY_BACKGROUND
            else -> null
        }

    private fun getDeepLink(bannerInfo: HolidayDeliveryShiftBannerInfo, subscriptionId: String) =
        when (bannerInfo) {
            is HolidayDeliveryShiftBannerInfo.Visible -> {
                "${buildConfigProvider.brand}://subscriptions/$subscriptionId/${bannerInfo.deliveryDateId}"
            }
            else -> HomeBannerRaw.EMPTY.linkURL
        }

    companion object {
        private const val YELLOW_BACKGROUND = "#FFFAB2"
        private const val GREY_BACKGROUND = "#F8F8F8"
    }
}
