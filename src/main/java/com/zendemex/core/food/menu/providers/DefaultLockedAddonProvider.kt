/*
 * Answers whether a given addon in a week's menu extras is locked by taking the first emission of
 * the extras stream and scanning its addons.
 */
package com.zendemex.core.food.menu.providers

import com.zendemex.core.food.menu.providers.api.LockedAddonProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import io.reactivex.rxjava3.core.Single

class DefaultLockedAddonProvider(private val getMenuExtras: MenuExtrasProvider) : LockedAddonProvider {
    /**
     * firstOrError makes the Single fail when the extras stream completes without any emission.
     */
    override fun get(weekId: String, recipeId: String): Single<LockedAddonProvider.Result> =
        getMenuExtras.observeExtras(weekId, false)
            .firstOrError()
            .map { extras ->
                extras
                    .addons
                    .forEach { addon ->
                        if (addon.recipe.id == recipeId &&
                            !addon.isSoldOut && !addon.isPreselectable && addon.isLocked) {
                            // The requested addon, when locked and neither sold out nor
                            // preselectable, ends the check; any other addon gives Available.
                            return@map LockedAddonProvider.Result.LockedAddOn
                        }
                    }

                // Reached when no addon matches, including when the list is empty or the recipe id
                // is absent from the menu.
                LockedAddonProvider.Result.Available
            }
}
