package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.auth.api.domain.model.UserSessionState
import io.reactivex.rxjava3.core.Completable

/**
 * Refreshes the signed-in customer's loyalty program and enrollment from the backend (as the main
 * screen opens); nothing for a guest. A failed refresh keeps what was there.
 */
class UpdateLoyaltyProgramStateUseCase internal constructor(
    private val userSessionState: UserSessionState,
    private val reloadProgramAndEnrollmentUseCase: ReloadProgramAndEnrollmentUseCase,
) {
    operator fun invoke(): Completable =
        Completable.defer {
            if (userSessionState.isAuthenticated()) reloadProgramAndEnrollmentUseCase() else Completable.complete()
        }.onErrorComplete()
}
