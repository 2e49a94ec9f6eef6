/*
 * Draws the manual onboarding's first page as a vertically scrolling purple column under a close
 * icon. The column holds the logo, a centred title, the two benefit items and then a white
 * information pill. FirstPageInformation and FreeInformationPill take plain values rather than the
 * Manual model. The pill's look comes from the style passed in, except for its text colour, which
 * is fixed.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingFirstPageUiModel

/**
 * The first page of an onboarding the customer opened, without the program's second UI: the logo,
 * the title, what the customer gets and the information pill, on the pages' purple.
 */
@Composable
fun OnboardingFirstPageScreen(
    firstPageUiModel: OnboardingFirstPageUiModel.Manual,
    onCloseIconClick: () -> Unit,
) {
    // The Box stacks its children, and TopEnd puts the close icon in the top-right corner. zIndex
    // 1 keeps the icon above the column, which is declared later and would otherwise be drawn over
    // it and receive its touches first.
    Box(contentAlignment = Alignment.TopEnd) {
        Image(
            painter = painterResource(id = R.drawable.ic_close_outline_24),
            contentDescription = null,
            modifier = Modifier
                .padding(ZestSpacing.medium_1)
                .zIndex(1f)
                .clickable { onCloseIconClick() },
        )
        // The background comes before the padding, so the purple also fills the side margins. The
        // scroll comes after the padding, so the margins stay fixed while the content scrolls.
        // fillMaxHeight makes the purple reach the bottom even when the content is short.
        Column(
            modifier = Modifier
                .background(LoyaltyProgramColor.purple100)
                .fillMaxHeight()
                .padding(horizontal = ZestSpacing.small_2)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // FillWidth scales the logo to the column's width and keeps its aspect ratio, so its
            // height follows the width.
            Image(
                painter = painterResource(id = firstPageUiModel.logo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Text(
                text = firstPageUiModel.title,
                modifier = Modifier.fillMaxWidth().padding(top = ZestSpacing.small_2),
                textAlign = TextAlign.Center,
                style = ZestTextStyle.headlineLarge,
            )
            Spacer(modifier = Modifier.height(ZestSpacing.medium_3))
            FirstPageInformation(firstPageUiModel.firstItem, firstPageUiModel.secondItem)
            Spacer(modifier = Modifier.height(ZestSpacing.medium_2))
            // The pill is white on the purple page, with body-small text and small_2 padding on
            // every side.
            FreeInformationPill(
                firstPageUiModel.info,
                FreeInformationPillTextStyle(
                    LoyaltyProgramColor.white,
                    ZestTextStyle.bodySmallRegular,
                    androidx.compose.foundation.layout.PaddingValues(ZestSpacing.small_2),
                ),
            )
        }
    }
}

/** The first page's two points, one under the other. */
@Composable
internal fun FirstPageInformation(firstItem: OnboardingFirstPageUiModel.Item, secondItem: OnboardingFirstPageUiModel.Item) {
    // spacedBy puts medium_1 between the two rows only, not above the first or below the last.
    Column(verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium_1)) {
        // Always exactly two rows, in the order given.
        listOf(firstItem, secondItem).forEach { item ->
            Row(verticalAlignment = Alignment.Top) {
                // The icon is a fixed 32 dp. Top alignment keeps it level with the item's title
                // when the description wraps onto several lines.
                Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                )
                Spacer(modifier = Modifier.width(ZestSpacing.small_2))
                Column {
                    Text(text = item.title, style = ZestTextStyle.bodyMediumBold, color = LoyaltyProgramColor.neutralForegroundDark)
                    Text(text = item.description, style = ZestTextStyle.bodySmallRegular, color = LoyaltyProgramColor.neutral600)
                }
            }
        }
    }
}

/** A rounded pill holding [text], drawn in [style]. */
@Composable
internal fun FreeInformationPill(text: String, style: FreeInformationPillTextStyle) {
    // The background is applied before the padding, so the rounded colour covers the padding too.
    // The explicit colour argument takes precedence over any colour in style.textStyle, so every
    // pill's text is dark.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(style.backgroundColor, RoundedCornerShape(ZestCornerRadius.medium))
            .padding(style.padding),
        textAlign = TextAlign.Center,
        style = style.textStyle,
        color = LoyaltyProgramColor.neutralForegroundDark,
    )
}
