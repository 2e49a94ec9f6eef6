/*
 * Builds the invite-history expand event, with programType going both positionally and into the
 * params under referral_program. It is abstract, so a concrete subclass must be created to send
 * it.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

abstract class HelloFriendsInviteHistoryExpandedEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, programType: String) :
    HelloFriendsTrackingEvent(entryPointSource, "RAF_InviteHistoryExpand", "expandInviteHistory", programType, mapOf("referral_program" to programType))
