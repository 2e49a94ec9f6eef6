/*
 * Draws a single-line footer row with the icon and then the info text, packed at the end of the
 * full available width and each tagged for tests. Only iconId and text are used; the subtitle is
 * not shown in this layout.
 */
package com.zendemex.core.productfooter.api.boxdetails.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun HorizontalBoxDetailsFooter(
    info: BoxDetailsFooterUiModel.Info,
    modifier: Modifier = Modifier,
    tags: BoxDetailsFooterTestTags = BoxDetailsFooterTestTags(),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.small_1),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(info.iconId),
            contentDescription = null,
            modifier = Modifier
                .padding(end = ZestSpacing.extraExtraSmall)
                .fillMaxHeight()
                .testTag(tags.image)
        )
        // The text is limited to one line and ellipsized when it does not fit beside the icon.
        Text(
            text = info.text,
            modifier = Modifier.testTag(tags.text),
            color = Functional.primary800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyExtraSmallRegular,
        )
    }
}
