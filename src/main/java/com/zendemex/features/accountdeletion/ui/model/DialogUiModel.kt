/*
 * Closed set of dialogs for the account-deletion screen, each carrying a title, subtitle and
 * button text, so a `when` over it can be exhaustive.
 */
package com.zendemex.features.accountdeletion.ui.model

sealed class DialogUiModel(
    open val title: String,
    open val subtitle: String,
    open val buttonText: String
) {
    /**
     * Four named dialog kinds; no code here links these values to the subclasses below.
     */
    enum class Type {
        CANCELLATION_CONFIRMATION,
        ACCOUNT_DELETION_SUCCESS,
        ACCOUNT_DELETION_FAILED,
        FIRST_STEP_INCOMPLETE
    }

    /**
     * Each subclass re-declares the three texts as constructor properties, so data-class equality,
     * copy() and toString cover them.
     */
    data class AccountDeleted(
        override val title: String,
        override val subtitle: String,
        override val buttonText: String,
    ) : DialogUiModel(title, subtitle, buttonText)

    data class FirstStepIncomplete(
        override val title: String,
        override val subtitle: String,
        override val buttonText: String,
    ) : DialogUiModel(title, subtitle, buttonText)

    data class ConfirmAccountDeletion(
        override val title: String,
        override val subtitle: String,
        override val buttonText: String,
    ) : DialogUiModel(title, subtitle, buttonText)

    data class AccountDeletedFailed(
        override val title: String,
        override val subtitle: String,
        override val buttonText: String,
    ) : DialogUiModel(title, subtitle, buttonText)

    /**
     * Means no dialog is shown: all three texts are blank, and as a data object it has a single
     * instance.
     */
    data object None : DialogUiModel("", "", "")
}
