/*
 * A collapsible Compose section: a clickable header row shows a one-line label and a chevron, and
 * the content below it appears or disappears with AnimatedVisibility. The open or closed state is
 * held inside ExpandableLayout, which passes it to the private header along with a click handler.
 * Each click flips that state and then reports the new value through onExpandedChange. The
 * expanded argument only sets the starting state.
 */
package com.zendemex.sharedui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.sharedui.R

@Composable
fun ExpandableLayout(
    testTags: ExpandableLayoutTestTags,
    label: String,
    contentDescription: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onExpandedChange: (Boolean) -> Unit = {},
    expandableViewContent: @Composable () -> Unit
) {
    // remember has no key, so expanded is read only on first composition; if the caller later
    // passes a different value, the shown state does not follow it.
    val isExpanded = remember { mutableStateOf(expanded) }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ExpandableLayoutHeader(
            testTags = testTags,
            label = label,
            contentDescription = contentDescription,
            expanded = isExpanded.value,
            onHeaderClicked = {
                isExpanded.value = !isExpanded.value
                onExpandedChange(isExpanded.value)
            }
        )
        // The content is only in the composition while the state is true, and it animates in and
        // out when the state changes.
        AnimatedVisibility(isExpanded.value) {
            expandableViewContent()
        }
    }
}

@Composable
private fun ExpandableLayoutHeader(
    testTags: ExpandableLayoutTestTags,
    label: String,
    contentDescription: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onHeaderClicked: () -> Unit
) {
    // The whole full-width row is the click target. Padding comes after clickable, so the ripple
    // also covers the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = zestRipple(true),
                onClick = { onHeaderClicked() }
            )
            .padding(ZestSpacing.small_2)
            .testTag(testTags.container),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween keeps the label at the start and the icon at the end, and the label is cut
        // to one ellipsized line.
        Text(
            label,
            modifier = Modifier.testTag(testTags.text),
            color = ZestColor.Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.headlineMedium
        )

        Icon(
            painter = painterResource(getPainter(expanded)),
            contentDescription = contentDescription,
            modifier = Modifier.padding(start = ZestSpacing.small_2, top = ZestSpacing.extraSmall, bottom = ZestSpacing.extraSmall)
        )
    }
}

/**
 * Up chevron when expanded, down chevron when collapsed.
 */
private fun getPainter(expanded: Boolean) =
    if (expanded) R.drawable.ic_chevron_up_outline_24 else R.drawable.ic_chevron_down_outline_24
