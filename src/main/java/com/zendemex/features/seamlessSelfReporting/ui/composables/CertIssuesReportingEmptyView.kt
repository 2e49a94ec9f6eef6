/*
 * Renders the placeholder shown when there is nothing to list: a full-width message on top, and
 * below it a small tinted illustration pushed to the right edge. The column has no size modifier,
 * so it wraps its content and takes its width from the parent.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.R

@Composable
fun CertIssuesReportingEmptyView(emptyViewMessage: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding is applied before fillMaxWidth, so the text spans the available width minus
        // small_2 on each side and wraps onto more lines when it is long.
        Text(
            modifier = Modifier
                .padding(
                    start = ZestSpacing.small_2,
                    end = ZestSpacing.small_2,
                    top = ZestSpacing.small_2
                )
                .fillMaxWidth(),
            text = emptyViewMessage,
            color = ZestColor.Functional.neutral600,
            style = ZestTextStyle.bodySmallRegular
        )

        // align(Alignment.End) overrides the column's Start alignment for this child only. The
        // image has no content description, and it is tinted to match the message colour.
        Image(
            modifier = Modifier
                .padding(
                    end = ZestSpacing.small_2,
                    bottom = ZestSpacing.small_2,
                    top = ZestSpacing.small_1
                )
                .width(ZestSpacing.extraLarge_2)
                .align(Alignment.End),
            painter = painterResource(R.drawable.ic_issues_reporting_empty),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ZestColor.Functional.neutral600)
        )
    }
}
