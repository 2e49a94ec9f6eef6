/*
 * Builds the editable order summary's selected-items sections and its toolbar model for one week
 * by joining several reactive sources and running them through injected mappers. provide goes
 * through processIntent, which combines extras, selected recipes, the subscription's product
 * handle, the product type map and delivery date info, then maps each snapshot into a courses
 * section and an addons section. provideToolbar separately combines the selected meal count with
 * delivery date info. Most sources are de-duplicated with distinctUntilChanged before combining,
 * so a repeated equal value does not rebuild the output. Results are RxJava Observables exposed as
 * Kotlin Flows.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.usecase.GetSelectedMealsCountUseCase
import com.zendemex.food.editableordersummary.domain.model.DeliveryDateInfo
import com.zendemex.food.editableordersummary.domain.provider.DeliveryDateInfoProvider
import com.zendemex.food.editableordersummary.ui.revamp.model.ToolbarUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectionItemsUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedAddonsSectionMapperInput
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.SelectedCoursesSectionMapperInput
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper.ToolbarUiModelMapperInput
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.Mapper
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function5
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * Implements both provider interfaces from one set of dependencies; each call to provide or
 * provideToolbar builds its own reactive chain for the given week.
 */
internal class DefaultProviders(
    private val getSelectedMealsCountUseCase: GetSelectedMealsCountUseCase,
    private val selectedAddonsSectionMapper: Mapper<SelectedAddonsSectionMapperInput, SelectedItemsSectionUiModel>,
    private val toolbarUiModelMapper: Mapper<ToolbarUiModelMapperInput, ToolbarUiModel>,
    private val selectedCoursesSectionMapper: Mapper<SelectedCoursesSectionMapperInput, SelectedItemsSectionUiModel>,
    private val deliveryDateInfoProvider: DeliveryDateInfoProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getMealsAvailableTypeUseCase: UseCase<WeekId, Map<Int, ProductType>>,
    private val extrasProvider: MenuExtrasProvider
) : SelectedItemsProvider, ToolbarUiModelProvider {

    /**
     * Every emission is wrapped as Loaded, and combineLatest emits nothing until all five sources
     * in processIntent have produced at least one value.
     */
    override fun provide(weekId: WeekId): Flow<SelectionItemsUiModel> = processIntent(weekId)
        .map { SelectionItemsUiModel.Loaded(it.selectedCoursesSection, it.selectedAddonsSection) }
        .asFlow()

    /**
     * Emits once both the meal count and delivery info have each produced a value, then again on
     * every change of either. For example, a count of 3 gives selectedItems "3" alongside that
     * week's cut-off date. The final distinctUntilChanged drops a toolbar model equal to the
     * previous one.
     */
    override fun provideToolbar(weekId: WeekId): Flow<ToolbarUiModel> =
        Observable.combineLatest(
            getSelectedMealsCountUseCase.observe(weekId),
            deliveryDateInfoProvider.provide(weekId)
                .distinctUntilChanged(),
            BiFunction { selectedMealsCount: Int, deliveryDateInfo: DeliveryDateInfo ->
                toolbarUiModelMapper.apply(
                    ToolbarUiModelMapperInput(
                        selectedItems = selectedMealsCount.toString(),
                        cutOffDate = deliveryDateInfo.cutOffDate
                    )
                )
            }
        )
            .distinctUntilChanged()
            .asFlow()

    /**
     * Rebuilds both sections whenever any of the five sources emits, pairing it with the latest
     * value of the other four; an error from any source ends the combined stream.
     */
    private fun processIntent(weekId: WeekId): Observable<SelectionUpdate> {
        // The week is passed here by its id field, whereas the other sources receive the whole
        // WeekId.
        val extras = extrasProvider.observeExtras(
            weekId = weekId.id,
            forceFetch = false
        )
        val selectedRecipes = getSelectedRecipes(weekId)
        val subscriptionProductHandle = getSubscriptionProductHandle(weekId)
        // toObservable lets the use case result join combineLatest alongside the other
        // Observables.
        val mealsAvailableType = getMealsAvailableTypeUseCase.get(weekId).toObservable()
        // De-duplicated so that a repeat of the same delivery info does not rebuild both sections.
        val deliveryDateInfo = deliveryDateInfoProvider.provide(weekId)
            .distinctUntilChanged()

        return Observable.combineLatest(
            extras,
            selectedRecipes,
            subscriptionProductHandle,
            mealsAvailableType,
            deliveryDateInfo,
            Function5 { extras: Extras, selectedRecipes: SelectedRecipes, subscriptionProductHandle: String,
                productTypeMap: Map<Int, ProductType>, deliveryInfo: DeliveryDateInfo ->
                val addons = createSelectedAddonsSection(
                    extras,
                    selectedRecipes,
                    deliveryInfo
                )
                // Both sections come from the same snapshot of selectedRecipes and deliveryInfo,
                // so they always agree with each other.
                val courses = createSelectedCoursesSection(
                    selectedRecipes,
                    deliveryInfo,
                    subscriptionProductHandle,
                    productTypeMap
                )
                // Sections are held in this private pair until provide unpacks them into Loaded.
                SelectionUpdate(
                    selectedAddonsSection = addons,
                    selectedCoursesSection = courses
                )
            }
        )
    }

    /**
     * coursesQuantity sums the quantity of each selected course rather than counting entries, so
     * two courses with quantities 2 and 1 give 3. minMealSize is filled from the delivery info's
     * minCoursesSize.
     */
    private fun createSelectedAddonsSection(
        extras: Extras,
        selectedRecipes: SelectedRecipes,
        deliveryDateInfo: DeliveryDateInfo
    ): SelectedItemsSectionUiModel = selectedAddonsSectionMapper.apply(
        SelectedAddonsSectionMapperInput(
            extras = extras,
            selectedAddons = selectedRecipes.selectedAddons,
            selectedCourses = selectedRecipes.selectedCourses,
            coursesQuantity = selectedRecipes.selectedCourses.sumOf { it.quantity },
            minMealSize = deliveryDateInfo.minCoursesSize,
            numberOfPeople = deliveryDateInfo.numberOfPeople
        )
    )

    /**
     * Unlike the addons input, this passes the whole SelectedRecipes together with plan data;
     * maxMealSize is filled from maxMealsSize.
     */
    private fun createSelectedCoursesSection(
        selectedRecipes: SelectedRecipes,
        deliveryDateInfo: DeliveryDateInfo,
        subscriptionProductHandle: String,
        productTypeMap: Map<Int, ProductType>
    ): SelectedItemsSectionUiModel = selectedCoursesSectionMapper.apply(
        SelectedCoursesSectionMapperInput(
            selectionInfo = SelectedCoursesSectionMapperInput.SelectionInfo(
                selectedRecipes = selectedRecipes
            ),
            planInfo = SelectedCoursesSectionMapperInput.PlanInfo(
                cutOffDate = deliveryDateInfo.cutOffDate,
                numberOfPeople = deliveryDateInfo.numberOfPeople,
                subscriptionProductHandle = subscriptionProductHandle,
                productTypeMap = productTypeMap,
                minCoursesSize = deliveryDateInfo.minCoursesSize,
                maxMealSize = deliveryDateInfo.maxMealsSize
            )
        )
    )

    /**
     * distinctUntilChanged relies on SelectedRecipes equality, so only a changed selection passes
     * through.
     */
    private fun getSelectedRecipes(weekId: WeekId): Observable<SelectedRecipes> =
        getSelectedRecipesUseCase.observe(
            GetSelectedRecipesUseCase.Params(
                weekId = weekId
            )
        )
            .distinctUntilChanged()

    /**
     * De-duplication compares whole subscriptions before mapping, so a changed subscription that
     * keeps the same product handle still emits that handle string again.
     */
    private fun getSubscriptionProductHandle(weekId: WeekId): Observable<String> =
        singleSubscriptionRepository.getSubscription(weekId.subscriptionId)
            .distinctUntilChanged()
            .map { it.productType.handle }

    /**
     * Holds one combined result; provide reads it with courses first and addons second.
     */
    private data class SelectionUpdate(
        val selectedCoursesSection: SelectedItemsSectionUiModel,
        val selectedAddonsSection: SelectedItemsSectionUiModel
    )
}
