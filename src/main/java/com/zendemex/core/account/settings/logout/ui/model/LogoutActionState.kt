package com.zendemex.core.account.settings.logout.ui.model

/**
 * Where the logout item is: nothing asked, confirmation shown, or logging out.
 */
sealed class LogoutActionState {
    object Idle : LogoutActionState()
    data class ShowConfirmation(val logoutConfirmationUiModel: LogoutConfirmationUiModel) : LogoutActionState()
    object InProgress : LogoutActionState()
}
