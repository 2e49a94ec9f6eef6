/*
 * Builds the show-claimed-invites event, passing programType positionally and again under
 * referral_program in the params. It is abstract and has no abstract members, so subclasses only
 * fix its type.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

abstract class HelloFriendsInviteHistoryShowClaimedEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, programType: String) :
    HelloFriendsTrackingEvent(entryPointSource, "RAF_ShowClaimedInvites", "showClaimedInvites", programType, mapOf("referral_program" to programType))
