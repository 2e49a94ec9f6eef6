/*
 * Records a Display action on the RetryCTA label for one entry point. Equality compares only
 * entryPointSource, since every string is fixed.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsContentLoadFailedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_RetryCTA",
    eventAction = "Display",
    eventLabel = "RetryCTA"
)
