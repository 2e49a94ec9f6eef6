/*
 * Fixes programType to "freebie" on the shared invite-history collapsed event, so only
 * entryPointSource varies between instances.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsFreebieHistoryCollapsedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryCollapsedEvent(
    entryPointSource = entryPointSource,
    programType = "freebie"
)
