/*
 * Declares config setup, which DefaultReactBridgeInitializer calls after React starts, plus
 * country-and-locale updates.
 */
package com.zendemex.react.api

interface ReactAppConfigRepository {
    fun initialize()
    fun updateCountry(country: String, locale: String)
}
