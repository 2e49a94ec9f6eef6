/*
 * Builds the editable menu items for one browse parent, chosen by params.parentId. doHandle takes
 * the Addon and Course items listed directly under that parent. It keeps the mapped add-on infos
 * whose recipe id matches one of those add-ons, de-duplicates them by id and maps them to models.
 * It then appends course models and add-on models after the incoming items. The country is read
 * lazily once and shared by both mappers.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.provider.RootEditableWeekItemsProvider.Params
import com.zendemex.food.editableweek.domain.mapper.AddonInfoListMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.editableweek.domain.model.AddOnEditableMenuInfo
import com.zendemex.food.editableweek.domain.model.CourseInfo

internal class DefaultRootEditableWeekRecipeInfoHandler(
    private val addonInfoListMapper: AddonInfoListMapper,
    private val countryProvider: CountryProvider,
    private val editableWeekAddonInfoMapper: EditableWeekAddonInfoMapper,
    private val editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
) : RootEditableWeekRecipeInfoHandler() {
    private val country by lazy { countryProvider.getCountry() }

    private fun getAddonInfoList(params: Params) =
        addonInfoListMapper.map(
            extras = params.menu.extras,
            selectedAddons = params.selectedRecipes.selectedAddons,
            isInteractionsEnabled = params.isInteractionEnabled
        )

    /**
     * Unlike the cross-selling handler, add-ons come from the matching parent's own parentItems
     * rather than its subcategories. If no parent has parentId, the list is empty.
     */
    private fun getAddon(menu: Menu, parentId: String) = menu.categoriesToBrowse.parents
        .filter { it.id == parentId }
        .flatMap { parent ->
            parent.parentItems.filterIsInstance<Addon>()
        }

    private fun getCourses(menu: Menu, parentId: String) = menu.categoriesToBrowse.parents
        .filter { it.id == parentId }
        .flatMap { parent ->
            parent.parentItems.filterIsInstance<Course>()
        }

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: Params
    ): List<EditableMenuItem> {
        val mutableList = editableMenuItemList.toMutableList()
        val menuAddons = getAddon(
            menu = params.menu,
            parentId = params.parentId
        )
        val activeMenuAddonIds = menuAddons.map { it.recipe.id }
        val addonInfoList = getAddonInfoList(params)
        // Only infos whose recipe id appears among that parent's add-ons survive.
        // activeMenuAddonIds is a List, so each membership check scans it.
        val filteredInfoList = addonInfoList
            .filter { it.recipe.id in activeMenuAddonIds }
        val addOns = getAddOns(filteredInfoList, params)
        val courses = getCourses(params)
        // The order is incoming items, then courses, then add-ons. If parentId matches no parent,
        // both additions are empty and the result has the same items as the input.
        return mutableList + courses + addOns
    }

    /**
     * All course models come from one mapper call on a single CourseInfo. That CourseInfo bundles
     * the parent's courses with per-call context from params and the cached country.
     */
    private fun getCourses(params: Params): List<EditableMenuItem> {
        val request = CourseInfo(
            courses = getCourses(params.menu, params.parentId),
            deliveryDate = params.deliveryDate,
            subscriptionPresetHandle = params.subscriptionPresetHandle,
            selectedRecipes = params.selectedRecipes,
            maxMealSizeForSeamless = params.maxMealSize,
            country = country,
            subscriptionPresetName = params.subscriptionPresetName,
            isEnabled = params.isInteractionEnabled
        )
        return editableWeekCourseInfoMapper.toModels(request)
    }

    private fun getAddOns(
        addonInfoList: List<AddOnEditableMenuInfo>,
        params: Params
    ): List<EditableMenuItem> {
        val seenIds = hashSetOf<String>()
        return addonInfoList
            .asSequence()
            .filter { seenIds.add(it.id) }
            .map {
                editableWeekAddonInfoMapper.toModel(
                    addon = it,
                    country = country,
                    addonSubscriptionDate = params.deliveryDate.defaultDeliveryDate,
                    isInteractionsEnabled = params.isInteractionEnabled
                )
            }
            .toList()
    }

    override fun shouldHandle(params: Params): Boolean = true
}
