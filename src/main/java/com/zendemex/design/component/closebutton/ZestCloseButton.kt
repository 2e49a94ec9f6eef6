/*
 * Draws a tinted close icon centred in a clickable box whose size depends on Placement. The same
 * description serves as the click label and the image description, so assistive tools announce it.
 */
package com.zendemex.design.component.closebutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zendemex.design.R
import com.zendemex.design.foundation.ZestColor

/**
 * The Zest close (X) button, read as [contentDescription]. A standalone button has a 48dp touch
 * area, an embedded one only its 24dp icon.
 */
@Composable
fun ZestCloseButton(
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    placement: Placement = Placement.Standalone,
    testTag: String = CLOSE_BUTTON_TEST_TAG,
) {
    // Size comes before clickable, so the whole box is the touch target: 48dp for Standalone and
    // 24dp for Embedded. An embedded button therefore has a touch area exactly the size of its
    // icon.
    Box(
        modifier = modifier
            .size(if (placement == Placement.Standalone) 48.dp else 24.dp)
            .clickable(role = Role.Button, onClickLabel = contentDescription, onClick = onClick)
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        // The icon stays 24dp in both placements and is always tinted with neutral800.
        Image(
            painter = painterResource(R.drawable.zest_feedback_bar_close),
            contentDescription = contentDescription,
            colorFilter = ColorFilter.tint(ZestColor.Functional.neutral800),
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * The default tag tests use to find the button; a screen with several close buttons can pass a
 * distinct tag for each one.
 */
private const val CLOSE_BUTTON_TEST_TAG = "ZEST_CLOSE_BUTTON"
