/*
 * Draws the floating menu call-to-action from its UI model. Hidden draws nothing, Progress draws a
 * progress-state button with no text, and Default draws an enabled or disabled button with its
 * title. The isPrimary flag chooses the primary or secondary brand style. Both styles share full
 * width, the large size and the same test tags, and their pressed background is the preset
 * background color with alpha set to 0.8.
 */
package com.zendemex.menu.floatingcta.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel

@Composable
fun FloatingCTAButton(
    model: MenuFloatingCTAButtonUiModel,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Returning early emits nothing, so a hidden model takes no space in the layout.
    if (model is MenuFloatingCTAButtonUiModel.Hidden) return

    // Only Progress reaches the else branch, since Hidden has already returned.
    val zestButtonState = when (model) {
        is MenuFloatingCTAButtonUiModel.Default -> when {
            // Both flags must be true, so Default(isEnabled = true) with a caller isEnabled of
            // false still gives Disabled.
            model.isEnabled && isEnabled -> ZestButtonState.Enabled
            else -> ZestButtonState.Disabled
        }

        else -> ZestButtonState.Progress
    }

    // Only Default carries a title, so the progress button gets an empty string.
    val buttonTitle = when (model) {
        is MenuFloatingCTAButtonUiModel.Default -> model.title
        else -> ""
    }

    // MdcTheme gives the buttons a Compose Material theme built from the host view theme.
    MdcTheme {
        when (isPrimary) {
            true -> {
                ZestPrimaryButton(
                    text = buttonTitle,
                    modifier = modifier
                        .fillMaxWidth()
                        .testTag("MENU_FLOATING_CTA_BUTTON_TEST_TAG"),
                    state = zestButtonState,
                    size = ZestButtonSize.Large,
                    colors = ZestButtonDefaults.ColorPresets.primaryBrand.let { it.copy(pressedBackgroundColor = it.backgroundColor.copy(alpha = 0.8f)) },
                    testTags = GenericFloatingCTAButtonTestTag.buttonTestTags,
                    onClick = onClick
                )
            }

            false -> {
                ZestSecondaryButton(
                    text = buttonTitle,
                    modifier = modifier
                        .fillMaxWidth()
                        .testTag("MENU_FLOATING_CTA_BUTTON_TEST_TAG"),
                    state = zestButtonState,
                    size = ZestButtonSize.Large,
                    colors = ZestButtonDefaults.ColorPresets.secondaryBrand.let { it.copy(pressedBackgroundColor = it.backgroundColor.copy(alpha = 0.8f)) },
                    testTags = GenericFloatingCTAButtonTestTag.buttonTestTags,
                    onClick = onClick
                )
            }
        }
    }
}
