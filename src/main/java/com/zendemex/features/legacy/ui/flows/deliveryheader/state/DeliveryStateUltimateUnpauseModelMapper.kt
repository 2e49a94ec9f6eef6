/*
 * Builds the fixed header model for the ultimate-unpause state: a localised title and subtitle, no
 * tracking and no unskip button. The new-design flag switches the colour from the error shade to
 * neutral.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.features.legacy.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DeliveryStateUltimateUnpauseModelMapper @Inject constructor(private val stringProvider: StringProvider) {

    fun apply(showSkippedStateNewDesign: Boolean): DeliveryStateUiModel {
        // Unlike the other builders, this leaves the accessibility text empty, which matches
        // displayTracking being false.
        return DeliveryStateUiModel(
            title = stringProvider.getString("deliveryStatus.ultimateunpause.title"),
            subTitle = stringProvider.getString("deliveryStatus.ultimateunpause.subtitle"),
            textColor = if (showSkippedStateNewDesign) R.color.neutral_700 else R.color.error_600,
            displayTracking = false,
            trackingAccessibility = "",
            isTitleCentered = false,
            buttonUnskip = DeliveryStateUiModel.UnskipButton.Hidden
        )
    }
}
