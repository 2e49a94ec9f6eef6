/*
 * Builds the live data for one menu week: the recipe courses and add-ons the user can pick, the
 * current selection state, and the subscription and preset details. It first looks up the current
 * subscription once. It then joins five streams (menu core info, selected recipes, save state,
 * selected variations and preset) and rebuilds the whole result whenever any of them emits. Both
 * courses and add-ons are limited to items under the menu's main browse category. Add-ons are also
 * de-duplicated by id before mapping.
 */
package com.zendemex.widgets.verticalitemslist.domain

import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityListItem
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo
import com.zendemex.food.editableweek.domain.model.CourseInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import kotlin.Unit

internal class DefaultGetSelectedRecipesInfoProvider(
    private val getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val countryProvider: CountryProvider,
    private val addonInfoListMapper: AddonInfoListMapper,
    private val editableWeekAddonInfoMapper: EditableWeekAddonInfoMapper,
    private val editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
    private val menuSelectionStatusComponent: MenuSelectionStatusComponent,
    private val selectedVariationFlag: SelectedVariationFlag,
    private val recipeModularityFilter: RecipeModularityFilter,
    private val presetProvider: PresetProvider
) : GetSelectedRecipesInfoProvider {

    /**
     * The returned stream emits nothing until the subscription lookup succeeds and every combined
     * source has emitted at least once.
     */
    override fun provide(weekId: String): Observable<SelectedRecipesInfo> {
        // The subscription id, paired with the raw weekId, forms the WeekId key for the menu and
        // selection streams. The save-state and variation streams take the raw weekId instead.
        return getCurrentSubscriptionUseCase.get(Unit).flatMapObservable { subscription ->
            WeekId(weekId, subscription.id).let { id ->
                val country = countryProvider.getCountry()
                // combineLatest recomputes from the latest value of every source, so a change in
                // any one source rebuilds both course and add-on lists in full.
                Observable.combineLatest(
                    getMenuCoreInfoUseCase.observe(id),
                    getMenuSelectionInfo(id),
                    menuSelectionStatusComponent.observe(weekId),
                    selectedVariationFlag.observeSelectedVariations(
                        weekId,
                        subscription.id
                    ),
                    presetProvider.preset.toObservable(),
                    { menuCoresInfo,
                      selectionInfo,
                      saveState,
                      selectedVariation,
                      preset ->
                        val menu = menuCoresInfo.menu
                        val deliveryDate = menuCoresInfo.deliveryDate
                        // Interaction is disabled only while a save is in progress. Every other
                        // save state enables it, and both lists carry this flag.
                        val isInteractionEnabled =
                            saveState != SaveState.SAVING
                        val courses = getCourses(menu)
                        val coursesInfo = toCoursesInfo(
                            courses,
                            deliveryDate,
                            country,
                            preset.handle,
                            preset.name,
                            menuCoresInfo.maxMeals,
                            selectionInfo,
                            selectedVariation,
                            isInteractionEnabled = isInteractionEnabled
                        )
                        // Add-ons come from menu.extras but are kept only if their recipe id also
                        // appears as an Addon under the main category. For example, extras with
                        // ids a and b and a main category holding only a give just a.
                        val addonsIds = getFilteredAddonsId(menu)
                        val addonsInfo = getAddonsInfo(menu, selectionInfo, isInteractionEnabled)
                            .filter { it.recipe.id in addonsIds }
                            .let { filteredAddons ->
                                toAddOnInfo(
                                    addonsInfo = filteredAddons,
                                    country = country,
                                    deliveryDate = deliveryDate,
                                    isInteractionEnabled = isInteractionEnabled
                                )
                            }
                        SelectedRecipesInfo(
                            subscriptionPresetHandle = preset.handle,
                            subscriptionPresetName = preset.name,
                            subscriptionId = subscription.id,
                            menu = menu,
                            country = country,
                            deliveryStatus = deliveryDate.status,
                            addonsInfo = addonsInfo,
                            coursesInfo = coursesInfo,
                            numberOfPeople = deliveryDate.boxSpecs.numberOfPeople
                        )
                    }
                )
            }
        }
    }

    /**
     * distinctUntilChanged drops consecutive selection values that are equal, so combineLatest is
     * not re-run for a repeated identical selection.
     */
    private fun getMenuSelectionInfo(params: WeekId): Observable<SelectedRecipes> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(params))
            .distinctUntilChanged()

    /**
     * Only parents whose id equals mainCategoryId count. With parents A and B and a main id of B,
     * only B's Addon items are used. If no parent matches, the list is empty and every add-on is
     * filtered out.
     */
    private fun getFilteredAddonsId(menu: Menu): List<String> =
        menu.categoriesToBrowse.parents
            .filter { it.id == menu.categoriesToBrowse.mainCategoryId }
            .flatMap { parentCategory ->
                parentCategory.parentItems.filterIsInstance<Addon>()
            }
            .map { it.recipe.id }

    private fun getAddonsInfo(
        menu: Menu,
        selectionInfo: SelectedRecipes,
        isInteractionEnabled: Boolean
    ): List<AddOnEditableMenuInfo> {
        // Maps every extra with the selected add-ons and the interaction flag. Narrowing to
        // main-category add-ons happens afterwards in provide.
        return with(menu) {
            addonInfoListMapper.map(
                extras,
                selectionInfo.selectedAddons,
                isInteractionEnabled
            )
        }
    }

    private fun getCourses(menu: Menu): List<Course> {
        // Uses the same main-category filter as getFilteredAddonsId but keeps Course items, in the
        // order the parents list them.
        return menu.categoriesToBrowse.parents
            .filter { it.id == menu.categoriesToBrowse.mainCategoryId }
            .flatMap { parentCategory -> parentCategory.parentItems.filterIsInstance<Course>() }
    }

    private fun toCoursesInfo(
        courses: List<Course>,
        deliveryDate: DeliveryDate,
        country: Country,
        subscriptionPresetHandle: String,
        subscriptionPresetName: String,
        maxMealSize: Int,
        selectedRecipes: SelectedRecipes,
        selectedVariation: RecipeModularityState,
        isInteractionEnabled: Boolean
    ): List<EditableWeekCourseInfo> {
        // The menu's maxMeals value is passed through as maxMealSizeForSeamless.
        return CourseInfo(
            courses = courses,
            deliveryDate = deliveryDate,
            selectedRecipes = selectedRecipes,
            maxMealSizeForSeamless = maxMealSize,
            subscriptionPresetHandle = subscriptionPresetHandle,
            subscriptionPresetName = subscriptionPresetName,
            country = country,
            isEnabled = isInteractionEnabled,
        )
            .let(editableWeekCourseInfoMapper::toModels)
            .map { courseInfo -> courseInfo.toRecipeModularityItem() }
            .let { courseInfoList ->
                recipeModularityFilter(
                    selectedVariation = selectedVariation,
                    selectedCourses = selectedRecipes.selectedCourses,
                    items = courseInfoList,
                )
            }
    }

    private fun toAddOnInfo(
        addonsInfo: List<AddOnEditableMenuInfo>,
        country: Country,
        deliveryDate: DeliveryDate,
        isInteractionEnabled: Boolean
    ): List<EditableWeekAddonInfo> = addonsInfo.distinctBy { it.id }
        .map { addOn ->
            editableWeekAddonInfoMapper.toModel(
                addOn,
                country,
                deliveryDate.defaultDeliveryDate,
                isInteractionsEnabled = isInteractionEnabled
            )
        }

    private fun EditableWeekCourseInfo.toRecipeModularityItem(): RecipeModularityListItem<EditableWeekCourseInfo> =
        when (val recipeModularity = this.recipeModularity) {
            null -> RecipeModularityListItem.WithoutModularity(item = this)
            else -> RecipeModularityListItem.WithRecipeModularity(
                item = this,
                info = recipeModularity
            )
        }
}
