/*
 * Combines four streams for one week into a MenuViewInterfaceState. The delivery bar and the
 * delivery section each switch between a live feature stream and a fixed empty model, following
 * that feature's enabled flag. The resize info and single-week availability come from their use
 * cases. No state is emitted until every source has emitted once; after that, a change in any
 * source emits a new state. The market category name is not observed: the data provider is called
 * again each time a state is built.
 */
package com.zendemex.features.menuviewinterface.ui.feature.binder

import com.zendemex.features.menuviewinterface.domain.provider.MenuViewInterfaceDataProvider
import com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel.MenuViewInterfaceBoxContentsCarouselFeature
import com.zendemex.features.menuviewinterface.ui.feature.editdeliveryheader.MenuViewInterfaceEditDeliveryHeaderFeature
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.usecase.GetResizeDeliveryComponentInfoUseCase
import com.zendemex.singleweekordermanagement.domain.usecase.GetSingleWeekFeatureAvailabilityUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Puts together a week's menu overview: its delivery bar and "your order" section (each only
 * while enabled for the week), the resize component, the market category and the single-week
 * features; again whenever one of them changes.
 */
class MenuViewInterfaceBinder @Inject constructor(
    private val editDeliveryHeaderFeature: MenuViewInterfaceEditDeliveryHeaderFeature,
    private val boxContentsCarouselFeature: MenuViewInterfaceBoxContentsCarouselFeature,
    private val getResizeDeliveryComponentInfoUseCase: GetResizeDeliveryComponentInfoUseCase,
    private val getSingleWeekFeatureAvailabilityUseCase: GetSingleWeekFeatureAvailabilityUseCase,
    private val menuViewInterfaceDataProvider: MenuViewInterfaceDataProvider,
) {
    fun bind(weekId: WeekId): Observable<MenuViewInterfaceState> =
        Observable.combineLatest(
            editDeliveryHeaderFeature.isEnabledForWeek(weekId).switchMap { enabled ->
                if (enabled) {
                    // switchMap disposes the previous inner stream whenever the enabled flag
                    // emits. For example, when the flag goes from true to false, the bar stops
                    // following the feature, and Empty replaces it on the next state.
                    editDeliveryHeaderFeature.bindDeliveryLayerBarUiModel(weekId)
                } else {
                    // The explicit type argument makes this branch an Observable of the bar model
                    // base type, so both branches of the if have the same type.
                    Observable.just<MenuViewInterfaceDeliveryLayerBarUiModel>(MenuViewInterfaceDeliveryLayerBarUiModel.Empty)
                }
            },
            boxContentsCarouselFeature.isEnabledForWeek(weekId).switchMap { enabled ->
                if (enabled) {
                    boxContentsCarouselFeature.bindDeliveryLayerSectionUiModel(weekId)
                } else {
                    // The disabled branch still has to emit something, because combineLatest emits
                    // nothing until every source has emitted; this empty model lets the state
                    // appear without a section.
                    Observable.just(DeliveryLayerSectionUiModel.empty)
                }
            },
            getResizeDeliveryComponentInfoUseCase.get(weekId).toObservable(),
            getSingleWeekFeatureAvailabilityUseCase.observe(weekId),
        ) { bar, section, resize, singleWeek ->
            MenuViewInterfaceState(
                deliveryLayerBarUiModel = bar,
                deliveryLayerSectionUiModel = section,
                resizeDeliveryComponentInfo = resize,
                marketCategoryName = menuViewInterfaceDataProvider().marketCategoryName,
                singleWeekFeatureAvailabilityInfo = singleWeek,
            )
        }
}
