/*
 * Builds the screen state for a week whose delivery has arrived by joining four reactive sources
 * with combineLatest: the delivery header info, the selected banner, the order-feedback dismissal
 * flag and the cook-it info. Each time any source emits, the lambda rebuilds a whole Delivered
 * model from the latest value of every source and runs those values through the injected mappers.
 * Nothing is emitted until all four sources have produced a value, and an error from any of them
 * ends the combined stream.
 */
package com.zendemex.single.week.domain.usecase

import com.zendemex.deliveryheader.banner.api.SelectedBannerProvider
import com.zendemex.single.week.data.OrderFeedbackDismissedSessionFlag
import com.zendemex.single.week.domain.usecase.deliveryinfo.GetDeliveryHeaderInfoUseCase
import com.zendemex.single.week.ui.mapper.DeliveryHeaderInfoMapper
import com.zendemex.single.week.ui.mapper.OrderFeedbackUiModelMapper
import com.zendemex.single.week.ui.mapper.RecipeCarouselUiModelMapper
import com.zendemex.single.week.ui.mapper.RecipeRatingFooterUiModelMapper
import com.zendemex.single.week.ui.mapper.TrackDeliveryUiModelMapper
import com.zendemex.single.week.ui.view.model.SingleWeekState
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * All collaborators are injected and the class keeps no mutable state of its own, so each call to
 * get builds an independent stream.
 */
class GetPostCutOffDeliveredUseCase @Inject constructor(
    private val selectedBannerProvider: SelectedBannerProvider,
    private val getDeliveryHeaderInfoUseCase: GetDeliveryHeaderInfoUseCase,
    private val deliveryHeaderInfoMapper: DeliveryHeaderInfoMapper,
    private val orderFeedbackDismissedSessionFlag: OrderFeedbackDismissedSessionFlag,
    private val orderFeedbackUiModelMapper: OrderFeedbackUiModelMapper,
    private val recipeRatingFooterUiModelMapper: RecipeRatingFooterUiModelMapper,
    private val getCookItInfoUseCase: GetCookItInfoUseCase,
    private val recipeCarouselUiModelMapper: RecipeCarouselUiModelMapper,
    private val trackDeliveryUiModelMapper: TrackDeliveryUiModelMapper
) {
    /**
     * Feedback counts as dismissed only when the flag's week id equals weekId, so a flag holding
     * another week's id makes the mapper receive false. One header emission supplies the delivery
     * status to both the track-delivery and feedback mappers, so the two cannot disagree. The
     * cook-it result is converted with toObservable to join combineLatest, and its last value is
     * reused whenever another source triggers a rebuild.
     */
    fun get(
        weekId: String,
        subscriptionId: String
    ): Observable<SingleWeekState.UiModel.PostCutOff.Delivered> = Observable.combineLatest(
        getDeliveryHeaderInfoUseCase.getDeliveryHeaderInfo(weekId),
        selectedBannerProvider.observe(
            subscriptionId,
            weekId
        ),
        orderFeedbackDismissedSessionFlag.observe(),
        getCookItInfoUseCase.get(GetCookItInfoUseCase.Params(subscriptionId, weekId, false)).toObservable(),
        { deliveryHeaderInfo, banner, dismissedWeekId, cookItInfo ->
            SingleWeekState.UiModel.PostCutOff.Delivered(
                bannerUiModel = banner,
                deliveryHeaderInfoUiModel = deliveryHeaderInfoMapper.map(deliveryHeaderInfo),
                trackDeliveryUiModel = trackDeliveryUiModelMapper.map(deliveryHeaderInfo.deliveryStatus),
                orderFeedbackUiModel = orderFeedbackUiModelMapper.map(
                    OrderFeedbackUiModelMapper.Params(
                        dismissedWeekId == weekId,
                        deliveryHeaderInfo.deliveryStatus
                    )
                ),
                recipeCarouselUiModel = recipeCarouselUiModelMapper.apply(cookItInfo),
                recipeRatingFooterUiModel = recipeRatingFooterUiModelMapper.map()
            )
        }
    )
}
