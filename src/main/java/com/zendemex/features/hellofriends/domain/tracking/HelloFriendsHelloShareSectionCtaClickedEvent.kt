/*
 * Describes the tracking event sent when the Helloshare tab is clicked. The event name, action and
 * label are fixed, so only the entry point varies between instances.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsHelloShareSectionCtaClickedEvent(override val entryPointSource: HelloFriendsScreen.EntryPointSource) :
    HelloFriendsTrackingEvent(
        entryPointSource = entryPointSource,
        event = "RAF_NavClickHelloshareTabClick",
        eventAction = "RAF Navigation",
        eventLabel = "Helloshare tab clicked",
    )
