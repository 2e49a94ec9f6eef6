/*
 * Contract streaming guided home models for a subscription, anchored on its first delivery week,
 * optionally listing future weeks.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider

import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiModel
import io.reactivex.rxjava3.core.Observable

public interface GuidedHomeUiModelProvider {
    public fun getGuidedHomeUiModel(
        subscriptionId: String,
        firstDeliveryWeekId: String,
        showFutureWeeks: Boolean
    ): Observable<GuidedHomeUiModel>
}
