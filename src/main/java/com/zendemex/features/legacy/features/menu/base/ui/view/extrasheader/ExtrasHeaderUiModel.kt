package com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * The header above a group of add-ons in a week's menu (e.g. "Extras").
 */
data class ExtrasHeaderUiModel(val title: String) : ListItemUiModel {
    override val id: String get() = "extras_header_$title"

    companion object {
        val EMPTY = ExtrasHeaderUiModel("")
    }
}
