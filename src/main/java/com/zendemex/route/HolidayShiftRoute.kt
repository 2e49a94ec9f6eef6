/*
 * Route that identifies a delivery date by its string id.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class HolidayShiftRoute(
    val deliveryDateId: String
) : Route
