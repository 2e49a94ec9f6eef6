/*
 * Builds the Paused toolbar model for a skipped delivery. The title is the short-formatted
 * delivery date, the unpause label is a fixed string, and the cutoff and design flags are copied
 * straight from the status. The subtitle changes with the cutoff state: before the cutoff it names
 * the cutoff date, and after it a fixed post-cutoff message is shown.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DeliveryToolbarPausedModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) {
    fun apply(
        isVisible: Boolean,
        status: DeliveryStatus.Paused,
    ): DeliveryToolbarUiModel {
        val unpauseCta = stringProvider.getString("mydeliveries.uabf.toolbar.unskip")
        // Before the cutoff the subtitle shows the cutoff date. Once the cutoff has passed there
        // is no date to show, so the post-cutoff text takes no argument.
        val subtitle = if (status.isBeforeCutOff) {
            stringProvider.getString("deliveryStatus.skipped.subtitle", status.cutoffDate.formatAsShortDate())
        } else {
            stringProvider.getString("deliveryStatus.skipped.subtitle.postCutOff")
        }
        return DeliveryToolbarUiModel.Paused(
            isVisible = isVisible,
            title = status.deliveryDate.formatAsShortDate(),
            subtitle = subtitle,
            unpauseCta = unpauseCta,
            isBeforeCutOff = status.isBeforeCutOff,
            showSkippedStateNewDesign = status.showSkippedStateNewDesign,
        )
    }

    /**
     * Uses the same DeliveryFormatter short format as the main toolbar mapper, so paused titles
     * match the other states.
     */
    private fun String.formatAsShortDate(): String = this.let(deliveryFormatter::formatDateShort)
}
