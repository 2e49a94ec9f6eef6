/*
 * Builds the UltimateUnpause state for a week past cut-off by combining the delivery header info,
 * the selected banner and the order summary with combineLatest. Once all three sources have
 * emitted, it produces a fresh model whenever any one of them changes.
 */
package com.zendemex.single.week.domain.usecase

import com.zendemex.deliveryheader.banner.api.SelectedBannerProvider
import com.zendemex.single.week.domain.usecase.deliveryinfo.GetDeliveryHeaderInfoUseCase
import com.zendemex.single.week.domain.usecase.ordersummary.GetOrderSummaryUseCase
import com.zendemex.single.week.ui.mapper.DeliveryHeaderInfoMapper
import com.zendemex.single.week.ui.view.model.SingleWeekState
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetPostCutOffUltimateUnpauseDataUseCase @Inject constructor(
    private val getDeliveryHeaderInfoUseCase: GetDeliveryHeaderInfoUseCase,
    private val deliveryHeaderInfoMapper: DeliveryHeaderInfoMapper,
    private val selectedBannerProvider: SelectedBannerProvider,
    private val getOrderSummaryUseCase: GetOrderSummaryUseCase
) {
    fun get(weekId: String, subscriptionId: String): Observable<SingleWeekState.UiModel.PostCutOff.UltimateUnpause> {
        // Only the header info goes through a mapper. The banner and the order summary observed
        // for weekId are placed in the model as they arrive, so their sources must already emit UI
        // models.
        return Observable.combineLatest(
            getDeliveryHeaderInfoUseCase.getDeliveryHeaderInfo(weekId),
            selectedBannerProvider.observe(
                subscriptionId,
                weekId
            ),
            getOrderSummaryUseCase.observe(weekId),
            { deliveryHeaderInfo, selectedBanner, orderSummary ->
                SingleWeekState.UiModel.PostCutOff.UltimateUnpause(
                    bannerUiModel = selectedBanner,
                    deliveryHeaderInfoUiModel = deliveryHeaderInfoMapper.map(deliveryHeaderInfo),
                    orderSummaryUiModel = orderSummary
                )
            }
        )
    }
}
