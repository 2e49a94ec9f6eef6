/*
 * Counterpart of the freebie collapsed event that passes programType "helloshare" instead.
 * Equality depends only on entryPointSource.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsHelloShareHistoryCollapsedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryCollapsedEvent(
    entryPointSource = entryPointSource,
    programType = "helloshare"
)
