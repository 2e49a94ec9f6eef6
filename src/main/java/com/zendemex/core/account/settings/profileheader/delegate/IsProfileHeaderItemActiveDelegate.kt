/*
 * Decides whether the profile header entry is shown, as a cold Flow that emits one Boolean each
 * time it is collected. Signed-in sessions get true. Otherwise it awaits the guest-home-revamp
 * flag from its Rx result.
 */
package com.zendemex.core.account.settings.profileheader.delegate

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await

class IsProfileHeaderItemActiveDelegate(
    private val userSessionState: UserSessionState,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase
) : AccountSettingsIsActiveDelegate {
    override fun isActive(): Flow<Boolean> = flow {
        if (userSessionState.isAuthenticated()) {
            // authenticated users always get the profile header
            emit(true)
        } else {
            // for the guest user, flag determines whether it should be visible
            val isGuestRevampEnabled = isGuestHomeRevampEnabledUseCase.get(Unit).await()
            // The result is inverted, so a flag of true hides the header and false shows it.
            emit(!isGuestRevampEnabled)
        }
    }
}
