/*
 * Holds every text the personal info screen shows, already as strings, with nested models for the
 * login, notification and account deletion sections. The two name error fields default to empty,
 * so a model can be built without giving them.
 */
package com.zendemex.features.personalinfo.ui.model

/**
 * The personal info screen: the editable names (with their errors), the read-only customer id and
 * credit, and the login, email, notification and deletion sections.
 */
data class PersonalInfoUiModel(
    val personalDataSectionTitle: String,
    val firstNameLabel: String,
    val firstNameValue: String,
    val firstNameError: String = "",
    val lastNameLabel: String,
    val lastNameValue: String,
    val lastNameError: String = "",
    val customerIdLabel: String,
    val customerIdValue: String,
    val creditsLabel: String,
    val creditsValue: String,
    val updateAccountButtonText: String,
    val customerLoginUiModel: CustomerLoginUiModel,
    val emailPreferencesButtonText: String,
    val notificationChannelsUiModel: NotificationChannelsUiModel,
    val deleteAccountUiModel: DeleteAccountUiModel,
) {
    companion object {
        /**
         * A blank model: every label and value is empty, and the two name errors take their empty
         * defaults. The login and notification sections are their own EMPTY values, and account
         * deletion is Disabled.
         */
        val EMPTY = PersonalInfoUiModel(
            personalDataSectionTitle = "",
            firstNameLabel = "",
            firstNameValue = "",
            lastNameLabel = "",
            lastNameValue = "",
            customerIdLabel = "",
            customerIdValue = "",
            creditsLabel = "",
            creditsValue = "",
            updateAccountButtonText = "",
            customerLoginUiModel = CustomerLoginUiModel.EMPTY,
            emailPreferencesButtonText = "",
            notificationChannelsUiModel = NotificationChannelsUiModel.EMPTY,
            deleteAccountUiModel = DeleteAccountUiModel.Disabled,
        )
    }
}
