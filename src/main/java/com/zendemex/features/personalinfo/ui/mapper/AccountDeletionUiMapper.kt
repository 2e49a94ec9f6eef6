/*
 * Turns the account-deletion flag into the UI state of the delete-account row.
 */
package com.zendemex.features.personalinfo.ui.mapper

import com.zendemex.features.personalinfo.ui.model.DeleteAccountUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class AccountDeletionUiMapper(
    private val stringProvider: StringProvider
) {
    /**
     * The localized text is looked up only when the flag is true. A false flag returns the shared
     * Disabled value, which carries no text.
     */
    fun apply(isAccountDeletionEnabled: Boolean): DeleteAccountUiModel {
        if (isAccountDeletionEnabled) {
            return DeleteAccountUiModel.Enabled(
                deleteAccountText = stringProvider.getString("settings.delete_account")
            )
        }
        return DeleteAccountUiModel.Disabled
    }
}
