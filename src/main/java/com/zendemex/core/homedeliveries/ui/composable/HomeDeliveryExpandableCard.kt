/*
 * Renders a delivery card: a week label above a clickable card whose header is always shown and
 * whose body is shown or hidden by a local expanded flag, with an animated transition. The flag
 * starts from the model's collapsed state and is reset from it each time a different model
 * arrives. Pressing the toggle button flips the flag and reports the new value through a callback.
 * For the disabled state the body stays visible and a spacer takes the place of the toggle, and
 * while loading the body is shown whatever the flag says.
 */
package com.zendemex.core.homedeliveries.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.component.divider.Style
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.homedeliveries.api.ui.model.CollapsedState
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryCardUiModel

@Suppress("ktlint:standard:function-naming")
@Composable
fun HomeDeliveryExpandableCard(
    uiModel: HomeDeliveryCardUiModel,
    headerContent: @Composable () -> Unit,
    bodyContent: @Composable () -> Unit,
    onCollapsedStateChanged: (isExpanded: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isLoading: Boolean = false,
) {
    // remember keeps the flag across recompositions, but its initializer runs only on first
    // composition, so by itself it would ignore a new uiModel.
    val expanded: MutableState<Boolean> =
        remember { mutableStateOf(getExpandedState(uiModel)) }

    // Re-sync the local expanded state whenever the model changes
    LaunchedEffect(uiModel) {
        // The effect restarts whenever the key changes by equality, so a user's toggle is
        // overwritten as soon as a non-equal model is passed in.
        expanded.value = getExpandedState(uiModel)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = uiModel.deliveryWeek,
            style = ZestTextStyle.bodyMediumBold,
            color = ZestColor.Functional.neutral700,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.extraSmall,
                    ),
        )

        ZestNavigationalCard(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.extraSmall,
                        end = ZestSpacing.small_2,
                        bottom = ZestSpacing.small_2,
                    ),
            onClick = onClick,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                headerContent()
                // While loading, the body skips AnimatedVisibility and is always visible, but the
                // toggle below still flips the flag, so its label can change without the body
                // moving.
                if (isLoading) {
                    bodyContent()
                } else {
                    AnimatedVisibility(visible = expanded.value) {
                        bodyContent()
                    }
                }

                // The flag is flipped before the callback runs, so the callback gets the new
                // value: tapping a collapsed card passes true.
                ExpandButton(uiModel, expanded.value, {
                    expanded.value = !expanded.value
                    onCollapsedStateChanged.invoke(expanded.value)
                })
            }
        }
    }
}

/**
 * The when lists every constant with no else, so adding a CollapsedState constant stops this from
 * compiling. DISABLED maps to true because no toggle is drawn for it, so the body must stay open.
 */
private fun getExpandedState(uiModel: HomeDeliveryCardUiModel): Boolean =
    when (uiModel.collapsedState) {
        CollapsedState.EXPANDED -> true
        CollapsedState.COLLAPSED -> false
        CollapsedState.DISABLED -> true
    }

@Composable
fun ExpandButton(
    uiModel: HomeDeliveryCardUiModel,
    expanded: Boolean,
    onClickCollapse: () -> Unit,
) {
    // Only DISABLED hides the control. EXPANDED and COLLAPSED both get a divider and a button
    // whose text and icon follow the live flag, not the model's starting state.
    when (uiModel.collapsedState) {
        CollapsedState.DISABLED -> {
            Spacer(modifier = Modifier.size(ZestSpacing.small_1))
        }

        else -> {
            ZestDivider(
                modifier =
                    Modifier.padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.small_2,
                        end = ZestSpacing.small_2,
                    ),
                style = Style.HORIZONTAL,
            )
            ZestTertiaryButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onClickCollapse,
                text = if (expanded) uiModel.collapseText else uiModel.expandText,
                icon =
                    ButtonIcon(
                        icon =
                            if (expanded) {
                                // The icon follows the same rule as the text, so the two always
                                // describe the same action.
                                uiModel.collapseIcon
                            } else {
                                uiModel.expandIcon
                            },
                        alignment = IconAlignment.TextEnd,
                    ),
                size = ZestButtonSize.Small,
            )
        }
    }
}
