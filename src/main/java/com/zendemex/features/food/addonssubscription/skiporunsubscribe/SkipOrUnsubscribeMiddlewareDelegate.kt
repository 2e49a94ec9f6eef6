/*
 * Runs the skip-or-unsubscribe drawer's commands. A load command fetches the drawer info for the
 * week and recipe and maps the add-on into texts, an item and the SKU and type. It emits Loaded,
 * or LoadFailed on any error. A tracking command sends its event to the processor and answers
 * Ignore, so the reducer always gets an event back.
 */
package com.zendemex.features.food.addonssubscription.skiporunsubscribe

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.features.food.addonssubscription.domain.AddonSubscriptionDrawerInfoUseCase
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeCommand
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeEvent
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeUiModel
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonItemUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/** Loads the subscribed add-on the skip-or-unsubscribe drawer asks about, and tracks its choices. */
class SkipOrUnsubscribeMiddlewareDelegate(
    private val infoUseCase: AddonSubscriptionDrawerInfoUseCase,
    private val stringProvider: StringProvider,
    private val countryProvider: CountryProvider,
    private val trackingEventProcessor: TrackingEventProcessor,
) : MiddlewareDelegate<SkipOrUnsubscribeCommand, SkipOrUnsubscribeEvent> {

    /**
     * The when over the sealed command type is exhaustive, so a new command type needs a branch
     * here before this compiles.
     */
    override fun processCommands(command: SkipOrUnsubscribeCommand): Observable<SkipOrUnsubscribeEvent> = when (command) {
        is SkipOrUnsubscribeCommand.LoadInitialData -> infoUseCase.get(command.weekId, command.recipeId)
            .map<SkipOrUnsubscribeEvent> { info ->
                val addon = info.addon
                // Shows the subscribed weekly quantity raised to at least 1. A preselected 0 is
                // shown as 1; 3 stays 3.
                val weekly = addon.preselectedQuantity.coerceAtLeast(1)
                // The price comes only from the catalog entry whose quantity equals the weekly
                // figure. Unlike the subscribe drawer, this has no fallback to quantity options.
                // No catalog or no match gives null, and the price text then becomes empty.
                val price = addon.priceCatalog?.pricePerQuantity?.firstOrNull { it.quantity == weekly }?.price
                // SKU and type travel beside the model so the reducer can keep them in Loaded.
                // isEnabled is always true here, so both buttons start enabled.
                SkipOrUnsubscribeEvent.Internal.Loaded(
                    model = SkipOrUnsubscribeUiModel(
                        title = stringProvider.getString("addonSubscription.skipOrUnsubscribe.title"),
                        message = stringProvider.getString("addonSubscription.skipOrUnsubscribe.message"),
                        item = AddonItemUiModel(
                            imageUrl = addon.recipe.imageLink,
                            title = addon.recipe.title,
                            quantityText = stringProvider.getString("addonSubscription.subscribe.quantity", weekly),
                            priceText = price?.let { countryProvider.getCountry().formatPrice(it) }.orEmpty(),
                            quantityChosen = addon.quantityChosen,
                            preSelectedQuantity = weekly,
                        ),
                        skipLabel = stringProvider.getString("addonSubscription.skipOrUnsubscribe.skip"),
                        unsubscribeLabel = stringProvider.getString("addonSubscription.skipOrUnsubscribe.unsubscribe"),
                        isEnabled = true,
                    ),
                    sku = addon.sku,
                    addonType = addon.type,
                )
            }
            .onErrorReturn {
                // Any error is logged with the recipe id and turned into LoadFailed. The stream
                // then ends normally, and the reducer closes the drawer without an answer.
                Timber.e(it, "Skip or unsubscribe drawer of ${command.recipeId}")
                SkipOrUnsubscribeEvent.Internal.LoadFailed
            }
            .toObservable()
        is SkipOrUnsubscribeCommand.TrackingAnalytics -> Observable.fromCallable {
            // The callable runs only when the Observable is subscribed to. Ignore is emitted so
            // the reducer gets an event that changes nothing.
            trackingEventProcessor.track(command.event)
            SkipOrUnsubscribeEvent.Internal.Ignore
        }
    }
}
