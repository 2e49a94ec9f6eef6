/*
 * Renders a centred disclaimer paragraph with two tappable links, one for terms and one for the
 * privacy policy. The text is split around the two link strings and rebuilt as an annotated string
 * whose link spans carry tags. A tap offset is then checked against those tags to pick which
 * callback runs. The colours depend on the automatic onboarding flag.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.DisclaimerColors
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingUiModel

/**
 * Tags mark the link spans, and the same constants must be used both when building the text and
 * when checking taps.
 */
private const val DISCLAIMER_TERMS_TAG = "loyalty_program_onboarding_disclaimer_terms_tag"
private const val DISCLAIMER_PRIVACY_POLICY_TAG = "loyalty_program_onboarding_disclaimer_privacy_policy_tag"

@Composable
fun Disclaimer(
    model: OnboardingUiModel.Content.DisclaimerUiModel,
    isUi2AutomaticOnboarding: Boolean,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val disclaimerColors = getDisclaimerColors(isUi2AutomaticOnboarding)
    val annotatedString = buildAnnotatedDisclaimerText(model, disclaimerColors)

    // Both checks run on every tap, and each callback fires only when an annotation with its tag
    // covers the tapped offset.
    ClickableText(
        style = ZestTextStyle.bodyExtraSmallRegular,
        text = annotatedString,
        modifier = modifier,
    ) { offset ->
        onLinkClick(
            text = annotatedString,
            offset = offset,
            tag = DISCLAIMER_TERMS_TAG,
            onClick = onTermsAndConditionsClick
        )
        onLinkClick(
            text = annotatedString,
            offset = offset,
            tag = DISCLAIMER_PRIVACY_POLICY_TAG,
            onClick = onPrivacyPolicyClick
        )
    }
}

private fun buildAnnotatedDisclaimerText(
    model: OnboardingUiModel.Content.DisclaimerUiModel,
    colors: DisclaimerColors,
): AnnotatedString {
    val original = model.text
    val firstLink = model.termsLink
    val secondLink = model.privacyLink
    // For example, text "Read Terms and Privacy." with links "Terms" and "Privacy" splits into
    // "Read ", " and " and ".". This assumes the terms link comes before the privacy link. If a
    // link string is missing, Kotlin returns the whole text for these calls.
    val firstPart = original.substringBefore(firstLink)
    val middlePart = original.substringBefore(secondLink).substringAfter(firstLink)
    val lastPart = original.substringAfter(secondLink)

    return buildAnnotatedString {
        withStyle(style = ParagraphStyle(textAlign = TextAlign.Center)) {
            // appendText and appendClickableText come from DisclaimerBuilder, which wraps this
            // builder with the chosen colours.
            with(DisclaimerBuilder(this, colors)) {
                appendText(text = firstPart)
                appendClickableText(
                    text = firstLink,
                    tag = DISCLAIMER_TERMS_TAG,
                )

                appendText(text = middlePart)
                appendClickableText(
                    text = secondLink,
                    tag = DISCLAIMER_PRIVACY_POLICY_TAG,
                )
                appendText(text = lastPart)
            }
        }
    }
}

private fun onLinkClick(
    text: AnnotatedString,
    offset: Int,
    tag: String,
    onClick: () -> Unit,
) {
    // A zero-width range returns only annotations whose span contains the offset. firstOrNull
    // ignores any extra matches, and nothing happens when none match.
    text.getStringAnnotations(tag = tag, start = offset, end = offset)
        .firstOrNull()
        ?.let { onClick.invoke() }
}

/**
 * Automatic onboarding uses white for both plain and underlined text; otherwise they use
 * neutral600 and primary600.
 */
private fun getDisclaimerColors(isUi2AutomaticOnboarding: Boolean) = DisclaimerColors(
    regularTextColor = if (isUi2AutomaticOnboarding) LoyaltyProgramColor.white else LoyaltyProgramColor.neutral600,
    underlinedTextColor = if (isUi2AutomaticOnboarding) LoyaltyProgramColor.white else LoyaltyProgramColor.primary600
)
