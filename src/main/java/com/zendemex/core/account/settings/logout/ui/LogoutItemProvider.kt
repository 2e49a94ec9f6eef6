/*
 * Adds the logout entry to the account settings screen. It reads the logout state from a view
 * model supplied by Hilt and shows a logout button, which loads while the state is InProgress. It
 * opens a confirmation dialog while the state is ShowConfirmation. Clicks on the button and the
 * dialog go back to the view model, and each error message the view model emits appears as a short
 * toast.
 */
package com.zendemex.core.account.settings.logout.ui

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.core.account.settings.logout.ui.composable.LogoutConfirmationDialog
import com.zendemex.core.account.settings.logout.ui.composable.LogoutItem
import com.zendemex.core.account.settings.logout.ui.model.LogoutActionState
import com.zendemex.localisation.api.stringprovider.StringProvider

internal class LogoutItemProvider(private val stringProvider: StringProvider) :
    AccountSettingsItemProvider {
    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel: LogoutItemViewModel = hiltViewModel()
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
        // each new state value recomposes this function.
        val logoutActionState = viewModel.logoutActionState.collectAsStateWithLifecycle().value

        val context = LocalContext.current
        // Keyed on Unit, so the collection starts once on entering composition, is not restarted
        // by recomposition and is cancelled on leaving.
        LaunchedEffect(Unit) {
            viewModel.error.collect { errorMessage ->
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }

        LogoutItem(
            logoutButtonTitle = stringProvider.getString("menu_logout"),
            onClick = viewModel::onLogoutClick,
            isLoading = logoutActionState is LogoutActionState.InProgress
        )

        if (logoutActionState is LogoutActionState.ShowConfirmation) {
            LogoutConfirmationDialog(
                logoutConfirmationUiModel = logoutActionState.logoutConfirmationUiModel,
                onPositiveClick = viewModel::onLogoutConfirmationPositiveClick,
                onDismiss = viewModel::onLogoutConfirmationNegativeClick
            )
        }
    }
}
