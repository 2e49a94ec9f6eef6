package com.zendemex.singleweekordermanagement.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether a week's page offers resizing its box: hidden without single-week order management,
 * disabled for a first-week delivery.
 */
class GetResizeDeliveryComponentInfoUseCase @Inject constructor(
    private val getSingleWeekOrderManagementInfoUseCase: GetSingleWeekOrderManagementInfoUseCase,
) : UseCase<WeekId, ResizeDeliveryComponentInfo> {

    override fun get(params: WeekId): Single<ResizeDeliveryComponentInfo> =
        getSingleWeekOrderManagementInfoUseCase.get(params).map(ResizeDeliveryComponentInfoMapper)
}
