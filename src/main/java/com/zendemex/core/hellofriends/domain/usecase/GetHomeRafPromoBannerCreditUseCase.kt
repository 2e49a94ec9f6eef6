package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The referral credit the home's promo banner offers; [ReferralCredit.EMPTY] when the referral
 * configuration cannot be read, so the banner stays away.
 */
class GetHomeRafPromoBannerCreditUseCase @Inject constructor(
    private val getReferralCreditByCountryUseCase: GetReferralCreditByCountryUseCase,
) : UseCase<Unit, ReferralCredit> {

    override fun get(params: Unit): Single<ReferralCredit> =
        getReferralCreditByCountryUseCase.get(false).onErrorReturnItem(ReferralCredit.EMPTY)
}
