/*
 * Turns a dialog type into a filled dialog model by looking up a title, subtitle and button text
 * through the string provider. Each of the four types maps to its own model subclass and its own
 * group of three localisation keys, and the strings are looked up again on every call.
 */
package com.zendemex.features.accountdeletion.ui.mapper

import com.zendemex.features.accountdeletion.ui.model.DialogUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class AccountDeletionDialogUiMapper(private val stringProvider: StringProvider) {

    /**
     * Because this when is an expression with no else branch, every Type value needs its own
     * branch here before the code compiles.
     */
    fun apply(type: DialogUiModel.Type): DialogUiModel = when (type) {
        // The cancellation confirmation type reads its keys from the confirmDeletion group, not
        // from a cancellation group.
        DialogUiModel.Type.CANCELLATION_CONFIRMATION ->
            DialogUiModel.ConfirmAccountDeletion(
                title = stringProvider.getString("accountDeletion.confirmDeletion.title"),
                subtitle = stringProvider.getString("accountDeletion.confirmDeletion.subtitle"),
                buttonText = stringProvider.getString("accountDeletion.confirmDeletion.buttonText")
            )

        DialogUiModel.Type.ACCOUNT_DELETION_SUCCESS ->
            DialogUiModel.AccountDeleted(
                title = stringProvider.getString("accountDeletion.accountDeleted.title"),
                subtitle = stringProvider.getString("accountDeletion.accountDeleted.subtitle"),
                buttonText = stringProvider.getString("accountDeletion.accountDeleted.buttonText")
            )

        // The failure keys extend the success prefix accountDeletion.accountDeleted with an extra
        // failed segment.
        DialogUiModel.Type.ACCOUNT_DELETION_FAILED ->
            DialogUiModel.AccountDeletedFailed(
                title = stringProvider.getString("accountDeletion.accountDeleted.failed.title"),
                subtitle = stringProvider.getString("accountDeletion.accountDeleted.failed.subtitle"),
                buttonText = stringProvider.getString("accountDeletion.accountDeleted.failed.buttonText")
            )

        DialogUiModel.Type.FIRST_STEP_INCOMPLETE ->
            DialogUiModel.FirstStepIncomplete(
                title = stringProvider.getString("accountDeletion.firstStep.incomplete.title"),
                subtitle = stringProvider.getString("accountDeletion.firstStep.incomplete.subtitle"),
                buttonText = stringProvider.getString("accountDeletion.firstStep.incomplete.buttonText")
            )
    }
}
