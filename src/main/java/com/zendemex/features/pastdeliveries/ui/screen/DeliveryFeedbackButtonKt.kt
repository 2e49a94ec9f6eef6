package com.zendemex.features.pastdeliveries.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor

@Composable
internal fun DeliveryFeedbackButton(
    title: String,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The same testTag is set on the modifier and also passed to ButtonTestTags; fillMaxWidth is
    // chained after the caller's modifier, so it fills whatever width that modifier leaves.
    ZestPrimaryButton(
        text = title,
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .testTag(testTag),
        colorScheme = ZestButtonDefaults.ColorPresets.secondaryBrand,
        borderStroke = ZestBorderStroke.Small(ZestColor.Functional.primary600),
        tags = ButtonTestTags(testTag)
    )
}
