package com.zendemex.features.seasonal.model

import com.zendemex.navigation.Route

/**
 * The seasonal flow's entry screen: its [title], a spinner while [isProgress], and the [route] it goes on
 * to once the voucher is checked (null until then, and when the voucher opens no seasonal box).
 */
data class SeasonalState(
    val title: String = "",
    val isProgress: Boolean = false,
    val route: Route? = null,
)
