/*
 * Draws the resize-delivery action as a large, full-width secondary button inside a Box that
 * carries the caller's modifier. The button can be clicked only for Enabled. Hidden and Disabled
 * both draw it in the disabled state, so this composable never leaves the button out itself.
 */
package com.zendemex.singleweekordermanagement.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo

@Composable
fun OrderManagementResizeDelivery(
    modifier: Modifier = Modifier,
    text: String,
    resizeDeliveryComponentInfo: ResizeDeliveryComponentInfo,
    onClick: () -> Unit,
) {
    // The caller's modifier goes on the Box, while the button starts from a fresh Modifier. This
    // keeps outer sizing apart from the button's own fill and padding.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // UI tests find this button by its fixed container test tag.
        ZestSecondaryButton(
            text = text,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2),
            state = when (resizeDeliveryComponentInfo) {
                is ResizeDeliveryComponentInfo.Enabled -> ZestButtonState.Enabled
                else -> ZestButtonState.Disabled
            },
            size = ZestButtonSize.Large,
            contentPadding = PaddingValues(vertical = ZestSpacing.extraSmall),
            tags = ButtonTestTags(containerTestTag = "TAG_RESIZE_DELIVERY_BUTTON"),
        )
    }
}
