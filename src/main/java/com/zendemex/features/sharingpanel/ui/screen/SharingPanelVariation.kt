/*
 * Builds the enabled variation of the sharing panel as one scrolling column with three stacked
 * sections: two share cards (message and copy link), a secondary link above the email inputs, and
 * the primary button. The panel holds no state of its own apart from scroll position. Texts come
 * from the two ui models, and every user action goes straight out through a callback, with the
 * email callbacks keyed by an Int email id. The single isInProgress flag goes to every section, so
 * each draws its own progress overlay and the primary button switches to its loading state. A
 * click handler on the root column hides the keyboard and clears focus.
 */
package com.zendemex.features.sharingpanel.ui.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.card.ZestCardDefaults
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.sharingpanel.R
import com.zendemex.features.sharingpanel.ui.model.SharingPanelUiModel
import com.zendemex.features.sharingpanel.ui.model.SharingPanelVariationUiModel

/**
 * Header, card and secondary link texts come from variationUiModel, while the primary button text
 * and the email data come from sharingPanelUiModel. Only the Enabled case of the variation model
 * is accepted, so callers must resolve any other case before calling.
 */
@Composable
fun SharingPanelVariation(
    sharingPanelUiModel: SharingPanelUiModel,
    isInProgress: Boolean,
    variationUiModel: SharingPanelVariationUiModel.Enabled,
    onMessageCardClick: () -> Unit,
    onCopyCardClick: () -> Unit,
    onSecondaryCtaClick: () -> Unit,
    onAddEmail: () -> Unit,
    onRemoveEmail: (emailId: Int) -> Unit,
    onChangeEmail: (emailId: Int, value: TextFieldValue) -> Unit,
    onClearEmail: (emailId: Int) -> Unit,
    onUnFocusEmail: (emailId: Int) -> Unit,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The keyboard controller may be null, hence the safe call when hiding it; the focus manager
    // is used without a null check.
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val localFocusManager = LocalFocusManager.current

    // Remembered so the scroll offset survives recomposition, for example when email rows are
    // added and the column grows taller than the space it is given.
    val scrollState = rememberScrollState()

    // The click handler wraps the caller's modifier first, then scrolling, width and the test tag
    // are chained on. Top padding comes after verticalScroll, so it sits inside the scrolled
    // content and moves with it instead of staying fixed.
    Column(
        modifier = noRippleClickable(modifier) {
                localSoftwareKeyboardController?.hide()
                localFocusManager.clearFocus()
            }
            .verticalScroll(scrollState)
            .fillMaxWidth()
            .testTag("SHARING_PANEL_BOTTOM_SHEET_PARENT")
            .padding(top = ZestSpacing.medium_1),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ShareCardsSection(
            isInProgress = isInProgress,
            headerText = variationUiModel.headerText,
            messageCardText = variationUiModel.messageCardText,
            copyCardText = variationUiModel.copyCardText,
            onMessageCardClick = onMessageCardClick,
            onCopyCardClick = onCopyCardClick
        )

        // The whole sharingPanelUiModel goes down because EmailInputSection reads its model
        // directly; the email callbacks are passed through untouched.
        SecondarySharingOptionsSection(
            secondaryCtaText = variationUiModel.secondaryCtaText,
            onSecondaryCtaClick = onSecondaryCtaClick,
            sharingPanelUiModel = sharingPanelUiModel,
            isInProgress = isInProgress,
            onAddEmail = onAddEmail,
            onRemoveEmail = onRemoveEmail,
            onChangeEmail = onChangeEmail,
            onClearEmail = onClearEmail,
            onUnFocusEmail = onUnFocusEmail,
        )

        Spacer(modifier = Modifier.size(ZestSpacing.medium_1))

        // Focus is cleared before onPrimaryClick, so any email field being edited gives up focus
        // before the primary action runs.
        CtaSection(isInProgress = isInProgress, text = sharingPanelUiModel.primaryButtonText) {
            localFocusManager.clearFocus()
            onPrimaryClick()
        }

        Spacer(modifier = Modifier.size(ZestSpacing.medium_2))
    }
}

/**
 * Must be called inside a Row. With weight(1f) each card gets an equal share of the width left
 * after fixed-size children: with two cards and one extraSmall spacer, each takes half of the row
 * minus the spacer. fillMaxSize then makes the card fill that cell.
 */
@Composable
private fun RowScope.ShareCard(
    @DrawableRes iconDrawableRes: Int,
    text: String,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.weight(1f)) {
        ZestNavigationalCard(
            modifier = Modifier.fillMaxSize(),
            onClick = onClick,
            style = ZestCardDefaults.navigationalOutlinedCardStyle,
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = ZestSpacing.small_2,
                        vertical = ZestSpacing.medium_1
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No content description is set, so the Text below is the card's only label for
                // accessibility.
                Icon(
                    painter = painterResource(iconDrawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                )

                Spacer(modifier = Modifier.size(ZestSpacing.small_2))

                Text(
                    text = text,
                    style = ZestTextStyle.bodySmallBold
                )
            }
        }
    }
}

/**
 * Lays out exactly two cards side by side, the message card first and the copy-link card second,
 * with an extraSmall gap between them and padding around the row.
 */
@Composable
private fun ShareCards(
    messageCardText: String,
    copyCardText: String,
    onMessageCardClick: () -> Unit,
    onCopyCardClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2, vertical = ZestSpacing.medium_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ShareCard(
            iconDrawableRes = R.drawable.ic_speech_bubble_outline_40,
            text = messageCardText,
            onClick = onMessageCardClick,
        )

        Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))

        ShareCard(
            iconDrawableRes = R.drawable.ic_chain_outline_32,
            text = copyCardText,
            onClick = onCopyCardClick,
        )
    }
}

/**
 * The header and cards sit in a Column inside SharingPanelContentParent. The overlay, when shown,
 * is added after that Column inside the same parent, the same order used by the secondary section.
 */
@Composable
private fun ShareCardsSection(
    isInProgress: Boolean,
    headerText: String,
    messageCardText: String,
    copyCardText: String,
    onMessageCardClick: () -> Unit,
    onCopyCardClick: () -> Unit,
) {
    SharingPanelContentParent {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = headerText,
                modifier = Modifier.padding(top = ZestSpacing.medium_1),
                style = ZestTextStyle.headlineMedium,
            )

            ShareCards(
                messageCardText = messageCardText,
                copyCardText = copyCardText,
                onMessageCardClick = onMessageCardClick,
                onCopyCardClick = onCopyCardClick
            )
        }

        // Shown only while isInProgress is true. The cards keep their click handlers either way,
        // because nothing in this section disables them.
        if (isInProgress) {
            SharingPanelProgressOverlay()
        }
    }
}

/**
 * Groups the secondary link and the email input list under one parent, so a single overlay covers
 * both while in progress.
 */
@Composable
private fun SecondarySharingOptionsSection(
    secondaryCtaText: String,
    onSecondaryCtaClick: () -> Unit,
    sharingPanelUiModel: SharingPanelUiModel,
    isInProgress: Boolean,
    onAddEmail: () -> Unit,
    onRemoveEmail: (emailId: Int) -> Unit,
    onChangeEmail: (emailId: Int, value: TextFieldValue) -> Unit,
    onClearEmail: (emailId: Int) -> Unit,
    onUnFocusEmail: (emailId: Int) -> Unit,
) {
    SharingPanelContentParent {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SecondaryCta(
                text = secondaryCtaText,
                onClick = onSecondaryCtaClick
            )

            EmailInputSection(
                model = sharingPanelUiModel,
                onRemoveEmail = onRemoveEmail,
                onChangeEmail = onChangeEmail,
                onClearEmail = onClearEmail,
                onAddEmail = onAddEmail,
                onUnfocusEmail = onUnFocusEmail
            )
        }

        // The overlay is added after the Column, alongside it, so it is drawn over the secondary
        // link and the email section.
        if (isInProgress) {
            SharingPanelProgressOverlay()
        }
    }
}

/**
 * A text styled as an underlined, centred link in the primary colour. The whole text bounds
 * respond to clicks through clickable, separately from the root column's focus-clearing handler.
 */
@Composable
private fun SecondaryCta(
    text: String,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        color = Functional.primary600,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
        style = ZestTextStyle.bodyMediumBold,
    )
}

/**
 * Unlike the other two sections, this one adds the overlay before the button rather than after it
 * inside SharingPanelContentParent.
 */
@Composable
private fun CtaSection(
    isInProgress: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    SharingPanelContentParent {
        if (isInProgress) {
            SharingPanelProgressOverlay()
        }

        // The button state is Loading while isInProgress is true and Enabled otherwise; no other
        // state is chosen here. The test tag is how this button is located in UI tests, and the
        // horizontal padding keeps it inset while it fills the width.
        ZestPrimaryButton(
            modifier = Modifier
                .testTag("helloshare-send-cta")
                .padding(horizontal = ZestSpacing.small_2)
                .fillMaxWidth(),
            text = text,
            onClick = onClick,
            state = if (isInProgress) ZestButtonState.Loading else ZestButtonState.Enabled
        )
    }
}
