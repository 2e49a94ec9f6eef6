package com.zendemex.single.week.domain.usecase

import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.deliveryheader.banner.api.SelectedBannerProvider
import com.zendemex.features.menuviewinterface.ui.feature.carousel.MenuViewInterfaceAddonsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.carousel.MenuViewInterfaceSelectedRecipesCarouselFeature
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.domain.usecase.deliveryinfo.GetDeliveryHeaderInfoUseCase
import com.zendemex.single.week.domain.usecase.ordersummary.GetOrderSummaryUseCase
import com.zendemex.single.week.model.DeliveryHeaderInfo
import com.zendemex.single.week.ui.mapper.DeliveryHeaderInfoMapper
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekState
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Builds the pre-cut-off week state by combining delivery header, banner, discount message, order
 * summary and the two carousels into one model.
 */
class GetPreCutOffDataUseCase @Inject constructor(
    private val getDeliveryHeaderInfoUseCase: GetDeliveryHeaderInfoUseCase,
    private val deliveryHeaderInfoMapper: DeliveryHeaderInfoMapper,
    private val selectedBannerProvider: SelectedBannerProvider,
    private val getDiscountMessageUseCase: GetDiscountMessageUseCase,
    private val getOrderSummaryUseCase: GetOrderSummaryUseCase,
    private val menuViewInterfaceAddonsCarouselFeature: MenuViewInterfaceAddonsCarouselFeature,
    private val menuViewInterfaceSelectedRecipesCarouselFeature: MenuViewInterfaceSelectedRecipesCarouselFeature,
) {

    /**
     * Each order summary emission is used only as a trigger. switchMap drops the previous combination and
     * subscribes to all six sources again, including a second order summary subscription.
     */
    fun get(weekId: String, subscriptionId: String): Observable<SingleWeekState.UiModel.PreCutOff> =
        getOrderSummaryUseCase.observe(weekId)
            .switchMap {
                // combineLatest emits the latest item of every source whenever any source emits, once
                // each has emitted at least once. If one source finishes without emitting, nothing is emitted, and an
                // error from any source ends the stream. An empty discount message becomes null in
                // the model, and the selected-recipes carousel is always bound without page
                // indicator and as before cut-off.
                Observable.combineLatest(
                    getDeliveryHeaderInfoUseCase.getDeliveryHeaderInfo(weekId),
                    selectedBannerProvider.observe(subscriptionId, weekId),
                    getDiscountMessageUseCase.getMessage(weekId),
                    getOrderSummaryUseCase.observe(weekId),
                    menuViewInterfaceAddonsCarouselFeature.bindAddonsCarouselUiModel(weekId),
                    menuViewInterfaceSelectedRecipesCarouselFeature.bindSelectedRecipesCarouselUiModel(
                        weekId = WeekId(
                            id = weekId,
                            subscriptionId = subscriptionId
                        ),
                        isPageIndicatorShown = false,
                        isPostCutPreDelivery = false
                    ),
                    { deliveryHeaderInfo: DeliveryHeaderInfo, bannerUiModel: BannerUiModel, discountMessage: String, orderSummaryUiModel: OrderSummaryUiModel,
                        marketCarouselUiModel: MenuViewInterfaceMarketCarouselUiModel,
                        menuViewInterfaceSelectedRecipesCarouselUiModel: MenuViewInterfaceSelectedRecipesCarouselUiModel ->
                        SingleWeekState.UiModel.PreCutOff(
                            deliveryHeaderInfoUiModel = deliveryHeaderInfoMapper.map(deliveryHeaderInfo),
                            discountMessage = discountMessage.ifEmpty { null },
                            orderSummaryUiModel = orderSummaryUiModel,
                            bannerUiModel = bannerUiModel,
                            menuViewInterfaceMarketCarouselUiModel = marketCarouselUiModel,
                            menuViewInterfaceSelectedRecipesCarouselUiModel = menuViewInterfaceSelectedRecipesCarouselUiModel
                        )
                    }
                )
            }
}
