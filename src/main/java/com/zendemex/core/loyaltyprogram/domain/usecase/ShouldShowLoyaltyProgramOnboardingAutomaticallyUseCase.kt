package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyalty.domain.usecase.ShouldShowLoyaltyProgramOnboardingUseCase
import com.zendemex.core.loyaltyprogram.domain.flag.LastShownLoyaltyProgramOnboardingReminderFlag
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/**
 * Whether the program's onboarding comes up by itself as a reminder (on the home tab): when it
 * would show on the loyalty tab and the last reminder is at least [REMINDER_INTERVAL_DAYS] days old.
 * Answering true records the reminder as shown now.
 */
class ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase internal constructor(
    private val shouldShowLoyaltyProgramOnboardingUseCase: ShouldShowLoyaltyProgramOnboardingUseCase,
    private val lastShownReminderFlag: LastShownLoyaltyProgramOnboardingReminderFlag,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    operator fun invoke(): Single<Boolean> =
        shouldShowLoyaltyProgramOnboardingUseCase()
            .flatMap { shouldShow ->
                lastShownReminderFlag.observe().firstOrError().map { lastShown ->
                    shouldShow && clock() - lastShown >= TimeUnit.DAYS.toMillis(REMINDER_INTERVAL_DAYS)
                }
            }
            .flatMap { shouldShow ->
                if (shouldShow) lastShownReminderFlag.updateCompletable(clock()).toSingleDefault(true) else Single.just(false)
            }
            .onErrorReturnItem(false)

    private companion object {
        const val REMINDER_INTERVAL_DAYS = 7L
    }
}
