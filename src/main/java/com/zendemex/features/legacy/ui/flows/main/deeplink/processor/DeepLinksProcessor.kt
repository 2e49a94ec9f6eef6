package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.deeplink.model.DeepLink
import io.reactivex.rxjava3.core.Single

/**
 * One link of a chain of responsibility: a processor processes the deep links it can handle and
 * passes the others to the next one; a link no processor handles becomes [ProcessedDeepLink.None].
 */
abstract class DeepLinksProcessor {

    private var next: DeepLinksProcessor? = null

    fun setNext(next: DeepLinksProcessor) {
        this.next = next
    }

    abstract fun canHandle(deepLink: DeepLink): Boolean

    abstract fun process(deepLink: DeepLink): Single<ProcessedDeepLink>

    fun handle(deepLink: DeepLink): Single<ProcessedDeepLink> = when {
        canHandle(deepLink) -> process(deepLink)
        else -> next?.handle(deepLink) ?: Single.just(ProcessedDeepLink.None)
    }
}
