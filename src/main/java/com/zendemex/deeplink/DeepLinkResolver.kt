package com.zendemex.deeplink

import android.content.Intent
import android.net.Uri

/**
 * Finds what a link opens: the intent of the registered deep-link path that matches it, or null
 * when no path matches or the matching path finds the link invalid.
 */
interface DeepLinkResolver {
    fun resolve(uri: Uri): Intent?
}
