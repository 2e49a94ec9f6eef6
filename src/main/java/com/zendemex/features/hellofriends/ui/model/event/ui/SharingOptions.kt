/*
 * Sharing UI events form a closed set under Ui, so a when over them needs no else branch.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class SharingOptions : Ui() {
    data class OnTargetSelected(val target: String) : SharingOptions()
    data object OnNavigateToSharingOption : SharingOptions()
    data object OnOptionSelected : SharingOptions()
    data object OnOptionLaunched : SharingOptions()
    data object OnSharingOptionActionClicked : SharingOptions()
}
