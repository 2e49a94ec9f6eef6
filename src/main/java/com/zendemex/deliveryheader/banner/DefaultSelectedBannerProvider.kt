/*
 * Picks the one banner to show for a subscription and delivery date. Every registered provider's
 * stream is combined, and each time a source or the dismissed set emits, the banner is chosen
 * again. Available, non-dismissed banners are reduced to the one whose type has the lowest
 * priority number. That banner is mapped to a UI model by the mapper registered for its type. With
 * no candidate, or no mapper for that type, the result is EmptyBanner.
 */
package com.zendemex.deliveryheader.banner

import com.zendemex.deliveryheader.banner.api.BannerMapper
import com.zendemex.deliveryheader.banner.api.BannerModel
import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.deliveryheader.banner.api.BannerTypePriority
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.deliveryheader.banner.api.SelectedBannerProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class DefaultSelectedBannerProvider(
    private val useCases: Set<@JvmSuppressWildcards BannerProvider<out BannerModel>>,
    private val mappers: Map<@JvmSuppressWildcards BannerTypePriority, @JvmSuppressWildcards BannerMapper<out BannerModel, out BannerUiModel>>,
    private val bannerDismissFlag: BannerDismissFlag,
) : SelectedBannerProvider {
    override fun observe(subscriptionId: String, deliveryDateId: String): Observable<BannerUiModel> {
        // Provider streams are built once per observe call, then resubscribed through switchMap
        // each time the dismissed set emits.
        val bannerObservables = useCases.map { bannerDefinition ->
            bannerDefinition.observe(BannerProvider.Params(subscriptionId, deliveryDateId))
        }
        // combineLatest emits only after every provider stream has emitted at least once. For
        // example, with available banners of priority 1 and 3 where the priority-1 banner's id is
        // dismissed, the priority-3 banner is chosen.
        return bannerDismissFlag.observe()
            .switchMap { dismissedBannerIds ->
                Observable.combineLatest(
                    bannerObservables,
                    Function<Array<Any>, BannerUiModel> {
                        // Lowest priority value wins among available, non-dismissed banners
                        it.filterIsInstance<BannerModel>()
                            .filter { banner -> banner.isAvailable() }
                            .filter { banner -> !dismissedBannerIds.contains(banner.getBannerId()) }
                            .minByOrNull { banner -> banner.getBannerType().priority }
                            ?.let { highestPriorityBanner ->
                                val mapper = mappers[highestPriorityBanner.getBannerType()]
                                (mapper as? BannerMapper<BannerModel, BannerUiModel>)?.map(highestPriorityBanner)
                                    ?: BannerUiModel.EmptyBanner
                            }
                            ?: BannerUiModel.EmptyBanner
                    }
                )
            }
    }
}
