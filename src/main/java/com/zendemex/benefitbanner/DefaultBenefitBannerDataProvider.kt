/*
 * Produces benefit banner content for a week as an RxJava Observable. The experiment state is read
 * first. When the experiment is enabled, the stream follows delivery-benefit updates for the week
 * and drops consecutive equal results. Each remaining result is mapped to a cart or store banner
 * built from localised strings, and a None result yields Empty.
 */
package com.zendemex.benefitbanner

import com.zendemex.benefitbanner.api.BenefitBannerDataProvider
import com.zendemex.benefitbanner.api.experiment.BenefitTouchpointsExperimentStateProvider
import com.zendemex.benefitbanner.api.model.BannerSource
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase.DeliveryBenefitsResult
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DefaultBenefitBannerDataProvider(
    private val getDeliveryBenefitsUseCase: GetDeliveryBenefitsUseCase,
    private val benefitTouchpointsExperimentStateProvider: BenefitTouchpointsExperimentStateProvider,
    private val simpleStringProvider: SimpleStringProvider
) : BenefitBannerDataProvider {

    override fun provide(weekId: WeekId, bannerSource: BannerSource): Observable<BenefitBannerInfo> {
        // The experiment is checked once per week of a subscription. When it is disabled, a single
        // Empty is emitted and the stream completes.
        return benefitTouchpointsExperimentStateProvider
            .isEnabled(weekId.id, weekId.subscriptionId)
            .flatMapObservable { isEnabled ->
                if (isEnabled) {
                    // Subscription to the use case runs on the io scheduler and the mapping,
                    // including string lookups, runs on computation. distinctUntilChanged sits
                    // before map, so the banner is not rebuilt for repeated equal results.
                    getDeliveryBenefitsUseCase
                        .observe(weekId)
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map { result ->
                            handleDeliveryBenefitsResult(result, bannerSource)
                        }
                } else {
                    // The explicit type argument types this Observable as BenefitBannerInfo, so
                    // both branches of flatMapObservable return the same type.
                    Observable.just<BenefitBannerInfo>(BenefitBannerInfo.Empty)
                }
            }
    }

    @Suppress("MaxLineLength")
    private fun handleDeliveryBenefitsResult(
        result: DeliveryBenefitsResult,
        bannerSource: BannerSource
    ): BenefitBannerInfo = when (result) {
        is DeliveryBenefitsResult.Data -> {
            // Only the size of the benefits list is used. For example, three benefits give
            // benefitsCount 3 on a store banner, and a cart banner ignores the count.
            getBannerInfoBySource(result.deliveryBenefits.benefits.size, bannerSource)
        }
        is DeliveryBenefitsResult.None -> {
            BenefitBannerInfo.Empty
        }
    }

    private fun getBannerInfoBySource(
        benefitsCount: Int,
        bannerSource: BannerSource
    ): BenefitBannerInfo = when (bannerSource) {
        // The title uses the non-revamp key, while revampTitle and message use revamp keys. All
        // three strings are fetched again on each emission.
        BannerSource.CART -> BenefitBannerInfo.Cart(
            revampTitle = simpleStringProvider.getString("benefits.cart.revamp.banner.title"),
            title = simpleStringProvider.getString("benefits.cart.banner.title"),
            message = simpleStringProvider.getString("benefits.cart.revamp.banner.cta")
        )
        BannerSource.STORE -> BenefitBannerInfo.Store(
            title = simpleStringProvider.getString("benefits.store.yourBenefits.title"),
            benefitsCount = benefitsCount
        )
    }
}
