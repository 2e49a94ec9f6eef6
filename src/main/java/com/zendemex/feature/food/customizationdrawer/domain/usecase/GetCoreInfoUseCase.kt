/*
 * Builds a stream of CoreInfo for the week that a recipe id maps to. Country, delivery date and
 * menu courses are read once and zipped into WeekStaticData. Only after that succeeds does it
 * subscribe to the selected courses and the selected-variation state, which are combined into
 * WeekObservableData. Each new pair of these live values emits a fresh CoreInfo that carries the
 * same static data.
 */
package com.zendemex.feature.food.customizationdrawer.domain.usecase

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedCourse
import com.zendemex.feature.food.customizationdrawer.domain.model.CoreInfo
import com.zendemex.food.menu.api.RecipeId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.toWeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class GetCoreInfoUseCase(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val menuMealsProvider: MenuMealsProvider,
    private val countryProvider: CountryProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val recipeModularityStateFlag: SelectedVariationFlag
) : ObservableUseCase<RecipeId, CoreInfo> {

    override fun observe(params: RecipeId): Observable<CoreInfo> {
        // The week is derived from the recipe id itself, so every source below is keyed by that
        // week's id and subscription id.
        val weekId = params.toWeekId()
        // If any static source fails or completes empty, the Single errors and no CoreInfo is
        // emitted. The live streams are never subscribed in that case. The final CoreInfo argument
        // is always passed as true.
        return getWeekStaticData(weekId)
            .flatMapObservable { staticData ->
                observeWeekData(weekId).map { staticData to it }
            }
            .map { (staticData, observableData) ->
                CoreInfo(
                    params,
                    staticData.country,
                    staticData.delivery,
                    staticData.courses,
                    observableData.selectedCourses,
                    observableData.recipeModularityState,
                    true
                )
            }
    }

    private fun observeWeekData(params: WeekId): Observable<WeekObservableData> {
        // combineLatest emits nothing until both sources have produced a value. After that it
        // re-emits whenever either one changes, pairing it with the other's latest value.
        return Observable.combineLatest(
            getSelectedCourses(params),
            getSelectedVariationState(params)
        ) { selectedCourses, recipeModularityState ->
            WeekObservableData(selectedCourses, recipeModularityState)
        }
    }

    private fun getSelectedCourses(weekId: WeekId): Observable<List<SelectedCourse>> {
        return getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId))
            .map { selectedRecipes -> selectedRecipes.selectedCourses }
    }

    private fun getSelectedVariationState(weekId: WeekId): Observable<RecipeModularityState> {
        return recipeModularityStateFlag.observeSelectedVariations(weekId.id, weekId.subscriptionId)
    }

    private fun getWeekStaticData(params: WeekId): Single<WeekStaticData> {
        // zip waits for all three Singles, and an error from any one of them fails the whole
        // result.
        return Single.zip(
            getCountry(),
            getDelivery(params),
            getCourses(params.id)
        ) { country, delivery, courses ->
            WeekStaticData(country, delivery, courses)
        }
    }

    private fun getCountry(): Single<Country> {
        // fromCallable defers the country lookup until subscription time. Any exception thrown by
        // the lookup becomes an error of the Single.
        return Single.fromCallable { countryProvider.getCountry() }
    }

    private fun getDelivery(weekId: WeekId): Single<CoreInfo.Delivery> {
        // Only the first delivery date emission is kept, so later changes to the date do not reach
        // CoreInfo.
        return getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id))
            .firstOrError()
            .map { deliveryDate -> CoreInfo.Delivery(deliveryDate) }
    }

    private fun getCourses(weekId: String): Single<List<Course>> {
        // Courses come from the first menu emission only. This differs from the selections, which
        // stay live.
        return menuMealsProvider.observeMeals(weekId, false).firstOrError().map { it.courses }
    }

    /**
     * These private holders group the one-shot values and the live values, so that the streams can
     * be destructured when CoreInfo is built.
     */
    private data class WeekStaticData(val country: Country, val delivery: CoreInfo.Delivery, val courses: List<Course>)
    private data class WeekObservableData(val selectedCourses: List<SelectedCourse>, val recipeModularityState: RecipeModularityState)
}
