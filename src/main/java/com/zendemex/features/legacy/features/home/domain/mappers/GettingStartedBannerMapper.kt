/*
 * Builds the home top banner for the getting-started state: a VISIBLE value yields a fully
 * populated HomeBannerRaw, and any other value yields HomeBannerRaw.EMPTY. The populated banner is
 * made by copying EMPTY and overriding fields with fixed constants, plus a deep link built from
 * the brand scheme.
 */
package com.zendemex.features.legacy.features.home.domain.mappers

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.data.configuration.model.feature.HomeBannerRaw
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.domain.models.GettingStartedBanner
import javax.inject.Inject

class GettingStartedBannerMapper @Inject constructor(
    private val buildConfigProvider: BuildConfigProvider
) {

    /**
     * Any value other than VISIBLE falls to the else branch, so the caller gets EMPTY rather than
     * null.
     */
    fun apply(item: GettingStartedBanner) =
        when (item) {
            GettingStartedBanner.VISIBLE -> getGettingStartedBanner()
            else -> HomeBannerRaw.EMPTY
        }

    private fun getGettingStartedBanner() = HomeBannerRaw.EMPTY.copy(
        imageURL = null,
        imageRes = R.drawable.ic_getting_started_banner_box,
        backgroundColor = GetStartedBannerBackgroundColor,
        campaignID = GETTING_STARTED_CHANNEL,
        priority = GETTING_STARTED_PRIORITY,
        campaignName = GETTING_STARTED_NAME,
        fontColor = GetStartedBannerTextColor,
        headline = GettingStartedBannerTitle,
        message = GettingStartedBannerText,
        linkURL = "${buildConfigProvider.brand}://subscriptions/gettingStarted"
    )

    private companion object {
        const val GetStartedBannerBackgroundColor = "#E4FABF"
        const val GetStartedBannerTextColor = "#242424"
        const val GETTING_STARTED_CHANNEL = "gettingStarted"
        const val GETTING_STARTED_PRIORITY = "999"
        const val GETTING_STARTED_NAME = "GettingStarted"
        const val GettingStartedBannerTitle = "home.topBanner.gettingStarted.headline"
        const val GettingStartedBannerText = "home.topBanner.gettingStarted.message"
    }
}
