package com.zendemex.account.settings.support.ui

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator

class AccountSettingsSupportItemsProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel = hiltViewModel<AccountSettingsSupportItemsViewModel>()
        val context = LocalContext.current

        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // Reading uiState only inside derivedStateOf means this scope recomposes when
        // contactCustomerCare changes, not on every other uiState update.
        val contactCustomerCare by remember { derivedStateOf { uiState.contactCustomerCare } }

        SupportItems(
            care = contactCustomerCare,
            getString = { stringProvider.getString(it) },
            onFaqsClick = viewModel::onFaqsClick,
            onContactCustomerCareClick = viewModel::onContactCustomerCareClick,
            onTermsAndConditionsClick = viewModel::onTermsAndConditionsClick,
            onPrivacyPolicyClick = viewModel::onPrivacyPolicyClick,
            onImprintClick = viewModel::onImprintClick
        )

        // The Unit key starts collection once on entering composition, keeps it across
        // recompositions and cancels it on leaving, so navigation events arrive only while this
        // item is shown.
        LaunchedEffect(Unit) {
            viewModel.navigationDestination.collect { destination ->
                routeCoordinator.navigateTo(destination)
            }
        }
        LaunchedEffect(Unit) {
            viewModel.error.collect {
                // This uses the context captured at first composition, because the Unit key never
                // restarts the effect.
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object
}
