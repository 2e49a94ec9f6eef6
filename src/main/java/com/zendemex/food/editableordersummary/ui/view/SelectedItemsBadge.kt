/*
 * Draws a tappable column that wraps a cart badge and takes its look from the model's view type.
 * An ACTIVE badge gets a bounded ripple and is marked active on the inner badge. Every other type
 * gets an unbounded ripple with a fixed radius. The opacity comes from the view type while
 * enabled, and taps go through a debounce helper before reaching the caller's callback.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.design.wrappers.zestRipple
import com.zendemex.food.editableordersummary.ui.model.BoxWithBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel.ViewType
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

/**
 * Ripple radius used only for badges that are not ACTIVE.
 */
private val UnboundedRippleRadius = 24.dp

@Composable
fun SelectedItemsBadge(
    uiModel: SelectedItemsBadgeUiModel,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // The remember call builds the debounce helper once and keeps it across recompositions, so
    // repeated taps all pass through the same instance.
    val click = remember { DebounceClick.get(1000L) }
    Column(
        modifier = modifier
            .alpha(isEnabled, uiModel.viewType.alpha)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(uiModel.viewType),
                enabled = isEnabled,
                onClick = { click(onClick) }
            )
            .testTag("eos_selected_item_badge_view" + uiModel.weekId),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CartBadge(
            BoxWithBadgeUiModel(
                uiModel.selectedItemsCount,
                uiModel.iconStyle,
                uiModel.accessibilityCopy
            ),
            Modifier.testTag("eos_selected_item_badge_view_badge"),
            uiModel.viewType == ViewType.ACTIVE
        )
    }
}

@Composable
private fun rememberRipple(type: ViewType): Indication {
    // For ACTIVE, the radius is passed as Dp.Unspecified. For every other type, the 24 dp radius
    // is used.
    val bounded = type == ViewType.ACTIVE
    return zestRipple(
        bounded,
        if (bounded) Dp.Unspecified else UnboundedRippleRadius
    )
}

// A disabled badge always uses the disabled alpha, whatever its type.
private fun Modifier.alpha(isEnabled: Boolean, alpha: Float) =
    this then if (isEnabled) Modifier.alpha(alpha) else Modifier.alpha(ViewType.DISABLED.alpha)
