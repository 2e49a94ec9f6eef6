package com.zendemex.core.customerwallet.domain.usecase

import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.core.customerwallet.mapper.WalletPillUiModelMapper
import com.zendemex.country.api.model.Country
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.domain.customerwallet.model.WalletPillInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.presentation.model.UiModel
import io.reactivex.rxjava3.core.Observable

/**
 * The wallet pill of an upcoming or paused week, its amounts told in [Country]'s currency; an empty
 * pill when the wallet has no benefit for the week.
 */
internal class GetWalletPillUiModel(
    private val customerWalletRepository: CustomerWalletRepository,
    private val walletPillUiModelMapper: WalletPillUiModelMapper,
) {

    fun observe(weekId: WeekId, country: Country): Observable<UiModel> =
        customerWalletRepository.getPillResult(weekId).map { pillResult ->
            when (pillResult) {
                is CustomerWalletPillInfo.Default ->
                    walletPillUiModelMapper.apply(WalletPillInfo(pillInfo = pillResult.pillInfo, country = country))
                is CustomerWalletPillInfo.Empty -> WalletPillUiModel.EMPTY
            }
        }
}
