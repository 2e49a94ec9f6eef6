/*
 * Error screen events: the Ui ones come from the fragment's start and its button, and the Internal
 * one carries the middleware's loaded texts back into the store.
 */
package com.zendemex.features.passwordlesslogin.error.ui.model

sealed class PasswordlessLoginErrorEvent {
    sealed class Ui : PasswordlessLoginErrorEvent() {
        object Init : Ui()
        object OnRequestNewLinkClicked : Ui()
    }

    sealed class Internal : PasswordlessLoginErrorEvent() {
        data class ContentLoaded(val passwordlessLoginErrorUiModel: PasswordlessLoginErrorUiModel) : Internal()
    }
}
