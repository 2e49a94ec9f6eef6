/*
 * Route carrying only an integer request code, compared by value.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class PlanSettingsActivityRoute(
    val requestCode: Int,
) : Route
