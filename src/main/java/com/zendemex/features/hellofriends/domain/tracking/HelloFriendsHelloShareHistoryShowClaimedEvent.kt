/*
 * Counterpart of the freebie show-claimed event that passes programType "helloshare" instead.
 * Equality depends only on entryPointSource.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsHelloShareHistoryShowClaimedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryShowClaimedEvent(
    entryPointSource = entryPointSource,
    programType = "helloshare"
)
