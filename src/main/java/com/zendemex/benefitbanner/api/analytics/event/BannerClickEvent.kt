/*
 * Represents a banner click as a BannerEvent with a fixed event name and the user action "click".
 */
package com.zendemex.benefitbanner.api.analytics.event

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo

data class BannerClickEvent(
    override val screenName: String,
    override val trackingInfo: BannerTrackingInfo
) : BannerEvent(screenName, "Wallet_BannerClick", "click", trackingInfo)
