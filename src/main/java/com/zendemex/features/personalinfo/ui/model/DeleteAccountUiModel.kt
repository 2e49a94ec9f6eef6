/*
 * The delete-account option is either Enabled with its label text or Disabled with nothing to
 * show.
 */
package com.zendemex.features.personalinfo.ui.model

sealed class DeleteAccountUiModel {
    data class Enabled(val deleteAccountText: String) : DeleteAccountUiModel()
    data object Disabled : DeleteAccountUiModel()
}
