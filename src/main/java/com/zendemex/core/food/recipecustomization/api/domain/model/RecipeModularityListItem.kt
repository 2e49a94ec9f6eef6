package com.zendemex.core.food.recipecustomization.api.domain.model

/**
 * A class to wrap any list item [T]
 */
public sealed class RecipeModularityListItem<T>(open val item: T) {
    /**
     * List item that has [RecipeModularityInfo]
     */
    public data class WithRecipeModularity<T>(
        override val item: T,
        val info: RecipeModularityInfo,
    ) : RecipeModularityListItem<T>(item = item)

    /**
     * List item without any [RecipeModularityInfo]
     */
    public data class WithoutModularity<T>(override val item: T) : RecipeModularityListItem<T>(item = item)
}
