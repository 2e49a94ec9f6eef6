/*
 * Builds the state for a week past cut-off whose delivery has not arrived yet, combining the
 * delivery header info, the selected banner and the selected-recipes carousel model with
 * combineLatest. Any emission from one of the three sources rebuilds a full PreDelivery model from
 * the latest values. The header info and its delivery status go through mappers, while the
 * carousel model is reused unchanged. No model appears until all three sources have emitted, and
 * an error from any of them ends the stream.
 */
package com.zendemex.single.week.domain.usecase

import com.zendemex.deliveryheader.banner.api.SelectedBannerProvider
import com.zendemex.features.menuviewinterface.ui.feature.carousel.MenuViewInterfaceSelectedRecipesCarouselFeature
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.domain.usecase.deliveryinfo.GetDeliveryHeaderInfoUseCase
import com.zendemex.single.week.ui.mapper.DeliveryHeaderInfoMapper
import com.zendemex.single.week.ui.mapper.PreDeliveryRecipeCarouselHeaderUiModelMapper
import com.zendemex.single.week.ui.mapper.TrackDeliveryUiModelMapper
import com.zendemex.single.week.ui.view.model.SingleWeekState
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Holds only injected collaborators and no mutable state, so separate calls to get do not affect
 * each other.
 */
class GetPostCutOffPreDeliveryDataUseCase @Inject constructor(
    private val selectedBannerProvider: SelectedBannerProvider,
    private val getDeliveryHeaderInfoUseCase: GetDeliveryHeaderInfoUseCase,
    private val deliveryHeaderInfoMapper: DeliveryHeaderInfoMapper,
    private val menuViewInterfaceSelectedRecipesCarouselFeature: MenuViewInterfaceSelectedRecipesCarouselFeature,
    private val trackDeliveryUiModelMapper: TrackDeliveryUiModelMapper,
    private val preDeliveryRecipeCarouselHeaderUiModelMapper: PreDeliveryRecipeCarouselHeaderUiModelMapper
) {
    /**
     * The banner is looked up with weekId as the deliveryDateId argument, which is the same value
     * the other post-cut-off use cases pass positionally. The carousel is keyed by a WeekId that
     * pairs weekId with subscriptionId.
     */
    fun get(weekId: String, subscriptionId: String): Observable<SingleWeekState.UiModel.PostCutOff.PreDelivery> {
        // The same carousel emission is placed in the model and is also given to the header mapper
        // together with the delivery status. As a result, the header always describes the recipes
        // being shown, and a new carousel value or a new delivery status rebuilds both.
        return Observable.combineLatest(
            getDeliveryHeaderInfoUseCase.getDeliveryHeaderInfo(weekId),
            selectedBannerProvider.observe(
                subscriptionId = subscriptionId,
                deliveryDateId = weekId
            ),
            menuViewInterfaceSelectedRecipesCarouselFeature.bindSelectedRecipesCarouselUiModel(
                WeekId(weekId, subscriptionId),
                true,
                true
            ),
            { deliveryHeaderInfo, banner, selectedRecipesCarouselUiModel ->
                SingleWeekState.UiModel.PostCutOff.PreDelivery(
                    bannerUiModel = banner,
                    deliveryHeaderInfoUiModel = deliveryHeaderInfoMapper.map(deliveryHeaderInfo),
                    trackDeliveryUiModel = trackDeliveryUiModelMapper.map(deliveryHeaderInfo.deliveryStatus),
                    menuViewInterfaceSelectedRecipesCarouselUiModel = selectedRecipesCarouselUiModel,
                    recipeCarouselHeaderUiModel = preDeliveryRecipeCarouselHeaderUiModelMapper.map(
                        PreDeliveryRecipeCarouselHeaderUiModelMapper.Params(
                            deliveryStatus = deliveryHeaderInfo.deliveryStatus,
                            selectedRecipes = selectedRecipesCarouselUiModel
                        )
                    )
                )
            }
        )
    }
}
