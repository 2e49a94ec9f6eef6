package com.zendemex.domain.customeronboarding

import com.zendemex.domain.customeronboarding.model.CompletedTask
import io.reactivex.rxjava3.core.Single

/**
 * The onboarding steps a customer has completed.
 */
interface CustomerOnboardingRepository {
    /** Records [completedTask]; emits it once kept. */
    fun updateCompletedTask(completedTask: CompletedTask): Single<CompletedTask>
}
