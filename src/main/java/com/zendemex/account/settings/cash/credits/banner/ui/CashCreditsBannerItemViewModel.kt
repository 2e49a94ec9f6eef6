/*
 * Loads the customer's cash credit balance on each loadBanner call and turns it into banner text
 * with the amount in bold. It reads the dismissal flag, then the customer, then the balance; any
 * failure along that chain is only logged. The screen draws uiModel while isVisible is true.
 */
package com.zendemex.account.settings.cash.credits.banner.ui

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.account.settings.cash.credits.banner.flag.HasUserDismissedCashCreditBannerFlag
import com.zendemex.account.settings.cash.credits.banner.ui.model.BannerUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.CustomerBalance
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber
import javax.inject.Inject

/**
 * The account list's cash credits banner: the customer's credit balance, shown until dismissed (the
 * dismissal is kept) and only while there is a balance.
 */
@HiltViewModel
class CashCreditsBannerItemViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val paymentRepository: PaymentRepository,
    private val countryProvider: CountryProvider,
    private val stringProvider: SimpleStringProvider,
    private val dismissedFlag: HasUserDismissedCashCreditBannerFlag,
) : ViewModel() {

    private val _uiModel = MutableStateFlow(BannerUiModel.EMPTY)
    val uiModel: StateFlow<BannerUiModel> = _uiModel

    /**
     * Set true only after uiModel holds banner text, so the EMPTY model is never marked visible.
     */
    private val visible = MutableStateFlow(false)

    fun isVisible(): StateFlow<Boolean> = visible

    fun loadBanner() {
        viewModelScope.launch {
            runCatching {
                // A dismissed banner ends the coroutine here, skipping onSuccess, so nothing is
                // fetched and visibility stays as it is.
                if (dismissedFlag.observe().firstOrError().await()) return@launch
                val customer = customerRepository.getCustomer().firstOrError().await()
                paymentRepository.fetchCustomerBalance(customer.uuid, forceFetch = false).await()
            }.onSuccess { balance ->
                val amount = (balance as? CustomerBalance.Available)?.let { it.cash + it.bonus } ?: 0f
                if (amount <= 0f) return@onSuccess
                val formatted = countryProvider.getCountry().formatMoney(amount)
                val text = stringProvider.getString("cashCredits.banner.text")
                // indexOf gives -1 when the string has no "[AMOUNT]" placeholder, and then the
                // text is shown as is, without the amount.
                val at = text.indexOf(AMOUNT)
                _uiModel.value = BannerUiModel(
                    buildAnnotatedString {
                        if (at < 0) {
                            append(text)
                        } else {
                            append(text.substring(0, at))
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(formatted) }
                            // E.g. "You have [AMOUNT] left" has the placeholder at 9, so the
                            // result is "You have ", the bold amount, then the rest from index 17.
                            append(text.substring(at + AMOUNT.length))
                        }
                    },
                )
                visible.value = true
            }.onFailure { Timber.w(it, "Cash credits banner not loaded") }
        }
    }

    fun hideBanner() {
        visible.value = false
        // Persists the dismissal, so a later loadBanner stops at the flag check.
        dismissedFlag.update(true)
    }

    private companion object {
        const val AMOUNT = "[AMOUNT]"
    }
}
