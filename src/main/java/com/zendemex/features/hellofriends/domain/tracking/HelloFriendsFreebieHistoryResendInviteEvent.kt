/*
 * Fixes programType to "freebie" on the shared invite-history resend event, so entryPointSource
 * alone decides equality.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

data class HelloFriendsFreebieHistoryResendInviteEvent(
    override val entryPointSource: HelloFriendsScreen.EntryPointSource
) : HelloFriendsInviteHistoryResendInviteEvent(
    entryPointSource = entryPointSource,
    programType = "freebie"
)
