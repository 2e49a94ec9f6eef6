// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: thrown when init is given
// an unusable token or project id.
package com.lokalise.sdk.utils

class LokaliseInitException(message: String) : Exception(message)
