/*
 * Describes one chosen addon at a menu position, with product tags and skipped state.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.Addon

/**
 * subscriptionPreset is private yet still counts in generated equals, hashCode, toString and copy.
 */
data class MenuViewInterfaceSelectedAddon(
    val position: Int,
    val addon: Addon,
    private val subscriptionPreset: String,
    val recipeTagsInfo: List<ProductTagInfo>,
    val isSkippedState: Boolean
) : MenuViewInterfaceSelectedItem
