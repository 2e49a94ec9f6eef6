package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model

import java.io.Serializable

/**
 * An issue the customer picked with a recipe of the box: with one of its ingredients or with the
 * entire meal, what they show it by, and the category path chosen (main category, then child and
 * child sub-category where the category has them).
 */
data class SelectedIssue(
    val recipeId: String,
    val issueType: IssueType,
    val recipeName: String = "",
    val recipeSubtitle: String? = null,
    val imageUrl: String = "",
    val ingredientSubtitle: String? = null,
    val ingredientSku: String? = null,
    val orderId: String = "",
    val orderItemId: String = "",
    val ingredientPosition: Int = 0,
    val tags: List<String> = emptyList(),
    val entireMealTitle: String = "",
    val categoryStep: CategoryStep = CategoryStep.MAIN_CATEGORY,
    val selectedCategory: BaseCategoryUiModel? = null,
    val selectedChildCategory: BaseCategoryUiModel? = null,
    val selectedChildSubCategory: ChildSubCategoryUiModel? = null,
) : Serializable {
    enum class IssueType {
        INGREDIENT,
        MEAL,
    }

    /** The deepest category level shown while picking. */
    enum class CategoryStep {
        MAIN_CATEGORY,
        CHILD_CATEGORY,
        CHILD_SUB_CATEGORY,
    }

    /** Each level that has choices is chosen. */
    fun isValid(): Boolean {
        val category = selectedCategory ?: return false
        if (!category.hasChildCategories()) return true
        val child = selectedChildCategory ?: return false
        return !child.hasChildCategories() || selectedChildSubCategory != null
    }

    /** The chosen categories, from the main one down. */
    fun categoryPath(): List<String> =
        listOfNotNull(selectedCategory, selectedChildCategory, selectedChildSubCategory).map { it.displayName }

    companion object {
        val EMPTY = SelectedIssue(recipeId = "", issueType = IssueType.INGREDIENT)
    }
}
