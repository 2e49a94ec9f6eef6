/*
 * Draws the Material switch in the Zest colours: each colour of a ZestSwitchColorConfiguration
 * goes into SwitchDefaults.colors, and the other arguments pass through to Switch unchanged.
 * Callers that give no configuration get ZestSwitchColorConfiguration.default.
 */
package com.zendemex.design.component.switchx

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The Zest on/off switch in [colorConfiguration].
 */
@Composable
fun ZestSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colorConfiguration: ZestSwitchColorConfiguration = ZestSwitchColorConfiguration.default,
) {
    // Both track alphas are set to 1f so the track shows the configured colour at full opacity
    // instead of the default dimmed track. The disabled colours are left to SwitchDefaults.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorConfiguration.thumbColorChecked,
            checkedTrackColor = colorConfiguration.backgroundColorChecked,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = colorConfiguration.thumbColorUnchecked,
            uncheckedTrackColor = colorConfiguration.backgroundColorUnchecked,
            uncheckedTrackAlpha = 1f,
        ),
    )
}
