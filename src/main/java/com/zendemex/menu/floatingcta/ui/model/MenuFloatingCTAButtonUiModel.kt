/*
 * Models the floating menu button as hidden, in progress, or shown with a title and enabled flag;
 * EMPTY is disabled and untitled.
 */
package com.zendemex.menu.floatingcta.ui.model

sealed class MenuFloatingCTAButtonUiModel {
    data object Hidden : MenuFloatingCTAButtonUiModel()
    data object Progress : MenuFloatingCTAButtonUiModel()
    data class Default(
        val isEnabled: Boolean,
        val title: String,
    ) : MenuFloatingCTAButtonUiModel()

    companion object {
        val EMPTY = Default(
            isEnabled = false,
            title = ""
        )
    }
}
