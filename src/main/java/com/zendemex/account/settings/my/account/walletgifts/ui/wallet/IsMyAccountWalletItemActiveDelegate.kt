package com.zendemex.account.settings.my.account.walletgifts.ui.wallet

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.data.configuration.ConfigurationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The wallet row shows to signed-in customers while the country's configuration switches the standalone
 * wallet on.
 */
class IsMyAccountWalletItemActiveDelegate(
    private val userSessionState: UserSessionState,
    private val configurationRepository: ConfigurationRepository,
) : AccountSettingsIsActiveDelegate {
    override fun isActive(): Flow<Boolean> = flow {
        emit(userSessionState.isAuthenticated() && configurationRepository.getConfiguration().features.standaloneWallet?.enabled == true)
    }
}
