/*
 * Lists the four ways the share feature can be presented; because the class is sealed, a when over
 * it can cover every case without an else branch.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallenge

sealed class HelloShareVariant {

    data object HelloShare : HelloShareVariant()

    data object SharingOptions : HelloShareVariant()

    data object NoVariation : HelloShareVariant()

    /**
     * Only variant that carries data: the challenge to present.
     */
    data class Challenge(val challenge: HelloFriendsChallenge) : HelloShareVariant()
}
