/*
 * Builds a benefit detail page in Compose with a toolbar, a scrolling list and, when the card has
 * a primary CTA, a button below the list. BenefitDetailsScreen takes text, images and colours from
 * DiscountDetailsUiModel and card data from BenefitCardUiModel.Medium, and passes them to private
 * composables for the header image, the benefit info, the section titles and the bullet lines. In
 * each bullet line the first "LINK" marker becomes an underlined clickable span, built by
 * appendClickableText, that calls onLinkClick. The button's enabled state comes from the CTA
 * itself.
 */
package com.zendemex.features.standalonewallet.landing.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.BenefitCta
import com.zendemex.benefitcard.ui.view.BenefitCardDescription
import com.zendemex.benefitcard.ui.view.BenefitCardLabel
import com.zendemex.benefitcard.ui.view.BenefitMultiWeekTimeline
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.standalonewallet.landing.ui.model.DiscountDetailsUiModel

@Composable
fun BenefitDetailsScreen(
    discountDetailsUiModel: DiscountDetailsUiModel,
    benefitCard: BenefitCardUiModel.Medium,
    onSelectButtonClick: () -> Unit,
    onBackPressed: () -> Unit,
    onLinkClick: () -> Unit
): Unit = Column(modifier = Modifier.background(color = colorResource(discountDetailsUiModel.backgroundColor))) {
    // The toolbar is padded by the status bar inset, so this Box's background also fills the area
    // behind the status bar with the toolbar colour.
    Box(modifier = Modifier.background(color = ZestToolbarColors.Presets.primary.backgroundColor)) {
        ZestToolbar(
            title = discountDetailsUiModel.title,
            onBackPressed = onBackPressed,
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            colors = ZestToolbarColors.Presets.primary,
            elevation = ZestElevation.none
        )
    }
    // weight(1f) gives the list all the height the toolbar and button leave, so the list scrolls
    // while the button stays below it.
    LazyColumn(
        modifier = Modifier
            .padding(bottom = ZestSpacing.small_2)
            .testTag(tag = "BENEFIT_DETAILS_LIST")
            .weight(weight = 1f)
    ) {
        item {
            HeaderImage(image = discountDetailsUiModel.image)
        }

        item {
            BenefitInfo(benefitCard)
        }

        item {
            BulletTextTitle(title = discountDetailsUiModel.detailsTitle)
        }

        // Adds one bullet item per detail string; an empty list leaves only the section title.
        items(discountDetailsUiModel.details) { detail ->
            BulletText(
                detail,
                onLinkClick
            )
        }

        // The timeline item is added only when the card has multi-week data, and it sits between
        // the details and applicability sections.
        benefitCard.multiWeekBenefitUiModel?.let { multiWeekBenefitUiModel ->
            item {
                BenefitMultiWeekTimeline(
                    multiWeekBenefitUiModel = multiWeekBenefitUiModel,
                    modifier = Modifier.padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.medium_1,
                        end = ZestSpacing.small_2,
                    )
                )
            }
        }

        item {
            BulletTextTitle(title = discountDetailsUiModel.applicabilityTitle)
        }

        items(discountDetailsUiModel.applicability) { applicability ->
            BulletText(message = applicability, onLinkClick = onLinkClick)
        }
    }

    // If primaryCta is null, SelectButton draws nothing and the weighted list takes the freed
    // height.
    SelectButton(cta = benefitCard.primaryCta) {
        onSelectButtonClick()
    }
}

/**
 * Shows a drawable resource id at full width and a fixed 180dp height; Crop scales it to cover
 * that box and clips the overflow. The null contentDescription marks it as decorative.
 */
@Composable
private fun HeaderImage(image: Int) {
    Box(
        modifier = Modifier
            .testTag(tag = "DETAILS_HEADER_IMAGE")
            .fillMaxWidth()
            .height(height = 180.dp)
    ) {
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun BenefitInfo(medium: BenefitCardUiModel.Medium) {
    // Padding calls stack: this adds horizontal padding first, then extra space above.
    Column(
        modifier = Modifier
            .testTag(tag = "DETAILS_BENEFIT_INFO")
            .padding(horizontal = ZestSpacing.small_2, vertical = 0.dp)
            .padding(top = ZestSpacing.medium_1)
    ) {

        BenefitCardLabel(
            label = medium.label,
            modifier = Modifier.padding(bottom = ZestSpacing.extraExtraSmall),
        )

        Text(
            text = medium.title,
            modifier = Modifier.padding(top = ZestSpacing.extraSmall),
            style = ZestTextStyle.headlineMedium
        )

        // Passes the descriptions list to a vararg parameter. The expiry text goes in a separate
        // call only when it is not null.
        BenefitCardDescription(*medium.descriptions.toTypedArray())
        medium.expiryDateDescription?.let { BenefitCardDescription(it) }
        ZestDivider(modifier = Modifier.padding(top = ZestSpacing.medium_1))
    }
}

@Composable
private fun BulletTextTitle(title: String) {
    Text(
        text = title,
        style = ZestTextStyle.bodySmallBold,
        color = ZestColor.Functional.neutral800,
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2, vertical = 0.dp)
            .padding(top = ZestSpacing.small_2, bottom = ZestSpacing.extraSmall),
    )
}

@Composable
private fun BulletText(message: String, onLinkClick: () -> Unit) {
    // indexOf returns -1 when the marker is absent, and only the first "LINK" is found, so any
    // later ones stay as plain text.
    val linkStartIndex = message.indexOf("LINK")
    val text = buildAnnotatedString {
        // restLine indents every wrapped line after the first by the font size of
        // bodyExtraSmallRegular. This places continuation lines near the text that follows the
        // bullet.
        withStyle(
            ParagraphStyle(
                textIndent = TextIndent(
                    restLine = ZestTextStyle.bodyExtraSmallRegular.fontSize,
                )
            )
        ) {
            // Add the bullet character
            append(AnnotatedString("•  ", SpanStyle(color = ZestColor.Functional.neutral800)))
            if (linkStartIndex >= 0) {
                append(message.substring(0, linkStartIndex))
                appendClickableText(
                    text = "LINK",
                    tag = "LINK",
                    onClick = { onLinkClick() },
                )
                // 4 is the length of "LINK". For "Read LINK now" the index is 5, so the prefix is
                // "Read ", then the link, then the suffix from 9, " now".
                append(message.substring(linkStartIndex + 4))
            } else {
                append(message)
            }
        }
    }
    // The paragraph and colour styles in the annotated string sit on top of this base style and
    // colour.
    Text(
        text = text,
        style = ZestTextStyle.bodySmallRegular,
        color = ZestColor.Functional.neutral800,
        textAlign = TextAlign.Start,
        modifier = Modifier
            .padding(horizontal = ZestSpacing.medium_1, vertical = 0.dp)
            .padding(bottom = ZestSpacing.extraExtraSmall),
    )
}

/**
 * Wraps the text in a string annotation with tag "LINK" and in a clickable LinkAnnotation, and
 * draws it underlined in the primary colour. The marker word itself is shown as the link label.
 */
private fun AnnotatedString.Builder.appendClickableText(
    text: String,
    tag: String,
    onClick: () -> Unit,
) {
    // Opens a string annotation whose value is the link text; the pop() at the end closes it, so
    // the annotation covers only the link label.
    pushStringAnnotation(tag, text)
    // LinkAnnotation.Clickable receives clicks through the Text composable, so no separate click
    // handler is needed.
    val link = LinkAnnotation.Clickable(tag = tag) { onClick() }
    withLink(link) {
        append(
            AnnotatedString(
                text = text,
                spanStyle = SpanStyle(
                    color = ZestColor.Functional.primary600,
                    textDecoration = TextDecoration.Underline,
                )
            )
        )
    }
    pop()
}

@Composable
private fun SelectButton(
    cta: BenefitCta?,
    onSelectButtonClick: () -> Unit,
) {
    // A null CTA renders nothing. A CTA with isEnabled false is still shown, but in the Disabled
    // state.
    cta?.let { cta ->
        ZestPrimaryButton(
            text = cta.text,
            onClick = { onSelectButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_1)
                .testTag("BENEFIT_CTA_PRIMARY"),
            state = if (cta.isEnabled) ZestButtonState.Enabled else ZestButtonState.Disabled,
            size = ZestButtonSize.Small,
        )
    }
}
