package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

/**
 * Both eventAction and eventLabel are pipe-separated pairs. Equality depends only on
 * entryPointSource.
 */
data class HelloFriendsFAQClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_FAQClick",
    eventAction = "FAQ|Click",
    eventLabel = "FAQ|CTA"
)
