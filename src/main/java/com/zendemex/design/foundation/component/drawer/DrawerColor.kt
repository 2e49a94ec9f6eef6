/*
 * Holds the Drawer's background and handle colors as fixed ARGB constants.
 */
package com.zendemex.design.foundation.component.drawer

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for Drawer component.
 */

internal object DrawerColor {
    val Background = Color(0xFFFDFDF6)

    val Handle = Color(0xFFE0E0E0)
}
