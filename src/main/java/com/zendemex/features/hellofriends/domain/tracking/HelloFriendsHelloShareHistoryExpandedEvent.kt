/*
 * Counterpart of the freebie expanded event that passes programType "helloshare" instead. Equality
 * depends only on entryPointSource.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsHelloShareHistoryExpandedEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryExpandedEvent(
    entryPointSource = entryPointSource,
    programType = "helloshare"
)
