/*
 * Route carrying the selected week, the full week list and a screen name.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class WeeklyNavDrawerRoute(
    val selectedWeek: String,
    val weekArray: List<String>,
    val screenName: String
) : Route
