package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The step an answer leads to in the running version: a delivery that went well is thanked; in
 * the MVP, delivery and ingredient issues go to chat or customer care, while the final version
 * has a flow for each; other issues go to customer care (MVP) or their own step (final).
 */
internal class ClickedOptionByVersion(
    private val option: DeliveryCheckInOption,
    private val useCase: GetDeliveryCheckInClickedOptionInfoUseCase,
) : Function<DeliveryCheckInVersion, SingleSource<out DeliveryCheckInInfo>> {

    override fun apply(version: DeliveryCheckInVersion): SingleSource<out DeliveryCheckInInfo> =
        when (option) {
            DeliveryCheckInOption.WENT_WELL -> useCase.getDeliveryCheckInSuccessInfo()
            DeliveryCheckInOption.PROBLEM_DELIVERY -> when (version) {
                DeliveryCheckInVersion.Mvp -> useCase.getMvpVersionDeliveryAndIngredientsIssueFlowInfo(option)
                DeliveryCheckInVersion.Final -> useCase.getDeliveryIssueFlowInfo(version)
            }
            DeliveryCheckInOption.PROBLEM_INGREDIENTS -> when (version) {
                DeliveryCheckInVersion.Mvp -> useCase.getMvpVersionDeliveryAndIngredientsIssueFlowInfo(option)
                DeliveryCheckInVersion.Final -> useCase.getIngredientIssueFlowInfo(version)
            }
            DeliveryCheckInOption.OTHER -> useCase.getOtherIssueFlowInfo(version)
        }
}
