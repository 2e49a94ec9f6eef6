/*
 * Keeps an in-memory map from recipe id to its selection classification, filled by a subscription
 * that combines the first editable delivery date with the week's menu. Each emission writes
 * courses first and then addons into the same map, replacing entries with the same id; entries are
 * never removed. getSelectionItem reads that map and, when addon subscription support is off,
 * turns subscribable addons into plain addons. Lookups return nothing until bind has been called
 * and both sources have emitted.
 */
package com.zendemex.core.food.mealselectionfeature

import com.zendemex.core.food.mealselectionfeature.api.ActionConfig
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.Meals
import com.zendemex.food.addonssubscription.AddonSubscriptionStatus
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

internal class DefaultSelectionItemsCache(
    private val menuProvider: MenuProvider,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val addonSubscriptionStatusMapper: Mapper<AddonSubscriptionInfo,
        AddonSubscriptionStatus>
) : SelectionItemsCache {

    /**
     * Keyed by recipe id; if an id appears among both courses and addons, the addon entry wins
     * because addons are written after courses.
     */
    private val selectionItems = mutableMapOf<String, SelectionItem>()

    override fun bind(weekId: String, subscriptionId: String): Disposable {
        // combineLatest waits for one value from each source, then re-emits when either changes;
        // an error from either ends the subscription and is only logged, and the caller owns the
        // returned Disposable.
        return Observable.combineLatest(
            getFirstEditableDeliveryDateUseCase.observe(subscriptionId).map { it.defaultDeliveryDate },
            observeMenu(weekId)
        ) { nextDeliveryDate, menuPair ->
            nextDeliveryDate to menuPair
        }
            .withDefaultSchedulers()
            .subscribe({ (nextDeliveryDate, menu) ->
                populateCourses(menu.first)
                // Addons need the delivery date because it feeds their subscription status.
                populateAddons(menu.second, nextDeliveryDate)
            }) { throwable -> Timber.e(throwable) }
    }

    /**
     * Returns null for ids not in the map, including every id before the first emission.
     */
    override fun getSelectionItem(recipeId: String, actionConfig: ActionConfig): SelectionItem? {
        val item = selectionItems[recipeId]
        // Without subscription support, subscribable addons are treated as plain addons
        return if (actionConfig.enableAddonSubscriptionSupport || !isSubscribableAddon(item)) {
            item
        } else {
            // For example, with support disabled a cached SubscribableAddon for "r1" comes back as
            // Addon("r1"), without its status or quantities.
            SelectionItem.Addon(recipeId)
        }
    }

    private fun populateCourses(meals: Meals) {
        meals.courses.forEach {
            val recipeId = it.recipe.id
            val course = SelectionItem.Course(recipeId)
            selectionItems[recipeId] = course
        }
    }

    private fun populateAddons(extras: Extras, nextDeliveryDate: String) {
        extras.addons.forEach { addon ->
            val recipeId = addon.recipe.id
            // Only preselectable addons become subscribable; all others are stored as plain
            // addons.
            selectionItems[recipeId] = when {
                addon.isSubscribable() -> createSubscribableAddon(addon, nextDeliveryDate)
                else -> SelectionItem.Addon(recipeId)
            }
        }
    }

    private fun createSubscribableAddon(addon: Addon,
                                        nextDeliveryDate: String,
    ): SelectionItem.SubscribableAddon {
        val recipeId = addon.recipe.id
        val selectedQuantity = addon.quantityChosen
        val preselectedQuantity = addon.preselectedQuantity
        // The injected mapper derives the status from the chosen and preselected quantities, the
        // delivery date and the sold-out flag.
        val addonSubscriptionStatus = addonSubscriptionStatusMapper.apply(
            AddonSubscriptionInfo(
                addon.quantityChosen,
                addon.preselectedQuantity,
                true,
                nextDeliveryDate,
                addon.isSoldOut
            )
        )
        return SelectionItem.SubscribableAddon(
            recipeId = recipeId,
            addonSubscriptionStatus = addonSubscriptionStatus,
            selectedQuantity = selectedQuantity,
            preselectedQuantity = preselectedQuantity,
        )
    }

    private fun observeMenu(weekId: String): Observable<Pair<Meals, Extras>> {
        return menuProvider.observeMenu(weekId, forceFetch = false)
            .map { it.meals to it.extras }
            .distinctUntilChanged()
    }

    private fun Addon.isSubscribable() = isPreselectable

    private fun isSubscribableAddon(selectionItem: SelectionItem?) =
        selectionItem is SelectionItem.SubscribableAddon
}
