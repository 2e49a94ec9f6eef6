/*
 * Supplies the beta program row in the account settings list. The composable gets a Hilt view
 * model, collects its UI state with lifecycle awareness, and draws a list item only for the Item
 * state. A click first tells the view model, then navigates to EarlyReleasesRoute through the
 * injected coordinator.
 */
package com.zendemex.core.betaprogram.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject

import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.core.betaprogram.ui.model.BetaProgramItemUiModel
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadge
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.EarlyReleasesRoute

class BetaProgramItemProvider @Inject constructor(private val routeCoordinator: RouteCoordinator) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so every
        // recomposition in that scope reuses the same view model and state.
        val viewModel: BetaProgramItemViewModel = hiltViewModel()
        val item by viewModel.uiStateFlow.collectAsStateWithLifecycle()

        when (val state = item) {
            is BetaProgramItemUiModel.Item -> BetaItem(state) { viewModel.itemClicked() }
            // The None state draws nothing, so the settings list shows no beta row at all.
            BetaProgramItemUiModel.None -> Unit
        }
    }

    @Composable
    private fun BetaItem(item: BetaProgramItemUiModel.Item, itemClicked: () -> Unit) {
        // A null label means no badge is drawn. On click, itemClicked runs before navigation so
        // the view model is told before the screen changes.
        AccountSettingDefaultListItem(
            title = item.title,
            icon = item.iconResId,
            rightContent = {
                item.label?.let { label ->
                    ZestMultiCharacterBadge(variant = BadgeVariant.Error, text = label)
                }
            },
            onClick = {
                itemClicked()
                routeCoordinator.navigateTo(route = EarlyReleasesRoute)
            },
        )
    }

    companion object
}
