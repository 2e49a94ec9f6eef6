/*
 * Works out which delivery check-in card state to show for one subscription and delivery date. It
 * combines three streams: whether the impossible-to-miss feature is enabled, whether check-in is
 * allowed for the current week, and the stored interaction flag. The card is hidden unless both
 * booleans are true. Otherwise it picks a Show variant from the stored interaction. Every Show
 * result that comes out also sends a Display tracking event for the delivery date.
 */
package com.zendemex.core.impossibletomiss.domain.usecase

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInAllowedForCurrentWeekUseCase
import com.zendemex.core.deliverycheckin.domain.usecase.IsDeliveryCheckInImpossibleToMissEnabledUseCase
import com.zendemex.core.impossibletomiss.data.ImpossibleToMissDeliveryCheckInInteractionFlag
import com.zendemex.core.impossibletomiss.domain.ImpossibleToMissDeliveryCheckInTrackingHelper
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInCardInfo
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInInteraction
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject

class GetImpossibleToMissDeliveryCheckInCardInfoUseCase @Inject constructor(
    private val isDeliveryCheckInAllowedForCurrentWeekUseCase: IsDeliveryCheckInAllowedForCurrentWeekUseCase,
    private val isDeliveryCheckInImpossibleToMissEnabledUseCase: IsDeliveryCheckInImpossibleToMissEnabledUseCase,
    private val flag: ImpossibleToMissDeliveryCheckInInteractionFlag,
    private val impossibleToMissDeliveryCheckInTrackingHelper: ImpossibleToMissDeliveryCheckInTrackingHelper
) : ObservableUseCase<GetImpossibleToMissDeliveryCheckInCardInfoUseCase.Params, ImpossibleToMissDeliveryCheckInCardInfo> {

    /**
     * Both ids go to the current-week check, and deliveryDateId is also attached to the Display
     * tracking event.
     */
    class Params(val subscriptionId: String, val deliveryDateId: String)

    override fun observe(params: Params): Observable<ImpossibleToMissDeliveryCheckInCardInfo> {
        /**
         * combineLatest emits nothing until each of the three sources has emitted at least once;
         * after that, any new value from a source re-runs the combiner with the latest values of
         * the others.
         */
        return Observable.combineLatest(
            isDeliveryCheckInImpossibleToMissEnabledUseCase.get(Unit).toObservable(),
            isDeliveryCheckInAllowedForCurrentWeekUseCase
                .get(IsDeliveryCheckInAllowedForCurrentWeekUseCase.Params(params.subscriptionId, params.deliveryDateId))
                .toObservable(),
            flag.observe(),
            Function3 { isImpossibleToMissEnabled, isCurrentWeekDelivered, userInteraction ->
                if (!isImpossibleToMissEnabled || !isCurrentWeekDelivered) {
                    // Either check being false is enough to hide the card, whatever interaction is
                    // stored.
                    ImpossibleToMissDeliveryCheckInCardInfo.Hide
                } else {
                    // The week id is read at each emission rather than once, so a stored
                    // interaction is compared against the week current at that moment.
                    val currentWeekId = HFCalendar.YearWeek.now().toString()
                    getInteractionType(currentWeekId, userInteraction)
                }
            }
        ).doOnNext {
            // This runs on every Show emission, including repeats of the same variant when the
            // flag re-emits, so each one sends its own Display event.
            if (it is ImpossibleToMissDeliveryCheckInCardInfo.Show) {
                impossibleToMissDeliveryCheckInTrackingHelper
                    .sendEvent(it, params.deliveryDateId, ImpossibleToMissDeliveryCheckInTrackingHelper.UserAction.Display)
            }
        }
    }

    private fun getInteractionType(currentWeekId: String, userInteraction: ImpossibleToMissDeliveryCheckInInteraction) =
        when {
            // An interaction stored for any other week counts as none. For example, a POSITIVE
            // interaction saved last week gives Default this week.
            !userInteraction.hasUserInteractedForWeek(currentWeekId) ->
                ImpossibleToMissDeliveryCheckInCardInfo.Show.Default
            else -> {
                when (userInteraction.interactionType) {
                    ImpossibleToMissDeliveryCheckInInteraction.InteractionType.POSITIVE ->
                        ImpossibleToMissDeliveryCheckInCardInfo.Show.Positive
                    ImpossibleToMissDeliveryCheckInInteraction.InteractionType.NEGATIVE ->
                        ImpossibleToMissDeliveryCheckInCardInfo.Show.Negative
                    ImpossibleToMissDeliveryCheckInInteraction.InteractionType.SEEN ->
                        ImpossibleToMissDeliveryCheckInCardInfo.Show.Seen
                    // A NO_INTERACTION record for the current week also falls back to Default.
                    ImpossibleToMissDeliveryCheckInInteraction.InteractionType.NO_INTERACTION ->
                        ImpossibleToMissDeliveryCheckInCardInfo.Show.Default
                }
            }
        }

    /**
     * The check is plain string equality against HFCalendar.YearWeek.now().toString(), so both
     * sides must use the same string format.
     */
    private fun ImpossibleToMissDeliveryCheckInInteraction.hasUserInteractedForWeek(weekId: String): Boolean =
        this.weekId == weekId
}
