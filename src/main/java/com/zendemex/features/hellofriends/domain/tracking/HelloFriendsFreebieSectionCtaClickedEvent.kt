/*
 * Builds the RAF Navigation event labelled "Freebie tab clicked". entryPointSource is the only
 * field that varies, so it alone decides equality.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsFreebieSectionCtaClickedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsTrackingEvent(
    entryPointSource = entryPointSource,
    event = "RAF_NavClickFreebieTabClick",
    eventAction = "RAF Navigation",
    eventLabel = "Freebie tab clicked"
)
