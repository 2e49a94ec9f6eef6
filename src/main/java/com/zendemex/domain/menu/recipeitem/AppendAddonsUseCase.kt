/*
 * Merges add-ons into an already mapped list of course items: each add-on is mapped to a recipe
 * item, only those in the box are kept, and they are inserted as one block ahead of the first
 * course not in the box, or appended at the end.
 */
package com.zendemex.domain.menu.recipeitem

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class AppendAddonsUseCase @Inject constructor(
    private val recipeItemDomainMapper: RecipeItemDomainMapper,
) : UseCase<AppendAddonsUseCase.Params, List<RecipeItem>> {

    override fun get(params: Params): Single<List<RecipeItem>> =
        Single.just(appendAddons(params.addons, params.coursesAsRecipeItems))

    private fun appendAddons(
        addons: List<Addon>,
        menuItems: List<RecipeItem>
    ): List<RecipeItem> {
        return getAddOnsRecipeItem(addons)
            .filter { it.isInTheBox }
            .toList()
            .let { toFill ->
                menuItems.toMutableList().apply {
                    // Example: courses marked [in, in, out, in] give index 2, so the kept add-ons
                    // land between the second and third course; -1 means every course is in the
                    // box.
                    val firstNonSelectableIndex = this.indexOfFirst { it is RecipeItem.Course && !it.isInTheBox }
                    addAll(
                        when {
                            firstNonSelectableIndex == -1 -> this.size
                            else -> firstNonSelectableIndex
                        },
                        toFill
                    )
                }
            }
    }

    private fun getAddOnsRecipeItem(addons: List<Addon>): List<RecipeItem> {
        return addons.mapIndexed { index, addon ->
            recipeItemDomainMapper.toAddon(index, addon, addon.type)
        }
    }

    data class Params(
        val coursesAsRecipeItems: List<RecipeItem>,
        val addons: List<Addon>,
    )
}
