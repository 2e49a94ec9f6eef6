package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInInfo
import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.core.deliverycheckin.domain.usecase.DeliveryCheckInVersion
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * MVP issue flow: with chat only, every issue offers the chat; otherwise ingredients go through
 * the ingredients flow and delivery issues to customer care.
 */
internal class MvpVersionFlow(
    private val option: DeliveryCheckInOption,
    private val useCase: GetDeliveryCheckInClickedOptionInfoUseCase,
) : Function<Boolean, SingleSource<out DeliveryCheckInInfo>> {

    override fun apply(isChatOnly: Boolean): SingleSource<out DeliveryCheckInInfo> = when {
        isChatOnly -> Single.just(DeliveryCheckInInfo.BeginChat)
        option == DeliveryCheckInOption.PROBLEM_INGREDIENTS -> useCase.getIngredientIssueFlowInfo(DeliveryCheckInVersion.Mvp)
        else -> useCase.getContactSupportInfo()
    }
}
