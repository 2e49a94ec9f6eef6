package com.zendemex.comms.salesforce.uri

import android.net.Uri

/**
 * A message link the app can open: a web link or one of the app's own deep links.
 */
class SalesforceUriValidator(
    private val appScheme: String,
) {
    fun valid(uri: Uri?): Boolean = uri?.scheme in setOf("http", "https", appScheme) && !uri?.host.isNullOrEmpty()
}
