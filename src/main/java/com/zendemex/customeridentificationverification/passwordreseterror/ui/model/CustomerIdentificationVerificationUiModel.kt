/*
 * The sheet's three texts, which the middleware fills from the string provider.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui.model

/**
 * Texts of the identity check sheet.
 */
data class CustomerIdentificationVerificationUiModel(
    val title: String,
    val message: String,
    val buttonText: String,
) {
    companion object {
        /**
         * All texts blank, held in the state before loading.
         */
        val EMPTY = CustomerIdentificationVerificationUiModel("", "", "")
    }
}
