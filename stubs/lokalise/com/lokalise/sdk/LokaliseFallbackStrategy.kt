// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: which language an OTA bundle
// falls back to when a key is missing.
package com.lokalise.sdk

/**
 * How a lookup falls back when the bundle lacks a key.
 */
enum class LokaliseFallbackStrategy {
    DEFAULT,
    IGNORE_BUNDLE_DEFAULT_LANGUAGE,
}
