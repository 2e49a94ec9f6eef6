/*
 * Builds the invite-history collapse event. programType is passed twice, positionally after the
 * action name and in the params under referral_program; the class is abstract, so only subclasses
 * send it.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

abstract class HelloFriendsInviteHistoryCollapsedEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, programType: String) :
    HelloFriendsTrackingEvent(entryPointSource, "RAF_InviteHistoryCollapse", "collapseInviteHistory", programType, mapOf("referral_program" to programType))
