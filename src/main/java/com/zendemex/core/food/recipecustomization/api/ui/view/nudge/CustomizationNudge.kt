/*
 * Draws a small rounded pill with an optional icon and one line of text from a
 * CustomizationNudgeUiModel, or nothing when the model equals EMPTY. The isSelected flag drives
 * two things at once: the outline colour and the SetSpacer calls above and below the row. A
 * selected nudge is therefore both outlined and taller. The test tags let UI tests find the box
 * and its text.
 */
package com.zendemex.core.food.recipecustomization.api.ui.view.nudge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.sharedui.fonts.RobotoFont

@Composable
fun CustomizationNudge(uiModel: CustomizationNudgeUiModel, modifier: Modifier = Modifier) {
    // The model is compared with equals against EMPTY, so any model equal to it emits no
    // composable at all and takes no space in the layout.
    if (uiModel != CustomizationNudgeUiModel.EMPTY) {
        // The stroke width stays the same in both states; only its colour switches, to transparent
        // when the nudge is not selected.
        val border = BorderStroke(
            ZestOutline.small,
            if (uiModel.isSelected) Functional.primary600 else Functional.transparent
        )

        // Border and background use the same extraLarge corner radius, so the outline follows the
        // edge of the filled shape.
        Box(
            modifier = modifier
                .border(
                    border = border,
                    shape = RoundedCornerShape(ZestCornerRadius.extraLarge)
                )
                .background(
                    color = Functional.neutral100,
                    shape = RoundedCornerShape(ZestCornerRadius.extraLarge)
                )
                .testTag("customization_nudge_component"),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Paired with the call below the row: when selected, each adds a square spacer of
                // selected_nudge_spacing_size, giving the row extra room at top and bottom.
                SetSpacer(uiModel.isSelected)
                Row(
                    modifier = Modifier.padding(
                        horizontal = ZestSpacing.extraSmall,
                        vertical = ZestSpacing.extraExtraSmall
                    ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // -1 marks a nudge without an icon
                    if (uiModel.icon != -1) {
                        // The icon value is used directly as a drawable resource id, so any value
                        // other than -1 must name an existing resource.
                        Icon(
                            painter = painterResource(id = uiModel.icon),
                            contentDescription = "",
                            modifier = Modifier.size(dimensionResource(id = R.dimen.customization_nudge_size))
                        )
                    }
                    // An empty text skips the Text entirely, so an icon-only nudge gets no
                    // trailing start padding.
                    if (uiModel.text.isNotEmpty()) {
                        // The text is kept to a single line, and the start padding separates it
                        // from the icon. That padding still applies when no icon is shown.
                        Text(
                            text = uiModel.text,
                            modifier = Modifier
                                .padding(start = ZestSpacing.extraExtraSmall)
                                .testTag("customization_nudge_text"),
                            color = Functional.neutral800,
                            maxLines = 1,
                            style = ZestTextStyle.bodyExtraSmallBold.copy(fontFamily = RobotoFont.roboto, letterSpacing = 0.04.sp)
                        )
                    }
                }
                SetSpacer(uiModel.isSelected)
            }
        }
    }
}

/**
 * Emits nothing when not selected, so an unselected nudge gets no extra height.
 */
@Composable
private fun SetSpacer(selected: Boolean) {
    if (selected) {
        Spacer(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.selected_nudge_spacing_size))
        )
    }
}
