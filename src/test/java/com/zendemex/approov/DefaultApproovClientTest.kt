package com.zendemex.approov

import com.zendemex.approov.api.IsApproovEnabled
import com.zendemex.approov.api.model.ApproovStatus
import com.zendemex.approov.util.ApproovSecretDecoder
import com.zendemex.endpoint.Endpoint
import com.zendemex.endpoint.EndpointSelectionHelper
import com.zendemex.endpoint.EndpointSelectionRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultApproovClientTest {

    private class Endpoints : EndpointSelectionRepository {
        private val list = listOf(Endpoint("local", "http://localhost:8080/api/", "client", "secret"))
        override fun getCurrentSelectedEndpoint(): Endpoint = list[0]
        override fun getEndpoints(): List<Endpoint> = list
        override fun getCurrentEndpointIndex(): Int = 0
        override fun setCurrentEndpointByIndex(index: Int) = Unit
        override fun setAlternativeEndpoint(baseUrl: String) = Unit
        override fun setEndpointSelected() = Unit
    }

    private fun client(enabled: Boolean) = DefaultApproovClient(
        RuntimeEnvironment.getApplication(),
        object : IsApproovEnabled { override fun invoke() = enabled },
        ApproovSecretDecoder(),
        EndpointSelectionHelper(Endpoints()),
    )

    @Test
    fun failedInitIsHandledAndTokenFetchAnswersUnavailable() {
        client(enabled = true).initialize()

        assertEquals(ApproovStatus.TokenUnavailable, client(enabled = true).fetchTokenAwait().blockingGet())
        assertEquals(ApproovStatus.TokenUnavailable, client(enabled = false).fetchTokenAwait().blockingGet())
    }
}
