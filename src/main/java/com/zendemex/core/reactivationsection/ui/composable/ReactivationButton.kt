/*
 * Renders the large, full-width primary reactivation button under a fixed test tag. It forwards
 * clicks to onClick, which does nothing by default.
 */
package com.zendemex.core.reactivationsection.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton

@Composable
fun ReactivationButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {}
) {
    // fillMaxWidth is appended after the caller's modifier, so width limits set earlier in that
    // chain still bound the button.
    ZestPrimaryButton(
        text = text,
        onClicked = { onClick() },
        modifier = modifier.fillMaxWidth().testTag("TAG_REACTIVATE_CTA"),
        size = ZestButtonSize.Large
    )
}
