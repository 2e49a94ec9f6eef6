package com.zendemex.core.hellofriends.domain.model.mapper

import javax.inject.Inject

/**
 * Marks a long referral link as shared from the app, so the visit it brings is attributed to the
 * app's referral page: adds `utm_source=app` unless the link already names a source.
 */
class HelloFriendsLongReferralLinkMapper @Inject constructor() {

    fun apply(referralLink: String): String = when {
        referralLink.isBlank() || "utm_source=" in referralLink -> referralLink
        '?' in referralLink -> "$referralLink&$APP_SOURCE"
        else -> "$referralLink?$APP_SOURCE"
    }

    private companion object {
        const val APP_SOURCE = "utm_source=app"
    }
}
