/*
 * Finds the categories listed as related to one requested category or subcategory and turns them
 * into cross-selling entries. The requested id is chosen first, and every parent and subcategory
 * carrying it contributes the subcategoryId of each of its related categories. All categories are
 * then scanned for parents and subcategories whose ids are in that collection. Entries come out in
 * the order of the categories list, not the order the related ids were listed in.
 */
package com.zendemex.features.browsebycategories.domain.mapper

import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.usecase.Mapper

internal class RelatedSubcategoriesMapper :
    Mapper<RelatedSubcategoriesMapperParams, List<CrossSellingSubcategory>> {

    override fun apply(input: RelatedSubcategoriesMapperParams): List<CrossSellingSubcategory> {
        return convertToSubcategoryRelatedCategories(
            categoryId = input.parentCategoryId,
            subCategoryId = input.subcategoryId,
            categories = input.parentCategories,
        )
    }

    private fun convertToSubcategoryRelatedCategories(
        categoryId: String,
        subCategoryId: String,
        categories: List<ParentCategory>,
    ): List<CrossSellingSubcategory> {
        // The subcategory takes precedence over the parent category when present
        val requestedCategoryId = if (subCategoryId.isEmpty()) categoryId else subCategoryId
        return getRelatedParentAndSubcategories(
            allCategories = categories,
            requestedCategoryId,
        )
    }

    private fun getRelatedParentAndSubcategories(
        allCategories: List<ParentCategory>,
        categoryId: String,
    ): List<CrossSellingSubcategory> {
        // If the requested id matches no parent or subcategory, this list is empty and so is the
        // result.
        val relatedCategoryIds = getRelatedCategoryIds(allCategories, categoryId)
        // contains is only a membership test, so an id repeated in the related list still yields
        // one entry. A related id equal to a parent id gives a parent-level entry, and one equal
        // to a subcategory id gives an entry under that subcategory's parent. For example, related
        // ids [p2, s5] with s5 under p3 give a p2 parent entry and an s5 entry with parentId p3.
        return allCategories.flatMap { category ->
            listOfNotNull(
                category.takeIf { relatedCategoryIds.contains(it.id) }?.toCrossSellingSubcategory(),
            ) + category.subcategories.filter { relatedCategoryIds.contains(it.id) }
                .map { it.toCrossSellingSubcategory(category.id, category.name) }
        }
    }

    private fun getRelatedCategoryIds(categories: List<ParentCategory>, categoryId: String): List<String> {
        return categories.flatMap { category ->
            buildList {
                // Parents and subcategories are both compared with the requested id, so it may
                // name either level. Every match adds its related ids, and duplicates are kept.
                if (category.id == categoryId) {
                    addAll(category.relatedCategories.map { it.subcategoryId })
                }
                category.subcategories
                    .filter { it.id == categoryId }
                    .forEach { addAll(it.relatedCategories.map { category -> category.subcategoryId }) }
            }
        }
    }

    /**
     * A parent-level entry reuses its name as name and takes its items from
     * parentItems. id is left blank here, unlike CrossSellingSubcategoriesMapper, which
     * uses the parent id.
     */
    private fun ParentCategory.toCrossSellingSubcategory() = CrossSellingSubcategory(
        parentId = id,
        parentName = name,
        id = "",
        name = name,
        isHighlighted = false,
        items = parentItems,
        isRelatedSubCategory = true,
    )

    /**
     * parentId and parentName are passed in because a subcategory does not carry them; the caller
     * supplies the enclosing parent from its loop.
     */
    private fun Subcategory.toCrossSellingSubcategory(parentId: String, parentName: String) =
        CrossSellingSubcategory(
            parentId = parentId,
            parentName = parentName,
            id = id,
            name = name,
            isHighlighted = isHighlighted,
            items = items,
            isRelatedSubCategory = true,
        )
}
