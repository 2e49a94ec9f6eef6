/*
 * Renders a centered disclaimer paragraph in which two phrases, the terms link text and the
 * privacy link text, become bold, underlined, tappable links that each call their own callback,
 * while the rest of the text is neutral grey. The composable passes all inputs to
 * buildAnnotatedDisclaimerText, which splits the full text around the two phrases and rebuilds it
 * inside one centered ParagraphStyle from appendText and appendClickableText pieces.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * These tags are used both as the LinkAnnotation.Clickable tags and as the string-annotation tags
 * that carry each phrase.
 */
private const val PREOPT_IN_DRAWER_DISCLAIMER_TERMS_LINK_TAG = "pre_opt_in_disclaimer_terms_tag"
private const val PREOPT_IN_DRAWER_DISCLAIMER_PRIVACY_POLICY_LINK_TAG = "pre_opt_in_disclaimer_privacy_policy_tag"

@Composable
internal fun LoyaltyProgramPreOptInDrawerDisclaimer(
    text: String,
    termsLink: String,
    privacyLink: String,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
) {
    Text(
        text = buildAnnotatedDisclaimerText(
            text = text,
            termsLink = termsLink,
            privacyLink = privacyLink,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
        ),
        style = ZestTextStyle.bodyExtraSmallRegular,
    )
}

private fun buildAnnotatedDisclaimerText(
    text: String,
    termsLink: String,
    privacyLink: String,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
): AnnotatedString {
    // Splits the text into three segments on the first occurrence of each phrase, which expects
    // the terms phrase to come before the privacy phrase; for example "Read Terms and Privacy."
    // with "Terms" and "Privacy" yields "Read ", " and " and ".".
    val textBeforeTerms = text.substringBefore(termsLink)
    val textAfterTerms = text.substringBefore(privacyLink).substringAfter(termsLink)
    val textAfterPrivacy = text.substringAfter(privacyLink)

    return buildAnnotatedString {
        // All five pieces sit inside one ParagraphStyle, so the whole disclaimer is centered as a
        // single paragraph.
        withStyle(style = ParagraphStyle(TextAlign.Center)) {
            appendText(text = textBeforeTerms)
            appendClickableText(
                text = termsLink,
                tag = PREOPT_IN_DRAWER_DISCLAIMER_TERMS_LINK_TAG,
                onTermsAndConditionsClick,
            )
            appendText(text = textAfterTerms)
            appendClickableText(
                text = privacyLink,
                tag = PREOPT_IN_DRAWER_DISCLAIMER_PRIVACY_POLICY_LINK_TAG,
                onPrivacyPolicyClick,
            )
            appendText(text = textAfterPrivacy)
        }
    }
}

private fun AnnotatedString.Builder.appendText(text: String) {
    append(
        AnnotatedString(
            text = text,
            spanStyle = SpanStyle(color = LoyaltyProgramColor.neutral600),
        ),
    )
}

private fun AnnotatedString.Builder.appendClickableText(
    text: String,
    tag: String,
    onClick: () -> Unit,
) {
    // Also records the phrase as a plain string annotation under the same tag, and the pop at the
    // end closes it after the link span.
    pushStringAnnotation(
        tag = tag,
        annotation = text,
    )
    // Tapping this span invokes onClick, and the span is styled primary600, bold and underlined,
    // unlike the grey text around it.
    withLink(LinkAnnotation.Clickable(tag, linkInteractionListener = { onClick.invoke() })) {
        append(
            AnnotatedString(
                text = text,
                spanStyle = SpanStyle(
                    color = LoyaltyProgramColor.primary600,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ),
            ),
        )
    }
    pop()
}
