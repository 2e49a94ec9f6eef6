package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

/**
 * Texts of the dialog that asks to confirm creating an account.
 */
data class NewAccountCreationConfirmation(
    val title: String,
    val messageHtml: String,
    val showNewsLetterCheckbox: Boolean,
    val newsLetterMessage: String,
    val showTermsAndPrivacyPolicy: Boolean,
    val termsAndPrivacyPolicyMessage: String,
    val positiveButtonText: String,
    val cancelButtonText: String,
)
