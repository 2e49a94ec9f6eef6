/*
 * Decides which category and optional subcategory browsing should open on for a week, based on the
 * first menu emitted for that week. Meal redirects always target "dinners", and include
 * "dinners-specials" only when that subcategory exists under some parent. Other redirects prefer
 * the parent that holds "free-addon-category" and fall back to "featured" with its first
 * subcategory.
 */
package com.zendemex.core.food.browsebycategories.providers

import com.zendemex.core.food.browsebycategory.api.domain.provider.CategoryBrowseRedirectProvider
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import io.reactivex.rxjava3.core.Single

class DefaultCategoryBrowseRedirectProvider(
    private val menuProvider: MenuProvider
) : CategoryBrowseRedirectProvider {

    /**
     * firstOrError takes a single menu snapshot, so later menu updates never change the result. If
     * the menu stream completes without emitting, the Single fails.
     */
    override fun get(weekId: String, isMealRedirection: Boolean): Single<CategoryBrowseRedirectProvider.Result> {
        return menuProvider
            .observeMenu(weekId)
            .firstOrError()
            .map {
                val (categoryId, subcategoryId) = getCategories(it, isMealRedirection)
                CategoryBrowseRedirectProvider.Result.Redirect(categoryId, subcategoryId)
            }
    }

    private fun getCategories(menu: Menu, isMealRedirection: Boolean): Pair<String, String?> {
        return if (isMealRedirection) mealsCategories(menu) else addonCategories(menu)
    }

    private fun containsSubcategory(menu: Menu, subcategoryId: String): Boolean {
        // Subcategories of every parent are searched, so a match under any parent counts.
        val subcategories = menu.categoriesToBrowse.parents.flatMap { it.subcategories }
        return subcategories.any { it.id == subcategoryId }
    }

    private fun featuredSubcategory(menu: Menu): Subcategory? {
        return menu.categoriesToBrowse.parents
            .find { parentCategory ->
                parentCategory.id == "featured"
            }?.subcategories?.firstOrNull()
    }

    private fun addonCategories(menu: Menu): Pair<String, String?> {
        val freeAddonCategoryMealId = "free-addon-category"
        val categoryId = findParentForFreeAddon(menu, freeAddonCategoryMealId)
        // Example: a tree with only "featured" holding "a" and "b" yields "featured" to "a". With
        // no "featured" parent, or one with no subcategories, the subcategory is null.
        if (containsSubcategory(menu, freeAddonCategoryMealId) && categoryId != null) {
            return categoryId to freeAddonCategoryMealId
        }
        return "featured" to featuredSubcategory(menu)?.id
    }

    private fun findParentForFreeAddon(
        menu: Menu,
        freeAddonCategoryMealId: String
    ): String? {
        return menu.categoriesToBrowse.parents
            .find { parentCategory ->
                parentCategory.subcategories.any { subcategory ->
                    subcategory.id == freeAddonCategoryMealId
                }
            }?.id
    }

    private fun mealsCategories(
        menu: Menu
    ): Pair<String, String?> {
        return if (containsSubcategory(menu, "dinners-specials")) {
            "dinners" to "dinners-specials"
        } else {
            "dinners" to null
        }
    }

    private companion object
}
