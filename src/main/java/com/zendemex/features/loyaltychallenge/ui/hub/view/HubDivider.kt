/*
 * Horizontal rule between hub sections, drawn in the design system's neutral300 colour.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.view

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.zendemex.design.foundation.ZestColor

@Composable
internal fun HubDivider() {
    Divider(color = ZestColor.Functional.neutral300)
}
