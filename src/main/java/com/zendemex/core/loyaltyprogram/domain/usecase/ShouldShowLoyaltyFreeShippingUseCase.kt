package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramPreOptInPillCtaVariation
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Observable

/**
 * Whether the pill offering free shipping for opting in to the loyalty program shows: only while the
 * customer can still opt in to a program whose pre opt-in pill call to action is the experiment's
 * variation. The week and the screen asking do not change the answer.
 */
internal class ShouldShowLoyaltyFreeShippingUseCase(
    private val getProgramUseCase: GetProgramUseCase,
) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(weekId: WeekId, source: LoyaltyFreeShippingSource): Observable<Boolean> =
        getProgramUseCase().map { availability ->
            availability is ProgramAvailability.Available &&
                availability.program.preOptInPillCta == ProgramPreOptInPillCtaVariation.VARIATION
        }
}
