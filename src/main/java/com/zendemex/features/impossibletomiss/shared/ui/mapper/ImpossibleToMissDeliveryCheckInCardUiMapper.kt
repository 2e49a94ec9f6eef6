/*
 * Turns the domain state of the delivery check-in entry card into a UI model filled with localised
 * text. The single apply call picks one builder per state. Each builder looks up its strings by
 * key through the string provider at call time, so the texts are whatever the provider returns at
 * that moment.
 */
package com.zendemex.features.impossibletomiss.shared.ui.mapper

import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInCardInfo
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissDeliveryCheckInCardUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class ImpossibleToMissDeliveryCheckInCardUiMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun apply(
        deliveryCheckInCardInfo: ImpossibleToMissDeliveryCheckInCardInfo
    ): ImpossibleToMissDeliveryCheckInCardUiModel {
        // The when is an expression with no else branch, so every state of the card info type must
        // be listed and a new state fails to compile until it is mapped here. Hide maps straight
        // to the hidden model with no string lookups.
        return when (deliveryCheckInCardInfo) {
            ImpossibleToMissDeliveryCheckInCardInfo.Hide -> ImpossibleToMissDeliveryCheckInCardUiModel.Hide
            ImpossibleToMissDeliveryCheckInCardInfo.Show.Default -> buildDefaultUiModel()
            ImpossibleToMissDeliveryCheckInCardInfo.Show.Negative -> buildNegativeUiModel()
            ImpossibleToMissDeliveryCheckInCardInfo.Show.Positive -> buildPositiveUiModel()
            // Seen uses the interacted keys through buildInteractedUiModel, the same keys the
            // Negative branch uses. The two states therefore show identical texts and differ only
            // in the model subtype.
            ImpossibleToMissDeliveryCheckInCardInfo.Show.Seen -> buildInteractedUiModel()
        }
    }

    /**
     * The positive feedback card has only a title and subtitle, both from the feedback keys.
     * Unlike the other shown states, it carries no call-to-action text.
     */
    private fun buildPositiveUiModel() = ImpossibleToMissDeliveryCheckInCardUiModel.Show.PositiveFeedback(
        title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.feedback.title"),
        subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.feedback.subtitle")
    )

    private fun buildNegativeUiModel() = ImpossibleToMissDeliveryCheckInCardUiModel.Show.NegativeFeedback(
        title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.interacted.title"),
        subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.interacted.subtitle"),
        cta = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.interacted.CTA")
    )

    private fun buildInteractedUiModel() = ImpossibleToMissDeliveryCheckInCardUiModel.Show.Seen(
        title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.interacted.title"),
        subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.interacted.subtitle"),
        cta = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.interacted.CTA")
    )

    private fun buildDefaultUiModel() = ImpossibleToMissDeliveryCheckInCardUiModel.Show.Default(
        title = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.not-interacted.title"),
        subtitle = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.not-interacted.subtitle"),
        cta = stringProvider.getString("account-area.my-deliveries.delivery-check-in.impossible-to-miss.entrypoint.not-interacted.CTA")
    )
}
