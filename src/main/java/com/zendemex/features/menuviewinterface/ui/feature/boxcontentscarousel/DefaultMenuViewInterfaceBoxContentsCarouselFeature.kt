/*
 * Both methods build their own delivery-date subscription from the week's subscription id and id.
 * isEnabledForWeek turns each delivery date into an enabled flag. bindDeliveryLayerSectionUiModel
 * joins the delivery date, the after-meal-selection flag, the selected recipes and single-week
 * availability into a DeliverySectionInfo, which the injected mapper turns into the section model.
 * The binder subscribes to the second only while the first says true.
 */
package com.zendemex.features.menuviewinterface.ui.feature.boxcontentscarousel

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.features.menuviewinterface.ui.mapper.DeliverySectionInfo
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.singleweekordermanagement.domain.usecase.GetSingleWeekFeatureAvailabilityUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The "your order" section of a week: how many meals and add-ons its box holds and whether they
 * were chosen, while the week can still be changed.
 */
internal class DefaultMenuViewInterfaceBoxContentsCarouselFeature @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase,
    private val getSingleWeekFeatureAvailabilityUseCase: GetSingleWeekFeatureAvailabilityUseCase,
    private val deliverySectionMapper: @JvmSuppressWildcards MenuViewInterfaceMapper<DeliverySectionInfo, DeliveryLayerSectionUiModel>,
    private val dateTimeUtils: DateTimeUtils,
) : MenuViewInterfaceBoxContentsCarouselFeature {

    /**
     * Both conditions must hold. Any status other than RUNNING gives false whatever the cutoff;
     * RUNNING with the cutoff passed also gives false. The cutoff is checked only when a delivery
     * date is emitted, so the cutoff passing on its own produces no new value.
     */
    override fun isEnabledForWeek(weekId: WeekId): Observable<Boolean> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id))
            .map { it.status == DeliveryDate.Status.RUNNING && !it.didCutOffPass(dateTimeUtils) }

    /**
     * The mapper runs again on each emission of any of the four sources, once all four have
     * emitted. The quantities are list sizes: 3 selected courses and 2 selected add-ons give
     * mealsQuantity 3 and addonsQuantity 2.
     */
    override fun bindDeliveryLayerSectionUiModel(weekId: WeekId): Observable<DeliveryLayerSectionUiModel> =
        Observable.combineLatest(
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id)),
            isAfterMealSelectionUseCase.observe(IsAfterMealSelectionUseCase.Params(weekId.subscriptionId, weekId.id)),
            getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId)),
            getSingleWeekFeatureAvailabilityUseCase.observe(weekId),
        ) { deliveryDate, isAfterMealSelection, selected, availability ->
            deliverySectionMapper.apply(
                DeliverySectionInfo(
                    deliveryDate = deliveryDate,
                    isAfterMealSelection = isAfterMealSelection,
                    mealsQuantity = selected.selectedCourses.size,
                    addonsQuantity = selected.selectedAddons.size,
                    singleWeekFeatureAvailabilityInfo = availability,
                )
            )
        }
}
