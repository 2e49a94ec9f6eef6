package com.zendemex.features.challengeservice.domain.tracking

/**
 * The challenge card's send-a-free-box button was tapped.
 */
data object HelloFriendsChallengeSendFreeBoxEvent : HelloFriendsChallengeEvent(
    event = "RAF_ChallengeSendFreeBoxClick",
    eventAction = "Click",
    eventLabel = "SendFreeBox|CTA",
    extras = emptyMap(),
)
