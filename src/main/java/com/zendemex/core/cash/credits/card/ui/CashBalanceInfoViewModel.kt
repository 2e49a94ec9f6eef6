/*
 * Shows the customer's cash-credit balance on a card and turns a tap into a route to the credits
 * history. If the top-up flag is on at creation, load finds the customer and fetches their
 * balance. It adds cash and bonus, formats the sum for the country and publishes the texts. It
 * then calls the display tracker. If the flag is off or any step fails, the card stays EMPTY.
 */
package com.zendemex.core.cash.credits.card.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.cashcreditshistoryview.api.CreditsHistoryRoute
import com.zendemex.core.cash.credits.card.domain.analytics.SnowplowCashBalanceElementDisplayTracker
import com.zendemex.core.cash.credits.card.ui.model.CashBalanceInfoUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.CustomerBalance
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * The cash-credit balance card: with the top-up flag on, the customer's balance as the payments
 * service reports it (zero when there is none); a tap opens the credits history.
 */
@HiltViewModel
class CashBalanceInfoViewModel @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
    private val customerRepository: CustomerRepository,
    private val paymentRepository: PaymentRepository,
    private val countryProvider: CountryProvider,
    private val stringProvider: SimpleStringProvider,
    private val displayTracker: SnowplowCashBalanceElementDisplayTracker,
) : ViewModel() {

    /**
     * Starts at EMPTY, where every text is empty; only a successful load replaces it.
     */
    private val _cashBalanceInfoUiModel = MutableStateFlow(CashBalanceInfoUiModel.EMPTY)
    val cashBalanceInfoUiModel: StateFlow<CashBalanceInfoUiModel> = _cashBalanceInfoUiModel

    /**
     * One buffer slot lets tryEmit pass a click on without suspending. With no collector, or while
     * that slot is still full, the route is dropped.
     */
    private val _navigationEvent = MutableSharedFlow<Route>(extraBufferCapacity = 1)
    val navigationEvent: SharedFlow<Route> = _navigationEvent

    /**
     * The flag is read once, at creation, so turning it on later loads nothing for this instance.
     */
    init {
        if (featureFlagProvider.isEnabled(TOP_UP_IN_PAYMENTS)) load()
    }

    fun onHistoryClick() {
        _navigationEvent.tryEmit(CreditsHistoryRoute)
    }

    private fun load() {
        viewModelScope.launch {
            runCatching {
                // firstOrError takes the customer's first emission; if the stream ends empty, the
                // error goes to onFailure.
                val customer = customerRepository.getCustomer().firstOrError().await()
                paymentRepository.fetchCustomerBalance(customer.uuid, forceFetch = true).await()
            }.onSuccess { balance ->
                val amount = when (balance) {
                    is CustomerBalance.Available -> balance.cash + balance.bonus
                    // Available with cash 12.5 and bonus 2.5 gives 15.0; None gives 0, so the card
                    // still shows a zero amount.
                    CustomerBalance.None -> 0f
                }
                val formatted = countryProvider.getCountry().formatMoney(amount)
                // Every [AMOUNT] in the localized accessibility text becomes the same formatted
                // amount the card shows.
                _cashBalanceInfoUiModel.value = CashBalanceInfoUiModel(
                    header = stringProvider.getString("cashCredits.balance.title"),
                    balanceAmount = formatted,
                    accessibilityDescription = stringProvider.getString("cashCredits.balance.accessibility")
                        .replace(AMOUNT_PLACEHOLDER, formatted),
                    action = stringProvider.getString("cashCredits.balance.history"),
                )
                // Runs only after the model is set, so a failed load tracks nothing.
                displayTracker()
            }.onFailure { Timber.w(it, "Cash balance not loaded") }
        }
    }

    private companion object {
        const val TOP_UP_IN_PAYMENTS = "topup_in_payments"
        const val AMOUNT_PLACEHOLDER = "[AMOUNT]"
    }
}
