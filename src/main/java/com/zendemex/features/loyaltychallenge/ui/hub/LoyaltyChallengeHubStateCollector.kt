/*
 * Turns hub state emissions into back navigation, calling the activity's onBackPressed only when
 * onBackPressed is true; false or null does nothing.
 */
package com.zendemex.features.loyaltychallenge.ui.hub

import com.zendemex.features.loyaltychallenge.ui.hub.model.LoyaltyChallengeHubState
import kotlinx.coroutines.flow.FlowCollector

class LoyaltyChallengeHubStateCollector(
    private val activity: LoyaltyChallengeHubActivity,
) : FlowCollector<LoyaltyChallengeHubState> {
    override suspend fun emit(value: LoyaltyChallengeHubState) {
        if (value.onBackPressed == true) {
            activity.onBackPressed()
        }
    }
}
