package com.zendemex.features.legacy.ui.flows.main.deeplink.processor

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.deeplink.model.DeepLink
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Shop-tab links: a link naming a product opens the shop on it, any other the shop's landing
 * screen.
 */
class ShopDeepLinksProcessor @Inject constructor() : DeepLinksProcessor() {

    override fun canHandle(deepLink: DeepLink): Boolean = deepLink is DeepLink.ShopTab

    override fun process(deepLink: DeepLink): Single<ProcessedDeepLink> = when (deepLink) {
        is DeepLink.ShopTab.OpenShop -> Single.just(
            deepLink.productQueryKey?.takeIf { it.isNotBlank() }
                ?.let { ProcessedDeepLink.ShopTab.OpenShop(it) }
                ?: ProcessedDeepLink.ShopTab.OpenNewScreen,
        )
        else -> Single.just(ProcessedDeepLink.None)
    }
}
