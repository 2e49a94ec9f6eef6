/*
 * Builds the storefront's top bar, choosing between a weekly navigation bar drawn by a provider
 * and a Material TopAppBar, based on the toolbar model's showWeeklyNavigation flag. ToolbarContent
 * builds one insets modifier and passes it, with the week id, to whichever toolbar it picks. Both
 * toolbars give themselves the same week-based test tag and read the interaction-enabled state.
 * They send close, drawer and badge taps through a remembered debounce helper to the
 * BrowseToolbarActions callbacks, and share ToolbarActions to draw the optional drawer icon and
 * selected-items badge. NavigationIcon is internal, the only helper here visible outside this
 * file.
 */
package com.zendemex.storefront.presentation.screen.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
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
import com.zendemex.core.browsebycategories.widgets.composable.applyAlpha
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarActions
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliveries.api.filter.FirstEditableFilter
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.food.storefront.R
import com.zendemex.food.editableordersummary.ui.model.BoxWithBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.editableordersummary.ui.view.SelectedItemsBadge
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get
import com.zendemex.sharedui.view.composable.onSdkAtLeast
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.storefront.presentation.model.ToolbarUiModel
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled

/**
 * Entry point for the toolbar: weekId is used for the test tag in both branches and is also handed
 * to the weekly bar to choose its week.
 */
@Composable
fun ToolbarContent(
    screenState: StorefrontScreenState,
    toolbarActions: BrowseToolbarActions,
    weeklyNavBarComposableProvider: WeeklyNavBarComposableProvider,
    weekId: String
) {
    // The insets are read once here so that both branches get the same modifier instance.
    val statusBarInsets = WindowInsets.statusBars
    // Status bar padding is only applied on API 35 and above
    val insetsModifier = Modifier.onSdkAtLeast(35) {
        windowInsetsPadding(statusBarInsets)
    }

    // A Boolean when with both true and false branches is exhaustive, so exactly one toolbar is
    // drawn per composition.
    when (screenState.toolbarUiModel.showWeeklyNavigation) {
        true -> {
            WeeklyNavToolbar(
                modifier = insetsModifier,
                weekId = weekId,
                screenState = screenState,
                weeklyNavBarComposableProvider = weeklyNavBarComposableProvider,
                toolbarActions = toolbarActions
            )
        }

        // Only the toolbar model is passed here, so edit mode from screenState has no effect on
        // this toolbar.
        false -> StorefrontToolbar(
            modifier = insetsModifier,
            uiModel = screenState.toolbarUiModel,
            actions = toolbarActions,
            weekId = weekId
        )
    }
}

@Composable
private fun WeeklyNavToolbar(
    modifier: Modifier = Modifier,
    weekId: String,
    screenState: StorefrontScreenState,
    weeklyNavBarComposableProvider: WeeklyNavBarComposableProvider,
    toolbarActions: BrowseToolbarActions,
    testTags: StoreToolbarTestTags = StoreToolbarTestTags()
) {
    // The enabled flag is captured by every click lambda below, so taps made while interaction is
    // disabled do nothing.
    val isEnabled = LocalInteractionState.isEnabled()
    // remember keeps one debounce helper across recompositions; without it, each recomposition
    // would make a fresh helper and lose its state between taps.
    val debounceClick = remember { DebounceClick.get() }

    // The week pill is clickable only outside edit mode. Week filters keep the first editable
    // filter and drop Donated deliveries; every other status passes.
    weeklyNavBarComposableProvider.Provide(
        modifier = modifier
            .testTag("${testTags.toolbarToken}_$weekId")
            .padding(bottom = ZestSpacing.small_2),
        weekId = weekId,
        isEnabled = isEnabled,
        isPillClickable = !screenState.isEditMode,
        onBackPressed = { if (isEnabled) debounceClick { toolbarActions.onCloseClick(true) } },
        actions = { ToolbarActions(screenState.toolbarUiModel, { if (isEnabled) debounceClick { toolbarActions.onShowDrawerClick() } }, { if (isEnabled) debounceClick { toolbarActions.onSelectedItemsBadgeClick() } }, testTags) },
        onWeekIdChange = toolbarActions.onWeekIdChanged,
        filters = listOf(FirstEditableFilter(), FilterInterface { delivery ->
            when (delivery.deliveryStatus) {
                is DeliveryStatus.Donated -> false
                else -> true
            }
        }),
        screen = WeeklyNavBarComposableProvider.Screen.STORE
    )
}

/**
 * Elevation defaults to none and can be overridden by callers; the background always uses the
 * default page colour.
 */
@Composable
private fun StorefrontToolbar(
    modifier: Modifier = Modifier,
    uiModel: ToolbarUiModel,
    actions: BrowseToolbarActions,
    weekId: String,
    elevation: Dp = ZestElevation.none,
    testTags: StoreToolbarTestTags = StoreToolbarTestTags()
) {
    val isEnabled = LocalInteractionState.isEnabled()
    val debounceClick = remember { DebounceClick.get() }

    // For example, weekId "w1" gives the tag "<toolbarToken>_w1", the same pattern
    // WeeklyNavToolbar uses, so tests find either toolbar by week.
    val modifierForTesting = modifier.testTag("${testTags.toolbarToken}_$weekId")

    TopAppBar(
        elevation = elevation,
        modifier = modifierForTesting,
        backgroundColor = ZestAliasColor.pageBackgroundDefault,
        title = {
            Title(
                uiModel.title,
                modifier = Modifier
                    .offset(x = -ZestSpacing.medium_1)
                    .testTag(testTags.title)
            )
        },
        navigationIcon = {
            NavigationIcon(
                modifier = Modifier
                    .applyAlpha(isEnabled),
                isBackIcon = uiModel.showBackButton,
                testTag = testTags.navigationIcon
            ) {
                // This is the same onCloseClick(true) call the weekly bar makes on back, so both
                // toolbars close the same way.
                if (isEnabled) debounceClick { actions.onCloseClick(true) }
            }
        },
        actions = {
            ToolbarActions(
                uiModel,
                { if (isEnabled) debounceClick { actions.onShowDrawerClick() } },
                { if (isEnabled) debounceClick { actions.onSelectedItemsBadgeClick() } },
                testTags = testTags
            )
        }
    )
}

@Composable
private fun Title(wrapper: AnnotatedStringWrapper, modifier: Modifier = Modifier) {
    // Titles longer than one line are cut with an ellipsis instead of wrapping.
    Text(
        modifier = modifier,
        text = wrapper.toAnnotatedString(),
        color = Functional.neutral800,
        style = ZestTextStyle.headlineMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
internal fun NavigationIcon(isBackIcon: Boolean, testTag: String, modifier: Modifier = Modifier, onclick: () -> Unit = {}) {
    ZestIconButton(
        icon = if (isBackIcon) {
            R.drawable.ic_arrow_left_outline_24
        } else {
            R.drawable.ic_close_outline_24
        },
        onClick = onclick,
        colors = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.neutral800,
            pressedBackgroundColor = Functional.transparent,
            pressedContentColor =
            Functional.neutral800
        ),
        modifier = modifier,
        testTag = ButtonTestTags(
            buttonTag = testTag
        )
    )
}

@Composable
private fun ToolbarActions(
    model: ToolbarUiModel,
    onShowDrawerClick: () -> Unit = {},
    onSelectedItemsBadgeClick: () -> Unit = {},
    testTags: StoreToolbarTestTags = StoreToolbarTestTags()
) {
    val isEnabled = LocalInteractionState.isEnabled()
    // The drawer icon is drawn only when the model asks for it. A drawer tap from
    // StorefrontToolbar passes two enabled checks and two debounce helpers: the caller's and
    // DrawerIcon's own.
    if (model.showCategoriesDrawer) {
        DrawerIcon(
            { if (isEnabled) onShowDrawerClick.invoke() },
            modifier = Modifier
                .padding(all = ZestSpacing.extraExtraSmall)
                .applyAlpha(isEnabled),
            drawerTestTag = testTags.drawerIcon
        )
    }
    // The badge and the spacer after it are skipped whenever the badge model equals EMPTY.
    if (model.selectedItemsBadgeUiModel != SelectedItemsBadgeUiModel.EMPTY) {
        SelectedItemsBadge(
            uiModel = if (model.showWeeklyNavigation) {
                // On the weekly bar, only the icon style is changed to ALTERNATIVE; the model's
                // other fields are kept as they are.
                model.selectedItemsBadgeUiModel.copy(
                    iconStyle = BoxWithBadgeUiModel.IconStyle.ALTERNATIVE
                )
            } else {
                model.selectedItemsBadgeUiModel
            },
            isEnabled = isEnabled,
            onClick = onSelectedItemsBadgeClick
        )
        // The spacer follows the badge only, so no trailing gap is added when the badge is hidden.
        Spacer(
            modifier = Modifier
                .width(ZestSpacing.small_2)
        )
    }
}

@Composable
private fun DrawerIcon(onClick: () -> Unit, modifier: Modifier = Modifier, drawerTestTag: String) {
    // This helper is created with the argument 1000L, unlike the toolbars' no-argument get(), and
    // is remembered per DrawerIcon.
    val debounceClick = remember { DebounceClick.get(1000L) }
    ZestIconButton(
        R.drawable.ic_category_outline_24,
        onClick = { debounceClick(onClick) },
        modifier = modifier,
        colors = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.neutral800,
            pressedBackgroundColor =
            Functional.transparent,
            pressedContentColor =
            ZestAliasColor.pageBackgroundAlternative
        ),
        testTag = ButtonTestTags(drawerTestTag)
    )
}
