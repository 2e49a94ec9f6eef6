/*
 * Builds the resend-invite event from the invite history, passing programType positionally and as
 * referral_program in the params. A subclass is required because the class is abstract.
 */
package com.zendemex.features.hellofriends.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen

abstract class HelloFriendsInviteHistoryResendInviteEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, programType: String) :
    HelloFriendsTrackingEvent(entryPointSource, "RAF_ResendInvite", "resendInvite", programType, mapOf("referral_program" to programType))
