/*
 * Bundles the addon row mapper's input: number of people for modular pricing, the week's extras,
 * standard selected addons, and courses carrying modular addons.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse

data class SelectedAddonUiModelMapperInput(
    val numberOfPeople: Int,
    val extras: Extras,
    val selectedAddons: List<SelectedAddon>,
    val selectedCourses: List<SelectedCourse>
)
