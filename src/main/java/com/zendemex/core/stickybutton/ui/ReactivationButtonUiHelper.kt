package com.zendemex.core.stickybutton.ui

import androidx.core.view.isVisible
import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.design.component.button.legacy.LegacyZestButtonView
import javax.inject.Inject

/**
 * Draws the sticky reactivation button over the main screen's tabs.
 */
class ReactivationButtonUiHelper @Inject constructor() {

    fun initializeButton(
        reactivationButton: LegacyZestButtonView,
        reactivationButtonUiModel: ReactivationButtonUiModel,
    ) {
        reactivationButton.text = reactivationButtonUiModel.text
        reactivationButton.contentDescription = reactivationButtonUiModel.text
    }

    /**
     * The button fades out as the reactivation plan of the list comes into view
     * ([expandingPercentage] 1 = the plan fully shown), and is gone where it is not offered.
     */
    fun renderReactivationButton(
        reactivationButton: LegacyZestButtonView,
        isVisible: Boolean,
        expandingPercentage: Float,
    ) {
        reactivationButton.alpha = 1f - expandingPercentage.coerceIn(0f, 1f)
        reactivationButton.isVisible = isVisible && expandingPercentage < 1f
    }
}
