/*
 * Combines a one-shot read of a week's order-management info with a live stream of its
 * unselected-week highlight. The result is one SingleWeekFeatureAvailabilityInfo for every
 * highlight emission.
 */
package com.zendemex.singleweekordermanagement.domain.usecase

import com.zendemex.core.highlightunselectedweeks.domain.usecase.ShouldHighlightUnselectedWeeksUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The single-week features of a week: its order management and the highlight of its unchosen
 * meals.
 */
class GetSingleWeekFeatureAvailabilityUseCase @Inject constructor(
    private val getSingleWeekOrderManagementInfoUseCase: GetSingleWeekOrderManagementInfoUseCase,
    private val shouldHighlightUnselectedWeeksUseCase: ShouldHighlightUnselectedWeeksUseCase,
) : ObservableUseCase<WeekId, SingleWeekFeatureAvailabilityInfo> {

    /**
     * The Single is read once per subscription, and its value is then paired with every highlight
     * value. A later change to order management therefore shows only after resubscribing. An error
     * from either source ends the stream. The highlight params are built from the week's
     * subscriptionId and id.
     */
    override fun observe(params: WeekId): Observable<SingleWeekFeatureAvailabilityInfo> =
        getSingleWeekOrderManagementInfoUseCase.get(params).flatMapObservable { orderManagementInfo ->
            shouldHighlightUnselectedWeeksUseCase.observe(ShouldHighlightUnselectedWeeksUseCase.Params(params.subscriptionId, params.id))
                .map { highlightInfo -> SingleWeekFeatureAvailabilityInfo(orderManagementInfo, highlightInfo) }
        }
}
