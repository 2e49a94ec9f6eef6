/*
 * Turns analytics commands from the benefit drawer into tracking calls. execute builds use-case
 * parameters from the command, including the mapped source screen and the CTA text for each
 * position. It then waits for the use case's tracking info. For each command subtype, it merges
 * the shared info with one per-benefit entry through the mapper and passes the result, with the
 * screen name, to the tracking helper. sendEvent wraps every call so that only select clicks feed
 * an event back.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.middleware

import com.zendemex.benefitdrawerapi.domain.model.ScreenType
import com.zendemex.features.benefitdrawer.drawer.domain.BenefitDrawerGetTrackingInfoUseCase
import com.zendemex.features.benefitdrawer.drawer.domain.mapper.EventTrackingInfoMapper
import com.zendemex.features.benefitdrawer.drawer.domain.tracking.BenefitDrawerTrackingHelper
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerState.Screen
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerUiModel
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class BenefitDrawerAnalyticsMiddleware(
    private val getTrackingInfoUseCase: BenefitDrawerGetTrackingInfoUseCase,
    private val trackingInfoMapper: EventTrackingInfoMapper,
    private val trackingHelper: BenefitDrawerTrackingHelper,
) : SimpleMiddleware<BenefitDrawerCommand.Analytics, BenefitDrawerEvent.Internal> {
    /**
     * Nothing is tracked until the returned observable is subscribed, because each tracking call
     * runs inside flatMapObservable after the use case emits.
     */
    override fun execute(command: BenefitDrawerCommand.Analytics): Observable<BenefitDrawerEvent.Internal> {
        val params = BenefitDrawerGetTrackingInfoUseCase.Params(
            drawerTitle = command.drawerUiModel.title,
            weekId = command.weekId,
            sourceType = getSource(command.source),
            ctas = getCtasInfo(command.drawerUiModel),
            benefits = command.benefits
        )

        // A display command sends one display event per entry in benefitsTrackingInfo, so three
        // benefits mean three helper calls; each click command sends a single event.
        return getTrackingInfoUseCase.get(params)
            .flatMapObservable { trackingInfo ->
                when (command) {
                    is BenefitDrawerCommand.Analytics.TrackBenefitDrawerDisplay ->
                        sendEvent { trackingInfo.benefitsTrackingInfo.forEach { benefit ->
                            trackingHelper.sendDisplayEvent(
                                trackingInfoMapper.apply(
                                    baseEventTrackingInfo = trackingInfo,
                                    benefitTrackingInfo = benefit
                                ),
                                command.screenName
                            )
                        }}
                    is BenefitDrawerCommand.Analytics.TrackBenefitDetailsClick ->
                        sendEvent {
                            // command.position is used directly as an index into
                            // benefitsTrackingInfo, so it must fall inside that list; the same
                            // value is the key of the CTA map built by getCtasInfo.
                            trackingHelper.sendDetailsClickEvent(
                                trackingInfoMapper.apply(
                                    baseEventTrackingInfo = trackingInfo,
                                    benefitTrackingInfo = trackingInfo.benefitsTrackingInfo[command.position]
                                ), command.screenName
                            )
                        }
                    is BenefitDrawerCommand.Analytics.TrackBenefitSelectClick -> sendEvent(selectEventTracked = true) {
                        // The source screen picks which select event is sent; both branches read
                        // the entry at command.position and both end in SelectButtonEventTracked
                        // through sendEvent.
                        when (command.source) {
                            Screen.MAIN ->
                                trackingHelper.sendSelectMainClickEvent(
                                    trackingInfoMapper.apply(
                                        baseEventTrackingInfo = trackingInfo,
                                        benefitTrackingInfo = trackingInfo.benefitsTrackingInfo[command.position]
                                    ), command.screenName
                                )
                            Screen.DETAILS ->
                                trackingHelper.sendSelectDetailsClickEvent(
                                    trackingInfoMapper.apply(
                                        baseEventTrackingInfo = trackingInfo,
                                        benefitTrackingInfo = trackingInfo.benefitsTrackingInfo[command.position]
                                    ), command.screenName
                                )
                        }
                    }
                    is BenefitDrawerCommand.Analytics.TrackUnskipClick ->
                        sendEvent {
                            // Unskip tracking always reads the first benefit entry, so
                            // benefitsTrackingInfo must hold at least one item or the indexing
                            // throws.
                            trackingHelper.sendUnskipClickEvent(
                                trackingInfoMapper.apply(
                                    baseEventTrackingInfo = trackingInfo,
                                    benefitTrackingInfo = trackingInfo.benefitsTrackingInfo[0]
                                ), command.screenName
                            )
                        }
                    is BenefitDrawerCommand.Analytics.TrackBackClick ->
                        sendEvent {
                            trackingHelper.sendBackClickEvent(
                                trackingInfoMapper.apply(
                                    baseEventTrackingInfo = trackingInfo,
                                    benefitTrackingInfo = trackingInfo.benefitsTrackingInfo[command.position]
                                ), command.screenName
                            )
                        }
                    is BenefitDrawerCommand.Analytics.TrackCheckAllMyBenefitsClick ->
                        sendEvent {
                            // Like unskip, this reads entry 0 whichever benefit was on screen.
                            trackingHelper.sendCheckAllMyBenefitsEvent(
                                trackingInfoMapper.apply(
                                    baseEventTrackingInfo = trackingInfo,
                                    benefitTrackingInfo = trackingInfo.benefitsTrackingInfo[0]
                                ), command.screenName
                            )
                        }
                }
            }
    }

    private fun getSource(
        screen: Screen
    ): ScreenType {
        return when (screen) {
            Screen.MAIN -> ScreenType.MAIN
            Screen.DETAILS -> ScreenType.DETAILS
        }
    }

    /**
     * Flattens all sections into one list of benefit items and maps each item's position to its
     * primary CTA text, using an empty string when the card has no primary CTA.
     */
    private fun getCtasInfo(drawerUiModel: BenefitDrawerUiModel): Map<Int, String> {
        return drawerUiModel.benefitsSectionsUiModel.flatMap {
            it.benefits
        }.associate {
            // associate keeps the last item for a repeated position; e.g. items at 0 with CTA
            // "Select" and at 1 with no CTA give 0 mapped to "Select" and 1 mapped to an empty
            // string.
            it.position to it.benefitCardUiModel.primaryCta?.text.orEmpty()
        }
    }

    // Runs the tracking call; only select clicks emit an event back to the store.
    private fun sendEvent(
        selectEventTracked: Boolean = false,
        trackingFunction: () -> Unit
    ): Observable<BenefitDrawerEvent.Internal> {
        // The tracking call runs synchronously before anything is emitted, so an exception it
        // throws becomes an error on the observable instead of an event.
        trackingFunction()
        return if (selectEventTracked) {
            Observable.just(BenefitDrawerEvent.Internal.SelectButtonEventTracked)
        } else {
            // This observable completes at once without emitting, so the store receives no event
            // for non-select tracking.
            Completable.complete().toObservable()
        }
    }
}
