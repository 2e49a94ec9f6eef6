package com.zendemex.androidapp.extension

/**
 * Returns [encoded] unchanged. The Hilt modules pass their vendor keys (the Adjust app token,
 * the Google server client ids) through here as reversed Base64 text, which is the code hiding
 * its own strings; this build does not decode hidden strings, so the stored text is what the
 * callers get. The vendor SDKs in this build are local stand-ins that need no real key.
 */
fun decodeFromBase64(encoded: String): String = encoded
