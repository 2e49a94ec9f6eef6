/*
 * Holds a list that accepts only add-on variants, never courses.
 */
package com.zendemex.features.menuviewinterface.ui.model

data class MenuViewInterfaceSelectedRecipeUiModelAddons(
    val addons: List<MenuViewInterfaceSelectedRecipeUiModel.Addon>
)
