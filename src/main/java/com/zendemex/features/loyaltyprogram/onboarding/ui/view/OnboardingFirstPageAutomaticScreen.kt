/*
 * Renders the Automatic variant of the onboarding first page. It is a vertically scrollable column
 * of logo, title and HTML-formatted info text, with a close icon overlaid in the top-end corner.
 * Background and text colours, the two top paddings, the title style and the close icon's colour
 * filter all come from model.styleProperties. The body text style is fixed. Tapping the close icon
 * calls onCloseIconClick.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingFirstPageUiModel

@Composable
fun OnboardingFirstPageAutomaticScreen(
    model: OnboardingFirstPageUiModel.Automatic,
    onCloseIconClick: () -> Unit,
) {
    // TopEnd alignment only matters for the close icon. The scrolling Column below fills the
    // height and lays out its own content.
    Box(
        contentAlignment = Alignment.TopEnd,
    ) {
        // This is declared before the Column, so it would normally draw underneath it. zIndex(1f)
        // lifts the icon above the Column so it stays visible and tappable. The colour filter lets
        // the icon match whichever background the style properties choose.
        Image(
            painter = painterResource(id = R.drawable.ic_close_outline_24),
            contentDescription = null,
            modifier = Modifier
                .padding(ZestSpacing.medium_1)
                .zIndex(1f)
                .clickable { onCloseIconClick() },
            colorFilter = model.styleProperties.closeIconColorFilter,
        )
        // The background is applied before the top padding, so the padded strip is also coloured.
        // fillMaxHeight comes before verticalScroll, so the viewport is bounded by the parent
        // while the content inside may grow taller and scroll.
        Column(
            modifier = Modifier
                .background(model.styleProperties.backgroundColor)
                .padding(top = model.styleProperties.imageTopPadding)
                .fillMaxHeight()
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With fillMaxWidth and ContentScale.FillWidth, the logo scales to the full width and
            // its height follows the image's aspect ratio.
            Image(
                painter = painterResource(id = model.logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Column(
                modifier = Modifier
                    .background(model.styleProperties.backgroundColor)
                    .fillMaxHeight()
                    .padding(horizontal = ZestSpacing.small_2)
                    .padding(top = model.styleProperties.titleTopPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is plain text. Only its style comes from the model, unlike the info
                // text below.
                Text(
                    text = model.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = model.styleProperties.textColor,
                    textAlign = TextAlign.Center,
                    style = model.styleProperties.titleTextStyle,
                )
                Spacer(modifier = Modifier.height(ZestSpacing.medium_1))
                // model.info is parsed as HTML in legacy mode, with no image getter or tag handler
                // supplied. The resulting spanned text is converted with toAnnotatedString so
                // Compose Text can render its formatting.
                Text(
                    text = HtmlCompat.fromHtml(
                        model.info,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null,
                    ).toAnnotatedString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = model.styleProperties.textColor,
                    textAlign = TextAlign.Center,
                    style = ZestTextStyle.bodyLargeRegular,
                )
            }
        }
    }
}
