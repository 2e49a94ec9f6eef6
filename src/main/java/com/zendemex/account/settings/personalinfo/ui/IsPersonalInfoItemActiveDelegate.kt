/*
 * Marks the personal info settings item as active only for an authenticated session.
 */
package com.zendemex.account.settings.personalinfo.ui

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class IsPersonalInfoItemActiveDelegate (
    private val userSessionState: UserSessionState
) : AccountSettingsIsActiveDelegate {

    /**
     * flowOf reads isAuthenticated() when isActive() is called, not when the flow is collected.
     * The flow emits that one value and completes.
     */
    override fun isActive(): Flow<Boolean> = flowOf(userSessionState.isAuthenticated())
}
