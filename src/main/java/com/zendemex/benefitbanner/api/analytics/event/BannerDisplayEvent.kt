/*
 * Represents a banner display as a BannerEvent with a fixed event name and the user action
 * "display".
 */
package com.zendemex.benefitbanner.api.analytics.event

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo

data class BannerDisplayEvent(
    override val screenName: String,
    override val trackingInfo: BannerTrackingInfo
) : BannerEvent(screenName, "Wallet_BannerDisplay", "display", trackingInfo)
