/*
 * Builds a live stream of browse-screen data for one editable delivery week. Six reactive sources
 * are merged with combineLatest into one CombinedInfo snapshot: menu core info, the first editable
 * delivery date, the selected recipes, the subscription with its preset, the selected recipe
 * variations, and the menu with updated quantities. Each snapshot is routed by its screen origin
 * to the root, category or cross-selling item provider. The provider's mixed output is then packed
 * into a BrowseEditableWeekInfo. Nothing is emitted until every source has emitted once, and after
 * that any source change yields a fresh result.
 */
package com.zendemex.features.browsebycategories.domain.usecase

import com.zendemex.core.browsebycategories.widgets.shared.model.BrowseEditableWeekInfo
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.core.preset.api.model.SubscriptionWithPreset
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.MenuCoreInfo
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.selection.model.mealsCount
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.CrossSellingEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.RootEditableWeekItemsProvider
import com.zendemex.food.editableweek.domain.model.EditableWeekRecipeInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function6

/**
 * Has no mutable state of its own. Each observe call wires a new set of upstream streams, so
 * separate subscribers do not share sources through this class.
 */
internal class GetEditableRecipeInfoUseCase(
    private val getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
    private val getMenuUseCase: GetMenuUseCase,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val updateSelectedMenuQuantityUseCase: UpdateSelectedMenuQuantitiesUseCase,
    private val countryProvider: CountryProvider,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val getSubscriptionByIdWithPresetUseCase: GetSubscriptionByIdWithPresetUseCase,
    private val selectedVariationFlag: SelectedVariationFlag,
    private val rootEditableWeekItemsProvider: RootEditableWeekItemsProvider,
    private val categoryEditableWeekItemsProvider: CategoryEditableWeekItemsProvider,
    private val crossSellingEditableWeekItemsProvider: CrossSellingEditableWeekItemsProvider,
) : ObservableUseCase<GetEditableRecipeInfoUseCase.Params, BrowseEditableWeekInfo> {

    /**
     * weekId supplies both the week id and the subscription id used by every source. subcategoryId
     * matters only for the ParentCategory origin, where null selects the root provider.
     */
    data class Params(
        val weekId: WeekId,
        val parentId: String = "",
        val subcategoryId: String? = null,
        val screen: Origin,
    )

    /**
     * The upstream streams are built here but only start once the returned Observable is
     * subscribed.
     */
    override fun observe(params: Params): Observable<BrowseEditableWeekInfo> {
        val menuInfo = getMenuCoreInfoUseCase.observe(params.weekId)
        /**
         * Keyed by subscription only, not by week, unlike most of the other sources.
         */
        val firstEditableDeliveryDate = getFirstEditableDeliveryDateUseCase.observe(params.weekId.subscriptionId)
        val selectedRecipeInfo = getMenuSelectionInfo(params.weekId)
        /**
         * The get result is wrapped with toObservable so it can join combineLatest. If it
         * completes without a value, combineLatest completes without ever emitting.
         */
        val subscriptionWithPreset = getSubscriptionByIdWithPresetUseCase
            .get(GetSubscriptionByIdWithPresetUseCase.Params(params.weekId.subscriptionId, false))
            .toObservable()
        /**
         * Variations are keyed by both the week id and the subscription id.
         */
        val selectedVariationFlow = selectedVariationFlag.observeSelectedVariations(
            params.weekId.id,
            params.weekId.subscriptionId
        )
        /**
         * Emits the menu as adjusted by the quantity-update stream, not the raw menu.
         */
        val menuFlow = getMenu(params.weekId)
        /**
         * Emits once all six sources have a value, and then again on each new value from any of
         * them, reusing the latest of the others. deliveryDate is taken from the menu core info
         * and kept apart from firstDeliveryDate. isNotSaving and the summary's interaction flag
         * are fixed to true here, so every provider call gets isInteractionEnabled = true.
         */
        val flowObservable = Observable.combineLatest(
            menuInfo,
            firstEditableDeliveryDate,
            selectedRecipeInfo,
            subscriptionWithPreset,
            selectedVariationFlow,
            menuFlow,
            Function6 { menuCoreInfo: MenuCoreInfo,
                        firstDeliveryDate: DeliveryDate,
                        recipes: SelectedRecipes,
                        subscriptionPreset: SubscriptionWithPreset,
                        selectedVariation: RecipeModularityState,
                        menu: Menu ->
                CombinedInfo(
                    deliveryDate = menuCoreInfo.deliveryDate,
                    firstDeliveryDate = firstDeliveryDate,
                    menu = menu,
                    maxMeals = menuCoreInfo.maxMeals,
                    subscriptionWithPreset = subscriptionPreset,
                    selectedRecipes = recipes,
                    selectedVariations = selectedVariation,
                    weekId = params.weekId,
                    parentId = params.parentId,
                    subcategoryId = params.subcategoryId,
                    editableOrderSummaryInfo = toEditableOrderSummaryInfo(
                        selectedRecipes = recipes,
                        weekId = params.weekId,
                        isInteractionsEnabled = true
                    ),
                    screen = params.screen,
                    isNotSaving = true
                )
            }
        )
        /**
         * The chosen provider runs synchronously for every combined snapshot, so a busy source
         * re-runs item building each time. Errors from any source end the stream.
         */
        return flowObservable.map { getEditableRecipeInfo(combinedInfo = it) }
    }

    /**
     * getMenuUseCase is called with shouldFetch = false. switchMap drops the quantity-update
     * subscription for the previous menu each time a new menu arrives, so updates tied to a stale
     * menu never reach combineLatest.
     */
    private fun getMenu(weekId: WeekId): Observable<Menu> {
        return getMenuUseCase.observe(GetMenuUseCase.Params(weekId.subscriptionId, weekId.id, shouldFetch = false))
            .switchMap { menu ->
                subscribeToMealSelectorUpdates(weekId = weekId, menu = menu)
            }
    }

    /**
     * Returns the menus emitted by the quantity-update use case for this week and this menu
     * instance.
     */
    private fun subscribeToMealSelectorUpdates(
        weekId: WeekId,
        menu: Menu
    ): Observable<Menu> = updateSelectedMenuQuantityUseCase.observe(UpdateSelectedMenuQuantitiesUseCase.Params(weekId, menu))

    /**
     * distinctUntilChanged compares with SelectedRecipes equality. A repeated equal selection
     * therefore triggers no new combine and no provider run.
     */
    private fun getMenuSelectionInfo(params: WeekId): Observable<SelectedRecipes> =
        getSelectedRecipesUseCase
            .observe(GetSelectedRecipesUseCase.Params(params))
            .distinctUntilChanged()

    /**
     * The action button is always shown, and the only caller passes interactions enabled. The
     * summary therefore varies only with weekId and the meal count from mealsCount.
     */
    private fun toEditableOrderSummaryInfo(
        selectedRecipes: SelectedRecipes,
        weekId: WeekId,
        isInteractionsEnabled: Boolean
    ) = SummaryInfo.EditableOrderSummaryInfo(
        weekId = weekId.id,
        selectedCount = selectedRecipes.mealsCount,
        isEnabled = isInteractionsEnabled
    )

    /**
     * The when is used as an expression, so each Origin value must have a branch. Adding a new
     * origin forces a choice of provider here.
     */
    private fun getEditableRecipeInfo(combinedInfo: CombinedInfo): BrowseEditableWeekInfo = with(combinedInfo) {
        when (screen) {
            Origin.ParentCategory -> invokeParentCategoryProvider(combinedInfo = this)
            Origin.Root -> invokeRootProvider(combinedInfo = this)
            Origin.CrossSelling -> invokeCrossSellingProvider(combinedInfo = this)
            // CategoryDrawer shares the root path, so for the same inputs it yields exactly what
            // Root yields.
            Origin.CategoryDrawer -> invokeRootProvider(this)
        }
    }

    /**
     * Only a null subcategoryId falls back to the root provider. For example, Params(screen =
     * ParentCategory, subcategoryId = null) produces root items, while any non-null id goes to the
     * category provider.
     */
    private fun invokeParentCategoryProvider(combinedInfo: CombinedInfo) =
        combinedInfo.subcategoryId?.let {
            invokeCategoryProvider(combinedInfo = combinedInfo, subcategoryId = it)
        } ?: invokeRootProvider(combinedInfo = combinedInfo)

    /**
     * The cross-selling provider gets a smaller input set than the others: no preset handle or
     * name, maxMeals, variations, weekId, parentId or subcategoryId.
     */
    private fun invokeCrossSellingProvider(combinedInfo: CombinedInfo) = with(combinedInfo) {
        val browsableItems = crossSellingEditableWeekItemsProvider.invoke(
            CrossSellingEditableWeekItemsProvider.Params(
                menu = menu,
                deliveryDate = deliveryDate,
                firstDeliveryDate = firstDeliveryDate,
                selectedRecipes = selectedRecipes,
                isInteractionEnabled = isNotSaving
            )
        )
        // Provider results mix recipe entries and subcategory entries. filterIsInstance splits
        // them into items and crossSellingSubcategories and drops elements of any other type.
        BrowseEditableWeekInfo(
            country = countryProvider.country,
            subscriptionPreset = subscriptionWithPreset.subscription.preset,
            customerId = subscriptionWithPreset.subscription.customer.id,
            mainCategoryId = menu.categoriesToBrowse.mainCategoryId,
            deliveryDate = deliveryDate,
            editableOrderSummaryInfo = editableOrderSummaryInfo,
            items = browsableItems.filterIsInstance<EditableWeekRecipeInfo>(),
            selectedRecipes = selectedRecipes,
            crossSellingSubcategories = browsableItems.filterIsInstance<CrossSellingSubcategory>(),
            extras = menu.extras,
            maxMealsSize = maxMeals
        )
    }

    /**
     * Used for the Root and CategoryDrawer origins, and for ParentCategory when no subcategory is
     * given. It receives parentId but neither firstDeliveryDate nor a subcategory id.
     */
    private fun invokeRootProvider(combinedInfo: CombinedInfo) = with(combinedInfo) {
        // The provider's preset handle and name come from subscriptionWithPreset.preset. The
        // result's subscriptionPreset is read from subscription.preset instead.
        val browsableItems = rootEditableWeekItemsProvider.invoke(
            RootEditableWeekItemsProvider.Params(
                deliveryDate = deliveryDate,
                menu = menu,
                subscriptionPresetHandle = subscriptionWithPreset.preset.handle,
                subscriptionPresetName = subscriptionWithPreset.preset.name,
                maxMealSize = maxMeals,
                selectedRecipes = selectedRecipes,
                selectedVariations = selectedVariations,
                weekId = weekId,
                parentId = parentId,
                isInteractionEnabled = isNotSaving
            )
        )
        // The result is assembled the same way as in the other two provider paths. A change to
        // BrowseEditableWeekInfo has to be made in all three to keep the screens consistent.
        BrowseEditableWeekInfo(
            country = countryProvider.country,
            subscriptionPreset = subscriptionWithPreset.subscription.preset,
            customerId = subscriptionWithPreset.subscription.customer.id,
            mainCategoryId = menu.categoriesToBrowse.mainCategoryId,
            deliveryDate = deliveryDate,
            editableOrderSummaryInfo = editableOrderSummaryInfo,
            items = browsableItems.filterIsInstance<EditableWeekRecipeInfo>(),
            selectedRecipes = selectedRecipes,
            crossSellingSubcategories = browsableItems.filterIsInstance<CrossSellingSubcategory>(),
            extras = menu.extras,
            maxMealsSize = maxMeals,
        )
    }

    /**
     * Takes the non-null subcategory id from invokeParentCategoryProvider. Its input is the root
     * provider's input plus firstDeliveryDate and that subcategory id.
     */
    private fun invokeCategoryProvider(combinedInfo: CombinedInfo, subcategoryId: String) = with(combinedInfo) {
        val browsableItems = categoryEditableWeekItemsProvider.invoke(
            CategoryEditableWeekItemsProvider.Params(
                deliveryDate = deliveryDate,
                firstDeliveryDate = firstDeliveryDate,
                menu = menu,
                subscriptionPresetHandle = subscriptionWithPreset.preset.handle,
                subscriptionPresetName = subscriptionWithPreset.preset.name,
                maxMealSize = maxMeals,
                selectedRecipes = selectedRecipes,
                selectedVariations = selectedVariations,
                weekId = weekId,
                parentId = parentId,
                subcategoryId = subcategoryId,
                isInteractionEnabled = isNotSaving
            )
        )
        // The provider output is split by type into recipe items and cross-selling subcategories,
        // as in the other paths. All other fields are copied from the snapshot.
        BrowseEditableWeekInfo(
            country = countryProvider.country,
            subscriptionPreset = subscriptionWithPreset.subscription.preset,
            customerId = subscriptionWithPreset.subscription.customer.id,
            mainCategoryId = menu.categoriesToBrowse.mainCategoryId,
            deliveryDate = deliveryDate,
            editableOrderSummaryInfo = editableOrderSummaryInfo,
            items = browsableItems.filterIsInstance<EditableWeekRecipeInfo>(),
            selectedRecipes = selectedRecipes,
            crossSellingSubcategories = browsableItems.filterIsInstance<CrossSellingSubcategory>(),
            extras = menu.extras,
            maxMealsSize = maxMeals,
        )
    }

    /**
     * Holds one snapshot of all six sources together with the request fields that the providers
     * and the routing need. As a data class it compares by value, field by field.
     */
    data class CombinedInfo(
        val deliveryDate: DeliveryDate,
        val firstDeliveryDate: DeliveryDate,
        val menu: Menu,
        val maxMeals: Int,
        val subscriptionWithPreset: SubscriptionWithPreset,
        val selectedRecipes: SelectedRecipes,
        val selectedVariations: RecipeModularityState,
        val weekId: WeekId,
        val parentId: String,
        val subcategoryId: String?,
        val editableOrderSummaryInfo: SummaryInfo.EditableOrderSummaryInfo,
        val screen: Origin,
        val isNotSaving: Boolean
    )
}
