package com.zendemex.core.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.ui.model.HomeRafPromoBanner
import javax.inject.Inject

/** The referral promo banner of the home for a referral credit, with the default texts. */
class HomeRafPromoBannerMapper @Inject constructor() {

    fun apply(referralCredit: ReferralCredit) = HomeRafPromoBanner(
        title = TITLE,
        message = MESSAGE,
        discountCredit = referralCredit.getFormattedAmount(),
    )

    private companion object {
        const val TITLE = "home.promoBanner.helloShare.title"
        const val MESSAGE = "home.promoBanner.helloShare.message"
    }
}
