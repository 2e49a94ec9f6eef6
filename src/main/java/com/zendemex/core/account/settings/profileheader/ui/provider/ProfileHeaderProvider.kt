/*
 * Renders the profile header item of the account settings list from two state flows of a
 * Hilt-provided view model. The header state picks the authorized, guest or loading composable.
 * Clicks go back to the view model, which sets a pending route. An effect hands that route to the
 * route coordinator and then tells the view model to clear it.
 */
package com.zendemex.core.account.settings.profileheader.ui.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.core.account.settings.profileheader.ui.composable.AuthorizedProfileHeader
import com.zendemex.core.account.settings.profileheader.ui.composable.AuthorizedProfileHeaderShimmerLoading
import com.zendemex.core.account.settings.profileheader.ui.composable.GuestProfileHeader
import com.zendemex.core.account.settings.profileheader.ui.model.ProfileHeaderUiModel
import com.zendemex.core.account.settings.profileheader.ui.viewmodel.ProfileHeaderViewModel
import com.zendemex.navigation.RouteCoordinator

@Suppress("Deprecation")
class ProfileHeaderProvider(
    private val routeCoordinator: RouteCoordinator
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel: ProfileHeaderViewModel = hiltViewModel()
        // Collection pauses while the lifecycle is below STARTED, which lets the view model's
        // WhileSubscribed sharing lapse after its timeout.
        val profileUiModelUiState by viewModel.headerUiState.collectAsStateWithLifecycle()
        val navigationState by viewModel.navigationDestination.collectAsStateWithLifecycle()

        when (val state = profileUiModelUiState) {
            is ProfileHeaderUiModel.Authorized -> AuthorizedProfileHeader(
                authorizedUserUiModel = state,
                onNotificationClick = viewModel::onNotificationClick
            )

            is ProfileHeaderUiModel.Guest -> GuestProfileHeader(
                title = state.title,
                buttonText = state.buttonText,
                onLoginClick = viewModel::onLoginClick
            )

            // Loading also comes first for guests, because the header flow starts at Loading
            // before the guest model arrives.
            ProfileHeaderUiModel.Loading -> AuthorizedProfileHeaderShimmerLoading()
        }

        // Keyed on the route, so the effect restarts on each new value, including the first
        // composition, where the value is null.
        LaunchedEffect(navigationState) {
            navigationState?.let { route ->
                routeCoordinator.navigateTo(
                    route = route,
                )
            }
            // Runs even when no route is pending. Resetting to null lets a later click that sets
            // the same route count as a change and fire the effect again.
            viewModel.onScreenNavigated()
        }
    }
}
