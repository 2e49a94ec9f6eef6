package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * The header above the menu of a week that can still be unpaused: a link that shows the week's
 * menu, or (once shown) a button that hides it.
 */
sealed class UltimateUnpauseMenuHeaderUiModel : ListItemUiModel {
    abstract val title: String

    override val id: String get() = "ultimate_unpause_menu_header"

    data class Link(override val title: String) : UltimateUnpauseMenuHeaderUiModel()
    data class Button(override val title: String) : UltimateUnpauseMenuHeaderUiModel()
}
