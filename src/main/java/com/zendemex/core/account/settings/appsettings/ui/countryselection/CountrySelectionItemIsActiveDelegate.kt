/*
 * Marks the country selection item active only for users who are not authenticated, as a flow that
 * emits one value.
 */
package com.zendemex.core.account.settings.appsettings.ui.countryselection

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CountrySelectionItemIsActiveDelegate(
    private val userSessionState: UserSessionState
) : AccountSettingsIsActiveDelegate {

    override fun isActive(): Flow<Boolean> {
        // The session is read once, at call time. A later sign-in or sign-out changes nothing in
        // this flow.
        return flowOf(!userSessionState.isAuthenticated())
    }
}
