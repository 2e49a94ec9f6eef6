/*
 * Renders the body of a benefit details drawer from a BenefitDrawerDetailsUiModel: a centered
 * title, an optional multi-week timeline, an optional conflict description, a bulleted list of
 * articles and a row of actions. The public screen reads each section straight from the model and
 * passes its two click lambdas down to ActionButtons, which holds the only clickable elements. An
 * optional section is left out entirely when its model field is null. No state is kept, so what is
 * drawn depends only on the parameters.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import com.zendemex.benefitcard.ui.view.BenefitCardDescription
import com.zendemex.benefitcard.ui.view.BenefitMultiWeekTimeline
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.link.LinkSize
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerDetailsUiModel

/**
 * The caller's modifier goes on the outer Column only; each inner section starts its own modifier
 * chain from a fresh Modifier.
 */
@Composable
fun BenefitDrawerDetailsScreen(
    detailsUiModel: BenefitDrawerDetailsUiModel,
    onSelectMealsClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(
            top = ZestSpacing.large_1,
            bottom = ZestSpacing.small_2,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = detailsUiModel.title,
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Center,
        )
        // The Spacer sits inside the let, so no gap is left under the title when there is no
        // timeline.
        detailsUiModel.multiWeekBenefitUiModel?.let { multiWeekBenefitUiModel ->
            Spacer(modifier = Modifier.height(ZestSpacing.medium_3))
            BenefitMultiWeekTimeline(
                multiWeekBenefitUiModel = multiWeekBenefitUiModel,
                modifier = Modifier
                    .padding(horizontal = ZestSpacing.medium_1),
            )
        }
        // The single conflict description is the one line of the description block.
        detailsUiModel.benefitConflictDescription?.let {
            Box(
                modifier = Modifier
                    .padding(top = ZestSpacing.extraSmall)
                    .padding(horizontal = ZestSpacing.medium_1),
                contentAlignment = Alignment.TopStart,
            ) {
                BenefitCardDescription(it)
            }
        }
        // Articles is always composed; with an empty list it still adds its top padding.
        Articles(
            articles = detailsUiModel.articles,
            modifier = Modifier.padding(top = ZestSpacing.medium_1),
        )
        // A null primaryCta gives a null text here, and that alone hides the primary button; the
        // back link is drawn in every case.
        ActionButtons(
            primaryButtonText = detailsUiModel.primaryCta?.text,
            backButtonText = detailsUiModel.backButtonText,
            onBackButtonClick = onBackClick,
            onSelectMealsClick = onSelectMealsClick,
            modifier = Modifier.padding(top = ZestSpacing.medium_1),
        )
    }
}

/**
 * The back link is always drawn and enabled. The primary button exists only when primaryButtonText
 * is non-null.
 */
@Composable
private fun ActionButtons(
    primaryButtonText: String?,
    backButtonText: String,
    onBackButtonClick: () -> Unit,
    onSelectMealsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ZestLink(
            text = backButtonText,
            size = LinkSize.Medium,
            isEnabled = true,
            isUnderlined = true,
            onClick = onBackButtonClick,
        )
        primaryButtonText?.let {
            // weight(1f) gives the button all the Row width left after the link, and the start
            // padding keeps a gap between the two.
            ZestPrimaryButton(
                text = primaryButtonText,
                onClick = onSelectMealsClick,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = ZestSpacing.medium_1),
            )
        }
    }
}

/**
 * Emits one Text per string, in list order, each with the same horizontal and bottom padding.
 */
@Composable
private fun Articles(articles: List<String>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        articles.forEach {
            val paddingModifier = Modifier
                .padding(horizontal = ZestSpacing.medium_1)
                .padding(bottom = ZestSpacing.extraExtraSmall)
            val textStyle = ZestTextStyle
            // Bulleted paragraph: wrapped lines are indented past the bullet
            val text = buildAnnotatedString {
                withStyle(
                    ParagraphStyle(
                        textIndent = TextIndent(restLine = textStyle.bodyExtraSmallRegular.fontSize),
                    ),
                ) {
                    // Only the bullet and its trailing spaces get the neutral800 colour; the
                    // article text keeps the colour from the Text style.
                    append(
                        AnnotatedString(
                            text = "•  ",
                            spanStyle = SpanStyle(
                                color = ZestColor.Functional.neutral800,
                            ),
                        ),
                    )
                    // it is the article string from forEach, because the builder blocks take a
                    // receiver and not a lambda parameter.
                    append(it)
                }
            }
            // The annotated string's paragraph style is merged with bodyMediumRegular, so the
            // restLine indent still applies.
            Text(
                modifier = paddingModifier,
                text = text,
                textAlign = TextAlign.Start,
                style = textStyle.bodyMediumRegular,
            )
        }
    }
}
