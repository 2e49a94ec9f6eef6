package com.zendemex.domain.menu.selection

import com.zendemex.domain.menu.selection.model.SelectedAddon
import com.zendemex.domain.menu.selection.model.SelectedCourse

/**
 * The add-ons chosen with the courses, one entry per add-on with the quantities of all its courses summed, in the
 * order each first appears. They are never subscribed to, so the preselected quantity is 0.
 */
fun List<SelectedCourse>.toSelectedModularAddons(): List<SelectedAddon> =
    flatMap { it.selectedModularAddon }
        .groupBy { it.addon }
        .map { (addon, selected) -> SelectedAddon(addon, selected.sumOf { it.quantity }, 0) }
