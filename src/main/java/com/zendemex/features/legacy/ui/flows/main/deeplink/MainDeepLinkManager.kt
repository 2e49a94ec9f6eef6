/*
 * Turns a processed deep link into DeepLinkData by handing it to the mapper for its tab. It also
 * turns an activity destination into a TransactionProviderModel through DestinationDeepLinkMapper.
 * The only state is the mutable subscription flag, which callers should set before mapping,
 * because it decides where a link with no target goes.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink

import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.DestinationDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.HomeTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.MenuTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.OpenReactivationDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.ProfileTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.RafTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.ShopTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkActivityDestination
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.TransactionProviderModel
import com.zendemex.features.legacy.ui.flows.main.deeplink.providers.TransactionIntentProvider
import io.reactivex.rxjava3.functions.Function

class MainDeepLinkManager(
    private val rafTabDeepLinkMapper: RafTabDeepLinkMapper,
    private val menuTabDeepLinkMapper: MenuTabDeepLinkMapper,
    private val homeTabDeepLinkMapper: HomeTabDeepLinkMapper,
    private val openReactivationDeepLinkMapper: OpenReactivationDeepLinkMapper,
    private val profileTabDeepLinkMapper: ProfileTabDeepLinkMapper,
    private val shopTabDeepLinkMapper: ShopTabDeepLinkMapper,
    private val destinationDeepLinkMapper: DestinationDeepLinkMapper,
) {

    /**
     * Read only for ProcessedDeepLink.None; while it keeps its default false, such links fall back
     * to the shop.
     */
    var hasOneOrMoreActiveSubscripiton: Boolean = false

    /**
     * Each ProcessedDeepLink type has its own mapper, and the when has no else, so a new link type
     * needs a branch here as well as in its mapper.
     */
    fun mapProcessedDeepLink(deepLink: ProcessedDeepLink): DeepLinkData {
        return when (deepLink) {
            is ProcessedDeepLink.Reactivation -> openReactivationDeepLinkMapper.map(deepLink)
            is ProcessedDeepLink.HomeTab -> homeTabDeepLinkMapper.map(deepLink)
            is ProcessedDeepLink.MenuTab -> menuTabDeepLinkMapper.map(deepLink)
            is ProcessedDeepLink.ShopTab -> shopTabDeepLinkMapper.map(deepLink)
            is ProcessedDeepLink.RafTab -> rafTabDeepLinkMapper.map(deepLink)
            is ProcessedDeepLink.ProfileTab -> profileTabDeepLinkMapper.map(deepLink)
            is ProcessedDeepLink.None -> {
                // With no explicit target, a user with a subscription lands on the subscriptions
                // list and everyone else on the shop's new screen; both are mapped exactly as if
                // that link had arrived, through the same tab mappers.
                if (hasOneOrMoreActiveSubscripiton) {
                    menuTabDeepLinkMapper.map(ProcessedDeepLink.MenuTab.OpenSubscriptionsList)
                } else {
                    shopTabDeepLinkMapper.map(ProcessedDeepLink.ShopTab.OpenNewScreen)
                }
            }
        }
    }

    /**
     * [mapProcessedDeepLink] as a stream operator, for `map` on a stream of processed links.
     */
    fun processDeepLinkMapper(): Function<ProcessedDeepLink, DeepLinkData> = Function { mapProcessedDeepLink(it) }

    /**
     * Returns null when no provider is given, without touching the mapper; otherwise the
     * destination mapper picks which provider method builds the model.
     */
    fun mapActivityDestinationToIntentProviderModel(
        deepLinkActivityDestination: DeepLinkActivityDestination,
        provider: TransactionIntentProvider?,
    ): TransactionProviderModel? {
        return provider?.let {
            destinationDeepLinkMapper.mapDestinations(deepLinkActivityDestination, it)
        }
    }
}
