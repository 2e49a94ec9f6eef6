/*
 * Renders a contact block: a headline, and a sentence whose middle part is a tappable
 * call-to-action. getContactDescriptionText builds that sentence as an AnnotatedString in which a
 * "contact" string annotation covers only the CTA text. On a tap, getClickableContactCtaText looks
 * for that annotation at the tapped character offset. Only a hit passes the model's contact page
 * URL and title to onContactClicked. The column also gets safe-gesture inset padding through an
 * SDK-level check.
 */
package com.zendemex.features.standalonewallet.landing.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeGestures
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.standalonewallet.landing.ui.model.WalletContactUiModel
import com.zendemex.sharedui.view.composable.onSdkAtLeast

@Composable
fun WalletContactSection(
    walletContactUiModel: WalletContactUiModel,
    onContactClicked: (String, String) -> Unit
) {
    // The annotated text is rebuilt on every recomposition. The click handler reads this same
    // instance, so the offsets it checks always match the text on screen.
    val contactDescriptionText = getContactDescriptionText(walletContactUiModel)
    // Read here: the insets are composable state, the modifier lambda below is not composable.
    val safeGestures = WindowInsets.safeGestures
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onSdkAtLeast(35) {
                // Because this inset padding comes before background(), the inset area itself gets
                // no page background.
                windowInsetsPadding(safeGestures)
            }
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                bottom = ZestSpacing.medium_2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = walletContactUiModel.title,
            style = ZestTextStyle.headlineMedium
        )
        Spacer(
            modifier = Modifier
                .height(ZestSpacing.extraSmall)
        )
        // onClick receives the character offset of the tap. The annotation's value is unused: let
        // only acts as a null check, so a tap outside the CTA does nothing.
        ClickableText(
            text = contactDescriptionText,
            style = ZestTextStyle.bodyMediumRegular,
            onClick = { offset ->
                getClickableContactCtaText(contactDescriptionText, offset)
                    ?.let { onContactClicked(walletContactUiModel.contactPageUrl, walletContactUiModel.contactPageTitle) }
            }
        )
    }
}

private fun getContactDescriptionText(
    walletContactUiModel: WalletContactUiModel
) = buildAnnotatedString {
    // The prefix is plain text. Its length sets where the annotation starts: for example, an
    // 11-character prefix puts the CTA at offsets 11 and up.
    append(walletContactUiModel.prefixText)
    // The tag "contact" has to match the tag used in the lookup below. The range opens at the
    // current text length and stays open until pop().
    pushStringAnnotation("contact", walletContactUiModel.ctaText)
    // The colour is passed positionally as SpanStyle's first parameter. Together with bold, it
    // styles only the CTA text.
    append(
        AnnotatedString(
            text = walletContactUiModel.ctaText,
            spanStyle = SpanStyle(
                ZestColor.Functional.primary600,
                fontWeight = FontWeight.Bold
            )
        )
    )
    // Closing the annotation here keeps the suffix from being clickable. For example, with an
    // 11-character prefix and the 10-character CTA "Contact us", the range covers offsets 11–20,
    // so a tap at 15 hits and a tap at 21 misses.
    pop()
    append(walletContactUiModel.suffixText)
}

// Returns the "contact" annotation at the given offset, or null when the click was outside the CTA.
private fun getClickableContactCtaText(contactDescriptionText: AnnotatedString, offset: Int) =
    contactDescriptionText.getStringAnnotations("contact", offset, offset).firstOrNull()
