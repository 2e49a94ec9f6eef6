/*
 * Maps every emission of observeCrossSelling, the week's cross-selling browse result paired with
 * its status, into one CategoriesContentLoaded built from that single result.
 * CrossSellingLoadInitialDataMiddleware reads the same stream but keeps only its first value. This
 * class keeps following it, so the toolbar, button and recipe sections here track each later
 * change of selection or status.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.middleware

import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableRecipeUiModelMapper
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.features.browsebycategories.domain.usecase.GetBrowseByCategoryRecipeInfoUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper.CategoryPageToolbarInfo
import com.zendemex.features.browsebycategories.ui.screen.crossselling.mapper.CategoriesRecipesUiModelMapper
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingCommand
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingInternal
import com.zendemex.features.browsebycategories.ui.shared.mapper.BrowseMenuFloatingButtonMapperParams
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Observable

/**
 * The cross-selling page's content: the week's add-ons by subcategory, its toolbar and its confirm
 * button, again on every change of the week's selection. A failed load gives one
 * CategoriesContentLoadedError.
 */
internal class CrossSellingLoadCategoriesMiddleware(
    private val getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
    private val menuFloatingButtonMapper: Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel>,
    private val editableRecipeUiModelMapper: BrowseEditableRecipeUiModelMapper,
    private val categoriesRecipesUiModelMapper: CategoriesRecipesUiModelMapper,
) : SimpleMiddleware<CrossSellingCommand.LoadCategories, BrowseInternalEvent> {

    /**
     * Without take(1) the stream stays open while the use case and the status provider keep
     * emitting. onErrorReturnItem turns the first error from either into
     * CategoriesContentLoadedError and then completes, so no content follows an error on this
     * subscription.
     */
    override fun execute(command: CrossSellingCommand.LoadCategories): Observable<BrowseInternalEvent> =
        getBrowseByCategoryRecipeInfoUseCase.observeCrossSelling(editableWeekStatusProvider, command.weekId)
            .map<BrowseInternalEvent> { (result, weekStatus) ->
                val info = result.editableRecipeInfo
                // The toolbar is titled from the parent of the first cross-selling subcategory;
                // with no such subcategory, orEmpty passes an empty ID. For example, subcategories
                // [s1 under p1, s2 under p1] give p1. The floating button gets both the mapped
                // model and the raw menuFloatingCTAType. The order summary's enabled flag feeds
                // the button mapper, and the summary itself feeds the toolbar. Recipes are mapped
                // once from the whole info with a null second parameter, then paired with the
                // subcategory list by categoriesRecipesUiModelMapper.
                CrossSellingInternal.CategoriesContentLoaded(
                    toolbarUiModel = toolbarUiModelMapper.apply(
                        CategoryPageToolbarInfo(
                            info.crossSellingSubcategories.firstOrNull()?.parentId.orEmpty(),
                            result.categoriesToBrowseResult.categoriesToBrowse.parents,
                            weekStatus,
                            info.editableOrderSummaryInfo
                        )
                    ),
                    crossSellingFloatingButtonUiModel = CrossSellingFloatingButtonUiModel.Default(
                        menuFloatingCTAButtonUiModel = menuFloatingButtonMapper.apply(
                            BrowseMenuFloatingButtonMapperParams(result.menuFloatingCTAType, info.editableOrderSummaryInfo.isEnabled)
                        ),
                        menuFloatingCTAButtonType = result.menuFloatingCTAType
                    ),
                    categoriesRecipesUiModel = categoriesRecipesUiModelMapper.apply(
                        CategoriesRecipesUiModelMapper.Params(
                            info.crossSellingSubcategories,
                            editableRecipeUiModelMapper.apply(BrowseEditableRecipeUiModelMapper.Params(info, null))
                        )
                    ),
                )
            }
            .onErrorReturnItem(CrossSellingInternal.CategoriesContentLoadedError)
}
