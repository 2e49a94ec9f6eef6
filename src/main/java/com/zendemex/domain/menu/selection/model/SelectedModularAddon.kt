package com.zendemex.domain.menu.selection.model

import com.zendemex.domain.menu.model.Addon

/**
 * An add-on chosen with a course; [quantity] is the course's quantity (one per box of the course).
 */
data class SelectedModularAddon(
    val addon: Addon,
    val quantity: Int
)
