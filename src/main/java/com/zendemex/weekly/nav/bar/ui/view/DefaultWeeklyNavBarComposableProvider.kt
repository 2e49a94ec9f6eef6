package com.zendemex.weekly.nav.bar.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.weekly.nav.bar.model.WeeklyNavBarUiModel
import com.zendemex.weekly.nav.bar.ui.WeeklyNavBarComponentViewModel
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerWeekIdViewModel
import javax.inject.Inject

internal class DefaultWeeklyNavBarComposableProvider @Inject constructor(
    private val routeCoordinator: RouteCoordinator,
    private val weekIdViewModel: WeeklyNavDrawerWeekIdViewModel
) : WeeklyNavBarComposableProvider {
    @Composable
    override fun Provide(
        modifier: Modifier,
        weekId: String,
        isEnabled: Boolean,
        isPillClickable: Boolean,
        onBackPressed: () -> Unit,
        actions: @Composable RowScope.() -> Unit,
        onWeekIdChange: (String) -> Unit,
        filters: List<FilterInterface>,
        screen: WeeklyNavBarComposableProvider.Screen
    ) {
        // A blank weekId fails fast with IllegalArgumentException.
        require(weekId.isNotBlank()) { "WeekId cannot be blank!" }

        val viewModel: WeeklyNavBarComponentViewModel = hiltViewModel()

        // Until the flow emits, the passed weekId and current screen act as the selected week.
        val selectedWeek by weekIdViewModel.getWeekId(screen.currentScreen).collectAsStateWithLifecycle(
            initialValue = WeeklyNavDrawerWeekIdViewModel.SelectedWeek(
                weekId,
                screen.currentScreen
            )
        )

        val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // Nothing is drawn and neither effect below starts until the state is a
        // WeeklyNavBarUiModel.
        val data = state as? WeeklyNavBarUiModel ?: return

        // Keyed on selectedWeek, so each week change reloads content first and then notifies the
        // caller.
        LaunchedEffect(selectedWeek) {
            viewModel.loadContent(weekId = selectedWeek.weekId)
            onWeekIdChange(selectedWeek.weekId)
        }

        // Unit key starts collection once; it runs while this stays composed, forwarding each
        // destination.
        LaunchedEffect(Unit) {
            viewModel.navigationDestination.collect { routeNavigationDestination ->
                routeCoordinator.navigateTo(routeNavigationDestination)
            }
        }

        val onClick = {
            if (isPillClickable) {
                // Uses the week id from the loaded data, not the weekId parameter.
                viewModel.onPillClick(data.deliveryDetails.weekId.id, filters, screen.currentScreen)
            }
        }

        // Tracking runs before onBackPressed so the event is recorded before the caller leaves.
        val onNavIconClick = {
            viewModel.trackBackClickEvent(screen)
            onBackPressed()
        }

        WeeklyNavBarComponent(
            modifier = modifier,
            data = data,
            isEnabled = isEnabled,
            isPillClickable = isPillClickable,
            onIconClick = { onNavIconClick() },
            actions = actions,
            onClick = onClick
        )
    }
}
