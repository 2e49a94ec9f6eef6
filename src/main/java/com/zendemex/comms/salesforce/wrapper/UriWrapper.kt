package com.zendemex.comms.salesforce.wrapper

import android.net.Uri

/** Parses a message's link; null for none. */
class UriWrapper {
    fun parse(url: String?): Uri? = url?.let(Uri::parse)
}
