/*
 * Turns the persisted wallet-opened flag into the wallet row's reminder state, and row taps into
 * navigation routes. Opening the wallet sets the flag, which the observed flag then reports,
 * clearing the reminder through uiStateFlow.
 */
package com.zendemex.account.settings.my.account.walletgifts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.account.settings.my.account.walletgifts.flag.HasUserOpenedWalletFlag
import com.zendemex.navigation.Route
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.StandaloneWalletRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

/**
 * The wallet and gifts rows of the account list: the wallet's reminder (until the customer opened the
 * wallet once) and where a tap on either row leads.
 */
@HiltViewModel
class AccountSettingsMyAccountWalletGiftsItemsViewModel @Inject constructor(
    private val hasUserOpenedWalletFlag: HasUserOpenedWalletFlag,
) : ViewModel() {

    private val destinations = MutableSharedFlow<Route>(extraBufferCapacity = 1)

    val navigationDestination: Flow<Route> = destinations

    /**
     * The reminder shows while the flag is false; on an error, or before the first value arrives,
     * the state is the default with no reminder.
     */
    val uiStateFlow: StateFlow<WalletGiftsUiState> = hasUserOpenedWalletFlag.observe().asFlow()
        .map { opened -> WalletGiftsUiState(showReminder = !opened) }
        .catch { emit(WalletGiftsUiState()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS), WalletGiftsUiState())

    fun onGiftsClick() {
        viewModelScope.launch { destinations.emit(GiftsAndDiscountsRoute()) }
    }

    fun onWalletClick() {
        // The flag is set before the route is emitted, so the reminder is cleared even if the
        // navigation event is dropped.
        hasUserOpenedWalletFlag.update(true)
        viewModelScope.launch { destinations.emit(StandaloneWalletRoute(StandaloneWalletRoute.EntryPoint.SETTINGS)) }
    }

    private companion object {
        const val STOP_TIMEOUT_MILLIS = 5_000L
    }
}
