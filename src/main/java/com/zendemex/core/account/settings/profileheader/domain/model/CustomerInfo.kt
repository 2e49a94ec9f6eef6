package com.zendemex.core.account.settings.profileheader.domain.model

import com.zendemex.core.tabbadge.TabBadgeConfiguration

/**
 * The signed-in customer as the profile header shows them; [credit] is already formatted.
 */
data class CustomerInfo(
    val firstName: String,
    val lastName: String,
    val avatarName: String,
    val boxesReceived: Int,
    val credit: String,
    val boxStatus: BoxStatus,
    val shouldShowFeatureIcon: Boolean,
    val notificationIconInfo: Pair<Boolean, TabBadgeConfiguration>,
)
