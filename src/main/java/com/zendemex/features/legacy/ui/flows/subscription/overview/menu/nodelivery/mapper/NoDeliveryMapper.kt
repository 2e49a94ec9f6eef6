/*
 * Turns a no-delivery status into the placeholder content for an undelivered week. Paused and
 * donated weeks each get their own icon, title and message. Both share the same coming-week text.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.mapper

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryStatus
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class NoDeliveryMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    fun apply(item: NoDeliveryStatus): NoDeliveryUiModel {
        return when (item) {
            NoDeliveryStatus.PAUSED -> getPausedModel()
            NoDeliveryStatus.DONATED -> getDonatedModel()
            // An invalid status makes no string lookups and returns the shared empty model.
            NoDeliveryStatus.INVALID -> NoDeliveryUiModel.EMPTY
        }
    }

    /**
     * The strings are looked up through the string provider on every call rather than cached. The
     * fourth argument uses the same key as the donated model.
     */
    private fun getPausedModel() = NoDeliveryUiModel(
        NoDeliveryUiModel.Icon.CALENDAR_HAND,
        stringProvider.getString("myDeliveries.undelivered.placeholder.skipped.title"),
        stringProvider.getString("myDeliveries.undelivered.placeholder.description"),
        stringProvider.getString("myDeliveries.undeliveried.placeholder.comingweek"),
    )

    private fun getDonatedModel() = NoDeliveryUiModel(
        NoDeliveryUiModel.Icon.BOX_WITH_HEARTS,
        stringProvider.getString("myMenu.donate.title"),
        stringProvider.getString("myMenu.donate.message"),
        stringProvider.getString("myDeliveries.undeliveried.placeholder.comingweek"),
    )

    companion object
}
