/*
 * Resolves the viral-loop referral link for a discount code. It falls back to
 * ViralLoopReferralLink.EMPTY when the flag use case reports the feature off, or when either the
 * flag check or the repository call fails.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ViralLoopReferralLink
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetHelloShareViralLoopReferralLinkUseCase @Inject constructor(
    private val isHelloShareViralLoopEnabledUseCase: IsHelloShareViralLoopEnabledUseCase,
    private val referralRepository: ReferralRepository,
) : UseCase<String, ViralLoopReferralLink> {

    override fun get(discountCode: String): Single<ViralLoopReferralLink> {
        return isHelloShareViralLoopEnabledUseCase
            .get(true)
            .flatMap {
                // Only an enabled flag triggers the repository request, with the discount code
                // passed as is.
                if (it) {
                    referralRepository.getViralLoopReferralLink(discountCode)
                } else {
                    Single.just(ViralLoopReferralLink.EMPTY)
                }
            }
            .onErrorReturn { ViralLoopReferralLink.EMPTY }
    }
}
