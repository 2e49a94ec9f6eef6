/*
 * Applies an additional voucher code for a subscription in the background and reports the outcome
 * as a confirmation toast in the shared storefront screen state. The use case's Rx result is
 * awaited inside a coroutine launched in the lifecycle scope on the injected IO dispatcher, so
 * applyAdditionalVoucher returns at once and the toast appears later.
 */
package com.zendemex.storefront.presentation.delegate

import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import javax.inject.Inject
import javax.inject.Named

class AdditionalVoucherActionDelegate @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("lifecycleScope") private val scope: CoroutineScope,
    private val applyAdditionalVoucherCodeUseCase: ApplyAdditionalVoucherCodeUseCase,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : AdditionalVoucherAction {
    override fun applyAdditionalVoucher(subscriptionId: String) {
        scope.launch(dispatcher) {
            // Success and Error each map to a toast carrying the use case's message, the matching
            // notification config and an empty button label.
            val model = when (
                val result = applyAdditionalVoucherCodeUseCase.get(subscriptionId).await()
            ) {
                is ApplyAdditionalVoucherCodeUseCase.Result.Success ->
                    ConfirmationToastUiModel(
                        message = result.message,
                        ctaMessage = "",
                        config = ConfirmationToastUiModel.NotificationConfig.Success,
                    )

                is ApplyAdditionalVoucherCodeUseCase.Result.Error ->
                    ConfirmationToastUiModel(
                        message = result.message,
                        ctaMessage = "",
                        config = ConfirmationToastUiModel.NotificationConfig.Error,
                    )

                // An invalid voucher ends the coroutine here without touching screen state, so no
                // toast is shown and any earlier toast stays.
                ApplyAdditionalVoucherCodeUseCase.Result.InvalidVoucher -> return@launch
            }

            // The new toast replaces whatever toast the screen state held before.
            screenStateContainer.update { copy(confirmationToast = model) }
        }
    }
}
