/*
 * Builds a stream of AddonsCarouselInfo for one week. It first loads the current subscription,
 * then merges six reactive sources into one value. The subscription id is paired with the string
 * week id into a WeekId, which is used for delivery date, selected recipes and max meal size.
 * Menu, extras and editable week status take the raw string id instead. The observeMenu flag is
 * passed to the menu source only, as its retainOnErrors argument.
 */
package com.zendemex.widgets.common.domain

import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselInfo
import io.reactivex.rxjava3.core.Observable

class DefaultCarouselInfoProvider(
    private val countryProvider: () -> Country,
    private val menuProvider: MenuProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val extrasProvider: MenuExtrasProvider,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
) : CarouselInfoProvider {

    /**
     * distinctUntilChanged at the end compares each AddonsCarouselInfo with the previous one by
     * equals and drops repeats. Sources that re-emit unchanged data therefore do not produce
     * duplicate downstream values.
     */
    override fun provide(weekId: String, observeMenu: Boolean): Observable<AddonsCarouselInfo> =
        getCurrentSubscriptionUseCase.get(Unit).toObservable()
            .switchMap { subscription ->
                val weekIdWithSubscriptionId = WeekId(weekId, subscription.id)
                // The preset is read once per subscription emission, and every combined value
                // built from that subscription reuses it.
                val subscriptionPreset = subscription.preset

                // combineLatest emits nothing until all six sources have emitted at least once.
                // After that, each new emission from any source yields a fresh AddonsCarouselInfo
                // built from the latest values, and countryProvider is called again each time. For
                // example, if the menu emits twice after the others have each emitted once, two
                // results follow, unless the second equals the first. An error from any source
                // ends the whole stream.
                Observable.combineLatest(
                    menuProvider.observeMenu(
                        weekId = weekId,
                        retainOnErrors = observeMenu,
                        forceFetch = false
                    ),
                    getDeliveryDateUseCase.observe(
                        GetDeliveryDateUseCase.Params(
                            weekIdWithSubscriptionId.subscriptionId,
                            weekIdWithSubscriptionId.id
                        )
                    ),
                    getSelectedRecipesUseCase.observe(
                        GetSelectedRecipesUseCase.Params(
                            weekId = weekIdWithSubscriptionId,
                        )
                    ),
                    extrasProvider.observeExtras(weekId = weekId, forceFetch = false),
                    getMaxMealSizeUseCase.get(WeekId(weekId, weekIdWithSubscriptionId.subscriptionId)).toObservable(),
                    editableWeekStatusProvider.get(weekId),
                ) { menu, deliveryDate, selectedRecipes, extras, maxMealsSize, editableWeekStatus ->
                    AddonsCarouselInfo(
                        weekId = weekIdWithSubscriptionId,
                        country = countryProvider(),
                        numberOfPeople = deliveryDate.boxSpecs.numberOfPeople,
                        selectedRecipes = selectedRecipes,
                        presetSubscription = subscriptionPreset,
                        categoriesToBrowse = menu.categoriesToBrowse,
                        extras = extras,
                        maxMealsSize = maxMealsSize,
                        editableWeekStatus = editableWeekStatus,
                    )
                }
            }
            .distinctUntilChanged()
}
