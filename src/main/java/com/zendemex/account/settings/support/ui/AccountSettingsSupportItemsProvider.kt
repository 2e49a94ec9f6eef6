/*
 * Builds the support section of the account settings screen as a column of tappable rows. The
 * provider gets its view model from Hilt, collects the UI state in a lifecycle-aware way, and
 * passes the view model's click handlers to SupportItems. SupportItems always shows the FAQ, terms
 * and privacy rows, and shows the contact and imprint rows only when the customer-care flags are
 * true. Two launched effects listen for one-off events: navigation destinations go to the route
 * coordinator, and errors appear as short toasts. Row titles are looked up by string key through
 * the injected string provider.
 */
package com.zendemex.account.settings.support.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.account.settings.support.domain.model.ContactCustomerCare
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator

/**
 * Keeps no UI state itself; the state and the event streams live in a view model scoped by Hilt to
 * the current ViewModelStore owner.
 */
class AccountSettingsSupportItemsProvider(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel = hiltViewModel<AccountSettingsSupportItemsViewModel>()
        val context = LocalContext.current

        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // derivedStateOf tells readers only when contactCustomerCare itself changes, so changes to
        // other uiState fields do not recompose SupportItems through this value.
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

        // With Unit as the key, collection starts once when this composable enters composition and
        // stops when it leaves; recomposition does not restart it.
        LaunchedEffect(Unit) {
            viewModel.navigationDestination.collect { destination ->
                routeCoordinator.navigateTo(destination)
            }
        }
        LaunchedEffect(Unit) {
            viewModel.error.collect {
                // Uses the context captured from LocalContext during composition to show each
                // emitted error.
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object
}

@Composable
internal fun SupportItems(
    care: ContactCustomerCare?,
    getString: (String) -> String,
    onFaqsClick: () -> Unit,
    onContactCustomerCareClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onImprintClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        FAQItem(getString, onFaqsClick)
        // A null care, such as before any state arrives, compares as not true, so the row stays
        // hidden; only an explicit true shows it.
        if (care?.showCustomerCare == true) ContactUsItem(getString, onContactCustomerCareClick)
        TermsAndConditionsItem(getString, onTermsAndConditionsClick)
        PrivacyItem(getString, onPrivacyPolicyClick)
        // Follows the same null handling as the contact row, but is controlled by its own flag.
        if (care?.showImprint == true) ImprintItem(getString, onImprintClick)
    }
}

@Composable
private fun ImprintItem(getString: (String) -> String, onImprintClick: () -> Unit) {
    val text = getString("settings.imprint")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "imprintItem",
        onClick = { onImprintClick() }
    )
}

@Composable
private fun PrivacyItem(getString: (String) -> String, onPrivacyPolicyClick: () -> Unit) {
    val text = getString("settings.privacy.policy")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "privacyItem",
        onClick = { onPrivacyPolicyClick() }
    )
}

@Composable
private fun TermsAndConditionsItem(getString: (String) -> String, onTermsAndConditionsClick: () -> Unit) {
    val text = getString("settings.terms.and.conditions")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "termsAndConditionsItem",
        onClick = { onTermsAndConditionsClick() }
    )
}

@Composable
private fun ContactUsItem(getString: (String) -> String, onContactCustomerCareClick: () -> Unit) {
    val text = getString("settings.contact.customer.care")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "contactUsItem",
        onClick = { onContactCustomerCareClick() }
    )
}

@Composable
private fun FAQItem(getString: (String) -> String, onFaqsClick: () -> Unit) {
    val text = getString("settings.faqs")
    AccountSettingDefaultListItem(
        title = text,
        testTag = "faqItem",
        onClick = { onFaqsClick() }
    )
}
