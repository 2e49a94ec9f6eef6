package com.zendemex.design.component.calendaricon

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size of a calendar icon.
 */
data class SizeConfiguration(val width: Dp, val height: Dp) {
    companion object {
        val default = SizeConfiguration(width = 48.dp, height = 48.dp)
    }
}
