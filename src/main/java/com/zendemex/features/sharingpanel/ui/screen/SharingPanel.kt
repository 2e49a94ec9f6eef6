/*
 * Compose UI for a sharing panel: a vertically scrolling column of three full-width boxes holding
 * the header with email inputs, the primary button, and an optional footer. The caller owns all
 * state: it passes in the model and the isInProgress flag, and every user action goes back out
 * through callbacks, most of them keyed by the input's list index. While isInProgress is true,
 * each box adds a translucent progress overlay and the button switches to its loading state. A tap
 * on empty panel space hides the keyboard and clears focus through noRippleClickable.
 */
package com.zendemex.features.sharingpanel.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue

import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.sharingpanel.ui.model.SharingPanelUiModel
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.sharingpanel.ui.view.EmailInput

@Composable
fun SharingPanel(
    model: SharingPanelUiModel,
    isInProgress: Boolean,
    onAddEmail: () -> Unit,
    onRemoveEmail: (index: Int) -> Unit,
    onChangeEmail: (index: Int, value: TextFieldValue) -> Unit,
    onClearEmail: (index: Int) -> Unit,
    onUnfocusEmail: (index: Int) -> Unit,
    onPrimaryClick: () -> Unit,
    header: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    footer: (@Composable () -> Unit)? = null,
) {
    // Softwarekeyboard and focusmanager
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Tapping outside the inputs hides the keyboard and clears focus
    val cleanModifier = noRippleClickable(modifier) {
        // LocalSoftwareKeyboardController.current is nullable, so hide() is skipped when no
        // controller is available, while focus is still cleared.
        softwareKeyboardController?.hide()
        focusManager.clearFocus()
    }
    // Clear focus before the primary action
    val cleanPrimaryClick = remember(onPrimaryClick) {
        {
            focusManager.clearFocus()
            onPrimaryClick()
        }
    }
    // Layout
    Column(
        modifier = cleanModifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .testTag("SHARING_PANEL_BOTTOM_SHEET_PARENT"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // top
        SharingPanelContentParent {
            // Top box: the caller's header followed by the email rows.
            SharingPanelTopContent(
                model = model,
                header = header,
                onRemoveEmail = onRemoveEmail,
                onChangeEmail = onChangeEmail,
                onClearEmail = onClearEmail,
                onAddEmail = onAddEmail,
                onUnfocusEmail = onUnfocusEmail,
            )
            // A Box stacks its children in order, so this overlay, placed after the content, draws
            // above the header and inputs and covers their area with its pointer-input modifier.
            if (isInProgress) {
                SharingPanelProgressOverlay()
            }
        }
        // center
        SharingPanelContentParent {
            // Here the overlay comes before the CTA, so the button draws on top of it. In this
            // box, progress shows through the button's Loading state rather than by covering the
            // button.
            if (isInProgress) {
                SharingPanelProgressOverlay()
            }
            SharingPanelCTA(
                primaryButtonText = model.primaryButtonText,
                footer = footer,
                isInProgress = isInProgress,
                onPrimaryClick = cleanPrimaryClick,
            )
        }
        // bottom
        SharingPanelContentParent {
            // Bottom box. With no footer and no progress it holds nothing.
            SharingPanelBottomContent(footer)
            if (isInProgress) {
                SharingPanelProgressOverlay()
            }
        }
    }
}

/**
 * IntrinsicSize.Max gives the box the intrinsic height of its tallest child. The fillMaxSize
 * overlay then matches the content height instead of the unbounded height inside verticalScroll.
 */
@Composable
fun SharingPanelContentParent(
    body: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        contentAlignment = Alignment.TopStart,
    ) { this.body() }
}

@Composable
private fun SharingPanelTopContent(
    model: SharingPanelUiModel,
    header: @Composable ColumnScope.() -> Unit,
    onRemoveEmail: (index: Int) -> Unit,
    onChangeEmail: (index: Int, value: TextFieldValue) -> Unit,
    onClearEmail: (index: Int) -> Unit,
    onAddEmail: () -> Unit,
    onUnfocusEmail: (index: Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ZestSpacing.Medium_1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        header()
        EmailInputSection(
            model = model,
            onRemoveEmail = onRemoveEmail,
            onChangeEmail = onChangeEmail,
            onClearEmail = onClearEmail,
            onAddEmail = onAddEmail,
            onUnfocusEmail = onUnfocusEmail,
        )
    }
}

/**
 * Emits one EmailInput per entry in emailInputModels and binds each callback to that entry's
 * position. The Int passed to the caller is therefore the index in the list at the time of
 * composition, which shifts after a removal.
 */
@Composable
fun EmailInputSection(
    model: SharingPanelUiModel,
    onRemoveEmail: (index: Int) -> Unit,
    onChangeEmail: (index: Int, value: TextFieldValue) -> Unit,
    onClearEmail: (index: Int) -> Unit,
    onAddEmail: () -> Unit,
    onUnfocusEmail: (index: Int) -> Unit,
) {
    // Each row gets a small start and end inset plus medium top spacing, so rows stack with a gap
    // between them.
    model.emailInputModels.forEachIndexed { index, emailInputModel ->
        EmailInput(
            model = emailInputModel,
            showRemoveButton = isRemoveEnabled(
                index = index,
                model = model,
                emailInputModel = emailInputModel,
            ),
            onRemoveInput = { onRemoveEmail(index) },
            onChangeInput = { value -> onChangeEmail(index, value) },
            onClearInput = { onClearEmail(index) },
            onUnfocusInput = { onUnfocusEmail(index) },
            modifier = Modifier.padding(
                start = ZestSpacing.Small_2,
                top = ZestSpacing.Medium_1,
                end = ZestSpacing.Small_2,
            ),
        )
    }

    // The add-email link is driven only by the model flag. Nothing here limits how many inputs can
    // be added.
    if (model.isAddEmailButtonVisible) {
        Text(
            text = model.addEmailButtonText,
            modifier = Modifier
                .padding(top = ZestSpacing.Small_2)
                .clickable { onAddEmail() },
            color = Functional.primary600,
            style = ZestTextStyle.BodyMediumBold,
        )
    }
}

/**
 * When footer is null this emits nothing, so the bottom box collapses to zero height unless an
 * overlay fills it.
 */
@Composable
private fun SharingPanelBottomContent(
    footer: @Composable (() -> Unit)?,
) {
    if (footer != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.Small_2)
                .padding(bottom = ZestSpacing.Medium_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            footer()
        }
    }
}

@Composable
private fun SharingPanelCTA(
    primaryButtonText: String,
    footer: @Composable (() -> Unit)?,
    isInProgress: Boolean,
    onPrimaryClick: () -> Unit,
) {
    // Only one element carries the medium bottom gap. With a footer, the footer column adds
    // Medium_2 and the button uses None. Without a footer, the button takes Medium_2 itself.
    val paddingBottom = if (footer != null) {
        ZestSpacing.None
    } else {
        ZestSpacing.Medium_2
    }

    // The test tag is set before the paddings, so the tagged node includes the padded area.
    ZestPrimaryButton(
        text = primaryButtonText,
        onClick = onPrimaryClick,
        modifier = Modifier
            .testTag("helloshare-send-cta")
            .padding(horizontal = ZestSpacing.Small_2)
            .padding(bottom = paddingBottom)
            .fillMaxWidth(),
        state = if (isInProgress) {
            ZestButtonState.Loading
        } else {
            ZestButtonState.Enabled
        },
    )
}

/**
 * A full-size scrim at half-alpha neutral400 with an empty pointerInput block. It sizes to the
 * surrounding SharingPanelContentParent.
 */
@Composable
fun SharingPanelProgressOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Functional.neutral400.copy(alpha = 0.5f))
            .pointerInput(Unit) {},
    )
}

/**
 * Worked cases: a single input at index 0 gives false. With two inputs, index 0 in a non-Success
 * state gives true. Any input in Success gives false at any index. Because rows come from
 * forEachIndexed, index 0 exists only when the list has at least one entry, so the first check
 * fires only for a list of exactly one.
 */
private fun isRemoveEnabled(
    index: Int,
    model: SharingPanelUiModel,
    emailInputModel: EmailInputUiModel,
): Boolean {
    if (index == 0 && model.emailInputModels.size <= 1) return false
    // Remove button is hidden for Success state
    if (emailInputModel.emailInputState is EmailInputState.Success) return false

    return true
}

/**
 * composed gives each use site its own remembered MutableInteractionSource. indication = null
 * turns off the ripple. The clickable is chained onto the caller's modifier, so the whole panel
 * column responds to taps that no child handles.
 */
fun noRippleClickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.composed {
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() },
    ) {
        onClick()
    }
}
