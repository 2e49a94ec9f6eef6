/*
 * Builds a single-delivery screen as one column: a top inset spacer, a weekly navigation bar, the
 * single-week body, and a bottom inset spacer. The nav bar and body come from injected providers,
 * and both receive the same weekId from the state's screen model. A remembered cart flag links
 * them: a cart tap in the nav bar's action row sets it, the week body receives it as cartClicked,
 * and the body clears it through onCartNavigationCompleted. Week changes picked in the nav bar
 * leave through onWeekUpdated.
 */
package com.zendemex.singledelivery.ui.screen

import android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.isActionable
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.food.editableordersummary.ui.model.BoxWithBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.editableordersummary.ui.view.SelectedItemsBadge
import com.zendemex.sharedui.view.composable.onSdkAtLeast
import com.zendemex.single.week.api.SingleWeekComposableProvider
import com.zendemex.singledelivery.ui.model.NavBarActionButton
import com.zendemex.singledelivery.ui.model.SingleDeliveryState
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider

@Composable
fun SingleDeliveryContent(
    state: SingleDeliveryState,
    onBackPressed: () -> Unit,
    onWeekUpdated: (String) -> Unit,
    singleWeekComposableProvider: SingleWeekComposableProvider,
    weeklyNavBarComposableProvider: WeeklyNavBarComposableProvider,
) {
    // An EMPTY state draws nothing and returns before screenModel is read, so the rest of the
    // function only ever sees a loaded state.
    if (state == SingleDeliveryState.EMPTY) return

    val weekId = state.screenModel.weekId
    val safeArea = WindowInsets.systemBars
    val bottomSafeArea = WindowInsets.navigationBars
    // Stays true from the cart tap until the week composable reports that navigation finished, so
    // the request is not lost between recompositions.
    var isCartClicked by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.background(ZestAliasColor.pageBackgroundAlternative),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier.onSdkAtLeast(VANILLA_ICE_CREAM) {
                // Background comes before the height modifier, so the area under the status bar is
                // filled with the primary100 colour at the top inset height.
                background(color = Functional.primary100).windowInsetsTopHeight(safeArea)
            },
        )
        weeklyNavBarComposableProvider.Provide(
            modifier = Modifier,
            weekId = weekId,
            isEnabled = true,
            isPillClickable = true,
            onBackPressed = onBackPressed,
            actions = {
                LazyRow {
                    // Every action gets the same cart callback; which actions actually show
                    // anything is decided by ToolbarActions.
                    items(state.screenModel.navBarActions) { actionButton ->
                        ToolbarActions(
                            weekId = weekId,
                            button = actionButton,
                            onCartClicked = { isCartClicked = true },
                        )
                    }
                }
            },
            onWeekIdChange = { newWeekId -> onWeekUpdated(newWeekId) },
            filters = listOf(FilterInterface { it.deliveryStatus.isActionable() }),
            screen = WeeklyNavBarComposableProvider.Screen.SINGLE_DELIVERY,
        )
        // Receives the cart flag and the deeplink action from the screen model alongside the
        // current week.
        singleWeekComposableProvider.ProvideComposable(
            modifier = Modifier,
            weekId = weekId,
            cartClicked = isCartClicked,
            onCartNavigationCompleted = { isCartClicked = false },
            action = state.screenModel.deeplinkAction,
        )
        Spacer(
            modifier = Modifier.onSdkAtLeast(VANILLA_ICE_CREAM) {
                // Reserves the navigation bar inset height at the bottom so the week content does
                // not sit under the system navigation bar.
                windowInsetsBottomHeight(bottomSafeArea)
            },
        )
    }
}

/**
 * Chooses a view by button id: only "orderSummary" draws a selected-items badge, and any other id
 * draws nothing. A missing badge count shows as 0, while a badge of 3 shows 3.
 */
@Composable
private fun ToolbarActions(
    weekId: String,
    button: NavBarActionButton,
    onCartClicked: () -> Unit = {},
) {
    when (button.id) {
        "orderSummary" ->
            SelectedItemsBadge(
                SelectedItemsBadgeUiModel(
                    weekId = weekId,
                    selectedItemsCount = button.badge ?: 0,
                    viewType = SelectedItemsBadgeUiModel.ViewType.NWD,
                    iconStyle = BoxWithBadgeUiModel.IconStyle.ALTERNATIVE,
                    testTag = "orderSummaryButton",
                ),
                Modifier,
                true,
                onClick = onCartClicked,
            )
    }
}
