/*
 * Events for the identity check sheet: Ui ones come from the screen, and Internal ones carry the
 * texts the middleware loaded.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui.model

sealed class CustomerIdentificationVerificationEvent {
    sealed class Ui : CustomerIdentificationVerificationEvent() {
        data class Init(val flow: CustomerIdentificationVerificationFlow, val email: String?) : Ui()
        object OnResendLinkClick : Ui()
    }

    /**
     * Both internal events carry the same texts model; only the event type tells a first load from
     * a reload.
     */
    sealed class Internal : CustomerIdentificationVerificationEvent() {
        data class InitialDataLoaded(val uiModel: CustomerIdentificationVerificationUiModel) : Internal()
        data class InitialDataReloaded(val uiModel: CustomerIdentificationVerificationUiModel) : Internal()
    }
}
