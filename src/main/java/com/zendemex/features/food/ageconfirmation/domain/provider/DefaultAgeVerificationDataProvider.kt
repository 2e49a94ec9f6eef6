/*
 * Reads the "age_verification" remote config through a Statsig query and turns it into
 * AgeVerificationData. Every lookup goes through unbox. A failed load, a non-object response or a
 * badly shaped field is therefore logged and replaced by a default (an empty object, false or an
 * empty list) rather than thrown. The two fields are read separately, so a bad field does not
 * discard the other one.
 */
package com.zendemex.features.food.ageconfirmation.domain.provider

import com.zendemex.core.food.ageconfirmation.api.AgeVerificationData
import com.zendemex.core.food.ageconfirmation.api.AgeVerificationDataProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.serialization.boolean
import com.zendemex.serialization.getJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

class DefaultAgeVerificationDataProvider(
    private val remoteConfigService: RemoteConfigService,
) : AgeVerificationDataProvider {

    // Example data model
    // {
    //  "shouldShowSelectionFlow": true,
    //  "tags": ["quotable"]
    //}
    override fun provide(): AgeVerificationData {
        // If loading fails, this is an empty object, so both fields fall back to their defaults.
        val experimentJsonObject = ageVerificationJsonObject()
        return with(experimentJsonObject) {
            AgeVerificationData(
                shouldShowSelectionFlow = unbox(default = false) {
                    // getOrDefault only covers a missing key; if reading a present value as a
                    // boolean throws, unbox returns false.
                    getOrDefault("shouldShowSelectionFlow", JsonPrimitive(false)).jsonPrimitive.boolean
                },
                tags = unbox(default = emptyList()) {
                    // If "tags" holds something other than an array, jsonArray throws and the tags
                    // become an empty list.
                    getOrDefault("tags", JsonArray(listOf())).jsonArray
                        .let { jsonArray -> getJson().decodeFromJsonElement<List<String>>(jsonArray) }
                }
            )
        }
    }

    private fun ageVerificationJsonObject(): JsonObject {
        return unbox(default = JsonObject(mapOf())) {
            // jsonObject throws when the loaded element is not an object, which also ends in the
            // empty-object default.
            remoteConfigService.loadConfig(StatsigQuery("age_verification")).jsonObject
        }
    }

    /**
     * Returns the result of [func], or [default] if an exception is thrown during [func] execution
     */
    private fun <T> unbox(default: T, func: () -> T): T {
        // runCatching catches any Throwable from func.
        return runCatching(func)
            .onFailure { Timber.e(it) }
            .getOrDefault(default)
    }
}
