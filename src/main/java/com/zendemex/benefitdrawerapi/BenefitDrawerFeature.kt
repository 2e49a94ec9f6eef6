package com.zendemex.benefitdrawerapi

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.food.menu.api.WeekId

/**
 * Public interface for the Benefit Drawer feature
 */
interface BenefitDrawerFeature {

    /**
     * Starts the benefit drawer
     * @param weekId the week identifier
     * @param onBenefitSwapped callback when a benefit is swapped
     * @param onWeekUnskipped callback when a week is unskipped
     */
    fun start(
        weekId: WeekId,
        onBenefitSwapped: () -> Unit = {},
        onWeekUnskipped: () -> Unit = {},
    )

    /**
     * Starts the benefit drawer with a screen name
     * @param weekId the week identifier
     * @param screenName the name of the calling screen
     * @param onBenefitSwapped callback when a benefit is swapped
     * @param onClosed callback when drawer is closed
     * @param onWeekUnskipped callback when a week is unskipped
     */
    fun start(
        weekId: WeekId,
        screenName: String,
        onBenefitSwapped: () -> Unit,
        onClosed: () -> Unit = {},
        onWeekUnskipped: () -> Unit = {},
    )

    /**
     * Starts the benefit drawer with explicit benefit list
     * @param title drawer title
     * @param subtitle drawer subtitle
     * @param benefits list of benefits to display
     */
    fun start(
        title: String,
        subtitle: String,
        benefits: List<BenefitRequestInfo>,
    )
}
