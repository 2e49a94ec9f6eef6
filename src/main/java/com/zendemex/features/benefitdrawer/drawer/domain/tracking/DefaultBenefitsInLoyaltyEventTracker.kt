/*
 * Turns a tracking request into analytics events for loyalty benefits. It observes loyalty
 * benefits info for the given benefits, always with preview off. Each emission is converted into
 * drawer tracking info plus loyalty info. Display, details-click or select-click events are then
 * sent through the helper, with each payload built by the mapper from the drawer info, one
 * benefit's info and the loyalty info.
 */
package com.zendemex.features.benefitdrawer.drawer.domain.tracking

import com.zendemex.benefitdrawerapi.domain.BenefitsInLoyaltyEventTracker
import com.zendemex.benefitdrawerapi.domain.model.ScreenType
import com.zendemex.domain.customerwallet.usecase.GetLoyaltyBenefitsInfoUseCase
import com.zendemex.features.benefitdrawer.drawer.domain.BenefitDrawerGetTrackingInfoUseCase
import com.zendemex.features.benefitdrawer.drawer.domain.mapper.EventTrackingInfoMapper
import com.zendemex.features.benefitdrawer.drawer.domain.model.BenefitDrawerTrackingInfo

import io.reactivex.rxjava3.core.Completable

class DefaultBenefitsInLoyaltyEventTracker(
    private val getLoyaltyBenefitsInfoUseCase: GetLoyaltyBenefitsInfoUseCase,
    private val trackingInfoUseCase: BenefitDrawerGetTrackingInfoUseCase,
    private val trackingHelper: BenefitDrawerTrackingHelper,
    private val trackingInfoMapper: EventTrackingInfoMapper,
) : BenefitsInLoyaltyEventTracker {

    /**
     * Because of switchMapCompletable, every new emission from observe starts a fresh round of
     * tracking and disposes any round still running for the previous emission.
     */
    override fun trackEvent(params: BenefitsInLoyaltyEventTracker.EventParams): Completable = getLoyaltyBenefitsInfoUseCase.observe(
        GetLoyaltyBenefitsInfoUseCase.Params(
            benefits = params.benefits,
            isPreview = false,
        ),
    ).switchMapCompletable { loyaltyBenefitsInfo ->
        // map to tracking info
        trackingInfoUseCase.get(loyaltyBenefitsInfo).flatMapCompletable { (drawerTrackingInfo, loyaltyInfo) ->
            // sending analytic events
            trackBenefitEvents(drawerTrackingInfo, loyaltyInfo, params.eventType)
        }
    }

    /**
     * Wrapping the work in fromAction defers sending until subscription, and any exception thrown
     * while sending, such as an out-of-range index, becomes an error of the returned Completable.
     */
    private fun trackBenefitEvents(
        drawerTrackingInfo: BenefitDrawerTrackingInfo,
        loyaltyInfo: BenefitsInLoyaltyEventTracker.LoyaltyInfo,
        eventType: BenefitsInLoyaltyEventTracker.BenefitEventType,
    ) = Completable.fromAction {
        when (eventType) {
            BenefitsInLoyaltyEventTracker.BenefitEventType.Display -> {
                // Display sends one event per benefit in list order, so three benefits give three
                // display events and an empty list sends none.
                drawerTrackingInfo.benefitsTrackingInfo.forEach { benefitInfo ->
                    val info = trackingInfoMapper.apply(drawerTrackingInfo, benefitInfo, loyaltyInfo)
                    trackingHelper.sendDisplayEvent(info)
                }
            }

            is BenefitsInLoyaltyEventTracker.BenefitEventType.DetailsClick -> {
                // The position is a direct index into benefitsTrackingInfo and must lie in 0 until
                // its size.
                val benefitInfo = drawerTrackingInfo.benefitsTrackingInfo[eventType.position]
                trackingHelper.sendDetailsClickEvent(
                    trackingInfoMapper.apply(drawerTrackingInfo, benefitInfo, loyaltyInfo),
                )
            }

            is BenefitsInLoyaltyEventTracker.BenefitEventType.SelectClick -> {
                trackSelectButtonEvent(drawerTrackingInfo, eventType.position, eventType.source, loyaltyInfo)
            }
        }
    }

    private fun trackSelectButtonEvent(
        drawerTrackingInfo: BenefitDrawerTrackingInfo,
        position: Int,
        screenType: ScreenType,
        loyaltyInfo: BenefitsInLoyaltyEventTracker.LoyaltyInfo,
    ) {
        val benefitInfo = drawerTrackingInfo.benefitsTrackingInfo[position]
        // The screen the select button was pressed on decides which select event is sent, while
        // the payload is built the same way for both.
        when (screenType) {
            ScreenType.MAIN -> trackingHelper.sendSelectMainClickEvent(
                trackingInfoMapper.apply(
                    drawerTrackingInfo,
                    benefitInfo,
                    loyaltyInfo,
                ),
            )

            ScreenType.DETAILS -> trackingHelper.sendSelectDetailsClickEvent(
                trackingInfoMapper.apply(drawerTrackingInfo, benefitInfo, loyaltyInfo),
            )
        }
    }
}
