package com.zendemex.feature.editdelivery.reschedule.ui.screen

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zendemex.design.component.calendaricon.StyleConfiguration

/** This style with its month band and border in the colour [colorRes]. */
@Composable
fun StyleConfiguration.copy(@ColorRes colorRes: Int): StyleConfiguration =
    copy(headerBackgroundColor = colorResource(colorRes), borderColor = colorResource(colorRes))
