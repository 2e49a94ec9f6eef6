/*
 * Draws a full-width button in the secondary-brand colour preset with a one-dp primary600 border,
 * and applies the same test tag to both the modifier and the button's own test tags.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor

/**
 * onClick defaults to a no-op, so the button can be shown before a handler is wired in.
 */
@Composable
internal fun DeliveryFeedbackButton(
    title: String,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The caller's modifier comes first in the chain, so fillMaxWidth and testTag are added after
    // any caller modifiers.
    ZestPrimaryButton(
        text = title,
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .testTag(testTag),
        colors = ZestButtonDefaults.ColorPresets.secondaryBrand,
        border = BorderStroke(1.dp, ZestColor.Functional.primary600),
        testTags = ButtonTestTags(testTag)
    )
}
