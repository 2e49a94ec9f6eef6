package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.features.legacy.features.home.domain.models.Segment

/**
 * Both fields take part in equality, so repeated intents for one segment and status compare equal.
 */
data class LoadBanners(val bannerSegment: Segment.Banner, val isSubscriptionActive: Boolean) : HomeIntents.TopBanner()
