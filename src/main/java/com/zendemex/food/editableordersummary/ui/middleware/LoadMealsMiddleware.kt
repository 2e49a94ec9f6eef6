/*
 * Builds the editable order summary for one menu week when an InitialData.Load intent arrives. It
 * joins country, course and meal limits, extras, selected courses with a positive quantity, the
 * subscription's product handle, product types, the auto-save flag, and add-on, SKU and
 * delivery-date data into an EditableOrderSummaryModel. It then passes that model through
 * MenuUiModelMapper and emits the result inside an Internal.LoadMeals intent. Because
 * combineLatest joins the sources, nothing is emitted until every source has produced a value, and
 * a new LoadMeals follows each later emission of any source.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.usecase.GetNewSkuUseCase
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableordersummary.domain.model.EditableOrderSummaryModel
import com.zendemex.food.editableordersummary.domain.usecase.GetAddonsInEosResultUseCase
import com.zendemex.food.editableordersummary.ui.mapper.MenuUiModelMapper
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.InitialData
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

internal class LoadMealsMiddleware(
    private val countryProvider: CountryProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val getMinCoursesUseCase: GetMinCoursesUseCase,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getMealsAvailableTypeUseCase: GetMealsAvailableToProductTypeUseCase,
    private val extrasProvider: MenuExtrasProvider,
    private val menuUiModelMapper: MenuUiModelMapper,
    private val getAddonsInEosResultUseCase: GetAddonsInEosResultUseCase,
    private val getNewSkuUseCase: GetNewSkuUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : BaseMviMiddleware<InitialData.Load, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    /**
     * Declares InitialData.Load as the intent class this middleware handles, matching its first
     * type parameter.
     */
    override fun getFilterType(): Class<InitialData.Load> = InitialData.Load::class.java

    /**
     * Wraps a failure as an Internal.Error intent that keeps the original throwable.
     */
    override fun getErrorHandler(throwable: Throwable): Internal.Error {
        return Internal.Error(throwable)
    }

    override fun processIntent(intent: InitialData.Load, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> {
        // The outer call already takes nine sources, the most a typed combineLatest overload
        // accepts, so add-ons, new SKU and delivery date are joined in a nested combineLatest and
        // arrive as one PartialCombinedData. The auto-save flag is read once, when processIntent
        // runs, and is not observed afterwards.
        return Observable.combineLatest(
            countryProvider.loadCountry().toObservable(),
            getMinCoursesUseCase.get(intent.weekId).toObservable(),
            getMaxMealSizeUseCase.get(intent.weekId).toObservable(),
            extrasProvider.observeExtras(intent.weekId.id, false),
            getSelectedRecipes(intent.weekId),
            getSubscriptionProductHandle(intent.weekId.subscriptionId),
            getMealsAvailableTypeUseCase.get(intent.weekId).toObservable(),
            Observable.just(autoSaveFeatureFlagState.isEnabled()),
            Observable.combineLatest(
                getAddonsInEosResultUseCase.observe(intent.weekId),
                getNewSkuUseCase.observe(intent.weekId),
                getDeliveryDateUseCase.observe(intent.weekId.toDeliveryDateParams()),
                ::PartialCombinedData
            ),
            { country, minCoursesSize, maxMealSize, extras, selectedRecipes, subscriptionProductHandle, productTypesMap, isAutoSaveEnabled, partialCombinedData ->
                val model = menuUiModelMapper.apply(
                    EditableOrderSummaryModel(
                        country = country,
                        selectedRecipes = selectedRecipes,
                        minCoursesSize = minCoursesSize,
                        maxMealSize = maxMealSize,
                        maxAddonSize = extras.selectionLimit,
                        subscriptionProductHandle = subscriptionProductHandle,
                        productTypeMap = productTypesMap,
                        addonsInEos = partialCombinedData.addonsInEos,
                        isMenuWeekHasAddons = extras.getHasAddons(),
                        numberOfPeople = partialCombinedData.deliveryDate.boxSpecs.numberOfPeople,
                        shouldShowOrderSummary = true,
                        cutOffDate = partialCombinedData.deliveryDate.cutoffDate,
                        isAutoSaveEnabled = isAutoSaveEnabled
                    )
                )
                // The filtered selectedCourses and minCoursesSize travel both inside the mapped
                // model and beside it. The subscriptionId comes from the intent's weekId rather
                // than from the current state.
                Internal.LoadMeals(
                    menu = model,
                    newSku = partialCombinedData.newSku,
                    subscriptionId = intent.weekId.subscriptionId,
                    selectedCourses = selectedRecipes.selectedCourses,
                    minCoursesSize = minCoursesSize
                )
            }
        )
    }

    /**
     * True when the week's extras list at least one add-on, and false for an empty list.
     */
    private fun Extras.getHasAddons() = addons.isNotEmpty()

    private fun getSelectedRecipes(weekId: WeekId): Observable<SelectedRecipes> {
        return getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId)).map {
            // Drops courses whose quantity is zero or less, so quantities 2, 0 and 1 leave two
            // courses. Both the model and LoadMeals.selectedCourses see only this filtered list.
            val recipesFiltered = it.selectedCourses.filter { course -> course.quantity > 0 }
            it.copy(selectedCourses = recipesFiltered)
        }
    }

    private fun getSubscriptionProductHandle(subscriptionId: String): Observable<String> {
        // Emits only the product type handle, once for each subscription the repository emits.
        return singleSubscriptionRepository.getSubscription(subscriptionId).map {
            it.productType.handle
        }
    }

    /**
     * Holds one value from each of the three nested sources so the outer combiner can read them as
     * a single argument.
     */
    private data class PartialCombinedData(val addonsInEos: GetAddonsInEosResultUseCase.Result, val newSku: String, val deliveryDate: DeliveryDate)
}
