package com.zendemex.core.loyaltyonboardingflags.domain.repository

import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlag
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlags
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's loyalty onboarding flags: read once from the backend, then kept for the session
 * and sent again with every change.
 */
interface LoyaltyOnboardingFlagsRepository {

    /** The flags now and after each update. */
    fun getOnboardingFlags(): Observable<OnboardingFlags>

    fun updateOnboardingFlag(flag: OnboardingFlag): Completable
}
