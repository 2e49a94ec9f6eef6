/*
 * Turns three inputs into a stream of banner states: the experiment flag, the category's promise
 * type and the week's wallet. The flag is read first. The promise type and wallet streams are
 * subscribed only for a true value. From then on, every emission of either stream recomputes the
 * banner. Repeated equal states are dropped before the chain is handed out as a Flow.
 */
package com.zendemex.benefitbanner

import com.zendemex.benefitbanner.api.experiment.BenefitTouchpointsExperimentStateProvider
import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.domain.model.BenefitCardSize
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.core.food.menu.providers.api.PromiseTypeForCategoryProvider
import com.zendemex.domain.customerwallet.isApplicableFor
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * The benefit banner of a category: while the customer is in the benefit touchpoints experiment, the week's wallet
 * benefit that applies to the category's promise type (the applied one first) as a one-line benefit card; Empty when
 * none applies.
 */
class DefaultBenefitCategoryBannerInfoProvider(
    private val benefitTouchpointsExperimentStateProvider: BenefitTouchpointsExperimentStateProvider,
    private val getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase,
    private val promiseTypeForCategoryProvider: PromiseTypeForCategoryProvider,
    private val benefitCardMapper: BenefitCardMapper,
) : BenefitCategoryBannerInfoProvider {

    /**
     * distinctUntilChanged compares BenefitBannerInfo with equals, so a wallet update that yields
     * the same banner is not emitted again. asFlow subscribes to the Rx chain only when the Flow
     * is collected.
     */
    override fun provide(weekId: WeekId, categoryId: String, screenSource: ScreenSource): Flow<BenefitBannerInfo> =
        benefitTouchpointsExperimentStateProvider
            .isEnabled(weekId.id, weekId.subscriptionId)
            .flatMapObservable { isEnabled ->
                if (isEnabled) {
                    // combineLatest emits nothing until both sources have emitted at least once.
                    // After that, each new value from either source is paired with the latest
                    // value of the other.
                    Observable.combineLatest(
                        promiseTypeForCategoryProvider.observePromiseType(weekId.id, categoryId, false),
                        getDeliveryBenefitsInfoUseCase.observe(weekId),
                    ) { promiseType, walletInfo ->
                        val benefits = walletInfo.benefits.filter { it.isApplicableFor(promiseType) }
                        // An applied benefit wins; otherwise the first applicable one in wallet
                        // order is used. For example, applicable [A, B] with only B applied gives
                        // B, and [A, C] with neither applied gives A.
                        val benefit = benefits.firstOrNull { it.isApplied } ?: benefits.firstOrNull()
                        // An empty promise type gives Empty even when a benefit matched. An empty
                        // filtered list gives a null benefit and also lands here.
                        if (promiseType.isEmpty() || benefit == null) {
                            BenefitBannerInfo.Empty
                        } else {
                            // The key joins the screen label, the category id and a fixed suffix.
                            // For example, label "menu" and category "c1" give
                            // "menu_c1_benefit_banner". The cast expects the mapper to return a
                            // Banner for BenefitCardSize.BANNER; any other subtype throws
                            // ClassCastException.
                            BenefitBannerInfo.CategoryBanner(
                                key = "${screenSource.label}_${categoryId}_benefit_banner",
                                data = benefitCardMapper.apply(benefit, BenefitCardSize.BANNER) as BenefitCardUiModel.Banner,
                            )
                        }
                    }
                } else {
                    // With the experiment off, neither the promise type nor the wallet is ever
                    // subscribed.
                    Observable.just(BenefitBannerInfo.Empty)
                }
            }
            .distinctUntilChanged()
            .asFlow()
}
