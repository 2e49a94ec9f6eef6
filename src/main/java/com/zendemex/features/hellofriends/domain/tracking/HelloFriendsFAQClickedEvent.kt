package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

/**
 * Both featureName and featureValue are pipe-separated pairs. Equality depends only on
 * entryPointSource.
 */
data class HelloFriendsFAQClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    eventName = "RAF_FAQClick",
    featureName = "FAQ|Click",
    featureValue = "FAQ|CTA"
)
