/*
 * Fetches an in-house short referral link only when the feature check passes and the share details
 * do not already hold a short link. In every other case, including any error from the check or the
 * request, it emits InHouseShortReferralLink.EMPTY, so callers never receive a failure.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLink
import com.zendemex.core.hellofriends.domain.model.InHouseShortReferralLinkRequest
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.core.hellofriends.ui.model.ShareDetails
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetInHouseShortReferralLinkUseCase @Inject constructor(
    private val inHouseShortURLlEnabledUseCase: GetHelloFriendsInHouseShortURLlEnabledUseCase,
    internal val referralRepository: ReferralRepository
) : UseCase<GetInHouseShortReferralLinkUseCase.Params, InHouseShortReferralLink> {

    override fun get(params: Params): Single<InHouseShortReferralLink> {
        return inHouseShortURLlEnabledUseCase
            .get(Unit)
            .flatMap { enabled ->
                if (enabled && params.shareDetails !is ShareDetails.ShortReferralLink) {
                    // Sent only when both conditions hold, for example enabled=true with a share
                    // detail that is not a short link. enabled=true with a ShortReferralLink falls
                    // through to EMPTY.
                    referralRepository.getInHouseReferralShortLink(params.shortReferralLinkRequest)
                } else {
                    Single.just(InHouseShortReferralLink.EMPTY)
                }
            }
            .onErrorReturn {
                InHouseShortReferralLink.EMPTY
            }
    }

    /**
     * Carries the share details used for the short-link check together with the request that is
     * forwarded to the repository.
     */
    data class Params(
        val shareDetails: ShareDetails,
        val shortReferralLinkRequest: InHouseShortReferralLinkRequest,
    )
}
