/*
 * Sends every RafTab link to this processor: OpenFreebies becomes its processed counterpart with
 * the same deeplinkData, and any other RafTab link becomes None, with nothing loaded.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.deeplink.model.DeepLink
import io.reactivex.rxjava3.core.Single

/**
 * Referral-tab links; they need nothing loaded.
 */
class RafDeepLinksProcessor : DeepLinksProcessor() {

    /**
     * Claims all RafTab links, so a RafTab link other than OpenFreebies ends here as None and
     * never reaches the next processor.
     */
    override fun canHandle(deepLink: DeepLink): Boolean = deepLink is DeepLink.RafTab

    override fun process(deepLink: DeepLink): Single<ProcessedDeepLink> = when (deepLink) {
        is DeepLink.RafTab.OpenFreebies -> Single.just(ProcessedDeepLink.RafTab.OpenFreebies(deepLink.deeplinkData))
        else -> Single.just(ProcessedDeepLink.None)
    }
}
