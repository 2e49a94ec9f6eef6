/*
 * Picks which Hello Share variant to show by checking in a fixed order. A challenge that is
 * anything other than NoData wins. Otherwise, the sharing-options check and then the card-enabled
 * flag choose between SharingOptions, HelloShare and NoVariation.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallenge
import com.zendemex.features.challengeservice.domain.usecase.GetHelloFriendsChallengeUseCase
import com.zendemex.features.hellofriends.domain.model.HelloShareVariant
import com.zendemex.hellofriends.sharingoptions.domain.usecase.IsHelloFriendsSharingOptionEnabledUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetHelloShareVariationUseCase @Inject constructor(
    private val getHelloFriendsChallengeUseCase: GetHelloFriendsChallengeUseCase,
    private val isHelloFriendsSharingOptionEnabled: IsHelloFriendsSharingOptionEnabledUseCase,
    private val isHelloShareCardEnabledUseCase: IsHelloShareCardEnabledUseCase
) : UseCase<Unit, HelloShareVariant> {

    /**
     * The challenge Single runs first, and the card flag is requested only when it emits NoData.
     * Errors from either Single are not caught here, so they fail the result.
     */
    override fun get(params: Unit): Single<HelloShareVariant> = getHelloFriendsChallengeUseCase.get(Unit)
        .flatMap { challenge ->
            if (challenge is HelloFriendsChallenge.NoData) {
                getOtherHelloShareVariant()
            } else {
                // The challenge is wrapped as is, and sharing options and the card flag are never
                // consulted.
                Single.just(HelloShareVariant.Challenge(challenge))
            }
        }

    // Sharing options take precedence over the Hello Share card
    private fun getOtherHelloShareVariant(): Single<HelloShareVariant> = isHelloShareCardEnabledUseCase.get(Unit)
        .map { isHelloShareCardEnabled ->
            when {
                // This is read synchronously when the card flag arrives, not when get is called.
                isHelloFriendsSharingOptionEnabled.invoke() -> HelloShareVariant.SharingOptions
                isHelloShareCardEnabled -> HelloShareVariant.HelloShare
                else -> HelloShareVariant.NoVariation
            }
        }
}
