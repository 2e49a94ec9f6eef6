package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Warns that [numberOfCoursesMissing] meals are missing from a plan of [planSize] before the selection is discarded.
 */
data class AutoSaveDiscardSelectionRoute(
    val numberOfCoursesMissing: Int,
    val planSize: Int,
    val onDismiss: () -> Unit,
    val onSelectCourses: () -> Unit,
) : Route
