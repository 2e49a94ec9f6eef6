/*
 * Renders a delivery header card: a capitalized status line, then a row with the delivery date and
 * message on the left and a secondary button on the right. All colors come from the ui model's
 * style. The caller supplies the click action and can also receive the button's window bounds
 * whenever it is laid out, for example to position something relative to it. Each element gets a
 * test tag from the passed tag set.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel

@Composable
fun DeliveryHeaderEditDelivery(
    uiModel: MenuViewInterfaceDeliveryLayerBarUiModel.Default,
    testTags: MenuViewInterfaceDeliveryLayerBarTestTags,
    buttonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onBoundsChanged: (Rect) -> Unit = {}
) {
    // The caller's modifier is chained after fillMaxWidth and background, so any padding it adds
    // falls inside the colored area. The container's test tag is derived from the style, so
    // different styles produce different tags.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(uiModel.style.backgroundColor)
            .then(modifier)
            .testTag(testTags.component(uiModel.style)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the first character is title-cased, so "in transit" becomes "In transit". An empty
        // status stays empty because replaceFirstChar has no character to change.
        Text(
            text = uiModel.status.replaceFirstChar { it.titlecase() },
            modifier = Modifier
                .testTag(testTags.status)
                .padding(bottom = ZestSpacing.extraSmall),
            style = ZestTextStyle.bodyMediumBold,
            color = uiModel.style.statusTextColor,
        )
        // SpaceBetween pushes the button to the right edge, and Bottom alignment lines its bottom
        // up with the bottom of the message text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Weight 1f gives this column whatever width the button leaves, so a long date or
            // message wraps instead of pushing the button out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = uiModel.deliveryDate,
                    modifier = Modifier.testTag(testTags.deliveryDate),
                    style = ZestTextStyle.headlineLarge,
                    color = uiModel.style.deliveryDateTextColor,
                )
                Spacer(Modifier.size(ZestSpacing.extraSmall))
                // The end padding keeps a small gap between the message and the button.
                Text(
                    text = uiModel.message,
                    modifier = Modifier
                        .padding(end = ZestSpacing.small)
                        .testTag(testTags.message),
                    style = ZestTextStyle.bodySmallRegular,
                    color = uiModel.style.messageTextColor,
                )
            }
            // The button is always enabled here. onGloballyPositioned reports the button's
            // rectangle in window coordinates after layout passes that place it, and the default
            // empty callback simply ignores it.
            ZestSecondaryButton(
                text = uiModel.buttonText,
                state = ZestButtonState.Enabled,
                onClick = buttonClick,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    onBoundsChanged(coordinates.boundsInWindow())
                },
                testTags = ButtonTestTags(
                    containerTag = testTags.button
                ),
                colors = uiModel.style.toZestButtonColors(),
                contentPadding = PaddingValues(horizontal = ZestSpacing.extraSmall),
            )
        }
    }
}
