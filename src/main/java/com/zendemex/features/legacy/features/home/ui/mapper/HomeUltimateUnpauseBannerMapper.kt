/*
 * Builds the home top-banner record for the ultimate unpause offer from visible banner info. Fixed
 * colour, image and campaign values are layered onto an empty banner. The headline comes from a
 * localised string, and the message comes from a localised string with the first available
 * delivery date formatted short. The campaign ID set here is what the top-banner click middleware
 * compares against to recognise this banner.
 */
package com.zendemex.features.legacy.features.home.ui.mapper

import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseBannerInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeUltimateUnpauseBannerMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    companion object {
        private const val ULTIMATE_UNPAUSE_TITLE_KEY = "home.banner.ultimateunpause.title"
        /**
         * Public because ClickTopBannerMiddleware identifies this banner by comparing a banner's
         * campaignID to this value, so changing it changes both the banner and that check.
         */
        const val TITLE_TRACKING_CODE = "1005"
        private const val ULTIMATE_UNPAUSE_DESCRIPTION_KEY = "home.banner.ultimateunpause.description"
        private const val ULTIMATE_UNPAUSE_ANALYTICS_KEY = "ultimateUnpause"
        private const val ULTIMATE_UNPAUSE_IMAGE_URL =
            "https://images.example/q_auto/mobile/home/Ultimate_Unpause_Banner.png"
        private const val ULTIMATE_UNPAUSE_BACKGROUND_COLOR = "#E9FAFF"
    }

    /**
     * Fields not set here keep the values from HomeBannerRaw.EMPTY. The analytics key doubles as
     * the campaign category.
     */
    fun apply(params: UltimateUnpauseBannerInfo.Visible) = HomeBannerRaw.EMPTY.copy(
        backgroundColor = ULTIMATE_UNPAUSE_BACKGROUND_COLOR,
        imageURL = ULTIMATE_UNPAUSE_IMAGE_URL,
        campaignName = ULTIMATE_UNPAUSE_ANALYTICS_KEY,
        campaignID = TITLE_TRACKING_CODE,
        campaignCategory = ULTIMATE_UNPAUSE_ANALYTICS_KEY,
        headline = stringProvider.getString(ULTIMATE_UNPAUSE_TITLE_KEY),
        message = getMessage(params.firstAvailableDeliveryDate),
        subscriptionId = params.subscriptionId,
        deliveryDateId = params.deliveryDateId
    )

    private fun getMessage(firstAvailableDeliveryDate: String): String {
        val formattedDate = deliveryFormatter.formatDateShort(firstAvailableDeliveryDate)
        // Every occurrence of the literal [DATE] is replaced, and if the localised text lacks it,
        // the message is returned without any date.
        return stringProvider.getString(ULTIMATE_UNPAUSE_DESCRIPTION_KEY)
            .replace("[DATE]", formattedDate)
    }
}
