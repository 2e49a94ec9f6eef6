package com.zendemex.features.legacy.ui.flows.deliveryheader.earlycheckin

import com.getkeepsafe.taptargetview.TapTargetView

/**
 * Closes the early check-in spotlight on the edit-delivery button when it is tapped and reports
 * the tap.
 */
class EditDeliveryButtonTapTargetListener(
    private val onTapTargetClick: () -> Unit,
) : TapTargetView.Listener() {

    override fun onTargetClick(view: TapTargetView) {
        super.onTargetClick(view)
        onTapTargetClick()
    }
}
