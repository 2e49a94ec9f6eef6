/*
 * Runs DetectApplangaFailureUseCase repeatedly against preferences in its own file. A
 * StringProvider's flag decides whether lookups return a translated text or the bare key. State
 * between runs persists through the preferences, so call order matters.
 */
package com.zendemex.features.legacy.ui.flows.launch

import com.google.gson.Gson
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.storage.SharedPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A failed translation load relaunches the app once per run of failures; a success re-arms it.
 */
@RunWith(RobolectricTestRunner::class)
class DetectApplangaFailureUseCaseTest {

    /**
     * While false, every lookup returns its own key.
     */
    private var translationsLoaded = false

    private val strings = object : StringProvider {
        override fun getString(key: String) = if (translationsLoaded) "translated" else key
        override fun getString(key: String, vararg objects: Any) = getString(key)
        override fun getQuantityString(key: String, count: Int) = getString(key)
        override fun getQuantityString(key: String, count: Int, vararg objects: Any) = getString(key)
    }

    private val useCase = DetectApplangaFailureUseCase(
        SharedPrefsHelper(RuntimeEnvironment.getApplication(), "launch-test", Gson()),
        strings,
    )

    /**
     * Collects every action from one observe call.
     */
    private fun actions() = useCase.observe(Unit).toList().blockingGet()

    @Test
    fun `relaunches once per run of failures and again after a success`() {
        val relaunch = listOf(ApplangaViewActions.LOG_INFO, ApplangaViewActions.RELAUNCH_APP)

        // Trace: the first failure logs and relaunches, and a second failure in a row only logs. A
        // success emits nothing, and the next failure relaunches again.
        assertEquals(relaunch, actions())
        assertEquals(listOf(ApplangaViewActions.LOG_INFO), actions())

        translationsLoaded = true
        assertEquals(emptyList<ApplangaViewActions>(), actions())

        translationsLoaded = false
        assertEquals(relaunch, actions())
    }
}
