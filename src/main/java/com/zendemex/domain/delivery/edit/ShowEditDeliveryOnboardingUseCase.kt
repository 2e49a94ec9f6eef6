package com.zendemex.domain.delivery.edit

import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the edit delivery button shows its "new" badge: until the customer saw the onboarding
 * of the edit delivery actions.
 */
class ShowEditDeliveryOnboardingUseCase @Inject constructor(
    private val editDeliveryOnboardingShownFlag: EditDeliveryOnboardingShownFlag,
) : ObservableUseCase<Unit, Boolean> {

    override fun observe(params: Unit): Observable<Boolean> =
        editDeliveryOnboardingShownFlag.observe().map { shown -> !shown }
}
