package com.zendemex.domain.menu.model

/**
 * An add-on paired with a course; [addon].index is its pairing index.
 */
data class ModularAddon(
    val addon: Addon,
    val isSelected: Boolean
)
