/*
 * Runs one end-to-end Robolectric journey against a backend that startBackend starts once for the
 * class and stopBackend shuts down. The journey goes from sign-in through the account tab's
 * my-recipes list into a favourite recipe's cooking steps. It checks step paging first. It then
 * reads the timer's WorkManager record straight from WorkManager's database and runs its worker by
 * hand instead of waiting out the delay. Last, it drives voice control through shadowed
 * permission, text-to-speech and speech-recognizer objects. Each stage starts from the screen the
 * previous one left, so the voice checks rely on the pager still being on step 2.
 */
package com.zendemex.features.food.cookingsteps

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.speech.SpeechRecognizer
import androidx.appcompat.app.AlertDialog
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.account.settings.ui.AccountSettingsFragment
import com.zendemex.features.food.cookingsteps.ui.RecipeCookingStepsActivity
import com.zendemex.food.favorites.ui.FavouriteRecipeListFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The cooking steps from the app's start: Anna opens a favourite recipe from my recipes, pages through its
 * steps as the stand-in holds them to the cooking done page (the last step by voice control), and a started step
 * timer posts its notification when it ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CookingStepsFromStartTest {

    /**
     * The backend is shared by every test in the class, and is only usable after startBackend has
     * set the lateinit field.
     */
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // No seed callback is passed, so the recipes, steps and timer checked below come from
            // the default seed.
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `a favourite recipe opens its cooking steps, pages to the done page, its timer notifies and voice control reads and moves on`() {
        val app = RuntimeEnvironment.getApplication()
        // Zero animator scale is set before any screen opens, so animations end at once and the
        // waitFor polls are not held up by running animations.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val tab = AccountScreens.showTab(AccountSettingsFragment.newInstance())
        assertTrue(AppDriver.waitFor { "My recipes" in AppDriver.texts(tab.window.decorView) })
        assertTrue(AppDriver.tap(tab, "myRecipesItem"))
        val recipes = AppDriver.follow(AppDriver.awaitStarted() ?: error("my recipes opened nothing"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(recipes).filterIsInstance<FavouriteRecipeListFragment>().isNotEmpty() })
        // Two favourite lists can be attached, and the one whose KEY_PAST argument is false holds
        // the current favourites; first() throws if there is none.
        val favourites = AppDriver.fragments(recipes).filterIsInstance<FavouriteRecipeListFragment>().first { !it.requireArguments().getBoolean("KEY_PAST") }.requireView()
        assertTrue(AppDriver.waitFor { "Honey Soy Salmon" in AppDriver.texts(favourites) })
        AppDriver.clickNode(favourites, AppDriver.showsText("Honey Soy Salmon"))

        // awaitStarted returning null ends the test here with a readable error rather than a later
        // null failure.
        val steps = AppDriver.follow(AppDriver.awaitStarted() ?: error("the recipe opened nothing"))
        assertEquals(RecipeCookingStepsActivity::class.java, steps.javaClass)
        val root = steps.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Rinse the jasmine rice and cook it." in AppDriver.texts(root) })
        assertTrue("Step 1 of 3" in AppDriver.texts(root))
        assertTrue(AppDriver.clickText(root, "Next step"))
        assertTrue(AppDriver.waitFor { "Step 2 of 3" in AppDriver.texts(root) && "Salmon: 8 min" in AppDriver.texts(root) })

        // The recipe's one timer, started from the timers list, is scheduled for its eight minutes; when they are
        // up, WorkManager has the app's worker factory make its worker, which posts the notification
        assertTrue(AppDriver.clickText(root, "Timers (1)"))
        // Tapping "Timers (1)" shows an AlertDialog, and the latest dialog is taken to be that
        // list.
        val timers = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking row 0 starts the recipe's only timer, which schedules its work under the timer
        // tag.
        timers.listView.performItemClick(timers.listView.adapter.getView(0, null, timers.listView), 0, 0)
        val work = WorkManagerImpl.getInstance(app)
        val database = Executors.newSingleThreadExecutor()
        // Each database read runs on a separate single thread, and the test blocks on get(), so
        // the reads stay off the test's main looper thread.
        fun <T> query(read: () -> T): T = database.submit(Callable(read)).get()
        fun timerIds() = query { work.workDatabase.workTagDao().getWorkSpecIdsWithTag("work:timer_notification") }
        assertTrue(AppDriver.waitFor { timerIds().isNotEmpty() })
        // single() also asserts that exactly one timer was scheduled; a second tagged entry would
        // fail here.
        val timerId = timerIds().single()
        val spec = query { work.workDatabase.workSpecDao().getWorkSpec(timerId) }!!
        // Eight minutes is 8 × 60,000 = 480,000 ms, matching the "Salmon: 8 min" shown on step 2.
        assertEquals(8 * 60_000L, spec.initialDelay)
        val configuration = work.configuration
        // The worker is built through the app's own configured factory, with parameters assembled
        // by hand from the stored spec, its id, input and tag, so it gets the same dependencies
        // WorkManager would give it.
        val worker = configuration.workerFactory.createWorkerWithDefaultFallback(
            app,
            spec.workerClassName,
            WorkerParameters(
                UUID.fromString(spec.id), spec.input, setOf("work:timer_notification"), WorkerParameters.RuntimeExtras(), 0, 0,
                configuration.executor, work.workTaskExecutor, configuration.workerFactory,
                WorkProgressUpdater(work.workDatabase, work.workTaskExecutor),
                WorkForegroundUpdater(work.workDatabase, work.processor, work.workTaskExecutor),
            ),
        ) as Worker
        // doWork runs synchronously here, so the notification is already posted when the next line
        // reads the shadow NotificationManager.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // The notification must carry the timer's name as its title and an intent to open on tap.
        assertTrue(posted.any { shadowOf(it).contentTitle == "Salmon" && it.contentIntent != null })

        // Voice control (on in the stand-in's configuration): allowed the microphone, it reads the step aloud, and a
        // spoken "next" moves on and reads that step
        assertTrue(AppDriver.clickText(root, "Voice control off"))
        // Turning voice control on asks for RECORD_AUDIO, and the request is read back from the
        // activity's shadow.
        val asked = shadowOf(steps).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric does not call back after a permission request, so the grant is recorded in
        // the shadow and the result is delivered to the activity by hand.
        steps.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // This stays null until the screen creates a TextToSpeech instance, so the wait below also
        // covers its creation.
        fun spoken() = ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText }
        assertTrue(AppDriver.waitFor { spoken() == "Glaze the salmon with honey and soy and roast it." && "Voice control on" in AppDriver.texts(root) })
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("next")) }
        // A recognition result containing "next" is fed to the latest recognizer as if spoken.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        assertTrue(AppDriver.waitFor { "Wilt the bok choy and serve." in AppDriver.texts(root) && "Step 3 of 3" in AppDriver.texts(root) })
        assertEquals("Wilt the bok choy and serve.", spoken())
        assertTrue(AppDriver.clickText(root, "Cook it!"))
        assertTrue(AppDriver.waitFor { "Enjoy your meal!" in AppDriver.texts(root) })
        // On the done page the "Cook it!" button is gone.
        assertFalse("Cook it!" in AppDriver.texts(root))
    }
}
