/*
 * Draws the screen that starts a passwordless login, with a brand-coloured status bar strip, a
 * toolbar with a back button, a message, an email field, a submit button and an optional progress
 * indicator. Every visible text, error flag and loading flag comes from
 * StartPasswordlessLoginState, so the caller drives the screen by passing a new state. The typed
 * email is held locally and only goes up to the caller through onGetLinkButtonClicked when the
 * button is pressed. Back presses go through StartPasswordlessToolbar to ToolbarNavigationIcon.
 */
package com.zendemex.features.passwordlesslogin.start.ui.screen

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.features.passwordlesslogin.R
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginState

/**
 * Entry point for the screen. It forwards its arguments unchanged to StartPasswordlessBody, so
 * callers never touch the private layout functions.
 */
@Composable
internal fun StartPasswordlessLoginScreen(
    state: StartPasswordlessLoginState,
    onBackPressed: () -> Unit,
    onGetLinkButtonClicked: (String) -> Unit
) {
    StartPasswordlessBody(
        state = state,
        onBackPressed = onBackPressed,
        onGetLinkButtonClicked = onGetLinkButtonClicked
    )
}

@Composable
private fun StartPasswordlessBody(
    state: StartPasswordlessLoginState,
    onBackPressed: () -> Unit,
    onGetLinkButtonClicked: (String) -> Unit
) {
    // Keeps the text being typed across recompositions. Because remember is keyed on state.email,
    // a new email in the state replaces whatever the user had typed. If state.email stays the
    // same, local edits are kept. Typing never updates the state itself.
    val emailState = remember(state.email) { mutableStateOf(TextFieldValue(state.email)) }

    // imePadding comes before fillMaxSize so the column shrinks above the soft keyboard instead of
    // sitting under it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .background(ZestAliasColor.pageBackgroundDefault)
    ) {
        // This strip's height equals the status bar inset, painted in the brand colour so the area
        // behind the status bar matches the toolbar below it.
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(ZestAliasColor.brandBackgroundDefault)
                    .windowInsetsTopHeight(WindowInsets.statusBars)
        )
        StartPasswordlessToolbar(
            state = state,
            onBackPressed = onBackPressed
        )
        // Only this inner column gets horizontal padding, so the status bar strip and the toolbar
        // still run edge to edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier.padding(
                    horizontal = ZestSpacing.small_2
                )
        ) {
            Text(
                text = state.screenModel.message,
                color = ZestSharedAliasColor.neutralForegroundDefault,
                style = ZestTextStyle.bodyMediumBold,
                modifier =
                    Modifier.padding(
                        top = ZestSpacing.small_2
                    )
            )
            Spacer(Modifier.height(ZestSpacing.small_2))
            // The field shows its hint through the placeholder, not a label. The error text and
            // the error styling come from two separate state fields, invalidEmailErrorMessage and
            // isErrorEnabled, so they can be set independently.
            ZestInputField(
                value = emailState.value,
                onValueChange = { emailState.value = it },
                label = "",
                placeholder = state.screenModel.emailHint,
                supportingText = state.invalidEmailErrorMessage,
                modifier = Modifier.fillMaxWidth(),
                colorConfiguration = ColorConfiguration.Default.copy(textColor = ZestSharedAliasColor.neutralForegroundDefault),
                isError = state.isErrorEnabled
            )
            Spacer(Modifier.height(ZestSpacing.small_2))
            // The click reads emailState at the moment of the press and passes the raw text to the
            // caller. The test tag lets UI tests find this button.
            ZestPrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                colors = ZestButtonDefaults.ColorPresets.primaryBrand,
                text = state.screenModel.buttonText,
                onClick = { onGetLinkButtonClicked(emailState.value.text) },
                testTag = ButtonTestTags("START_PASSWORDLESS_BUTTON_TEST_TAG")
            )
            // The progress indicator is added below the button only while showLoading is true. It
            // is centred horizontally in its own full-width column.
            if (state.showLoading) {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = ZestSpacing.small_2,
                                bottom = ZestSpacing.small_2
                            ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    ZestProgressIndicator()
                }
            }
        }
    }
}

/**
 * The toolbar shows the state's title in white beside the back icon. Its height is fixed by a
 * spacing token.
 */
@Composable
private fun StartPasswordlessToolbar(
    state: StartPasswordlessLoginState,
    onBackPressed: () -> Unit
) {
    // The shadow uses zero elevation with clip set to true, so the bar casts no shadow but its
    // content is clipped to its bounds.
    TopAppBar(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(ZestSpacing.large_2)
                .shadow(
                    elevation = ZestElevation.none,
                    clip = true
                ),
        backgroundColor = ZestAliasColor.brandBackgroundDefault
    ) {
        ToolbarNavigationIcon(
            onBackPressed = onBackPressed
        )
        Spacer(
            modifier = Modifier.width(ZestSpacing.medium_1)
        )
        Text(
            text = state.screenModel.title,
            color = ZestGlobalColor.white,
            style = ZestTextStyle.bodyLargeBold
        )
    }
}

@Composable
private fun ToolbarNavigationIcon(onBackPressed: () -> Unit) {
    // Tests find this back button by the "START_PASSWORD_BACK_BUTTON_TEST_TAG" tag. It uses a
    // transparent background, and each click calls onBackPressed directly.
    ZestIconButton(
        modifier =
            Modifier
                .testTag("START_PASSWORD_BACK_BUTTON_TEST_TAG"),
        icon = R.drawable.toolbar_back_arrow,
        onClick = onBackPressed,
        colorPresets =
            ZestButtonColors(
                backgroundColor = Functional.transparent,
                contentColor = Functional.neutral100
            )
    )
}
