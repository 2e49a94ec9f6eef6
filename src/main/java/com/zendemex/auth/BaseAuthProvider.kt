package com.zendemex.auth

import com.zendemex.endpoint.CurrentEndpointHelper
import okhttp3.Credentials
import javax.inject.Inject

/**
 * The app's own Basic credentials (client id and secret of the current endpoint), sent on token
 * calls that are not made for a customer.
 */
class BaseAuthProvider @Inject constructor(
    private val currentEndpointHelper: CurrentEndpointHelper
) {
    fun get(): String = currentEndpointHelper.currentSelectedEndpoint.let {
        Credentials.basic(it.clientId, it.clientSecret)
    }
}
