/*
 * Route carrying the launcher step, week and subscription ids, and click callbacks; the
 * browse-by-categories and discard callbacks default to no-ops, so callers may omit them.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class EditableOrderSummaryDialogRoute(
    val launcherStep: EditableOrderSummaryLauncherStep,
    val weekId: String,
    val subscriptionId: String,
    val onAddCourseClicked: () -> Unit,
    val onAddAddonsClicked: () -> Unit,
    val onOpenBrowseByCategories: () -> Unit = {},
    val clickOnCTAButton: () -> Unit,
    val onDiscardChanges: () -> Unit = {},
) : Route
