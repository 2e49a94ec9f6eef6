/*
 * Builds the parent-category page state for a LoadData command and emits it as BrowseInternalEvent
 * values. execute first settles which subcategory id to load, then, for each settled id, combines
 * the recipe-info use case with the week's editable status and unskip button model. Every combined
 * emission passes through the private helpers, which feed the mappers, and the results are packed
 * into one DataLoaded event. currentDisposable is shared across calls, so a new command disposes
 * the combined load still running from the previous one.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.middleware

import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoriesUiModelMapperParams
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableRecipeUiModelMapper
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.shared.model.BrowseEditableWeekInfo
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper.CategoryTabIndicatorUiModelMapper
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.provider.UnskipFloatingButtonUiModelProvider
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.features.browsebycategories.domain.usecase.GetBrowseByCategoryRecipeInfoUseCase
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper.CategoryPageToolbarInfo
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryCommand
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryInternal
import com.zendemex.features.browsebycategories.ui.shared.mapper.BrowseMenuFloatingButtonMapperParams
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.usecase.Mapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

@Suppress("LongParameterList")
internal class ParentCategoryLoadDataMiddleware(
    private val categoryProvider: CategoriesProvider,
    private val getBrowseByCategoryRecipeInfoUseCase: GetBrowseByCategoryRecipeInfoUseCase,
    private val editableWeekStatusProvider: EditableWeekStatusProvider,
    private val toolbarUiModelMapper: Mapper<CategoryPageToolbarInfo, BrowseToolbarUiModel>,
    private val categoryTabIndicatorUiModelMapper: CategoryTabIndicatorUiModelMapper,
    private val menuFloatingButtonMapper: Mapper<BrowseMenuFloatingButtonMapperParams, MenuFloatingCTAButtonUiModel>,
    private val editableRecipeUiModelMapper: BrowseEditableRecipeUiModelMapper,
    private val tiledSubcategoriesUiModelMapper: Mapper<BrowseTiledSubcategoriesUiModelMapperParams, List<BrowseTiledSubcategorySectionItemUiModel>>,
    private val unskipFloatingButtonUiModelProvider: UnskipFloatingButtonUiModelProvider,
) : SimpleMiddleware<ParentCategoryCommand.LoadData, BrowseInternalEvent> {
    /**
     * Subscription of the latest combined load; set on subscribe, cleared on dispose, and read at
     * the start of the next execute.
     */
    private var currentDisposable: Disposable? = null

    /**
     * Runs inside command.run, so weekId, parentCategoryId, subcategoryId and scrollToIndex below
     * are the command's own properties.
     */
    override fun execute(command: ParentCategoryCommand.LoadData): Observable<BrowseInternalEvent> = command.run {
        // Stops the previous command's combined load so it cannot emit DataLoaded events alongside
        // the new one.
        currentDisposable?.dispose()

        // Only the featured parent with no subcategory needs a lookup: ("featured", "") reads the
        // categories, while ("featured", "x") or ("other", "") uses the given id directly.
        val subcategoryIdToUse = if (parentCategoryId == FEATURED_PRESET_ID && subcategoryId.isEmpty()) {
            // Every categories emission yields a new id, possibly empty when featured has no
            // subcategories, and each id restarts the load below.
            categoryProvider.observeCategories(weekId.id, false).map { firstFeaturedSubcategoryId(it) }
        } else {
            Observable.just(subcategoryId)
        }

        // Every value from subcategoryIdToUse starts another combined load through switchMap,
        // which disposes the load started for the previous value.
        subcategoryIdToUse.switchMap { usedSubcategoryId ->
            Observable.combineLatest(
                getBrowseByCategoryRecipeInfoUseCase.observe(
                    GetBrowseByCategoryRecipeInfoUseCase.Params(
                        weekId,
                        parentCategoryId,
                        usedSubcategoryId,
                        Origin.ParentCategory,
                    )
                ),
                editableWeekStatusProvider.get(weekId.id),
                unskipFloatingButtonUiModelProvider.get(weekId.id),
                { result, weekStatus, unskipFloatingUiModel -> Triple(result, weekStatus, unskipFloatingUiModel) }
            )
                .map<BrowseInternalEvent> { (result, weekStatus, unskipFloatingUiModel) ->
                    val categoriesToBrowse = result.categoriesToBrowseResult.categoriesToBrowse
                    // An empty parent id falls back to the main category id reported by the use
                    // case, so the toolbar and tabs always receive a concrete parent.
                    val usedParentCategoryId: String =
                        if (parentCategoryId.isEmpty()) categoriesToBrowse.mainCategoryId else parentCategoryId
                    // combineLatest emits only after all three sources have emitted once, then
                    // again whenever any of them emits, so one load can produce several DataLoaded
                    // events.
                    ParentCategoryInternal.DataLoaded(
                        getToolbarUiModel(categoriesToBrowse, usedParentCategoryId, result, weekStatus),
                        getCategoryTabIndicatorUiModel(
                            categoriesToBrowse,
                            result.editableRecipeInfo.subscriptionPreset,
                            usedParentCategoryId,
                            command
                        ),
                        getTiledSubcategoriesSectionsUiModel(result, weekStatus),
                        getBrowseRecipeUiModel(result.editableRecipeInfo, command),
                        menuFloatingButtonMapper.apply(
                            BrowseMenuFloatingButtonMapperParams(
                                result.menuFloatingCTAType,
                                result.editableRecipeInfo.editableOrderSummaryInfo.isEnabled
                            )
                        ),
                        unskipFloatingUiModel
                    )
                }
                .onErrorResumeNext { Observable.just(ParentCategoryInternal.DataLoadedError) }
                .doOnSubscribe { currentDisposable = it }
                .doOnDispose {
                    // Runs only on disposal; a load that completes or ends in DataLoadedError
                    // leaves the field set until the next execute disposes it.
                    currentDisposable = null
                }
        }
    }

    /**
     * Passes the command's scrollToIndex through to the recipe mapper along with the week's
     * editable recipe info.
     */
    private fun getBrowseRecipeUiModel(
        editableRecipeInfo: BrowseEditableWeekInfo,
        command: ParentCategoryCommand.LoadData
    ): BrowseRecipeUiModel = editableRecipeUiModelMapper.apply(
        BrowseEditableRecipeUiModelMapper.Params(editableRecipeInfo, command.scrollToIndex)
    )

    /**
     * Reads every field except the week status from the use case's editableRecipeInfo; the result
     * is the list of tiled section items.
     */
    private fun getTiledSubcategoriesSectionsUiModel(
        browse: GetBrowseByCategoryRecipeInfoUseCase.Result,
        editableWeekStatus: EditableWeekStatus
    ) = browse.editableRecipeInfo.run {
        // addBrowseAllItem is always true here, and isEditable is true only while the week status
        // is Running; isEnabled comes from the order summary instead.
        tiledSubcategoriesUiModelMapper.apply(
            BrowseTiledSubcategoriesUiModelMapperParams(
                crossSellingSubcategories,
                subscriptionPreset,
                selectedRecipes,
                country,
                deliveryDate.boxSpecs.numberOfPeople,
                addBrowseAllItem = true,
                isEditable = editableWeekStatus is EditableWeekStatus.Running,
                isEnabled = editableOrderSummaryInfo.isEnabled,
                extras = extras,
                maxMealsSize = maxMealsSize
            )
        )
    }

    /**
     * Passes the subcategory id exactly as given in the command, not the id resolved for the
     * featured case, together with the chosen parent and all parent categories.
     */
    private fun getCategoryTabIndicatorUiModel(
        categoriesToBrowse: CategoriesToBrowse,
        subscriptionPreset: String,
        chosenCategoryId: String,
        command: ParentCategoryCommand.LoadData
    ): CategoryTabIndicatorUiModel = categoryTabIndicatorUiModelMapper.apply(
        subscriptionPreset,
        chosenCategoryId,
        command.subcategoryId,
        categoriesToBrowse.parents
    )

    /**
     * The parent id passed here is the resolved one, so an empty id from the command has already
     * been replaced by the main category id.
     */
    private fun getToolbarUiModel(
        categoriesToBrowse: CategoriesToBrowse,
        parentCategoryId: String,
        result: GetBrowseByCategoryRecipeInfoUseCase.Result,
        weekStatus: EditableWeekStatus
    ) = toolbarUiModelMapper.apply(
        CategoryPageToolbarInfo(
            parentCategoryId,
            categoriesToBrowse.parents,
            weekStatus,
            result.editableRecipeInfo.editableOrderSummaryInfo
        )
    )

    // Id of the first subcategory of the featured parent category, or an empty string if there is none
    private fun firstFeaturedSubcategoryId(categoriesToBrowse: CategoriesToBrowse): String =
        categoriesToBrowse.parents
            .firstOrNull { it.id == FEATURED_PRESET_ID }
            ?.subcategories
            ?.firstOrNull()
            ?.id
            ?: ""

    /**
     * Holds the parent category id that triggers the first-subcategory lookup; it is matched
     * exactly, both in execute and in firstFeaturedSubcategoryId.
     */
    private companion object {
        const val FEATURED_PRESET_ID = "featured"
    }
}
