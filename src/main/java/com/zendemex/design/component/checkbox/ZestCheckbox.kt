/*
 * Wraps the Material checkbox with the Zest checkbox colours; the checked state is fully
 * controlled by the caller.
 */
package com.zendemex.design.component.checkbox

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.component.checkbox.CheckboxColor

/**
 * The Zest checkbox. With a null [onCheckedChange] it only shows [checked] and the caller handles
 * the touches.
 */
@Composable
fun ZestCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The box changes only when the caller passes a new checked value; onCheckedChange just
    // receives the requested value. Only four colours are set here, and every other checkbox
    // colour keeps the Material default.
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = CheckboxColor.selectedBackgroundDefault,
            uncheckedColor = CheckboxColor.borderDefault,
            checkmarkColor = CheckboxColor.selectedIcon,
            disabledColor = CheckboxColor.selectedBackgroundDisabled,
        ),
    )
}
