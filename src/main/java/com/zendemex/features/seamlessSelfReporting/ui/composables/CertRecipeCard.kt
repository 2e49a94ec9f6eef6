/*
 * Draws a rounded, optionally clickable card that stacks a remote image, an optional count badge
 * in the top-right corner and an optional title over a dark gradient at the bottom, all in one
 * Box. Box draws its children in order, so each later child paints over the image. The private
 * badge composable puts the count on an error-coloured rounded surface. Test tags include the
 * title so each card can be told apart in UI tests.
 */
package com.zendemex.features.seamlessSelfReporting.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.R

/**
 * Taps are ignored by default because enabled is false, so callers must pass both onClick and
 * enabled = true. A null title still builds tags, ending in the text "null".
 */
@Suppress("LongParameterList")
@Composable
fun CertRecipeCard(
    modifier: Modifier,
    title: String?,
    imageUrl: String,
    issueCount: String?,
    cornerRadius: Dp = ZestSpacing.extraSmall,
    onClick: () -> Unit = {},
    enabled: Boolean = false
) {

    // Clipping before clickable keeps the press ripple inside the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .testTag("cert_recipe_card_test_tag_$title")
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so it sits beneath the badge and the title.
        ImageWithProgressBar(
            R.drawable.placeholder,
            { CircularProgressIndicator() },
            imageUrl,
            Modifier
        )

        // A null, empty or whitespace-only count such as "  " shows no badge, while "3" shows one.
        issueCount?.takeIf{ it.isNotBlank()}?.let {
            // Padding comes after the fixed 26dp height, so the coloured surface is 26dp minus the
            // top inset.
            IssueCount(
                text = it,
                modifier = Modifier
                    .height(26.dp)
                    .align(Alignment.TopEnd)
                    .padding(
                        start = ZestSpacing.extraSmall,
                        top = ZestSpacing.extraSmall,
                        end = ZestSpacing.extraSmall
                    )
                    .testTag("cert_recipe_card_issue_count_test_tag_$title")
            )
        }

        // A null title drops the whole gradient strip, leaving only the image and badge.
        title?.let {
            // The gradient runs from transparent to dark so the light text stays readable over any
            // image. The strip is full width, and its height comes from the padded text.
            Box(
                modifier = Modifier
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                ZestColor.Functional.transparent,
                                ZestColor.Functional.neutral800
                            ),
                            startY = 0f
                        )
                    )
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = ZestSpacing.small_2,
                            end = ZestSpacing.small_2,
                            top = ZestSpacing.small_2,
                            bottom = ZestSpacing.extraSmall,
                        )
                        .align(Alignment.BottomCenter),
                    color = ZestColor.Functional.neutral100,
                    style = ZestTextStyle.bodyMediumBold
                )
            }
        }

    }
}

/**
 * Only horizontal padding is set, so the badge height comes from the caller's modifier, and one
 * line of text keeps long counts from growing it.
 */
@Composable
private fun IssueCount(
    text: String,
    modifier: Modifier = Modifier,
) {

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(ZestCornerRadius.medium),
        color = ZestColor.Functional.error500
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = ZestSpacing.extraSmall, end = ZestSpacing.extraSmall
                ),
            text = text,
            color = ZestColor.Functional.neutral100,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}
