/*
 * Combines three live sources for one week: the browse result for the Root origin, the week's
 * status and the unskip button model. Each combined value is mapped into one InitialDataLoaded.
 * Every model in that event comes from the same result and status, so toolbar, carousel, tabs,
 * tiles, recipes and buttons always agree within one event. The middleware holds no state; each
 * subscription to the returned Observable subscribes to all three sources anew.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.middleware

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.mapper.BrowseCategoryCarouselUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoriesUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableRecipeUiModelMapper
import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper.CategoryTabIndicatorUiModelMapper
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider.UnskipFloatingButtonUiModelProvider
import com.zendemex.features.browsebycategories.domain.usecase.GetBrowseByCategoryRecipeInfoUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper.CategoryPageToolbarInfo
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuCommand
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuInternal
import com.zendemex.features.browsebycategories.ui.shared.mapper.BrowseMenuFloatingButtonMapperParams
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Observable

/**
 * The editable menu of a week: its main category's meals, the carousel of all categories, the
 * tabs of the main category and the carousels of the highlighted subcategories, again on every
 * change of the week's selection or status. A failed load gives one InitialDataLoadedError.
 */
@Suppress("LongParameterList")
internal class EditableMenuLoadInitialDataMiddleware(
    private val getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val unskipFloatingButtonUiModelProvider: UnskipFloatingButtonUiModelProvider,
    private val toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
    private val sectionHeaderUiModelMapper: Mapper<Unit, SectionHeaderUiModel>,
    private val categoryCarouselUiModelMapper: Mapper<BrowseCategoryCarouselUiModelMapperParams, BrowseCategoryCarouselUiModel>,
    private val categoryTabIndicatorUiModelMapper: CategoryTabIndicatorUiModelMapper,
    private val tiledSubcategoriesUiModelMapper: Mapper<BrowseTiledSubcategoriesUiModelMapperParams, List<BrowseTiledSubcategorySectionItemUiModel>>,
    private val editableRecipeUiModelMapper: BrowseEditableRecipeUiModelMapper,
    private val menuFloatingButtonMapper: Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel>,
) : SimpleMiddleware<EditableMenuCommand.LoadInitialData, BrowseInternalEvent> {

    /**
     * combineLatest emits nothing until all three sources have emitted at least once. It then
     * re-emits with the latest value of each whenever any one changes; a status change alone, for
     * example, rebuilds every model from the last result. Unlike the cross-selling header load it
     * takes more than one value, so the menu keeps updating. An error from any source is replaced
     * by InitialDataLoadedError and the stream completes, so no update follows it.
     */
    override fun execute(command: EditableMenuCommand.LoadInitialData): Observable<BrowseInternalEvent> =
        Observable.combineLatest(
            getBrowseByCategoryRecipeInfoUseCase.observe(
                GetBrowseByCategoryRecipeInfoUseCase.Params(weekId = command.weekId, screen = Origin.Root)
            ),
            editableWeekStatusProvider.get(command.weekId.id),
            unskipFloatingButtonUiModelProvider.get(command.weekId.id),
            { result, weekStatus, unskipFloatingUiModel -> Triple(result, weekStatus, unskipFloatingUiModel) }
        )
            .map<BrowseInternalEvent> { (result, weekStatus, unskipFloatingUiModel) ->
                val parents = result.categoriesToBrowseResult.categoriesToBrowse.parents
                // info supplies nearly every mapper input, while parents, the parent categories to
                // browse, feed the toolbar, the category carousel and the tabs.
                val info = result.editableRecipeInfo
                // mainCategoryId names the toolbar's category, the tabs' category and the event's
                // categoryId. The tabs get an empty string as third argument and no filtering,
                // where the cross-selling header passes its first subcategory's ID and filters.
                // The tiles reuse crossSellingSubcategories with a browse-all item added and take
                // their people count from the delivery date's box specs. isEditable is true only
                // while the status is Running, and isEnabled comes from the order summary, as for
                // the floating button. Recipes and floating button use the cross-selling content
                // load's mapper inputs; the unskip model passes through unchanged.
                EditableMenuInternal.InitialDataLoaded(
                    toolbarUiModel = toolbarUiModelMapper.apply(
                        CategoryPageToolbarInfo(info.mainCategoryId, parents, weekStatus, info.editableOrderSummaryInfo)
                    ),
                    sectionHeaderUiModel = sectionHeaderUiModelMapper.apply(Unit),
                    categoryCarouselUiModel = categoryCarouselUiModelMapper.apply(
                        BrowseCategoryCarouselUiModelMapperParams(parents, info.subscriptionPreset)
                    ),
                    categoryTabIndicatorUiModel = categoryTabIndicatorUiModelMapper.apply(
                        info.subscriptionPreset,
                        info.mainCategoryId,
                        "",
                        parents
                    ),
                    tiledSubcategoriesSectionsUiModel = tiledSubcategoriesUiModelMapper.apply(
                        BrowseTiledSubcategoriesUiModelMapperParams(
                            info.crossSellingSubcategories,
                            info.subscriptionPreset,
                            info.selectedRecipes,
                            info.country,
                            info.deliveryDate.boxSpecs.numberOfPeople,
                            addBrowseAllItem = true,
                            isEditable = weekStatus is EditableWeekStatus.Running,
                            isEnabled = info.editableOrderSummaryInfo.isEnabled,
                            extras = info.extras,
                            maxMealsSize = info.maxMealsSize
                        )
                    ),
                    recipeUiModel = editableRecipeUiModelMapper.apply(BrowseEditableRecipeUiModelMapper.Params(info, null)),
                    menuFloatingCTAButtonUiModel = menuFloatingButtonMapper.apply(
                        BrowseMenuFloatingButtonMapperParams(result.menuFloatingCTAType, info.editableOrderSummaryInfo.isEnabled)
                    ),
                    unskipFloatingButtonUiModel = unskipFloatingUiModel,
                    categoryId = info.mainCategoryId,
                )
            }
            .onErrorReturnItem(EditableMenuInternal.InitialDataLoadedError)
}
