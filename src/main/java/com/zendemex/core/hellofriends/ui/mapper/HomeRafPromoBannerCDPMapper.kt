package com.zendemex.core.hellofriends.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.PromoBannerTranslation
import com.zendemex.core.hellofriends.ui.model.HomeRafPromoBanner
import javax.inject.Inject

/**
 * The referral promo banner with the discount scheme's own texts; a text the scheme leaves out
 * keeps the default one.
 */
class HomeRafPromoBannerCDPMapper @Inject constructor() {

    fun apply(
        promoBanner: PromoBannerTranslation,
        referralCredit: ReferralCredit,
        originalHomeRafPromoBanner: HomeRafPromoBanner,
    ) = HomeRafPromoBanner(
        title = promoBanner.title ?: originalHomeRafPromoBanner.title,
        message = promoBanner.description ?: originalHomeRafPromoBanner.message,
        discountCredit = referralCredit.getFormattedAmount(),
    )
}
