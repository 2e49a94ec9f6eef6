/*
 * Exposes the wallet pill for a given week and subscription in three shapes for callers.
 * bindInfoModel and bindPillUiModel both start from the use case stream in getPillUiModel and
 * narrow its generic UiModel, while bindUiModel reads the repository directly and maps only
 * default pill info through the mapper. Unexpected types never fail the stream; they are replaced
 * by the corresponding empty value.
 */
package com.zendemex.core.customerwallet.ui

import com.zendemex.core.customerwallet.api.WalletPillFeatureProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillInfo
import com.zendemex.core.customerwallet.api.domain.usecase.GetWalletPillUiModelUseCase
import com.zendemex.core.customerwallet.api.mapper.WalletPillMapper
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.presentation.model.UiModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DefaultWalletPillFeatureProvider(
    private val getWalletPillUiModelUseCase: GetWalletPillUiModelUseCase,
    private val customerWalletRepository: CustomerWalletRepository,
    private val mapper: WalletPillMapper<CustomerWalletPillInfo.Default>
) : WalletPillFeatureProvider {

    /**
     * Any emitted model that is not a WalletPillUiModel, such as an empty model, becomes
     * WalletPillInfo.EMPTY rather than an error.
     */
    override fun bindInfoModel(weekId: String, subscriptionId: String): Observable<WalletPillInfo> =
        getPillUiModel(weekId, subscriptionId)
            .map { model ->
                if (model is WalletPillUiModel) {
                    WalletPillInfo(
                        message = model.message,
                        showRightIcon = model.showRightIcon
                    )
                } else {
                    WalletPillInfo.EMPTY
                }
            }

    override fun bindUiModel(weekId: String, subscriptionId: String): Observable<UiModel> =
        customerWalletRepository
            .getPillResult(WeekId(weekId, subscriptionId))
            .map {
                // Only the Default subtype can be mapped by this mapper; every other pill info
                // yields EmptyUiModel. This stream sets no schedulers, unlike getPillUiModel.
                if (it is CustomerWalletPillInfo.Default) {
                    mapper.toUiModel(it)
                } else {
                    UiModel.EmptyUiModel
                }
            }

    override fun bindPillUiModel(
        weekId: String,
        subscriptionId: String
    ): Observable<WalletPillUiModel> {
        // as? yields null for any other model type, so the elvis falls back to
        // WalletPillUiModel.EMPTY.
        return getPillUiModel(weekId, subscriptionId).map { it as? WalletPillUiModel ?: WalletPillUiModel.EMPTY }
    }

    /**
     * Both subscription and emissions run on the io scheduler, so callers updating UI must switch
     * threads themselves.
     */
    private fun getPillUiModel(weekId: String, subscriptionId: String): Observable<UiModel> =
        getWalletPillUiModelUseCase.observe(WeekId(weekId, subscriptionId))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
}
