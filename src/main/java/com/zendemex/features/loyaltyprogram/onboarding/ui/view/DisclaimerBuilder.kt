package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.DisclaimerColors

/**
 * Appends the disclaimer's parts to [builder]: plain text, and links underlined and annotated with
 * their tag, so that a click on them can be matched.
 */
internal class DisclaimerBuilder(
    private val builder: AnnotatedString.Builder,
    private val colors: DisclaimerColors,
) {
    fun appendText(text: String) {
        builder.withStyle(SpanStyle(color = colors.regularTextColor)) { append(text) }
    }

    fun appendClickableText(text: String, tag: String) {
        builder.pushStringAnnotation(tag = tag, annotation = text)
        builder.withStyle(SpanStyle(color = colors.underlinedTextColor, textDecoration = TextDecoration.Underline)) {
            append(text)
        }
        builder.pop()
    }
}
