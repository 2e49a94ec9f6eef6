package com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware

import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper.CategoryTabIndicatorUiModelMapper
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.features.browsebycategories.domain.usecase.GetBrowseByCategoryRecipeInfoUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper.CategoryPageToolbarInfo
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingCommand
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingInternal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Observable

/**
 * The cross-selling page's header: its toolbar (titled with the category its add-ons come from)
 * and the tabs of that category's subcategories that the page lists. A failed load gives one InitialDataLoadedError.
 */
internal class CrossSellingLoadInitialDataMiddleware(
    private val getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
    private val categoryTabIndicatorUiModelMapper: CategoryTabIndicatorUiModelMapper,
) : SimpleMiddleware<CrossSellingCommand.LoadInitialData, BrowseInternalEvent> {

    override fun execute(command: CrossSellingCommand.LoadInitialData): Observable<BrowseInternalEvent> =
        getBrowseByCategoryRecipeInfoUseCase.observeCrossSelling(editableWeekStatusProvider, command.weekId)
            .take(1)
            .map<BrowseInternalEvent> { (result, weekStatus) ->
                val parents = result.categoriesToBrowseResult.categoriesToBrowse.parents
                val info = result.editableRecipeInfo
                val crossSellingParentId = info.crossSellingSubcategories.firstOrNull()?.parentId.orEmpty()
                CrossSellingInternal.InitialDataLoaded(
                    toolbarUiModel = toolbarUiModelMapper.apply(
                        CategoryPageToolbarInfo(crossSellingParentId, parents, weekStatus, info.editableOrderSummaryInfo)
                    ),
                    categoryTabIndicatorUiModel = categoryTabIndicatorUiModelMapper.apply(
                        info.subscriptionPreset,
                        crossSellingParentId,
                        info.crossSellingSubcategories.firstOrNull()?.id.orEmpty(),
                        parents
                    ).let { tabs ->
                        // Only the tabs of the subcategories that the page lists, so a tab's position is its list
                        // position: the parent's "All" tab and those with too few add-ons have no section to scroll to
                        tabs.copy(subCategories = tabs.subCategories.filter { pill -> info.crossSellingSubcategories.any { it.id == pill.handle } })
                    },
                    confirmationToastUiModel = null,
                )
            }
            .onErrorReturnItem(CrossSellingInternal.InitialDataLoadedError)
}

/**
 * The week's browse result for the cross-selling page with the week's status, again on every change of either: the
 * one stream that both cross-selling loads (header and content) read.
 */
internal fun GetBrowseByCategoryRecipeInfoUseCase.observeCrossSelling(
    editableWeekStatusProvider: EditableWeekStatusProvider,
    weekId: WeekId,
): Observable<Pair<GetBrowseByCategoryRecipeInfoUseCase.Result, EditableWeekStatus>> = Observable.combineLatest(
    observe(GetBrowseByCategoryRecipeInfoUseCase.Params(weekId = weekId, screen = Origin.CrossSelling)),
    editableWeekStatusProvider.get(weekId.id),
    { result, weekStatus -> result to weekStatus }
)
