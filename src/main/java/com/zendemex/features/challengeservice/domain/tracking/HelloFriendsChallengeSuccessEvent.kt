package com.zendemex.features.challengeservice.domain.tracking

/**
 * The card of a completed challenge was shown.
 */
data class HelloFriendsChallengeSuccessEvent(
    val handle: String,
    val remainingDays: Int,
) : HelloFriendsChallengeEvent(
    event = "RAF_ChallengeSuccessDisplay",
    eventAction = "ChallengeSuccess|Display",
    eventLabel = "$remainingDays|$handle",
    extras = mapOf("challenge_name" to handle, "challenge_days_left" to remainingDays),
)
