/*
 * Builds the header model for a skipped delivery. Before cutoff it shows the formatted cutoff date
 * and an unskip button; after cutoff it shows a fixed subtitle without the button. Both variants
 * share the skipped title, hide tracking and carry the arrow accessibility text. Only the
 * post-cutoff variant lets the new-design flag switch the colour from the error shade to neutral.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.R
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DeliveryStatePausedUiModelMapper @Inject constructor(private val deliveryFormatter: DeliveryFormatter, private val stringProvider: StringProvider) {

    fun apply(status: DeliveryStatus.Paused): MenuDeliveryBarUiModel {
        // isBeforeCutOff alone chooses the branch, and before cutoff showSkippedStateNewDesign is
        // ignored.
        return if (status.isBeforeCutOff) {
            getDefaultPreCutoffModel(status)
        } else {
            getPostCutoffModel(status.showSkippedStateNewDesign)
        }
    }

    private fun getDefaultPreCutoffModel(status: DeliveryStatus.Paused): DeliveryStateUiModel {
        // This is the only paused variant that offers the unskip button, labelled with its own
        // localised string, and its colour stays the error shade.
        return DeliveryStateUiModel(
            title = stringProvider.getString("deliveryStatus.skipped.title"),
            subTitle = getPreCutoffSubtitle(status.cutoffDate),
            textColor = R.color.error_600,
            displayTracking = false,
            trackingAccessibility = getTrackingArrowAccessibilityText(),
            isTitleCentered = false,
            buttonUnskip = DeliveryStateUiModel.UnskipButton.Visible(stringProvider.getString("mydeliveries.uabf.toolbar.unskip"))
        )
    }

    private fun getPostCutoffModel(showSkippedStateNewDesign: Boolean): MenuDeliveryBarUiModel {
        return DeliveryStateUiModel(
            title = stringProvider.getString("deliveryStatus.skipped.title"),
            subTitle = stringProvider.getString("deliveryStatus.skipped.subtitle.postCutOff"),
            textColor = if (showSkippedStateNewDesign) R.color.neutral_700 else R.color.error_600,
            displayTracking = false,
            trackingAccessibility = getTrackingArrowAccessibilityText(),
            isTitleCentered = false,
            buttonUnskip = DeliveryStateUiModel.UnskipButton.Hidden
        )
    }

    /**
     * The cutoff date is shortened by formatDateShort and filled into the skipped subtitle as its
     * single argument.
     */
    private fun getPreCutoffSubtitle(cutoffDate: String): String {
        val date = deliveryFormatter.formatDateShort(cutoffDate)
        return stringProvider.getString("deliveryStatus.skipped.subtitle", date)
    }

    private fun getTrackingArrowAccessibilityText(): String {
        return stringProvider.getString("deliveryStatus.trackingIconAccessibility")
    }
}
