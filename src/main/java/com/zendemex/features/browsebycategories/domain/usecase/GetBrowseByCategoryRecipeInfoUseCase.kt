/*
 * Builds the data for a browse-by-category screen by chaining three use cases. The floating-button
 * type and the category/delivery result are combined first. Each combined pair then starts a
 * lookup of editable recipe info, and every emission of that lookup is wrapped together with the
 * pair into a Result.
 */
package com.zendemex.features.browsebycategories.domain.usecase

import com.zendemex.core.browsebycategories.widgets.shared.model.BrowseEditableWeekInfo
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.food.menu.api.WeekId
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonMealsSelectionInfoUseCase
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonParams
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

/**
 *
 * Get all the Browse by Category Info displayed on specific screen
 */
internal class GetBrowseByCategoryRecipeInfoUseCase constructor(
    private val getBrowseByCategoryInfoUseCase: GetBrowseByCategoryResultUseCase,
    private val getEditableRecipeInfoUseCase: GetEditableRecipeInfoUseCase,
    private val getBrowseFloatingButtonMealsSelectionInfoUseCase: GetBrowseFloatingButtonMealsSelectionInfoUseCase
) : ObservableUseCase<GetBrowseByCategoryRecipeInfoUseCase.Params, GetBrowseByCategoryRecipeInfoUseCase.Result> {

    /**
     * An empty parentId means none was given, and observe replaces it with the main category id
     * from the latest category result; subcategoryId and screen are passed through unchanged.
     */
    data class Params(
        val weekId: WeekId,
        val parentId: String = "",
        val subcategoryId: String? = null,
        val screen: Origin
    )

    data class Result(
        val categoriesToBrowseResult: GetBrowseByCategoryResultUseCase.Result,
        val editableRecipeInfo: BrowseEditableWeekInfo,
        val menuFloatingCTAType: MenuFloatingCTAButtonType
    )

    /**
     * The floating-button flag is false only for Origin.CrossSelling. Nothing emits until both
     * combined sources have a value, and switchMap drops the previous editable-info subscription
     * whenever either source emits again, so results from an outdated lookup are discarded.
     */
    override fun observe(params: Params): Observable<Result> =
        Observable.combineLatest(
            getBrowseFloatingButtonMealsSelectionInfoUseCase.observe(GetBrowseFloatingButtonParams(params.weekId, params.screen != Origin.CrossSelling)),
            getBrowseByCategoryInfoUseCase.observe(params.weekId),
            { type: MenuFloatingCTAButtonType, result: GetBrowseByCategoryResultUseCase.Result ->
                type to result
            }
        ).switchMap { (type, result) ->
            getEditableRecipeInfoUseCase.observe(
                GetEditableRecipeInfoUseCase.Params(
                    weekId = params.weekId,
                    parentId = params.parentId.ifEmpty { result.categoriesToBrowse.mainCategoryId },
                    subcategoryId = params.subcategoryId,
                    screen = params.screen
                )
            ).map {
                // Each editable-info emission reuses the type and category result from the pair
                // that started its lookup.
                Result(result, it, type)
            }
        }
}
