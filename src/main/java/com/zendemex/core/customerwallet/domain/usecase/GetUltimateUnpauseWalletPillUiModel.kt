/*
 * Maps the should-show stream for a subscription onto wallet pill models. true gives a pill whose
 * message is the localised ultimate-unpause string, and false gives WalletPillUiModel.EMPTY. Each
 * upstream emission yields exactly one model, and the string is looked up again on every true
 * emission.
 */
package com.zendemex.core.customerwallet.domain.usecase

import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.domain.customerwallet.usecase.ShouldShowWalletPillInUltimateUnpauseUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import io.reactivex.rxjava3.core.Observable

internal class GetUltimateUnpauseWalletPillUiModel(
    private val showWalletPillInUltimateUnpauseUseCase: ShouldShowWalletPillInUltimateUnpauseUseCase,
    private val stringProvider: StringProvider
) {

    fun observe(subscriptionId: String): Observable<WalletPillUiModel> {
        return showWalletPillInUltimateUnpauseUseCase.observe(subscriptionId)
            .map { showPill ->
                if (showPill) {
                    WalletPillUiModel(
                        message = stringProvider.getString("wallet.pill.ultimate-unpause")
                    )
                } else {
                    WalletPillUiModel.EMPTY
                }
            }
    }
}
