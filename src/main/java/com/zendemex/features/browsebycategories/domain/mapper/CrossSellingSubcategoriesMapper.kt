/*
 * Turns an ordered list of parent category ids into cross-selling entries by looking each id up
 * among the supplied parent categories. A parent with its own items and no subcategories yields
 * one entry built from itself. Otherwise each of its subcategories holding at least one Addon
 * yields an entry.
 */
package com.zendemex.features.browsebycategories.domain.mapper

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.usecase.Mapper

internal class CrossSellingSubcategoriesMapper :
    Mapper<CrossSellingSubcategoriesMapperParams, List<CrossSellingSubcategory>> {

    override fun apply(input: CrossSellingSubcategoriesMapperParams): List<CrossSellingSubcategory> {
        // Output order follows parentCategoryIds, not parentCategories: ids [b, a] put b's entries
        // first even when a comes first in the category list. An id with no matching parent adds
        // nothing, and a repeated id adds the same entries again.
        return input.parentCategoryIds.flatMap { id ->
            input.parentCategories
                .filter { category -> category.id == id }
                .flatMap { category ->
                    // A parent without subcategories but with its own items becomes a single entry
                    if (category.parentItems.isNotEmpty() && category.subcategories.isEmpty()) {
                        // The parent id doubles as the subcategory id, so this entry has the same shape
                        // as a real subcategory.
                        listOf(
                            CrossSellingSubcategory(
                                parentId = category.id,
                                parentName = category.name,
                                id = category.id,
                                name = category.name,
                                isHighlighted = false,
                                items = category.parentItems,
                                isRelatedSubCategory = true,
                            ),
                        )
                    } else {
                        // Also reached when a parent has neither items nor subcategories, which
                        // gives nothing, and when it has both, in which case its parentItems are
                        // not used. A subcategory whose items contain no Addon is dropped.
                        category.subcategories
                            .filter { subcategory ->
                                subcategory.items.filterIsInstance<Addon>().any()
                            }
                            .map { subcategory ->
                                CrossSellingSubcategory(
                                    parentId = category.id,
                                    parentName = category.name,
                                    id = subcategory.id,
                                    name = subcategory.name,
                                    isHighlighted = subcategory.isHighlighted,
                                    items = subcategory.items,
                                    isRelatedSubCategory = true,
                                )
                            }
                    }
                }
        }
    }
}
