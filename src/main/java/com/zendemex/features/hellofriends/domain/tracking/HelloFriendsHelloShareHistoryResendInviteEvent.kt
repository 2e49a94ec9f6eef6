/*
 * Counterpart of the freebie resend event that passes programType "helloshare" instead. Equality
 * depends only on entryPointSource.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsHelloShareHistoryResendInviteEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryResendInviteEvent(
    entryPointSource = entryPointSource,
    programType = "helloshare"
)
