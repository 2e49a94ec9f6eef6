/*
 * Renders the forgot-password form in Compose: a status-bar strip, a toolbar with a back button, a
 * header, an email field, a reset button, and a progress indicator while state.showProgress is
 * true. ForgotPasswordScreen passes the state and both callbacks unchanged to ForgotPasswordBody,
 * which owns the typed email and hands its text out only when the reset button is clicked. The
 * back callback goes through ForgotPasswordToolbar down to ToolbarNavigationIcon. All visible
 * strings come from state.forgotPasswordUIModel, so the caller controls the wording, while the
 * back arrow drawable comes from this module's resources.
 */
package com.zendemex.features.forgotpassword.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.features.forgotpassword.R
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordState

/**
 * Public, stateless entry point: it holds no state of its own and renders whatever
 * ForgotPasswordState it receives, so callers must supply a new state to change the screen.
 */
@Composable
fun ForgotPasswordScreen(
    state: ForgotPasswordState,
    onResetPasswordClicked: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    ForgotPasswordBody(
        state = state,
        onResetPasswordClicked = onResetPasswordClicked,
        onBackPressed = onBackPressed
    )
}

/**
 * Lays out the whole page and bridges the local email text to the reset callback; the state is
 * only read here, never written back.
 */
@Composable
private fun ForgotPasswordBody(
    state: ForgotPasswordState,
    onResetPasswordClicked: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    // Local edit state, reset whenever the state's email changes
    var email by remember(state.email) { mutableStateOf(TextFieldValue(state.email)) }
    // imePadding comes before fillMaxSize, so the keyboard's height is taken out of the full-size
    // area and the form stays above the keyboard.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .background(ZestAliasColor.pageBackgroundDefault)
    ) {
        // This strip is exactly as tall as the status-bar inset and painted in the brand colour,
        // so the toolbar colour appears to run up behind the status bar; with no inset its height
        // is zero.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .background(ZestAliasColor.brandBackgroundDefault)
                .windowInsetsTopHeight(WindowInsets.statusBars)
        )
        ForgotPasswordToolbar(
            title = state.forgotPasswordUIModel.forgotPasswordTitle,
            onBackPressed = onBackPressed
        )
        // UI tests locate the form by this tag, so renaming it breaks those lookups.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .testTag("FORGOT_PASSWORD_SCREEN_TEST_TAG")
        ) {
            Text(
                text = state.forgotPasswordUIModel.forgotPasswordHeader,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.bodyMediumBold,
                color = ZestSharedAliasColor.neutralForegroundDefault,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_2)
            )
            Spacer(modifier = Modifier.height(ZestSpacing.small_2))
            // Reading emailError into a local once gives supportingText and isError the same
            // value.
            val emailError = state.emailError
            // isError is true only when the message has a non-blank character, so a null or
            // all-space error such as "  " shows no error styling. Edits change only the local
            // email and never reach the caller until the button is clicked.
            ZestInputField(
                value = email,
                onValueChange = { email = it },
                label = state.forgotPasswordUIModel.forgotPasswordEmailAddress,
                supportingText = emailError,
                isError = emailError.isNullOrBlank().not(),
                colorConfiguration = ColorConfiguration.Default.copy(
                    textColor = ZestSharedAliasColor.neutralForegroundDefault,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
            // The click sends email.text, the raw typed string with no trimming, so the caller
            // must validate it.
            ZestPrimaryButton(
                text = state.forgotPasswordUIModel.forgotPasswordResetBtnTitle,
                onClick = { onResetPasswordClicked(email.text) },
                colors = ZestButtonDefaults.ColorPresets.primaryNegative,
                tags = ButtonTestTags(buttonTag = "FORGOT_PASSWORD_BUTTON_TEST_TAG"),
                modifier = Modifier.fillMaxWidth()
            )
            // The spinner is added below the button rather than replacing the form, so the field
            // and button stay on screen while progress is shown.
            if (state.showProgress) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = ZestSpacing.small_2)
                ) {
                    ZestProgressIndicator(size = ProgressSize.medium)
                }
            }
        }
    }
}

/**
 * Fixed-height app bar in the brand colour; the shadow modifier uses zero elevation, so no shadow
 * is drawn, and clip = true clips the bar's content to its bounds.
 */
@Composable
private fun ForgotPasswordToolbar(title: String, onBackPressed: () -> Unit) {
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(ZestSpacing.large_2)
            .shadow(elevation = ZestElevation.none, clip = true),
        backgroundColor = ZestAliasColor.brandBackgroundDefault,
        content = {
            ToolbarNavigationIcon(onBackPressed = onBackPressed)
            Spacer(modifier = Modifier.width(ZestSpacing.medium_1))
            Text(
                text = title,
                color = ZestGlobalColor.white,
                style = ZestTextStyle.bodyLargeBold
            )
        }
    )
}

/**
 * The back arrow sits on a transparent background, so only the icon shows against the toolbar, and
 * a click calls onBackPressed directly.
 */
@Composable
private fun ToolbarNavigationIcon(
    onBackPressed: () -> Unit
) {
    ZestIconButton(
        icon = R.drawable.toolbar_back_arrow,
        colors = ZestButtonColors(
            backgroundColor = ZestColor.Functional.transparent,
            contentColor = ZestColor.Functional.neutral100
        ),
        onClick = onBackPressed
    )
}
