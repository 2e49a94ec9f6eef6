/*
 * Immutable snapshot of one add-on recipe in an editable week: the recipe with its selection,
 * quantity options, optional price catalog, and sold-out, preselection, selected and locked flags.
 */
package com.zendemex.food.editableweek.domain.model

import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.QuantityOption
import com.zendemex.domain.menu.model.RecipeMenu

/**
 * As a data class, equals, hashCode, toString and copy cover all sixteen constructor properties,
 * including the four private ones, which outside code can set but never read.
 */
data class AddOnEditableMenuInfo(
    val defaultQuantity: Int,
    val recipe: RecipeMenu,
    val selection: EditableWeekRecipeSelectionInfo,
    val quantityOptions: List<QuantityOption>,
    val priceCatalog: AddOnPriceCatalog?,
    val isSoldOut: Boolean,
    val index: Int,
    val id: String,
    private val groupType: String,
    private val handle: String,
    private val maxUnits: Int,
    private val maxUnitsType: Int,
    val isPreselectable: Boolean,
    val preselectedQuantity: Int,
    val isSelected: Boolean,
    val isLocked: Boolean
)
