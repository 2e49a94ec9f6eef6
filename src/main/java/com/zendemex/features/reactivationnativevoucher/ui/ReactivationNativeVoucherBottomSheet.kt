/*
 * Renders a bottom-sheet form for entering a voucher code, with every visible string read from the
 * state's screen model. The typed text lives in local Compose state and is passed to onApplyClick
 * from either the keyboard's Done action or the primary button. The caller decides what applying
 * means and reports progress back through state.isLoading, which switches the button into its
 * progress look. A pill marking an applied promo appears only while the screen model reports
 * hasVoucher.
 */
package com.zendemex.features.reactivationnativevoucher.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.InputFieldTestTag
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.component.pill.ZestPill
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.reactivationnativevoucher.R
import com.zendemex.features.reactivationnativevoucher.ui.model.ReactivationNativeVoucherState

/**
 * Stateless toward the caller except for the typed code: the caller owns the loading flag and
 * screen content, and this composable owns only the input text.
 */
@Composable
internal fun ReactivationNativeVoucherBottomSheet(
    modifier: Modifier = Modifier,
    state: ReactivationNativeVoucherState,
    onApplyClick: (String) -> Unit
) {
    val screenModel = state.screenModel
    // Held with remember, so the text survives recomposition but is rebuilt empty whenever this
    // composable leaves and re-enters composition. It is never cleared after a submit, so the same
    // code stays visible after an apply.
    var voucherField by remember { mutableStateOf(TextFieldValue()) }
    val keyBoardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The two padding calls stack, so the top inset is twice small2 while the other sides get
    // small2 once.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("reactivationNativeVoucherBottomSheetTag")
            .padding(ZestSpacing.small2)
            .padding(top = ZestSpacing.small2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = screenModel.title,
            style = ZestTextStyle.headlineMedium
        )
        Text(
            text = screenModel.subTitle,
            style = ZestTextStyle.bodyMediumRegular,
            modifier = Modifier.padding(top = ZestSpacing.extraExtraSmall)
        )

        // Shown only while hasVoucher is true. When it is false, nothing takes its place and the
        // input field sits directly under the subtitle.
        if (screenModel.hasVoucher) {
            ZestPill(
                firstLine = screenModel.promoAppliedTitle,
                backgroundColor = ZestColor.Functional.primary200,
                modifier = Modifier
                    .testTag("reactivationNativeVoucherAppliedBottomSheetTag")
                    .padding(
                        top = ZestSpacing.extraSmall,
                        bottom = ZestSpacing.extraSmall
                    ),
                icon = R.drawable.ic_tag_outline_24,
            )
        }
        // No validation happens here: whatever the field holds, including an empty string, is what
        // onApplyClick receives.
        ZestInputField(
            modifier = Modifier.fillMaxWidth(),
            value = voucherField,
            onValueChange = { voucherField = it },
            colorConfiguration = ColorConfiguration.Default,
            label = screenModel.inputFieldLabel,
            inputFieldTestTag = InputFieldTestTag(inputField = "reactivationNativeVoucherInputFieldTag"),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyBoardController?.hide()
                    focusManager.clearFocus()
                    onApplyClick(voucherField.text)
                }
            ),
        )
        // The button submits the same text as the Done action but leaves keyboard and focus as
        // they are. Its state is Progress while loading and Enabled otherwise, never a disabled
        // state, so an empty field can still be submitted.
        ZestPrimaryButton(
            buttonTitle = screenModel.buttonTitle,
            onClick = {
                onApplyClick(voucherField.text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.small2)
                .testTag("reactivationNativeVoucherButtonBottomSheetTag"),
            state = if (state.isLoading) ZestButtonState.Progress else ZestButtonState.Enabled,
            size = ZestButtonSize.Large
        )
        // The disclaimer row always renders below the button, whatever the voucher or loading
        // state.
        Row(
            modifier = Modifier
                .padding(top = ZestSpacing.extraSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The contentDescription is null, so accessibility services skip the icon and announce
            // only the disclaimer text beside it.
            Icon(
                painter = painterResource(R.drawable.circle_exclamation_mark_filled_24),
                contentDescription = null,
                tint = ZestColor.Functional.neutral800
            )
            Text(
                text = screenModel.disclaimerTitle,
                modifier = Modifier.padding(start = ZestSpacing.extraExtraSmall),
                style = ZestTextStyle.bodySmallRegular
            )
        }
    }
}
