/*
 * Checks that the Approov client answers a token fetch with ApproovStatus.TokenUnavailable in two
 * setups. The first builds a client by hand after a fresh process. The second uses the client that
 * ApproovInitializer receives from the app's Hilt graph after the launch intent has been followed.
 * The second class shares one backend across its tests: it starts in @BeforeClass with the approov
 * feature switched on and stops in @AfterClass.
 */
package com.zendemex.approov

import com.google.gson.JsonObject
import com.zendemex.androidapp.di.modules.InitializersEntryPoint
import com.zendemex.androidapp.initializer.ApproovInitializer
import com.zendemex.approov.api.IsApproovEnabled
import com.zendemex.approov.api.model.ApproovStatus
import com.zendemex.approov.util.ApproovSecretDecoder
import com.zendemex.endpoint.Endpoint
import com.zendemex.endpoint.EndpointSelectionHelper
import com.zendemex.endpoint.EndpointSelectionRepository
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultApproovClientTest {

    /**
     * Fixed one-endpoint repository: every getter answers the local endpoint at index 0 and every
     * setter does nothing, so endpoint selection cannot change during the test.
     */
    private class Endpoints : EndpointSelectionRepository {
        private val list = listOf(Endpoint("local", "http://localhost:8080/api/", "client", "secret"))
        override fun getCurrentSelectedEndpoint(): Endpoint = list[0]
        override fun getEndpoints(): List<Endpoint> = list
        override fun getCurrentEndpointIndex(): Int = 0
        override fun setCurrentEndpointByIndex(index: Int) = Unit
        override fun setAlternativeEndpoint(baseUrl: String) = Unit
        override fun setEndpointSelected() = Unit
    }

    /**
     * Each call builds a new DefaultApproovClient, and only the IsApproovEnabled answer varies, so
     * the fetches below run on instances other than the one that was initialized.
     */
    private fun client(enabled: Boolean) = DefaultApproovClient(
        RuntimeEnvironment.getApplication(),
        object : IsApproovEnabled { override fun invoke() = enabled },
        ApproovSecretDecoder(),
        EndpointSelectionHelper(Endpoints()),
    )

    @Test
    fun failedInitIsHandledAndTokenFetchAnswersUnavailable() {
        AppDriver.freshProcess()
        // initialize must return normally; if its failure propagated as an exception, the test
        // would error out here.
        client(enabled = true).initialize()

        // blockingGet waits for the Single's one value; the enabled and the disabled client must
        // both yield TokenUnavailable.
        assertEquals(ApproovStatus.TokenUnavailable, client(enabled = true).fetchTokenAwait().blockingGet())
        assertEquals(ApproovStatus.TokenUnavailable, client(enabled = false).fetchTokenAwait().blockingGet())
    }
}

/**
 * With the "approov" flag on, the app's start runs ApproovInitializer against the stand-in core, and the app's client
 * then answers a token fetch with its fallback for a service that is not available.
 */
@RunWith(RobolectricTestRunner::class)
class ApproovFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The seed lambda adds features.approov = {enabled: true} to every entry under
            // configurations, so any configuration the app reads has the flag on.
            backend = TestBackend.start { seed ->
                seed.getAsJsonObject("configurations").entrySet().forEach { (_, config) ->
                    config.asJsonObject.getAsJsonObject("features").add("approov", JsonObject().apply { addProperty("enabled", true) })
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun appsClientAnswersThroughTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and !!
        // then fails the test before the start runs.
        AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        // A separate initializer gets its dependencies from the application's Hilt entry point, so
        // its approovClient comes from the app's graph and is not built by hand.
        val initializer = ApproovInitializer().apply { inject(EntryPointAccessors.fromApplication(app, InitializersEntryPoint::class.java)) }

        assertEquals(ApproovStatus.TokenUnavailable, initializer.approovClient.fetchTokenAwait().blockingGet())
    }
}
