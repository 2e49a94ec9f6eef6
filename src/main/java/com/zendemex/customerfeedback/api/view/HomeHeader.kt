/*
 * Renders the home header as one row, with the title at the start and the link at the end, both
 * centred vertically. The caller passes an already resolved Content, so this composable has no
 * empty state. Test tags mark the row, the title and the link.
 */
package com.zendemex.customerfeedback.api.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.customerfeedback.api.HomeHeaderUiModel
import com.zendemex.design.component.link.LinkSize
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * onLinkClick defaults to a no-op, so a header drawn without a listener still shows a link that
 * does nothing when tapped.
 */
@Composable
fun HomeHeader(
    uiModel: HomeHeaderUiModel.Content,
    modifier: Modifier = Modifier,
    onLinkClick: () -> Unit = {}
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child needs at minimum, and
    // SpaceBetween pushes the title and link to opposite ends.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .testTag("TAG_HOME_HEADER_COMPONENT"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is capped at two lines and ends in an ellipsis, so a long title cannot make
        // the header grow past that height.
        Text(
            text = uiModel.title,
            style = ZestTextStyle.bodyLargeBold.copy(color = ZestColor.Functional.neutral800),
            modifier = Modifier
                .testTag("TAG_HOME_HEADER_TITLE"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The semantics block sets a content description only when the accessibility text is
        // non-empty. With the default empty string, the link's own semantics are left untouched.
        with(uiModel.link) {
            // ZestLink draws no icon; the accessibility text is the link's content description.
            ZestLink(
                text = title,
                size = LinkSize.Medium,
                modifier = Modifier
                    .testTag("TAG_HOME_HEADER_LINK")
                    .semantics { if (accessibility.isNotEmpty()) contentDescription = accessibility },
                isUnderlined = hasUnderline,
                onClick = onLinkClick
            )
        }
    }
}
