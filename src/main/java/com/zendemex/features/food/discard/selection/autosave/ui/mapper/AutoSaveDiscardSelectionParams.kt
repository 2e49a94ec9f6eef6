/*
 * Plan size and missing course count for the discard warning's texts.
 */
package com.zendemex.features.food.discard.selection.autosave.ui.mapper

data class AutoSaveDiscardSelectionParams(
    val planSize: Int,
    val numberOfCoursesMissing: Int
)
