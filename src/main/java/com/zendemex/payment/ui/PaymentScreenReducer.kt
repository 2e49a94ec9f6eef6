/*
 * Turns payment screen events into new PaymentScreenState values and PaymentScreenCommand
 * emissions, with separate handlers for UI events and internal events. The Init event only
 * requests initial data, and the internal OnDataLoaded result then fills the screen and emits a
 * screen-display analytics command. Token status changes, banner events and errors each replace
 * state by copying, so the fields they don't name are carried over. Most banner events change only
 * bannerType inside uiModel.
 */
package com.zendemex.payment.ui

import com.zendemex.core.cash.credits.card.api.ui.model.AddFundsResult
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.ui.mapper.PaymentStatusUiModelMapper
import com.zendemex.payment.ui.model.PaymentScreenCommand
import com.zendemex.payment.ui.model.PaymentScreenEvent
import com.zendemex.payment.ui.model.PaymentScreenState
import com.zendemex.payment.ui.model.PaymentStatusUiModel
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class arguments match the Ui and Internal type parameters, and the reducer's constructor
 * takes the status mapper as its only dependency.
 */
class PaymentScreenReducer(
    private val paymentStatusUiModelMapper: PaymentStatusUiModelMapper,
) : ScreenDslReducer<
        PaymentScreenEvent,
        PaymentScreenEvent.Ui,
        PaymentScreenEvent.Internal,
        PaymentScreenState,
        PaymentScreenCommand
        >(
    PaymentScreenEvent.Ui::class,
    PaymentScreenEvent.Internal::class
) {

    override fun Result.ui(
        event: PaymentScreenEvent.Ui
    ) = when (event) {
        is PaymentScreenEvent.Ui.Init -> {
            // Init changes no state; isLoading stays as it was until OnDataLoaded arrives.
            commands {
                +PaymentScreenCommand.LoadInitialData
            }
        }

        is PaymentScreenEvent.Ui.OnPaymentTokenChanged -> {
            val statusUiModel = paymentStatusUiModelMapper.apply(event.paymentStatus)
            // Only PROCESSING sets the flag, and any other status clears it, so each token change
            // overwrites the previous value.
            val isUpdatingDefaultToken = event.paymentStatus == PaymentStatus.PROCESSING
            state {
                copy(
                    statusUiModel = statusUiModel,
                    isUpdatingDefaultToken = isUpdatingDefaultToken
                )
            }
        }

        is PaymentScreenEvent.Ui.PaymentStatusDrawerDisplayed -> {
            state {
                // Once the drawer reports it was shown, the status model is reset to EMPTY, so
                // state no longer holds the shown status.
                copy(statusUiModel = PaymentStatusUiModel.EMPTY)
            }
        }

        is PaymentScreenEvent.Ui.OnNewBannerAvailable -> {
            state {
                // Copies the current uiModel and replaces only its bannerType.
                copy(
                    uiModel = this@ui.state.uiModel.copy(bannerType = event.bannerType)
                )
            }
        }

        // No is-check here, so OnBannerDismissed is compared as a single object.
        PaymentScreenEvent.Ui.OnBannerDismissed -> {
            state {
                copy(
                    uiModel = this@ui.state.uiModel.copy(bannerType = BannerType.None)
                )
            }
        }

        is PaymentScreenEvent.Ui.OnTopUpBannerAvailable -> {
            // A Failed result gives TopUpFailed, a Pending result gives TopUpPending, and any
            // other result clears the banner to None.
            val bannerType = when (event.result) {
                is AddFundsResult.Failed -> BannerType.TopUpFailed
                is AddFundsResult.Pending -> BannerType.TopUpPending
                else -> BannerType.None
            }
            state {
                copy(
                    uiModel = this@ui.state.uiModel.copy(bannerType = bannerType)
                )
            }
        }
    }

    override fun Result.internal(
        event: PaymentScreenEvent.Internal
    ) = when (event) {
        is PaymentScreenEvent.Internal.OnDataLoaded -> {
            // Replaces the whole uiModel, so a banner set by an earlier event is replaced by the
            // loaded model's banner.
            state {
                copy(
                    isLoading = false,
                    isUpdatingDefaultToken = event.isUpdatingDefaultToken,
                    uiModel = event.uiModel
                )
            }

            // Emitted in the same result as the loaded state.
            commands {
                +PaymentScreenCommand.Analytics.DisplayScreenEvent
            }
        }

        is PaymentScreenEvent.Internal.OnErrorOccurred -> {
            // Errors are shown only as a banner; isLoading and the status model are left
            // unchanged.
            state {
                copy(
                    uiModel = this@internal.state.uiModel.copy(
                        bannerType = BannerType.PaymentChangeError(event.userFriendlyError)
                    )
                )
            }
        }
    }
}
