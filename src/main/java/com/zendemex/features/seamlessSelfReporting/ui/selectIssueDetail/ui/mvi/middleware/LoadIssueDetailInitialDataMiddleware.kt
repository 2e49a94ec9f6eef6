/*
 * Loads the data for the issue-detail screen when it receives a LoadInitialData command and turns
 * it into one InitialDataLoaded event. It fetches the categories for the command's selected week
 * and the entire-meal-reporting flag at the same time. It maps the recipe and ingredient
 * categories to UI models, builds the screen model and packs everything into the event.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.middleware

import com.zendemex.features.seamlessSelfReporting.domain.usecase.GetCategoryUseCase
import com.zendemex.features.seamlessSelfReporting.domain.usecase.IsEntireMealIssueReportingDisabledUseCase
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper.IngredientCategoryUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper.RecipeCategoryUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper.SeamlessSelfReportingIssueDetailUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailCommand.LoadInitialData
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent.Internal
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailEvent.Internal.InitialDataLoaded
import com.zendemex.rx.extensions.pair
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

/**
 * A middleware that takes only LoadInitialData commands and emits Internal events, with one use
 * case per data source and one mapper per UI model.
 */
class LoadIssueDetailInitialDataMiddleware(
    private val getCategoryUseCase: GetCategoryUseCase,
    private val isMealIssueReportingDisabledUseCase: IsEntireMealIssueReportingDisabledUseCase,
    private val recipeCategoryUiModelMapper: RecipeCategoryUiMapper,
    private val ingredientCategoryUiMapper: IngredientCategoryUiMapper,
    private val seamlessSelfReportingUiModelMapper: SeamlessSelfReportingIssueDetailUiMapper
) : SimpleMiddleware<LoadInitialData, Internal> {
    /**
     * zipWith waits until both sources have produced a value before going on. If either source
     * fails, the whole stream fails and no InitialDataLoaded is emitted.
     */
    override fun execute(command: LoadInitialData): Observable<Internal> =
        getCategoryUseCase.get(command.selectedWeek)
            .zipWith(isMealIssueReportingDisabledUseCase.get(Unit), pair())
            .map {
                // Holds the mapped recipe list, the mapped ingredient list and the disabled flag,
                // in that order. Each category is mapped one by one, so an empty category list
                // gives an empty UI list.
                Triple(
                    it.first.recipeCategories.map { category -> recipeCategoryUiModelMapper.apply(category) },
                    it.first.ingredientCategories.map { category -> ingredientCategoryUiMapper.apply(category) },
                    it.second
                )
            }
            .map<Internal> {
                // The screen model mapper takes no input, so it does not depend on the loaded
                // categories or the flag.
                InitialDataLoaded(
                    recipeCategoryUiModels = it.first,
                    ingredientCategoryUiModels = it.second,
                    screenUiModel = seamlessSelfReportingUiModelMapper.apply(),
                    isEntireMealIssueReportingDisabled = it.third
                )
            }
            .toObservable()
}
