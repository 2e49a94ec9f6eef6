/*
 * Wraps the Approov SDK behind ApproovClient: initialize sets the SDK up with a decoded value and
 * a fixed config constant, and fetchTokenAwait turns the SDK's callback-based token fetch into a
 * Single. Both methods check isApproovEnabled first. When it is disabled, initialize does nothing
 * and fetches resolve straight to TokenUnavailable. Fetches target the endpoint at the selection
 * helper's current index, and each fetch status is mapped to an ApproovStatus.
 */
package com.zendemex.approov

import android.content.Context
import com.ralrarex.approovsdk.Approov
import com.ralrarex.approovsdk.Approov.TokenFetchResult
import com.ralrarex.approovsdk.Approov.TokenFetchStatus
import com.zendemex.approov.api.ApproovClient
import com.zendemex.approov.api.IsApproovEnabled
import com.zendemex.approov.api.model.ApproovStatus
import com.zendemex.approov.util.ApproovSecretDecoder
import com.zendemex.endpoint.Endpoint
import com.zendemex.endpoint.EndpointSelectionHelper
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import timber.log.Timber

class DefaultApproovClient constructor(
    private val context: Context,
    private val isApproovEnabled: IsApproovEnabled,
    private val decoder: ApproovSecretDecoder,
    private val endpointSelectionHelper: EndpointSelectionHelper
) : ApproovClient {

    /**
     * Only IllegalArgumentException is caught and logged; any other exception from decoding or SDK
     * initialization reaches the caller.
     */
    override fun initialize() {
        if (isApproovEnabled()) {
            try {
                context.apply {
                    val secret = decoder.decode("==QSOxaFHMQVgXkYMTsOLmAifZDJIihn3Q7LuWfF7MFToPQPiAyMwHpvYPZUBMFZ7WhLcNbL")
                    Approov.initialize(this, secret, OVERRIDE_CONFIG_WITH_DEFAULT_DYNAMIC_ENDPOINT_URL, null)
                }
            } catch (e: IllegalArgumentException) {
                Timber.tag("DefaultApproovInitializer").e("Approov initialization failed: ${e.message}")
            }
        }
    }

    @Suppress("MoveLambdaOutsideParentheses")
    override fun fetchTokenAwait(): Single<ApproovStatus> {
        return Single.create<ApproovStatus> { emitter ->
            if (!isApproovEnabled()) {
                emitter.onSuccess(ApproovStatus.TokenUnavailable)
                return@create
            }
            try {
                // The Single resolves when the SDK callback fires, and the result is asserted
                // non-null before mapping.
                Approov.fetchApproovToken({ result ->
                    emitter.onSuccess(getApproovStatus(result!!))
                }, getEndpoint().endpointApiV2)
            } catch (e: IOException) {
                // Only an IOException thrown synchronously by the fetch call is turned into an
                // error on the Single.
                emitter.onError(e)
            }
        }
    }

    /**
     * Reads the current index first, then looks it up in endpoints; an index outside that list
     * throws.
     */
    private fun getEndpoint(): Endpoint {
        return endpointSelectionHelper.run {
            val index = currentEndpointIndex
            endpoints[index]
        }
    }

    /**
     * SUCCESS carries the token. Missing service, unknown URL and unprotected URL give
     * TokenUnavailable. Network trouble or MITM_DETECTED gives NetworkRejected, and any other
     * status gives Error.
     */
    private fun getApproovStatus(result: TokenFetchResult): ApproovStatus =
        when (result.status) {
            TokenFetchStatus.SUCCESS -> ApproovStatus.TokenAvailable(result.token)

            TokenFetchStatus.NO_APPROOV_SERVICE,
            TokenFetchStatus.UNKNOWN_URL,
            TokenFetchStatus.UNPROTECTED_URL -> ApproovStatus.TokenUnavailable

            TokenFetchStatus.NO_NETWORK,
            TokenFetchStatus.POOR_NETWORK,
            TokenFetchStatus.MITM_DETECTED -> ApproovStatus.NetworkRejected

            else -> ApproovStatus.Error
        }

    private companion object {
        private const val OVERRIDE_CONFIG_WITH_DEFAULT_DYNAMIC_ENDPOINT_URL: String = "auto"
    }
}
