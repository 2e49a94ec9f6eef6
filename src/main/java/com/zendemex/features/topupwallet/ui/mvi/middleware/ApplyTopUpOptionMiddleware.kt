/*
 * Turns an ApplyTopUpOption command into the status event that decides which drawer shows next.
 * The use case gets the command's option id and payment model. The response status picks success,
 * pending or error. Each event carries a drawer model built from localised strings under a
 * matching key prefix. A failed call is turned into an error event instead of an error signal, so
 * the store always receives an event to show.
 */
package com.zendemex.features.topupwallet.ui.mvi.middleware

import com.zendemex.domain.payment.repository.model.TopUpStatus
import com.zendemex.features.topupwallet.R
import com.zendemex.features.topupwallet.domain.usecase.ApplyTopUpOptionUseCase
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletCommand
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Buys the chosen offer and shows how it ended: success, pending with the payment provider, or the
 * error drawer with the refusal reason (a declined payment, or a failed request).
 */
internal class ApplyTopUpOptionMiddleware(
    private val applyTopUpOptionUseCase: ApplyTopUpOptionUseCase,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<TopUpWalletCommand.ApplyTopUpOption, TopUpWalletEvent.Internal> {

    /**
     * PENDING and PROCESSING share the pending drawer, and FAILED and UNKNOWN share the error
     * drawer. The when has no else, so every status must be listed here. An empty refusal reason
     * falls back to the status's own value: a FAILED response with refusalReason "" reports
     * status.value. A thrown error reports its message, or the fixed code top_up_failed when the
     * message is null.
     */
    override fun execute(command: TopUpWalletCommand.ApplyTopUpOption): Observable<TopUpWalletEvent.Internal> =
        applyTopUpOptionUseCase.get(ApplyTopUpOptionUseCase.Params(command.optionId, command.selectedPaymentModel))
            .map { response ->
                when (response.status) {
                    TopUpStatus.SUCCESS -> TopUpWalletEvent.Internal.ShowSuccess(statusModel("success"))
                    TopUpStatus.PENDING, TopUpStatus.PROCESSING -> TopUpWalletEvent.Internal.ShowPending(statusModel("pending"))
                    TopUpStatus.FAILED, TopUpStatus.UNKNOWN -> TopUpWalletEvent.Internal.ShowError(
                        statusModel("error"),
                        response.refusalReason.ifEmpty { response.status.value },
                    )
                }
            }
            .onErrorReturn { TopUpWalletEvent.Internal.ShowError(statusModel("error"), it.message ?: "top_up_failed") }
            .toObservable()

    /**
     * Keys follow topUps.<status>.<part>; for example, "pending" reads topUps.pending.title,
     * topUps.pending.description and topUps.pending.button.
     */
    private fun statusModel(status: String) = TopUpStatusDrawerUiModel(
        icon = R.drawable.ic_top_up_wallet,
        title = stringProvider.getString("topUps.$status.title"),
        description = stringProvider.getString("topUps.$status.description"),
        buttonText = stringProvider.getString("topUps.$status.button"),
    )
}
