/*
 * Re-fetches each cached menu that includes a recipe as a course or an add-on. execute resolves
 * the current subscription, then refreshMenus takes one snapshot of all menus, keeps those
 * matching containsRecipe and calls refresh for each; the Completable completes once every refresh
 * has produced a menu.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Refreshes every cached menu that contains the given recipe.
 */
class UpdateMenusWithRecipeUseCase(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getMenuUseCase: GetMenuUseCase,
    private val menuRepository: MenuRepository
) {

    fun execute(params: Params): Completable {
        return getCurrentSubscriptionUseCase.get(Unit).flatMapCompletable { subscription: Subscription ->
            refreshMenus(params.recipeId, subscription.id)
        }
    }

    private fun refreshMenus(recipeId: String, subscriptionId: String): Completable {
        // If the menus stream completes without emitting, the empty default list means no
        // refreshes, and the Completable completes at once.
        return menuRepository.getAllMenus()
            // Only the first emission of the cached menus is used.
            .first(emptyList())
            .map<List<Menu>> { menus ->
                menus.filter { menu -> containsRecipe(menu, recipeId) }
            }
            .flattenAsObservable { menus -> menus }
            .flatMapSingle { menu -> refresh(menu, subscriptionId) }
            .toList()
            .ignoreElement()
    }

    private fun containsRecipe(menu: Menu, recipeId: String): Boolean {
        // A recipe found only among the extras add-ons still makes the menu match.
        return menu.meals.courses.any { it.recipe.id == recipeId } || menu.extras.addons.any { it.recipe.id == recipeId }
    }

    private fun refresh(menu: Menu, subscriptionId: String): Single<Menu> {
        // firstOrError fails this refresh when the menu stream completes empty, and that error
        // fails the whole Completable.
        return getMenuUseCase.observe(GetMenuUseCase.Params(subscriptionId, menu.week, true))
            .firstOrError()
    }

    data class Params(internal val recipeId: String)
}
