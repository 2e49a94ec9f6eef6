/*
 * Runs the logout item as a small state machine: Idle, ShowConfirmation carrying the dialog texts,
 * and InProgress while the logout call runs. The screen renders logoutActionState and calls
 * onLogoutClick first, then either the positive or the negative click. A failed logout sends one
 * message on error and returns the state to Idle.
 */
package com.zendemex.core.account.settings.logout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.auth.LogoutNotifier
import com.zendemex.core.account.settings.logout.ui.model.LogoutActionState
import com.zendemex.core.account.settings.logout.ui.model.LogoutConfirmationUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import javax.inject.Inject

/**
 * The account settings' logout item: asks for confirmation, then logs the customer out (revoking
 * the session on the backend); a failure is reported as a message and the item becomes idle again.
 */
@HiltViewModel
class LogoutItemViewModel @Inject constructor(
    private val logoutNotifier: LogoutNotifier,
    private val stringProvider: StringProvider,
) : ViewModel() {

    private val _logoutActionState = MutableStateFlow<LogoutActionState>(LogoutActionState.Idle)
    val logoutActionState: StateFlow<LogoutActionState> = _logoutActionState.asStateFlow()

    /**
     * A buffered channel keeps messages until they are read, and receiveAsFlow hands each message
     * to one collector only, so a message is shown once.
     */
    private val errors = Channel<String>(Channel.BUFFERED)
    val error: Flow<String> = errors.receiveAsFlow()

    fun onLogoutClick() {
        // Taps while a logout runs are ignored, so the dialog cannot be reopened over it.
        if (_logoutActionState.value is LogoutActionState.InProgress) return
        // The dialog texts are looked up on each tap and carried inside the state.
        _logoutActionState.value = LogoutActionState.ShowConfirmation(
            LogoutConfirmationUiModel(
                title = stringProvider.getString("logout_confirmation_title"),
                content = stringProvider.getString("logout_confirmation_message"),
                positiveButtonText = stringProvider.getString("menu_logout"),
                negativeButtonText = stringProvider.getString("cancel")
            )
        )
    }

    fun onLogoutConfirmationPositiveClick() {
        // Set before the coroutine starts, so the guard in onLogoutClick takes effect at once.
        _logoutActionState.value = LogoutActionState.InProgress
        viewModelScope.launch {
            try {
                // await suspends until the Rx call finishes; an Rx error is thrown here and caught
                // below.
                logoutNotifier.logout(isUserAction = true, source = LOGOUT_SOURCE).await()
            } catch (e: Exception) {
                Timber.e(e, "Logout failed")
                errors.send(stringProvider.getString("toast_error_has_occurred_try_later"))
                // Only the failure path resets the state; after a successful logout it stays
                // InProgress.
                _logoutActionState.value = LogoutActionState.Idle
            }
        }
    }

    /**
     * Dismissing the dialog only returns to Idle; logout is never called.
     */
    fun onLogoutConfirmationNegativeClick() {
        _logoutActionState.value = LogoutActionState.Idle
    }

    private companion object {
        /**
         * Passed as the source of every logout started from this item.
         */
        const val LOGOUT_SOURCE = "account_settings"
    }
}
