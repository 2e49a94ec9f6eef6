/*
 * Turns raw parent categories and their subcategories into domain ParentCategory objects,
 * attaching the already-mapped courses and addons whose recipe id appears in each category's item
 * ids. apply walks each raw parent category and collects its item ids. It filters the shared
 * course and addon lists by those ids, then builds the subcategories the same way from the same
 * full lists. Null raw lists become empty lists and missing promise types become empty strings, so
 * callers always receive non-null collections and strings.
 */
package com.zendemex.data.menu.mapper

import com.zendemex.data.menu.datasource.model.ParentCategoryRaw
import com.zendemex.data.menu.datasource.model.SubCategoryRaw
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.domain.menu.model.browsebycategories.RelatedCategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory

// Used when a category comes without its own image
private const val DEFAULT_CATEGORY_IMAGE_PATH =
    "https://img.menu-images.example/categories/illustrations/fallback-image-3x.png"

/**
 * Maps domain [com.zendemex.domain.menu.model.browsebycategories.ParentCategory]
 * from [com.zendemex.data.menu.datasource.model.ParentCategoryRaw]
 */
internal class ParentCategoriesDomainMapper {

    /**
     * A null parentCategories yields an empty list. Each category's items are its matching courses
     * followed by its matching addons, kept in the order of the input lists rather than the order
     * of the category's item ids.
     */
    fun apply(
        parentCategories: List<ParentCategoryRaw>?,
        courses: List<Course>,
        addons: List<Addon>
    ) = parentCategories?.map { rawCategory ->
        val parentCategoryItems = getItems(rawCategory)
        val parentCategoryCourses = filterRecipeByCategoryItemId(
            courses,
            parentCategoryItems
        )
        val parentCategoryAddons = filterAddonByCategoryItemId(
            addons,
            parentCategoryItems
        )
        // Subcategories filter the full courses and addons lists, not the parent's items, so a
        // subcategory can contain items its parent does not list.
        ParentCategory(
            id = rawCategory.id,
            name = rawCategory.name,
            relatedCategories = getRelatedCategories(rawCategory),
            parentItems = parentCategoryCourses + parentCategoryAddons,
            subcategories = getSubCategories(
                rawCategory,
                courses,
                addons
            ),
            promiseType = rawCategory.promiseType ?: "",
            imagePath = getImageUrl(rawCategory, DEFAULT_CATEGORY_IMAGE_PATH)
        )
    } ?: emptyList()

    private fun getImageUrl(
        parentCategory: ParentCategoryRaw,
        defaultImagePath: String
    ): String {
        // isNullOrBlank also treats whitespace as missing, so an imagePath of "  " falls back to
        // the default path, just as null or "" does.
        return if (!parentCategory.imagePath.isNullOrBlank()) {
            parentCategory.imagePath
        } else defaultImagePath
    }

    private fun getSubCategories(
        parentCategory: ParentCategoryRaw,
        courses: List<Course>,
        addons: List<Addon>
    ): List<Subcategory> {
        return parentCategory.subcategories?.map { rawSubCategory ->
            val childCategoryItems = getItems(rawSubCategory)
            val childCategoryCourses = filterRecipeByCategoryItemId(
                courses,
                childCategoryItems
            )
            val childCategoryAddons = filterAddonByCategoryItemId(
                addons,
                childCategoryItems
            )
            Subcategory(
                id = rawSubCategory.id,
                name = rawSubCategory.name,
                isHighlighted = rawSubCategory.isHighlighted,
                relatedCategories = getRelatedCategories(rawSubCategory),
                items = childCategoryCourses + childCategoryAddons,
                promiseType = rawSubCategory.promiseType ?: ""
            )
        } ?: emptyList()
    }

    /**
     * Overloaded for the two distinct raw types. A null items list gives no ids, so that category
     * ends up with no courses or addons.
     */
    private fun getItems(parentCategory: ParentCategoryRaw): List<String> {
        return parentCategory.items?.map { it.id } ?: emptyList()
    }

    private fun getItems(subCategory: SubCategoryRaw): List<String> {
        return subCategory.items?.map { it.id } ?: emptyList()
    }

    private fun getRelatedCategories(subCategory: SubCategoryRaw): List<RelatedCategory> {
        return subCategory.relatedCategories?.map {
            RelatedCategory(subcategoryId = it.subcategoryId)
        } ?: emptyList()
    }

    private fun getRelatedCategories(parentCategory: ParentCategoryRaw): List<RelatedCategory> {
        return parentCategory.relatedCategories?.map {
            RelatedCategory(subcategoryId = it.subcategoryId)
        } ?: emptyList()
    }

    /**
     * Matching uses course.recipe.id, and List.contains scans linearly, so the cost grows with
     * courses times item ids. Duplicate ids do not duplicate results: ids [a, a] with courses [a,
     * b] give [a].
     */
    private fun filterRecipeByCategoryItemId(
        courses: List<Course>,
        categoryItemIds: List<String>
    ): List<Course> = courses.filter { categoryItemIds.contains(it.recipe.id) }

    /**
     * Same rule as for courses. A recipe id present both as a course and as an addon appears twice
     * in the category's combined items.
     */
    private fun filterAddonByCategoryItemId(
        addons: List<Addon>,
        categoryItemIds: List<String>
    ): List<Addon> = addons.filter { categoryItemIds.contains(it.recipe.id) }
}
