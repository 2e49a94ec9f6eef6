/*
 * Supplies bottom navigation colors as fixed constants, where foregroundUnselected reuses the
 * private foregroundIcon value, so editing foregroundIcon changes foregroundUnselected too.
 */
package com.zendemex.design.foundation.component.bottomnavigation

import androidx.compose.ui.graphics.Color

object BottomNavigationColor {
    val backgroundDefault = Color(0xFFE3E3D8)
    val backgroundItemSelected = Color(0xFFFBDB69)
    val divider = Color(0xFFFFFFFF)
    val foregroundSelected = Color(0xFF141414)
    private val foregroundIcon = Color(0xFF656565)
    /**
     * Keep this below foregroundIcon, because initializers run in declaration order.
     */
    val foregroundUnselected = foregroundIcon
    private val notification = Color(0xFFB30000)
}
