package com.zendemex.features.challengeservice.domain.model

import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeDetails

/**
 * The customer's running (or just completed) referral challenge, or none.
 */
sealed class HelloFriendsChallenge {
    data object NoData : HelloFriendsChallenge()

    data class Data(val details: HelloFriendsChallengeDetails.ChallengeDetailsInfo) : HelloFriendsChallenge()
}
