/*
 * State of the identity check sheet: the email used for resending, the flow, whether the texts are
 * loaded, and the texts.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui.model

data class CustomerIdentificationVerificationState(
    val email: String,
    val flow: CustomerIdentificationVerificationFlow,
    val isLoaded: Boolean,
    val uiModel: CustomerIdentificationVerificationUiModel,
) {
    companion object {
        /**
         * The start state: not loaded, so the screen shows only a progress indicator; email and
         * texts are blank.
         */
        val EMPTY = CustomerIdentificationVerificationState(
            email = "",
            flow = CustomerIdentificationVerificationFlow.LOGIN,
            isLoaded = false,
            uiModel = CustomerIdentificationVerificationUiModel.EMPTY
        )
    }
}
