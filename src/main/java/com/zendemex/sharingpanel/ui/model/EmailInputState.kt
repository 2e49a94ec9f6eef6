package com.zendemex.sharingpanel.ui.model

/**
 * Where an email field of the sharing panel stands: not sent yet, sent (a free box invite has the
 * [Success.freebieId] it made) or refused, by the app's check or by the backend.
 */
sealed class EmailInputState {
    data object Default : EmailInputState()

    data class Success(val freebieId: String = "") : EmailInputState()

    sealed class Error : EmailInputState() {
        data object Validation : Error()
        data object Server : Error()
    }
}
