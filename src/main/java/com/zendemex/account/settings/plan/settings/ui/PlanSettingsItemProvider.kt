/*
 * Supplies the plan-settings row to the account settings screen. It gets the Hilt view model and
 * renders the row, with row taps and button taps both calling the same click handler. It then
 * hands every route the view model emits to the route coordinator.
 */
package com.zendemex.account.settings.plan.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.navigation.RouteCoordinator

class PlanSettingsItemProvider(
    private val routeCoordinator: RouteCoordinator,
) : AccountSettingsItemProvider {
    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val planSettingsItemViewModel: AccountSettingsPlanSettingsItemViewModel = hiltViewModel()
        val uiModel = remember { mutableStateOf(planSettingsItemViewModel.uiModel) }
        PlanSettingsItem(
            uiModel = uiModel.value,
            onItemClick = { planSettingsItemViewModel.onPlanSettingsClick() },
            onEditClick = { planSettingsItemViewModel.onPlanSettingsClick() }
        )
        // Because the key is Unit, collection starts once when the item enters composition and is
        // cancelled when it leaves, so routes emitted outside that window are lost.
        LaunchedEffect(Unit) {
            planSettingsItemViewModel.navigationDestination.collect {
                routeCoordinator.navigateTo(it)
            }
        }
    }
}
