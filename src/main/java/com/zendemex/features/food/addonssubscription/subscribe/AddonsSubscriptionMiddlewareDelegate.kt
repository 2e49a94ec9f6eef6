/*
 * Runs the subscribe drawer's commands. Load fetches the info, picks and formats the delivery
 * date, builds the model in drawer() and emits Loaded; a load error emits Saved with no action.
 * Save does no I/O: it emits Saved with a Subscribe action built from the command. The preselected
 * quantity is raised to at least 1 (0 becomes 1, 2 stays 2), and the chosen quantity passes as is.
 * Tracking sends the event and emits Ignore.
 */
package com.zendemex.features.food.addonssubscription.subscribe

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.menu.extension.formatPrice
import com.zendemex.features.food.addonssubscription.domain.AddonSubscriptionDrawerInfoUseCase
import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonItemUiModel
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionCommand
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionEvent
import com.zendemex.features.food.addonssubscription.subscribe.model.SubscribeDrawerUiModel
import com.zendemex.domain.menu.model.Addon
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * Loads what the subscribe drawer shows and answers the subscription: the quantity chosen this week
 * (at least one) comes every week from then on. The drawer itself saves nothing; its caller turns
 * the answer into a selection change that the next save sends.
 */
class AddonsSubscriptionMiddlewareDelegate(
    private val infoUseCase: AddonSubscriptionDrawerInfoUseCase,
    private val stringProvider: StringProvider,
    private val countryProvider: CountryProvider,
    private val trackingEventProcessor: TrackingEventProcessor,
    private val deliveryFormatter: DeliveryFormatter,
) : MiddlewareDelegate<AddonsSubscriptionCommand, AddonsSubscriptionEvent> {

    /**
     * The date shown is the calculated delivery date, or the default one when the calculated
     * string is empty. It is formatted once and used for both the message and subscriptionDate.
     * Week, recipe and screen name are copied from the command into Loaded.
     */
    override fun processCommands(command: AddonsSubscriptionCommand): Observable<AddonsSubscriptionEvent> = when (command) {
        is AddonsSubscriptionCommand.LoadInitialData -> infoUseCase.get(command.weekId, command.recipeId)
            .map<AddonsSubscriptionEvent> { info ->
                AddonsSubscriptionEvent.Internal.Loaded(
                    model = drawer(info.addon, deliveryFormatter.formatDate(info.deliveryDate.calculatedDeliveryDate.ifEmpty { info.deliveryDate.defaultDeliveryDate })),
                    sku = info.addon.sku,
                    addonType = info.addon.type,
                    weekId = command.weekId,
                    recipeId = command.recipeId,
                    screenName = command.screenName,
                )
            }
            .onErrorReturn {
                // A load error is logged with the recipe id and reported as Saved(null) rather
                // than a separate failure event, so the stream ends normally.
                Timber.e(it, "Subscribe drawer of ${command.recipeId}")
                AddonsSubscriptionEvent.Internal.Saved(null)
            }
            .toObservable()
        is AddonsSubscriptionCommand.SaveAddonSubscription -> Observable.just(
            AddonsSubscriptionEvent.Internal.Saved(
                AddonSubscriptionFeatureAction.Subscribe(
                    preselectedQuantity = command.preselectedQuantity.coerceAtLeast(1),
                    selectedQuantity = command.quantityChosen,
                )
            )
        )
        is AddonsSubscriptionCommand.TrackingAnalytics -> Observable.fromCallable {
            // The callable runs on subscription. Ignore gives the reducer an event that changes
            // nothing.
            trackingEventProcessor.track(command.event)
            AddonsSubscriptionEvent.Internal.Ignore
        }
    }

    /**
     * Builds the drawer model from the add-on and the already formatted date.
     */
    private fun drawer(addon: Addon, date: String): SubscribeDrawerUiModel {
        // The weekly quantity comes from this week's quantityChosen, raised to at least 1, while
        // the skip drawer uses preselectedQuantity instead. Choosing 2 shows 2 a week; a choice of
        // 0 shows 1.
        val weekly = addon.quantityChosen.coerceAtLeast(1)
        // The matching price catalog entry comes first, then the quantity option with the same
        // quantity. For example, with weekly 2, a catalog holding only 1 and 3, and an option for
        // 2, the option's price is used. If neither matches, priceText is empty.
        val price = addon.priceCatalog?.pricePerQuantity?.firstOrNull { it.quantity == weekly }?.price
            ?: addon.quantityOptions.firstOrNull { it.quantity == weekly }?.price
        // quantityChosen keeps the raw value while preSelectedQuantity keeps the raised one, so a
        // choice of 0 gives 0 and 1. isEnabled turns false for a sold-out add-on.
        return SubscribeDrawerUiModel(
            title = stringProvider.getString("addonSubscription.subscribe.title"),
            message = stringProvider.getString("addonSubscription.subscribe.message", date),
            subscriptionDate = date,
            item = AddonItemUiModel(
                imageUrl = addon.recipe.imageLink,
                title = addon.recipe.title,
                quantityText = stringProvider.getString("addonSubscription.subscribe.quantity", weekly),
                priceText = price?.let { countryProvider.getCountry().formatPrice(it) }.orEmpty(),
                quantityChosen = addon.quantityChosen,
                preSelectedQuantity = weekly,
            ),
            terms = stringProvider.getString("addonSubscription.subscribe.terms"),
            actionLabel = stringProvider.getString("addonSubscription.subscribe.action"),
            isEnabled = !addon.isSoldOut,
        )
    }
}
