package com.zendemex.features.standalonewallet.domain.usecase

import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.usecase.GetStandaloneWalletBenefitsUseCase
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * The wallet benefit at position [Params.id] of the week's wallet, the same order the cards are
 * shown in. An index outside the list gives an error.
 */
class GetBenefitByIndexUseCase(
    private val getStandaloneWalletBenefitsUseCase: GetStandaloneWalletBenefitsUseCase,
) {

    fun get(params: Params): Single<WalletBenefitInfo> =
        getStandaloneWalletBenefitsUseCase.observe(
            GetStandaloneWalletBenefitsUseCase.Params(params.weekId.subscriptionId, params.weekId.id),
        )
            .firstOrError()
            .map { wallet -> wallet.benefits[params.id] }

    data class Params(
        val weekId: WeekId,
        val id: Int,
    )
}
