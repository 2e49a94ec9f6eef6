/*
 * Drives a payment-method list item: a UI model built once by the factory, a trailing-item state,
 * and click routing. The trailing state is derived from a private change-state flow. Loading shows
 * a spinner, and any other value re-reads the current subscription's payment method and the
 * expired-token banner flag, then maps them. onPaymentMethodChanged moves that flow to Loading and
 * back to Default around a reload, so the trailing item recomputes with fresh data.
 */
package com.zendemex.core.account.settings.payment.methods.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.core.account.settings.payment.methods.ui.factory.PaymentMethodsUiModelFactory
import com.zendemex.core.account.settings.payment.methods.ui.mapper.PaymentMethodTrailingItemMapper
import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodChangedState
import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodTrailingItemUiModel
import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodsUiModel
import com.zendemex.domain.payment.GetPaymentStatusUseCase
import com.zendemex.domain.payment.IsExpiredTokenBannerEnabledUseCase
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.await
import timber.log.Timber

@HiltViewModel
class PaymentMethodsItemViewModel @Inject constructor(
    paymentMethodsUiModelFactory: PaymentMethodsUiModelFactory,
    private val isExpiredTokenBannerEnabledUseCase: IsExpiredTokenBannerEnabledUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val reloadSubscriptionsUseCase: ReloadSubscriptionsUseCase,
    private val paymentMethodTrailingItemMapper: PaymentMethodTrailingItemMapper,
    private val nativePaymentMethodScreenFeatureFlagState: NativePaymentMethodScreenFeatureFlagState,
    private val paymentStatusUseCase: GetPaymentStatusUseCase
) : ViewModel() {

    /**
     * Starts at Default, so the first collection loads data right away instead of waiting for a
     * change.
     */
    private val _paymentChangedState = MutableStateFlow<PaymentMethodChangedState>(PaymentMethodChangedState.Default)

    val paymentMethodsUiModel: PaymentMethodsUiModel = paymentMethodsUiModelFactory.create()

    /**
     * mapLatest cancels an unfinished load when a new state arrives. Moving from Loading back to
     * Default always starts a fresh read. The shared upstream stays active for 5000 ms after the
     * last subscriber leaves, then stops, and restarts on the next collection.
     */
    val trailingItemUiState: StateFlow<PaymentMethodTrailingItemUiModel> = _paymentChangedState.mapLatest { paymentChangedState ->
        if (paymentChangedState is PaymentMethodChangedState.Loading) {
            PaymentMethodTrailingItemUiModel.Loading
        } else {
            val paymentMethods = getPaymentMethod()
            val isExpiredTokenBannerEnabled = isExpiredTokenBannerEnabledUseCase.get(Unit).await()
            paymentMethodTrailingItemMapper.map(paymentMethods, isExpiredTokenBannerEnabled)
        }
    }.onStart {
        // Subscribers see Loading before the first mapped value; None is only the stateIn value
        // before upstream has emitted.
        emit(PaymentMethodTrailingItemUiModel.Loading)
    }.flowOn(dispatcher).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = PaymentMethodTrailingItemUiModel.None
    )

    /**
     * Reads the flag on every click, so a flag change takes effect without recreating the view
     * model.
     */
    fun onPaymentMethodClick(navigateToNativeScreen: () -> Unit, navigateToWebViewScreen: () -> Unit) {
        if (nativePaymentMethodScreenFeatureFlagState.isEnabled()) {
            navigateToNativeScreen()
        } else {
            navigateToWebViewScreen()
        }
    }

    fun onPaymentMethodChanged(subscriptionId: String) {
        // On any failure the error is logged and the state returns to Default, so the item stops
        // showing Loading and re-reads the current subscription.
        val handler = CoroutineExceptionHandler { _, exception ->
            Timber.e(exception)
            _paymentChangedState.value = PaymentMethodChangedState.Default
        }
        viewModelScope.launch(handler) {
            withContext(dispatcher) {
                _paymentChangedState.value = PaymentMethodChangedState.Loading
                // Subscriptions are reloaded and awaited before the payment status call, and
                // Default is set only after both succeed.
                reloadSubscriptionsUseCase.reloadSubscriptions(Unit).await()
                paymentStatusUseCase.get(GetPaymentStatusUseCase.Params(subscriptionId)).await()
                _paymentChangedState.value = PaymentMethodChangedState.Default
            }
        }
    }

    /**
     * Returns the payment method string of the current subscription, fetched on the injected
     * dispatcher.
     */
    private suspend fun getPaymentMethod(): String {
        return withContext(dispatcher) {
            getCurrentSubscriptionUseCase.get(Unit).await().paymentMethod
        }
    }
}
