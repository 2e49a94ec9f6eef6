/*
 * Marks a user's check-in interaction as seen. It reads the current value of the interaction flag
 * once and, only when that value is POSITIVE or NEGATIVE, writes a SEEN interaction stamped with
 * the current week. The write is a side effect inside doOnSuccess, and the result is reduced to a
 * Completable.
 */
package com.zendemex.core.impossibletomiss.domain.usecase

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.impossibletomiss.data.ImpossibleToMissDeliveryCheckInInteractionFlag
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissDeliveryCheckInInteraction
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import kotlin.Unit
import javax.inject.Inject

class UpdateImpossibleToMissDeliveryCheckInInteractionAsSeenUseCase @Inject constructor(
    private val impossibleToMissDeliveryCheckInInteractionFlag: ImpossibleToMissDeliveryCheckInInteractionFlag
) : CompletableUseCase<Unit> {
    override fun execute(params: Unit): Completable {
        return impossibleToMissDeliveryCheckInInteractionFlag.observe()
            .first(ImpossibleToMissDeliveryCheckInInteraction.EMPTY)
            .doOnSuccess {
                // Only POSITIVE and NEGATIVE pass both checks; SEEN and NO_INTERACTION leave the
                // flag unchanged.
                if (it.interactionHasNotBeenSeen() && it.hasBeenInteracted()) {
                    // The new record uses the current week, not the week stored in the value it
                    // replaces.
                    impossibleToMissDeliveryCheckInInteractionFlag.update(
                        ImpossibleToMissDeliveryCheckInInteraction(
                            weekId = HFCalendar.YearWeek.now().toString(),
                            interactionType = ImpossibleToMissDeliveryCheckInInteraction.InteractionType.SEEN
                        )
                    )
                }
            }.ignoreElement()
    }

    private fun ImpossibleToMissDeliveryCheckInInteraction.interactionHasNotBeenSeen() =
        this.interactionType != ImpossibleToMissDeliveryCheckInInteraction.InteractionType.SEEN

    private fun ImpossibleToMissDeliveryCheckInInteraction.hasBeenInteracted() =
        this.interactionType != ImpossibleToMissDeliveryCheckInInteraction.InteractionType.NO_INTERACTION
}
