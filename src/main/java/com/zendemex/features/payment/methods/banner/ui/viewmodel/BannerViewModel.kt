/*
 * Keeps the payment methods screen's single banner slot as a StateFlow. Screen calls to
 * updateBannerType and dismissBanner set the slot directly. checkForBanners loads the customer,
 * then their top-up status, and fills the slot only if it is still empty, so a banner the screen
 * set wins over the top-up one. Every banner type goes through one mapping to localised models.
 */
package com.zendemex.features.payment.methods.banner.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.design.foundation.ZestColor
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.TopUpStatusBanner
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * The payment methods screen's top banner: the one the screen asks for, else the state of the
 * customer's latest top-up (pending or failed) as the payments service reports it.
 */
@HiltViewModel
class BannerViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val paymentRepository: PaymentRepository,
    private val stringProvider: SimpleStringProvider,
) : ViewModel() {

    /**
     * Starts at None, which is also how checkForBanners tells that no banner is up.
     */
    private val _bannerUiModel = MutableStateFlow<BannerUiModel>(BannerUiModel.None)
    val bannerUiModel: StateFlow<BannerUiModel> = _bannerUiModel

    /** Shows the latest top-up's banner unless another banner is already up. */
    fun checkForBanners() {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared; each
        // call starts a new load.
        viewModelScope.launch {
            // Errors from either request land in onFailure, which only logs and leaves the current
            // banner as it is.
            runCatching {
                // Takes only the first customer the stream emits; an empty stream fails through
                // firstOrError.
                val customer = customerRepository.getCustomer().firstOrError().await()
                paymentRepository.fetchTopUpStatus(customer.uuid).await()
            }.onSuccess { status ->
                val banner = when (status) {
                    is TopUpStatusBanner.Pending -> map(BannerType.TopUpPending)
                    is TopUpStatusBanner.Failed -> map(BannerType.TopUpFailed)
                    TopUpStatusBanner.None -> BannerUiModel.None
                }
                // Checked after the network calls, so a banner the screen set while they ran is
                // not overwritten; a None status never changes the state.
                if (_bannerUiModel.value == BannerUiModel.None) _bannerUiModel.value = banner
            }.onFailure { Timber.w(it, "Top-up status not loaded") }
        }
    }

    fun updateBannerType(type: BannerType) {
        // Replaces any banner, including a top-up one; BannerType.None clears it just as
        // dismissBanner does.
        _bannerUiModel.value = map(type)
    }

    fun dismissBanner() {
        _bannerUiModel.value = BannerUiModel.None
    }

    /**
     * An empty PaymentChangeError text falls back to the generic payment drawer error string.
     */
    private fun map(type: BannerType): BannerUiModel = when (type) {
        BannerType.None -> BannerUiModel.None
        BannerType.PaymentExpired -> BannerUiModel.ExpiredBannerUiModel(text("paymentMethods.banner.expired"))
        BannerType.PaymentRemoved -> BannerUiModel.ConfirmationBannerUiModel(text("paymentMethods.banner.removed"))
        BannerType.PaymentChanged -> BannerUiModel.ConfirmationBannerUiModel(text("paymentMethods.banner.changed"))
        is BannerType.PaymentChangeError -> BannerUiModel.GenericErrorBannerUiModel(
            message = type.userFriendlyError.ifEmpty { text("paymentMethodDrawer.error.body") },
            isIconVisible = true,
        )
        BannerType.TopUpFailed -> BannerUiModel.CustomErrorBannerUiModel(
            status = text("topUps.banner.failed.status"),
            message = text("topUps.banner.failed.message"),
            statusColor = ZestColor.Functional.error600,
        )
        BannerType.TopUpPending -> BannerUiModel.InfoBannerUiModel(text("topUps.banner.pending.message"))
    }

    private fun text(key: String) = stringProvider.getString(key)
}
