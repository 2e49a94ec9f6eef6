/*
 * Draws a Material top app bar for category browsing from a BrowseToolbarUiModel: a one-line
 * title, a back or close navigation button, an optional drawer button and an optional
 * selected-items badge. The caller passes click callbacks and one isEnabled flag. That flag sets
 * each button's Enabled or Disabled state and also guards the navigation and drawer callbacks,
 * while the badge receives the flag and its callback unchanged. Test tags come from
 * BrowseToolbarTestTags so UI tests can find the title and buttons.
 */
package com.zendemex.core.browsebycategories.widgets.toolbar.composable

import android.os.Build
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.zendemex.core.browsebycategories.widgets.api.R
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.editableordersummary.ui.view.SelectedItemsBadge
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.sharedui.view.composable.onSdkAtLeast

@Composable
fun BrowseToolbar(
    uiModel: BrowseToolbarUiModel,
    modifier: Modifier = Modifier,
    elevation: Dp = ZestElevation.medium,
    tags: BrowseToolbarTestTags = BrowseToolbarTestTags(),
    isEnabled: Boolean = true,
    onNavigationIconClick: () -> Unit = {},
    onShowDrawerClick: () -> Unit = {},
    onSelectedItemsBadgeClick: () -> Unit = {},
) {
    // The status-bar insets are applied through onSdkAtLeast with VANILLA_ICE_CREAM, so whether
    // the bar gets top inset padding depends on the platform version the app runs on.
    val statusBarPadding = WindowInsets.statusBars
    // The navigation lambda checks isEnabled again before calling onNavigationIconClick, so a tap
    // that reaches it while the toolbar is disabled does nothing.
    TopAppBar(
        modifier = modifier.onSdkAtLeast(Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            windowInsetsPadding(statusBarPadding)
        },
        title = { Title(uiModel.title, modifier = Modifier.testTag(tags.title)) },
        navigationIcon = {
            NavigationIcon(
                isEnabled = isEnabled,
                showBackButton = uiModel.showBackButton,
                testTag = tags.navigationIcon,
            ) { if (isEnabled) onNavigationIconClick.invoke() }
        },
        actions = {
            if (uiModel.showCategoriesDrawer) {
                // Shown only when the model asks for the categories drawer. Its tap handler checks
                // the isEnabled parameter, like the navigation button.
                DrawerIcon(
                    isEnabled = isEnabled,
                    testTag = tags.drawerIcon,
                    onShowDrawerClick = {
                        if (isEnabled) onShowDrawerClick.invoke()
                    },
                )
            }

            if (uiModel.selectedItemsBadgeUiModel != SelectedItemsBadgeUiModel.EMPTY) {
                // The badge is drawn only when its model is not equal to
                // SelectedItemsBadgeUiModel.EMPTY. Unlike the other two buttons,
                // onSelectedItemsBadgeClick is passed through with no isEnabled check here; the
                // badge gets isEnabled itself.
                Spacer(Modifier.width(ZestSpacing.extraExtraSmall))
                SelectedItemsBadge(
                    uiModel = uiModel.selectedItemsBadgeUiModel,
                    isEnabled = isEnabled,
                    onClick = onSelectedItemsBadgeClick,
                )

                // Trailing gap after the badge, wider than the leading one, separating it from the
                // end of the actions row.
                Spacer(Modifier.width(ZestSpacing.small_1))
            }
        },
        backgroundColor = ZestAliasColor.pageBackgroundDefault,
        elevation = elevation,
    )
}

@Composable
private fun Title(text: String, modifier: Modifier = Modifier) {
    // Long titles are cut to a single line ending in an ellipsis rather than wrapping and growing
    // the bar.
    Text(
        text = text,
        modifier = modifier,
        style = ZestTextStyle.headlineMedium,
        color = Functional.neutral800,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun NavigationIcon(
    isEnabled: Boolean,
    showBackButton: Boolean,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Shows the left arrow when showBackButton is true and the close icon otherwise; both use the
    // same transparent background and neutral icon color.
    ZestIconButton(
        if (showBackButton) {
            R.drawable.ic_arrow_left_outline_24
        } else {
            R.drawable.ic_close_outline_24
        },
        onClick = onClick,
        modifier = modifier,
        state = if (isEnabled) ZestButtonState.Enabled else ZestButtonState.Disabled,
        colors = ZestButtonColors(
            backgroundColor = Functional.transparent,
            iconColor = Functional.neutral800,
        ),
        tags = ButtonTestTags(testTag),
    )
}

@Composable
internal fun DrawerIcon(
    isEnabled: Boolean,
    testTag: String,
    onShowDrawerClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps one debouncer for this DrawerIcon across recompositions, so state held
    // between taps is not replaced each time the toolbar redraws. The 1000L argument is passed to
    // DebounceClick.get unchanged.
    val debounceClick = remember {
        DebounceClick.get(1000L)
    }

    // Taps pass onShowDrawerClick to the remembered debounceClick instead of calling it directly,
    // so how rapid repeated taps are handled is decided by that object.
    ZestIconButton(
        R.drawable.ic_category_outline_24,
        modifier = modifier,
        tags = ButtonTestTags(testTag),
        state = if (isEnabled) ZestButtonState.Enabled else ZestButtonState.Disabled,
        colors = ZestButtonColors(
            backgroundColor = Functional.transparent,
            iconColor = Functional.neutral800,
        ),
        onClick = {
            debounceClick.invoke(onShowDrawerClick)
        },
    )
}
