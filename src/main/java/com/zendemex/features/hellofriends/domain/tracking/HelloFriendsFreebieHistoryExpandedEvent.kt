/*
 * Fixes programType to "freebie" on the shared invite-history expanded event, leaving
 * entryPointSource as its only varying field.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsFreebieHistoryExpandedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryExpandedEvent(
    entryPointSource = entryPointSource,
    programType = "freebie"
)
