/*
 * Builds the editable-menu items for one browse-category screen by appending the courses and
 * add-ons found under a parent category, and optionally one subcategory, to the items passed in.
 * Courses are gathered from the menu's browse tree, collapsed per variation by
 * CourseVariationHandler, and then mapped along with delivery, selection, subscription-preset and
 * country data. Add-ons come from info mapped from the menu's extras, kept only when their recipe
 * id appears in the same category slice. shouldHandle returns true for every params.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo
import com.zendemex.food.editableweek.domain.model.CourseInfo

internal class DefaultCategoryEditableWeekRecipeInfoHandler(
    private val courseVariationHandler: CourseVariationHandler,
    private val addonInfoListMapper: AddonInfoListMapper,
    private val countryProvider: CountryProvider,
    private val editableWeekAddonInfoMapper: EditableWeekAddonInfoMapper,
    private val editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
) : CategoryEditableWeekRecipeInfoHandler() {

    /**
     * Resolved on first use and then reused for every later call on this instance.
     */
    private val country by lazy { countryProvider.getCountry() }

    override fun shouldHandle(params: CategoryEditableWeekItemsProvider.Params): Boolean {
        return true
    }

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: CategoryEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> {
        val editableMenuItemList = editableMenuItemList.toMutableList()
        val addons = getAddonsForSpecificSubCategory(
            params.menu,
            params.parentId,
            params.subcategoryId
        )
        val addonRecipeIds = addons.map { it.recipe.id }
        val addonInfoList = getAddonInfoList(params)
        // Filtering keeps the order of addonInfoList, not the order in the category, and drops any
        // add-on that has no matching info from the extras.
        val addOns = getAddOns(addonInfoList.filter { it.recipe.id in addonRecipeIds }, params)

        // The result keeps the incoming items first, then the courses, then the add-ons.
        return editableMenuItemList.plus(getCourses(params)).plus(addOns)
    }

    private fun getCourses(params: CategoryEditableWeekItemsProvider.Params): List<EditableMenuItem> {
        return editableWeekCourseInfoMapper.toModels(
            CourseInfo(
                courses = getCoursesForSpecificSubcategory(
                    menu = params.menu,
                    parentId = params.parentId,
                    subcategoryId = params.subcategoryId
                ),
                deliveryDate = params.deliveryDate,
                selectedRecipes = params.selectedRecipes,
                maxMealSizeForSeamless = params.maxMealSize,
                subscriptionPresetHandle = params.subscriptionPresetHandle,
                subscriptionPresetName = params.subscriptionPresetName,
                country = country,
                isEnabled = params.isInteractionEnabled
            )
        )
    }

    private fun getCoursesForSpecificSubcategory(
        menu: Menu,
        parentId: String,
        subcategoryId: String
    ): List<Course> {
        // Every parent whose id matches contributes items; if none match, the result is empty.
        val categories = menu.categoriesToBrowse.parents.filter { it.id == parentId }
        val courses = categories.flatMap { category ->
            if (subcategoryId.isEmpty()) {
                category.parentItems
            } else {
                category.subcategories.filter { it.id == subcategoryId }.flatMap { it.items }
            }
        }.filterIsInstance<Course>()

        // The week's full course list lets CourseVariationHandler swap in the course for a
        // selected variation by index.
        val availableCoursesForPlanWeek = menu.meals.courses
        return courseVariationHandler(availableCoursesForPlanWeek, courses)
    }

    private fun getAddonsForSpecificSubCategory(
        menu: Menu,
        parentId: String,
        subcategoryId: String
    ): List<Addon> {
        // This traverses the tree the same way as for courses but keeps Addon entries, keeping the
        // first one for each recipe id.
        val categories = menu.categoriesToBrowse.parents.filter { it.id == parentId }
        return categories.flatMap { category ->
            if (subcategoryId.isEmpty()) {
                category.parentItems
            } else {
                category.subcategories.filter { it.id == subcategoryId }.flatMap { it.items }
            }
        }.filterIsInstance<Addon>().distinctBy { it.recipe.id }
    }

    private fun getAddOns(
        infos: List<AddOnEditableMenuInfo>,
        params: CategoryEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> {
        // When several infos share an id, the first is kept; each uses the default delivery date
        // of firstDeliveryDate as its subscription date.
        return infos
            .distinctBy { it.id }
            .map { addonInfo ->
                editableWeekAddonInfoMapper.toModel(
                    addon = addonInfo,
                    country = country,
                    addonSubscriptionDate = params.firstDeliveryDate.defaultDeliveryDate,
                    isInteractionsEnabled = params.isInteractionEnabled
                )
            }
    }

    /**
     * This maps every extra on the menu, with selection state taken from the selected add-ons;
     * narrowing to the category happens in doHandle.
     */
    private fun getAddonInfoList(params: CategoryEditableWeekItemsProvider.Params): List<AddOnEditableMenuInfo> {
        return addonInfoListMapper.map(
            extras = params.menu.extras,
            selectedAddons = params.selectedRecipes.selectedAddons,
            isInteractionsEnabled = params.isInteractionEnabled
        )
    }
}
