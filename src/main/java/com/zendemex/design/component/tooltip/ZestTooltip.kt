/*
 * Shows a short text tooltip next to caller-supplied anchor content, using the shared nudge popup
 * machinery from the nudge package. ZestTooltip maps the tooltip placement to a popup placement
 * and builds a tooltip-styled PopupContainer holding padded text. It hands that container to
 * PopupContainerBox together with the anchor and the caller's ZestPopupState. A keyboard
 * accessibility action on the outer Box opens the popup through that state.
 */
package com.zendemex.design.component.tooltip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.nudge.ZestPopupState
import com.zendemex.design.component.nudge.rememberZestPopupState
import com.zendemex.design.component.nudge.internal.PopupContainer
import com.zendemex.design.component.nudge.internal.PopupContainerBox
import com.zendemex.design.component.nudge.internal.PopupPlacement
import com.zendemex.design.component.nudge.internal.PopupType
import com.zendemex.design.component.nudge.internal.rememberTooltipPositionProvider
import com.zendemex.design.extensions.accessibilityKeyboardModifier
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.component.tooltip.TooltipCornerRadius
import com.zendemex.design.foundation.component.tooltip.TooltipSpacing
import kotlinx.coroutines.launch

private val TooltipContentSpacingX = TooltipSpacing.paddingX
private val TooltipContentSpacingY = TooltipSpacing.paddingY
private val TooltipContainerCornerRadius = TooltipCornerRadius.default
/**
 * Passed as the container's maxWidth, so long tooltip text is bounded by this width.
 */
private val TooltipMaxWidth = 255.dp

@Composable
private fun TooltipContent(
    text: String,
    color: Color,
    textTag: String,
) {
    // This padding sits inside the popup container, between its edge and the text.
    Box(
        modifier =
            Modifier.padding(
                horizontal = TooltipContentSpacingX,
                vertical = TooltipContentSpacingY,
            ),
    ) {
        // Tagged with tags.text so tests can find the text apart from the container tagged with
        // tags.container.
        Text(
            text = text,
            modifier = Modifier.testTag(textTag),
            color = color,
            style = ZestTextStyle.bodyMediumRegular,
        )
    }
}

@Composable
fun ZestTooltip(
    text: String,
    modifier: Modifier = Modifier,
    placement: TooltipPlacement = TooltipPlacement.Top,
    color: TooltipColor = TooltipColor.NeutralDark,
    state: ZestPopupState = rememberZestPopupState(),
    tags: TooltipTestTags = TooltipTestTags(),
    anchorContent: @Composable () -> Unit,
) {
    // The scope is tied to this composable's composition, so a show() launched from it is
    // cancelled if the tooltip leaves composition.
    val scope = rememberCoroutineScope()

    Box(
        modifier =
            modifier.accessibilityKeyboardModifier {
                // Each keyboard activation launches a separate coroutine that asks the shared
                // state to show the popup.
                scope.launch { state.show() }
            },
    ) {
        // The same mapped value feeds both the position provider and the container, so both work
        // from the same side of the anchor.
        val popupPlacement = mapTooltipPlacement(placement)
        PopupContainerBox(
            positionProvider = rememberTooltipPositionProvider(placement = popupPlacement),
            popup = {
                PopupContainer(
                    popupPlacement = popupPlacement,
                    testTag = tags.container,
                    containerColor = color.backgroundColor,
                    cornerRadius = TooltipContainerCornerRadius,
                    maxWidth = TooltipMaxWidth,
                    popupType = PopupType.Tooltip,
                ) {
                    TooltipContent(
                        text = text,
                        color = color.contentColor,
                        textTag = tags.text,
                    )
                }
            },
            state = state,
            focusable = false,
            persistent = true,
            content = {
                anchorContent()
            },
        )
    }
}

/**
 * The when has no else branch, so any new TooltipPlacement value needs a matching branch here
 * before the code compiles.
 */
private fun mapTooltipPlacement(placement: TooltipPlacement): PopupPlacement =
    when (placement) {
        TooltipPlacement.Top -> PopupPlacement.Top
        TooltipPlacement.Bottom -> PopupPlacement.Bottom
        TooltipPlacement.Left -> PopupPlacement.Left
        TooltipPlacement.Right -> PopupPlacement.Right
    }
