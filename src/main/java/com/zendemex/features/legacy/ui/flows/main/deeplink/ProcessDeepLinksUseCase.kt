/*
 * Adapts the deep-link processor to the UseCase interface: the link comes in wrapped in Params,
 * and the processor's Single is returned as it is.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.DeepLinksProcessor
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Processes a deep link through the chain of [DeepLinksProcessor]s (menu, home, profile, shop,
 * referral, reactivation).
 */
class ProcessDeepLinksUseCase @Inject constructor(
    private val deepLinksProcessor: DeepLinksProcessor,
) : UseCase<ProcessDeepLinksUseCase.Params, ProcessedDeepLink> {

    /**
     * Results and errors come straight from the processor; this layer adds no scheduling or
     * mapping.
     */
    override fun get(params: Params): Single<ProcessedDeepLink> = deepLinksProcessor.handle(params.deepLink)

    data class Params(val deepLink: DeepLink)
}
