/*
 * Builds the analytics event for removing a pairing addon. The week's extras are read once,
 * without a forced refresh. The addon matching the event's index supplies the type and SKU, and
 * the other fields are copied from the incoming event.
 */
package com.zendemex.food.recipepairing.ui.analytics.command

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.food.recipepairing.api.ui.analytics.RecipePairingAnalytics
import com.zendemex.food.recipepairing.ui.analytics.RecipePairingTracking
import com.zendemex.food.recipepairing.ui.analytics.event.RecipePairingRemoveTrackingEvent
import com.zendemex.food.recipepairing.ui.analytics.event.RecipePairingTrackingEvent
import io.reactivex.rxjava3.core.Single

internal class RecipePairingRemoveTrackingCommand(
    private val menuExtrasProvider: MenuExtrasProvider,
): RecipePairingTrackingCommand<RecipePairingAnalytics.Event.Remove> {

    override fun execute(event: RecipePairingAnalytics.Event.Remove): Single<RecipePairingTrackingEvent> {
        return menuExtrasProvider.observeExtras(weekId = event.weekId, forceRefresh = false)
            .firstOrError()
            .map { extras ->
                with(RecipePairingTracking) {
                    // If no addon in the extras has the index, getModularAddonByIndex throws
                    // inside map. The Single then fails instead of emitting an event.
                    val modularAddon = extras.modularityAddons.getModularAddonByIndex(
                        modularAddonIndex = event.modularAddonIndex
                    )
                    // The event's recipeId is reported under the name mealId.
                    RecipePairingRemoveTrackingEvent(
                        weekId = event.weekId,
                        subscriptionId = event.subscriptionId,
                        mealId = event.recipeId,
                        addonType = modularAddon.type,
                        addonSku = modularAddon.sku,
                        source = event.source,
                        category = event.category,
                    )
                }
            }
    }
}
