/*
 * Draws a tappable tag as a rounded Row holding an optional leading icon, a label and an optional
 * trailing icon. The colours come from the emphasis for the current state, and the content colour
 * is shared by the text and both icons so they always match. Taps go to onClick unless the state
 * is Disabled. The test tags are applied through tagged, so an empty root or label tag leaves that
 * node untagged.
 */
package com.zendemex.design.component.tag

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A tappable tag (a filter or category pill): its [text], optional icons on either side, drawn in
 * [emphasis] for its [state]. A disabled tag ignores taps. label and title are other names for
 * [text]. [testTags] tag the container and the label.
 */
@Composable
fun ZestInteractiveTag(
    text: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: InteractiveTagSize = InteractiveTagSize.Medium,
    state: InteractiveTagState = InteractiveTagState.Enabled,
    emphasis: InteractiveTagEmphasis = InteractiveTagEmphasis.Primary,
    radius: TagRadius = TagRadius.Pill,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    label: String? = null,
    title: String? = null,
    testTags: TagTestTags = TagTestTags(),
) {
    // One shape serves both clip and background, so the press ripple stays inside the same rounded
    // outline that is painted.
    val shape = RoundedCornerShape(radius.radius)
    // The colour is computed once and passed to both icons and the text, so all three change
    // together with the state.
    val contentColor = emphasis.contentFor(state)
    // clip comes before clickable so the ripple is cut to the shape. Only Disabled turns clicks
    // off, so a Selected tag still calls onClick. defaultMinSize comes before padding, so the
    // minimum height (32dp or 40dp) includes the padding rather than adding to it.
    Row(
        modifier = modifier
            .clip(shape)
            .background(emphasis.backgroundFor(state), shape)
            .clickable(enabled = state != InteractiveTagState.Disabled, role = Role.Button, onClick = onClick)
            .defaultMinSize(minHeight = size.minHeight)
            .padding(horizontal = size.horizontalPadding)
            .tagged(testTags.root),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
    ) {
        // A null icon adds no child, and spacedBy puts the extraSmall gap only between children
        // that are present.
        leadingIcon?.let { TagIcon(it, contentColor) }
        // The first non-null of text, label and title is shown. For example, text = null, label =
        // "A" and title = "B" shows "A", and all three null shows an empty label.
        Text(
            text = text ?: label ?: title.orEmpty(),
            style = ZestTextStyle.bodySmallBold,
            color = contentColor,
            modifier = Modifier.tagged(testTags.label),
        )
        trailingIcon?.let { TagIcon(it, contentColor) }
    }
}

/**
 * Draws a 16dp decorative icon (no content description) tinted with the tag's content colour.
 */
@Composable
private fun TagIcon(@DrawableRes icon: Int, color: androidx.compose.ui.graphics.Color) {
    Image(painter = painterResource(icon), contentDescription = null, colorFilter = ColorFilter.tint(color), modifier = Modifier.size(16.dp))
}
