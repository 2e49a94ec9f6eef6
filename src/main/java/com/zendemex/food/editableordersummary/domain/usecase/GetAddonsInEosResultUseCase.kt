/*
 * Builds the add-on carousel result for the editable order summary of one week. A remote-config
 * status from ShouldShowAddonsInEosUseCase decides whether anything is looked up. When the status
 * is Show, the week's cart is watched for add-on recipe ids. Each new id list starts a lookup in
 * GetAddonsByCategoryAndCountResultUseCase, which leaves out those ids, and its outcome is wrapped
 * as Result.Addons or Result.None.
 */
package com.zendemex.food.editableordersummary.domain.usecase

import com.zendemex.domain.menu.model.Addon
import com.zendemex.food.editableordersummary.domain.model.AddonsStatus
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

class GetAddonsInEosResultUseCase(
    private val getAddonsByCategoryAndCountResultUseCase: GetAddonsByCategoryAndCountResultUseCase,
    private val shouldShowAddonsInEosUseCase: ShouldShowAddonsInEosUseCase,
    private val selectionProvider: SelectedRecipesFetcher
) : ObservableUseCase<WeekId, GetAddonsInEosResultUseCase.Result> {

    sealed class Result {
        object None : Result()
        data class Addons(
            val addonsStatus: AddonsStatus,
            val selectedAddons: List<Addon>,
            val alreadySelectedAddonsCountForCategory: Int,
        ) : Result()
    }

    /**
     * Because of switchMap, a new status cancels any cart subscription that an earlier Show status
     * started. A Hide status emits Result.None straight away and reads no cart data.
     */
    override fun observe(params: WeekId): Observable<Result> {
        return shouldShowAddonsInEosUseCase.observe(Unit).switchMap { addonsStatus ->
            when (addonsStatus) {
                is AddonsStatus.Show -> makeAddonsListResult(
                    weekId = params,
                    status = addonsStatus,
                    category = addonsStatus.category,
                    count = addonsStatus.count
                )
                AddonsStatus.Hide -> Observable.just(Result.None)
            }
        }
    }

    private fun makeAddonsListResult(
        weekId: WeekId,
        status: AddonsStatus,
        category: String,
        count: Int
    ): Observable<Result> {
        // Only add-on meals count here. distinctUntilChanged compares the id lists by equality,
        // order included, so changing a non-add-on meal that leaves the list at ["a","b"] starts
        // no new lookup.
        return selectionProvider.getSelectedMeals(
            weekId.id,
            weekId.subscriptionId
        ).map { meals ->
            meals.filter { it.type == SelectedMeal.Type.Addon }.map { it.recipeId }
        }.distinctUntilChanged().switchMap {
            // switchMap drops a lookup that is still running once a different add-on id list
            // arrives, so results always match the latest cart.
            prepareAddonsList(
                status = status,
                weekId = weekId,
                category = category,
                count = count,
                cartAddonsIds = it
            )
        }
    }

    private fun prepareAddonsList(
        status: AddonsStatus,
        weekId: WeekId,
        category: String,
        count: Int,
        cartAddonsIds: List<String>
    ): Observable<Result> {
        // The summary always ignores selection changes made from add-on meal cards. The category
        // and count from the Show status are passed through unchanged.
        return getAddonsByCategoryAndCountResultUseCase.get(
            GetAddonsByCategoryAndCountResultUseCase.Params(
                weekId = weekId,
                category = category,
                count = count,
                ignoreSelectedAddonIds = cartAddonsIds,
                ignoreSelectionFromMealCard = true
            )
        ).map { result ->
            when (result) {
                is GetAddonsByCategoryAndCountResultUseCase.Result.AddonsListWithData -> Result.Addons(
                    addonsStatus = status,
                    selectedAddons = result.selectedAddons,
                    alreadySelectedAddonsCountForCategory = result.alreadySelectedAddonsCountForCategory
                )
                // A None from the lookup passes through as this use case's None, and the Show
                // status it came from is dropped.
                GetAddonsByCategoryAndCountResultUseCase.Result.None -> Result.None
            }
        }.toObservable()
    }
}
