package com.zendemex.design.component.radiobutton

import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestColor

/**
 * The Zest radio button. With a null [onClick] it only shows [selected] and the caller handles
 * the touches.
 */
@Composable
fun ZestRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = ZestColor.Functional.primary600,
            unselectedColor = ZestColor.Functional.neutral600,
            disabledColor = ZestColor.Functional.neutral400,
        ),
    )
}
