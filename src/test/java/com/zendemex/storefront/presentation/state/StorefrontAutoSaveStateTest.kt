/*
 * Drives the auto-save collector with a real save producer, a real status component and a real
 * state container, then polls the container's screen state until each expected change shows up.
 * Saving-state updates go through the status component, keyed by week string, and save outcomes go
 * through the producer. The collector, launched on an unconfined dispatcher, turns both into the
 * screen's interaction flag and its confirmation toast. The order of steps matters: the first
 * SAVING is for the collected week and the second is for another week, so only the first may block
 * taps.
 */
package com.zendemex.storefront.presentation.state

import android.app.Application
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.features.food.autosave.domain.component.AutoSavesUpdatesProducer
import com.zendemex.features.food.autosave.domain.component.DefaultAutoSaveUpdatesUiComponent
import com.zendemex.features.food.autosave.domain.component.SelectionToastMapper
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.domain.model.AutoSaveEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.savedpilll.DefaultMenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The storefront's auto-save state as its collector keeps it: each save's outcome becomes the screen's toast, and
 * the screen takes no taps while a change of its own week is being saved (another week's save leaves it alone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorefrontAutoSaveStateTest {

    @Test
    fun `the storefront tells each save and takes no taps while its week saves`() = runBlocking {
        val saves = AutoSavesUpdatesProducer()
        val saveStates = DefaultMenuSelectionStatusComponent()
        val container = StateContainer(StorefrontScreenState())
        // The checks below read screen.value on every poll, so each poll sees whatever the
        // collector has written by then.
        val screen by container
        val toasts = DefaultAutoSaveUpdatesUiComponent(saves, SelectionToastMapper(StringProvider, TooltipTextHelper(StringProvider)))
        // runBlocking waits for its child coroutines, so this collecting job must be cancelled at
        // the end or the test would never return.
        val job = launch(Dispatchers.Unconfined) {
            DefaultAutoSaveUpdatesCollector(Dispatchers.Unconfined, toasts, saveStates, container).collect(WeekId("2026-W05", "5001"))
        }
        // Polls every 10 ms and throws a timeout after 5 seconds if the condition never holds, so
        // a missing update fails the test instead of hanging it.
        suspend fun until(check: () -> Boolean) = withTimeout(5_000) { while (!check()) delay(10) }

        // SAVING for the collected week is what turns taps off.
        saveStates.update(SaveState.SAVING, "2026-W05")
        until { !screen.value.isInteractionEnabled }
        saves.produce(AutoSaveEvent.Saved)
        // Both the Saved event and the SAVED status are sent, because the wait below needs taps
        // back on and a toast set.
        saveStates.update(SaveState.SAVED, "2026-W05")
        until { screen.value.isInteractionEnabled && screen.value.confirmationToast != null }
        // The app-wide provider answers the key, or its text once an earlier test in this JVM installed the app's.
        assertEquals(StringProvider.getString("mealSelection.autosave.toast.saved"), screen.value.confirmationToast?.message)

        // This save is for a different week, and the interaction check after the error toast shows
        // that it left taps on.
        saveStates.update(SaveState.SAVING, "2026-W06")
        saves.produce(AutoSaveEvent.Error)
        // The wait checks the error config and not just a non-null toast, because the earlier
        // saved toast is still set and would pass at once.
        until { screen.value.confirmationToast?.config == ConfirmationToastUiModel.NotificationConfig.Error }
        assertTrue(screen.value.isInteractionEnabled)
        job.cancel()
    }
}
