/*
 * Produces the ultimate unpause banner state, either Visible with the subscription id, week id and
 * first available delivery date, or Hidden. Control passes from the banner-enabled check to the
 * current subscription, then to the first eligible week stream, then to the dismissed-week flag
 * stream. The banner is Visible only when an eligible week exists and its id differs from the
 * stored dismissed week id.
 */
package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases

import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseBannerInfo
import com.zendemex.features.legacy.features.ultimateunpause.banner.domain.models.UltimateUnpauseDismissedBannerWeekFlag
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseEligibleWeek
import com.zendemex.features.legacy.features.ultimateunpause.domain.usecase.GetUltimateUnpauseFirstEligibleWeekUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUltimateUnpauseBannerInfoUseCase @Inject constructor(
    private val dismissedBannerWeek: UltimateUnpauseDismissedBannerWeekFlag,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getFirstEligibleWeek: GetUltimateUnpauseFirstEligibleWeekUseCase,
    private val isBannerEnabledUseCase: IsUltimateUnpauseBannerEnabledUseCase
) : ObservableUseCase<Unit, UltimateUnpauseBannerInfo> {

    /**
     * onErrorReturnItem replaces an error anywhere in the chain with one Hidden and then
     * completes, so no further updates arrive after a failure.
     */
    override fun observe(params: Unit): Observable<UltimateUnpauseBannerInfo> = isBannerEnabledUseCase
        .get(Unit)
        .flatMapObservable { isEnabled ->
            if (isEnabled) {
                getBannerInfoWhenEnabled()
            } else {
                Observable.just<UltimateUnpauseBannerInfo>(UltimateUnpauseBannerInfo.Hidden)
            }
        }
        .onErrorReturnItem(UltimateUnpauseBannerInfo.Hidden)

    /**
     * The subscription is fetched once. switchMap drops the previous dismissed-flag subscription
     * whenever a new eligible week arrives, so only the latest week is compared.
     */
    private fun getBannerInfoWhenEnabled(): Observable<UltimateUnpauseBannerInfo> = getCurrentSubscriptionUseCase
        .get(Unit)
        .toObservable()
        .flatMap { subscription ->
            getFirstEligibleWeek.observe(subscription.id).switchMap { eligibleWeek ->
                when (eligibleWeek) {
                    is UltimateUnpauseEligibleWeek.Eligible -> {
                        checkIfWeekHasBeenDismissed(subscription.id, eligibleWeek)
                    }
                    else -> Observable.just<UltimateUnpauseBannerInfo>(UltimateUnpauseBannerInfo.Hidden)
                }
            }
        }

    /**
     * Re-emits on every change of the dismissed flag. For example, a dismissed id W1 with eligible
     * week W1 gives Hidden, and eligible week W2 gives Visible.
     */
    internal fun checkIfWeekHasBeenDismissed(
        subscriptionId: String,
        eligibleWeek: UltimateUnpauseEligibleWeek.Eligible
    ): Observable<UltimateUnpauseBannerInfo> = dismissedBannerWeek.observe()
        .map { dismissedWeekId ->
            if (dismissedWeekId != eligibleWeek.weekId) {
                UltimateUnpauseBannerInfo.Visible(
                    subscriptionId,
                    eligibleWeek.weekId,
                    eligibleWeek.firstAvailableDeliveryDate
                )
            } else {
                UltimateUnpauseBannerInfo.Hidden
            }
        }
}
