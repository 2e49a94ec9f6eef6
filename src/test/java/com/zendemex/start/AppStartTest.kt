package com.zendemex.start

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId

/**
 * The app's start: the Application runs its synchronous initializers, and a new install is routed
 * from the launch screen to onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun `a new install starts the app and leaves the launch screen for onboarding`() {
        val app = RuntimeEnvironment.getApplication()
        // ThreeTen has no zone data until its initializer (a synchronous one) has run.
        assertEquals("Europe/Berlin", ZoneId.of("Europe/Berlin").id)

        val launcher = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName)
        val shown = AppDriver.follow(launcher)

        assertTrue(shown.javaClass.name, shown.javaClass.name.contains("onboarding", ignoreCase = true))
    }
}
