package com.zendemex.design.foundation.component.bottomnavigation

import androidx.compose.ui.graphics.Color

object BottomNavigationColor {
    val BackgroundDefault = Color(0xFFE3E3D8)
    val BackgroundItemSelected = Color(0xFFFBDB69)
    val Divider = Color(0xFFFFFF)
    val ForegroundSelected = Color(0xFF141414)
    private val ForegroundIcon = Color(0xFF656565)
    /**
     * Keep this below ForegroundIcon, because initializers run in declaration order.
     */
    val ForegroundUnselected = ForegroundIcon
    private val Notification = Color(0xFFB30000)
}
