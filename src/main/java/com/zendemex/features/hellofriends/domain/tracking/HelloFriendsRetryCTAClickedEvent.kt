/*
 * Event for clicking the retry button. The event name, the generic Click action and the RetryCTA
 * label are all fixed.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsRetryCTAClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource,
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_RetryCTAClick",
    eventAction = "Click",
    eventLabel = "RetryCTA",
)
