/*
 * Unit-tests OnboardingReducer by calling reduce directly, with no Android involved. Each call
 * takes an event and a state and returns the next state together with any commands. The helpers
 * build state by reducing Init from EMPTY, and by reducing a back press on a given state. Each
 * expectation depends on the order in which the events are chained.
 */
package com.zendemex.features.loyaltyprogram.onboarding

import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode
import com.zendemex.features.loyaltyprogram.onboarding.ui.OnboardingReducer
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingCommand
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingEvent
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingState
import com.zendemex.features.loyaltyprogram.onboarding.ui.model.OnboardingState.ExitMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The onboarding's rules: which result a back press closes it with, by how it was opened and the page it is on; the
 * last-shown date of the reminder is kept only for an onboarding the app opened by itself.
 */
class OnboardingReducerTest {

    private val reducer = OnboardingReducer()

    /**
     * Keeps only the state of the Init reduction; any commands it returns are dropped.
     */
    private fun opened(openMode: OpenMode) = reducer.reduce(OnboardingEvent.Ui.Init(openMode), OnboardingState.EMPTY).state

    private fun back(state: OnboardingState) = reducer.reduce(OnboardingEvent.Ui.OnBackPressed, state).state

    @Test
    fun backClosesTheOnboardingWithOkOnlyOnceJoinedOrWhenTheAppOpenedIt() {
        // Opened manually and not joined: back finishes the onboarding with no exit result.
        val manual = back(opened(OpenMode.MANUAL))
        assertTrue(manual.isFinished)
        assertEquals(ExitMethod.NONE, manual.exitMethod)

        // Opened by the app itself, back closes with OK even before joining.
        assertEquals(ExitMethod.OK, back(opened(OpenMode.AUTO)).exitMethod)

        // EnrollmentSuccess marks the customer as joined; a back press after it both finishes and
        // dismisses the onboarding.
        val joined = reducer.reduce(OnboardingEvent.Internal.EnrollmentSuccess, opened(OpenMode.AUTO)).state
        val autoSecond = back(joined)
        assertTrue(autoSecond.isFinished && autoSecond.isDismissed)
        // Once joined, even a manually opened onboarding closes with OK.
        assertEquals(ExitMethod.OK, back(reducer.reduce(OnboardingEvent.Internal.EnrollmentSuccess, opened(OpenMode.MANUAL)).state).exitMethod)
    }

    @Test
    fun onlyAnAutomaticOnboardingUpdatesTheReminderDate() {
        // The load event carries the empty state's screen model; only the open mode differs
        // between the two checks.
        val loaded = OnboardingEvent.Internal.InitialDataLoaded(OnboardingState.EMPTY.screenModel)
        // An automatic open yields exactly this one command, and a manual open yields none.
        assertEquals(listOf(OnboardingCommand.UpdateLastShownAutomaticOnboardingFlag), reducer.reduce(loaded, opened(OpenMode.AUTO)).commands)
        assertTrue(reducer.reduce(loaded, opened(OpenMode.MANUAL)).commands.isEmpty())
    }
}
