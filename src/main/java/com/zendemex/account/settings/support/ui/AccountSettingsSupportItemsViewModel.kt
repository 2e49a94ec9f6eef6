/*
 * Backs the support rows of account settings: init reads the configuration once to decide which
 * rows show, and each click passes a website path to open. open emits either an in-app browser
 * route on navigationDestination or localised error text on error. Neither shared flow replays, so
 * an event emitted while the screen is not collecting is lost.
 */
package com.zendemex.account.settings.support.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.account.settings.support.domain.model.ContactCustomerCare
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.support.weburl.UrlGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The support rows of the account settings: FAQ, contact, terms, privacy and imprint, each opening
 * its web page in the in-app browser. Contact and imprint show where the configuration offers them.
 */
@HiltViewModel
class AccountSettingsSupportItemsViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
    private val urlGenerator: UrlGenerator,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * Keeps its default value if the configuration read in init fails.
     */
    private val _uiStateFlow = MutableStateFlow(AccountSettingsSupportItemsUiState())
    val uiStateFlow: StateFlow<AccountSettingsSupportItemsUiState> = _uiStateFlow.asStateFlow()

    private val _navigationDestination = MutableSharedFlow<Route>()
    val navigationDestination: SharedFlow<Route> = _navigationDestination.asSharedFlow()

    private val _error = MutableSharedFlow<String>()
    val error: SharedFlow<String> = _error.asSharedFlow()

    init {
        // A failing configuration read is logged rather than thrown, so the view model is still
        // created.
        runCatching { configurationRepository.configuration }
            .onSuccess { configuration ->
                _uiStateFlow.value = AccountSettingsSupportItemsUiState(
                    ContactCustomerCare(
                        showCustomerCare = universalToggle.isFeatureEnabled(configuration.features.contactCustomerCare),
                        showImprint = !configuration.website.links.imprint.isNullOrEmpty(),
                    ),
                )
            }
            .onFailure(Timber::e)
    }

    /**
     * Unlike the fixed contact, terms and privacy paths, the FAQ path is read from the
     * configuration at click time.
     */
    fun onFaqsClick() = open(configurationRepository.configuration.website.links.faq, "settings.faqs", "FAQ")

    fun onContactCustomerCareClick() = open(CONTACT_PATH, "settings.contact.customer.care", "Contact Us")

    fun onTermsAndConditionsClick() = open(TERMS_PATH, "settings.terms.and.conditions", "Terms and Conditions")

    fun onPrivacyPolicyClick() = open(PRIVACY_PATH, "settings.privacy.policy", "Privacy Policy")

    /**
     * A null or empty imprint link makes open emit the error text; init hides this row in that
     * same case.
     */
    fun onImprintClick() = open(configurationRepository.configuration.website.links.imprint, "settings.imprint", "Imprint")

    /** Opens the page at [path] on the website under the title [titleKey]; a page the country lacks is an error. */
    private fun open(path: String?, titleKey: String, screenName: String) {
        viewModelScope.launch {
            if (path.isNullOrEmpty()) {
                // The key is resolved to text here, so collectors show the string as it is.
                _error.emit(stringProvider.getString("toast_error_has_occurred_try_later"))
            } else {
                // For example, the terms row passes "terms", and urlGenerator adds it and the
                // locale to the base URL. The title travels as a localisation key, while
                // screenName stays plain text.
                _navigationDestination.emit(
                    WebBrowserRoute(
                        url = BrowserUrl.Full(urlGenerator.appendPathAndLocaleToBaseUrl(path)),
                        title = Title.Localised(titleKey),
                        screenName = screenName,
                    ),
                )
            }
        }
    }

    /**
     * These are relative paths only; open adds the base URL and the locale.
     */
    private companion object {
        const val CONTACT_PATH = "contact"
        const val TERMS_PATH = "terms"
        const val PRIVACY_PATH = "privacy"
    }
}
