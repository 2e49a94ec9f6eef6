/*
 * Renders a personal-info settings screen in Compose, built entirely from a PersonalInfoUiModel
 * and a set of caller callbacks. The only state the screen holds is the text of four input fields.
 * First and last name edits stay local until the update button passes their trimmed text to the
 * caller. Every other row forwards a tap or switch change to its callback, and flags on the model
 * decide whether most rows appear. ClickableBox draws the divider-topped tappable rows, while
 * SocialSection stacks a SocialSectionTitle and one SocialLoginSwitch per enabled provider, each
 * showing the model's checked value.
 */
package com.zendemex.features.personalinfo.ui.screen

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.InputFieldTestTag
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.component.switchx.ZestSwitch
import com.zendemex.design.foundation.ZestBorderStroke
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.personalinfo.ui.model.DeleteAccountUiModel
import com.zendemex.features.personalinfo.ui.model.PersonalInfoUiModel
import com.zendemex.sharedui.view.composable.onSdkAtLeast

/**
 * Lays out, top to bottom: the personal-data block, then the tappable rows and optional social
 * section, then the delete-account button. The model must be rebuilt for any visible value or flag
 * to change, because the screen never changes it.
 */
@Suppress("LongMethod")
@Composable
fun PersonalInfoScreen(
    model: PersonalInfoUiModel,
    onUpdateAccountButtonClick: (
        firstName: String,
        lastName: String,
    ) -> Unit,
    onResetPasswordButtonClick: () -> Unit,
    onChangeEmailButtonClick: () -> Unit,
    onChangePasswordButtonClick: () -> Unit,
    onEmailPreferencesButtonClick: () -> Unit,
    onNotificationsButtonClick: () -> Unit,
    onFacebookSwitchChange: (Boolean) -> Unit,
    onGoogleSwitchChange: (Boolean) -> Unit,
    onDeleteAccountButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying remember on model rebuilds these four states whenever a model arrives that is not
    // equal to the previous one. Typed but unsaved name edits are replaced by the model's values
    // at that point, while an equal model keeps the typed text.
    var customerId by remember(model) { mutableStateOf(TextFieldValue(model.customerIdValue)) }
    var firstName by remember(model) { mutableStateOf(TextFieldValue(model.firstNameValue)) }
    var lastName by remember(model) { mutableStateOf(TextFieldValue(model.lastNameValue)) }
    var credits by remember(model) { mutableStateOf(TextFieldValue(model.creditsValue)) }
    // Read outside the modifier chain so the block passed to onSdkAtLeast below can use this value
    // when it adds navigation-bar padding.
    val navigationBars = WindowInsets.navigationBars

    Column(
        modifier = modifier
            .background(ZestColor.Functional.neutral200)
            .testTag("personal_info_screen_tag")
            .onSdkAtLeast(Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Pads the whole column by the navigation-bar insets read above; the
                // VANILLA_ICE_CREAM version code is passed to onSdkAtLeast alongside this block.
                windowInsetsPadding(insets = navigationBars)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.medium2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.personalDataSectionTitle,
                color = ZestColor.Functional.primary600,
                style = ZestTextStyle.bodyMediumBold,
            )
            Spacer(
                modifier = Modifier.size(
                    size = ZestSpacing.medium1,
                ),
            )
            // The error string does double duty: it is shown as supporting text, and any non-empty
            // value turns on the error state. An empty string therefore means no error.
            ZestInputField(
                value = firstName,
                onValueChange = {
                    firstName = it
                },
                label = model.firstNameLabel,
                supportingText = model.firstNameError,
                colorConfiguration = ColorConfiguration.Default,
                isError = model.firstNameError.isNotEmpty(),
                inputFieldTestTag = InputFieldTestTag(inputField = "personal_info_first_name_input_field_test_tag"),
            )
            // Mirrors the first-name field: its text lives only in lastName until the update
            // button reads it, and lastNameError drives both the message and the error flag.
            ZestInputField(
                value = lastName,
                onValueChange = {
                    lastName = it
                },
                label = model.lastNameLabel,
                supportingText = model.lastNameError,
                colorConfiguration = ColorConfiguration.Default,
                isError = model.lastNameError.isNotEmpty(),
                inputFieldTestTag = InputFieldTestTag(inputField = "personal_info_last_name_input_field_test_tag"),
            )
            // Display only: onValueChange ignores input and the field is read-only, so the shown
            // value changes only when a new model resets customerId.
            ZestInputField(
                value = customerId,
                onValueChange = {
                },
                label = model.customerIdLabel,
                colorConfiguration = ColorConfiguration.Default,
                isReadOnly = true,
            )
            Spacer(
                modifier = Modifier.size(
                    size = ZestSpacing.medium1,
                ),
            )
            // Same read-only pattern as the customer id field, but with a test tag so tests can
            // find the credits value.
            ZestInputField(
                value = credits,
                onValueChange = {
                },
                label = model.creditsLabel,
                colorConfiguration = ColorConfiguration.Default,
                isReadOnly = true,
                inputFieldTestTag = InputFieldTestTag(inputField = "personal_info_credit_input_field_test_tag"),
            )
            Spacer(
                modifier = Modifier.size(
                    size = ZestSpacing.medium2,
                ),
            )
            // Reads the current local text at click time and trims it, so typing "  Ana " passes
            // "Ana". A name made only of spaces is passed as an empty string.
            ZestPrimaryButton(
                text = model.updateAccountButtonText,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onUpdateAccountButtonClick.invoke(firstName.text.trim(), lastName.text.trim())
                },
                testTags = ButtonTestTags("personal_info_update_account_button_test_tag"),
            )
            // The reset-password button and its spacer are shown only when the model's login
            // section allows it.
            if (model.customerLoginUiModel.showResetPasswordButton) {
                Spacer(
                    modifier = Modifier.size(
                        size = ZestSpacing.medium2,
                    ),
                )
                ZestPrimaryButton(
                    text = model.customerLoginUiModel.resetPasswordButtonText,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onResetPasswordButtonClick,
                )
            }
        }
        // The change-email row has no visibility flag, so it is always shown.
        ClickableBox(
            onClick = onChangeEmailButtonClick,
            text = model.customerLoginUiModel.changeEmailButtonText,
        )
        if (model.customerLoginUiModel.showChangePasswordButton) {
            ClickableBox(
                onClick = onChangePasswordButtonClick,
                text = model.customerLoginUiModel.changePasswordButtonText,
                testTag = "personal_info_change_password_button_test_tag",
            )
        }
        // When shown, the social section draws its own dividers, title and per-provider switches.
        if (model.customerLoginUiModel.showSocialAccountSection) {
            SocialSection(
                model = model,
                onFacebookSwitchChange = onFacebookSwitchChange,
                onGoogleSwitchChange = onGoogleSwitchChange,
            )
        }
        ClickableBox(
            onClick = onEmailPreferencesButtonClick,
            text = model.emailPreferencesButtonText,
        )
        // This row passes the model's accessibility text as its content description.
        if (model.notificationChannelsUiModel.showNotificationsButton) {
            ClickableBox(
                onClick = onNotificationsButtonClick,
                text = model.notificationChannelsUiModel.notificationsButtonText,
                contentDescription = model.notificationChannelsUiModel.notificationsButtonAccessibility,
            )
        }
        ZestDivider()
        Spacer(modifier = Modifier.size(size = ZestSpacing.medium2))
        // The is-check smart-casts deleteAccountUiModel, which is what allows reading
        // deleteAccountText. Any other variant draws no button and no trailing spacer.
        if (model.deleteAccountUiModel is DeleteAccountUiModel.Enabled) {
            ZestSecondaryButton(
                text = model.deleteAccountUiModel.deleteAccountText,
                modifier = Modifier.fillMaxWidth(),
                onClick = onDeleteAccountButtonClick,
                secondaryColorPreset =
                    ZestButtonDefaults.ColorPresets.secondaryNegative.copy(
                        contentColor = ZestColor.Functional.neutral100,
                    ),
                border = ZestBorderStroke.Small(
                    color = ZestColor.Functional.neutral500,
                ),
                cornerRadius = ZestCornerRadius.none,
                testTags = ButtonTestTags("personal_info_account_deletion_button_test_tag"),
            )
            // Bottom spacing under the delete button, added only together with it.
            Spacer(
                modifier = Modifier.size(
                    size = ZestSpacing.medium2,
                ),
            )
        }
    }
}

/**
 * One full-width tappable row. It always draws a divider above itself, so consecutive rows are
 * separated without the caller adding dividers. Empty defaults mean the row gets no test tag and
 * no extra content description.
 */
@Suppress("LongParameterList")
@Composable
private fun ClickableBox(
    onClick: () -> Unit,
    text: String,
    contentDescription: String = "",
    testTag: String = "",
) {
    ZestDivider()
    // The click handler is always enabled and covers the whole box, not just the text, so taps on
    // the padding also call onClick.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ZestColor.Functional.neutral100)
            .clickable(
                true,
                onClick = onClick,
            )
            .then(if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier),
    ) {
        // The padding is on the Text rather than the Box, so the clickable area includes it.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ZestSpacing.small2,
                    vertical = ZestSpacing.small2,
                )
                .then(
                    if (contentDescription.isNotEmpty()) {
                        // Attached only when a description is supplied. mergeDescendants is false,
                        // so this node is not made into a merged accessibility group.
                        Modifier.semantics(mergeDescendants = false) {
                            this.contentDescription = contentDescription
                        }
                    } else {
                        Modifier
                    },
                ),
            style = ZestTextStyle.bodyMediumRegular,
        )
    }
}

/**
 * Section heading row: larger top padding than bottom sets it apart from the divider drawn above
 * it by SocialSection.
 */
@Composable
private fun SocialSectionTitle(title: String) {
    Box(Modifier.fillMaxWidth()) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ZestSpacing.small2,
                    top = ZestSpacing.medium2,
                    end = ZestSpacing.small2,
                    bottom = ZestSpacing.small2,
                ),
            text = title,
            color = ZestColor.Functional.primary600,
            style = ZestTextStyle.bodyMediumBold,
        )
    }
}

/**
 * One provider row where the whole row is a toggleable with Role.Switch, and toggleable passes the
 * negated checked value to the callback. The switch itself calls the same callback with its new
 * value, so a tap on either reaches one handler. Neither path changes the row's state here; it
 * only changes when the caller supplies a new checked value.
 */
@Composable
@Suppress("LongMethod")
private fun SocialLoginSwitch(checked: Boolean, text: String, onSocialLoginSwitchChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .background(ZestColor.Functional.neutral100)
            .padding(horizontal = ZestSpacing.small2)
            .fillMaxWidth()
            .toggleable(
                value = checked,
                onValueChange = onSocialLoginSwitchChange,
                role = Role.Switch,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f gives the label whatever width the switch leaves. A single line with ellipsis
        // keeps long provider names from pushing the switch off the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(
                    weight = 1f,
                )
                .padding(
                    top = ZestSpacing.small2,
                    end = ZestSpacing.small2,
                    bottom = ZestSpacing.small2,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumRegular,
        )
        // Clearing the switch's semantics leaves the toggleable row as the one accessibility
        // element, so screen readers do not announce two switches.
        ZestSwitch(
            checked = checked,
            onCheckedChange = onSocialLoginSwitchChange,
            modifier = Modifier.clearAndSetSemantics { },
        )
    }
}

/**
 * Draws a divider and title, then each enabled provider's switch, each preceded by its own
 * divider. The title still appears if both provider flags are false.
 */
@Composable
private fun SocialSection(
    model: PersonalInfoUiModel,
    onFacebookSwitchChange: (Boolean) -> Unit,
    onGoogleSwitchChange: (Boolean) -> Unit,
) {
    ZestDivider()
    SocialSectionTitle(title = model.customerLoginUiModel.socialAccountSectionTitle)
    if (model.customerLoginUiModel.showFacebookSwitch) {
        ZestDivider()
        SocialLoginSwitch(
            checked = model.customerLoginUiModel.facebookSwitchChecked,
            text = model.customerLoginUiModel.facebookSwitchText,
            onSocialLoginSwitchChange = onFacebookSwitchChange,
        )
    }
    if (model.customerLoginUiModel.showGoogleSwitch) {
        ZestDivider()
        SocialLoginSwitch(
            checked = model.customerLoginUiModel.googleSwitchChecked,
            text = model.customerLoginUiModel.googleSwitchText,
            onSocialLoginSwitchChange = onGoogleSwitchChange,
        )
    }
}
