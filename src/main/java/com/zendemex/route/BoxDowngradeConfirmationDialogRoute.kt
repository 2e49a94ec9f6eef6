/*
 * Route that carries the week and subscription ids, plus required callbacks for confirming and for
 * the add-meal action.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class BoxDowngradeConfirmationDialogRoute(
    val weekId: String,
    val subscriptionId: String,
    val onConfirmed: () -> Unit,
    val onAddMealClicked: () -> Unit,
) : Route
