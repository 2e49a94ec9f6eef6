package com.zendemex.sharedui.fonts

import androidx.compose.ui.text.font.FontFamily

/**
 * Roboto, the platform's sans-serif family.
 */
object RobotoFont {
    val roboto: FontFamily = FontFamily.SansSerif
}
