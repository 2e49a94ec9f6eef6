/*
 * Holds what is needed to list a week's editable recipes and derives the filtered courses and
 * add-ons from its menu. Both derivations run the menu's items through the category filter first,
 * then the selection filter, then the item-kind filter, and keep only the wanted type. Courses
 * also get the courses named as their variations appended, looked up in the menu's full course
 * list.
 */
package com.zendemex.core.food.menu.providers.delegates

import com.zendemex.core.preset.api.model.Preset
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.food.menu.api.WeekId

data class EditableWeekRecipesDelegateParams(
    val weekId: WeekId,
    val menu: Menu,
    val preset: Preset,
    val filterOptions: FilterOptions
)

/**
 * Variations are looked up in the unfiltered course list, so a variation that failed the filters
 * still appears when its base course passed. With FoodItemFilter.Addon this returns an empty list,
 * because no course survives the kind filter.
 */
fun EditableWeekRecipesDelegateParams.filteredCourses(): List<Course> =
    menu.meals.courses
        .filterWithOptions(menu.categoriesToBrowse, filterOptions)
        .filterIsInstance<Course>()
        .includeCourseVariations(menu.meals.courses)

fun EditableWeekRecipesDelegateParams.filteredAddons(): List<Addon> =
    menu.extras.addons
        .filterWithOptions(menu.categoriesToBrowse, filterOptions)
        .filterIsInstance<Addon>()

/**
 * An item is kept only if it passes all three filters. Category is applied first, so the two later
 * filters only ever see that category's items.
 */
private fun List<FoodItem>.filterWithOptions(
    categories: CategoriesToBrowse,
    filterOptions: FilterOptions
): List<FoodItem> = filterByCategory(categories, filterOptions.category)
    .filter {
        when (filterOptions.selected) {
            SelectionFilter.All -> true
            SelectionFilter.Selected -> it.isSelected
            SelectionFilter.Unselected -> !it.isSelected
        }
    }
    .filter {
        when (filterOptions.foodItem) {
            FoodItemFilter.Combo -> true
            FoodItemFilter.Course -> it is Course
            FoodItemFilter.Addon -> it is Addon
        }
    }

// An exact filter without a subcategory selects the parent category's own items.
private fun List<FoodItem>.filterByCategory(
    categories: CategoriesToBrowse,
    categoryFilter: CategoryFilter
): List<FoodItem> = when (categoryFilter) {
    is CategoryFilter.All -> this
    is CategoryFilter.Exact -> {
        // A parent or subcategory id that matches nothing yields an empty list rather than an
        // error.
        val (parentId, subcategoryId) = categoryFilter
        categories.parents
            .find { it.id == parentId }
            ?.let { parent ->
                if (subcategoryId.isNullOrEmpty()) {
                    parent.parentItems
                } else {
                    parent.subcategories.find { it.id == subcategoryId }?.items ?: emptyList()
                }
            }.orEmpty()
    }
}

// Appends the courses referenced as variations of the given courses, each course once.
private fun List<Course>.includeCourseVariations(allCourses: List<Course>): List<Course> {
    // For courses sharing a recipe id, associateBy keeps the last one.
    val coursesMap: Map<String, Course> = allCourses.associateBy { it.recipe.id }

    // Variation ids with no matching course are dropped, and distinct removes courses that were
    // both filtered in and referenced as a variation. Example: filtered [A], where A's variations
    // are [B, Z] and Z is not on the menu, gives [A, B].
    return (this + flatMap { it.variations?.variations ?: emptyList() }
        .mapNotNull { coursesMap[it.recipeId] }).distinct()
}
