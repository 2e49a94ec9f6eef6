package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryInfo
import io.reactivex.rxjava3.functions.Function

/**
 * Turns the loaded data of a week that is not delivered into the intent that shows it.
 */
object LoadInitialDataMapper : Function<NoDeliveryInfo, NoDeliveryIntents> {
    override fun apply(info: NoDeliveryInfo): NoDeliveryIntents = NoDeliveryIntents.ShowNoDeliveryItems(info)
}
