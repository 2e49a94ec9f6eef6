/*
 * Reads the "add-ons_in_cart" remote config once per observe call and emits a single AddonsStatus.
 * A missing or JSON-null "category" becomes "" and a missing "addonsCarouselCount" becomes 0.
 * Either of these gives Hide.
 */
package com.zendemex.food.editableordersummary.domain.usecase

import com.zendemex.food.editableordersummary.domain.model.AddonsStatus
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.serialization.getInt
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import timber.log.Timber

class ShouldShowAddonsInEosUseCase(
    private val remoteConfigService: RemoteConfigService,
) : ObservableUseCase<Unit, AddonsStatus> {

    override fun observe(params: Unit): Observable<AddonsStatus> {
        // The lambda runs before Observable.just is called, so the config load happens inside
        // observe itself. Any exception that runCatch does not handle is thrown to the caller and
        // not emitted as an onError.
        return Observable.just(
            runCatch {
                val configData = remoteConfigService.loadConfig(StatsigQuery("add-ons_in_cart")).jsonObject
                // A category that is present but not a primitive, such as an object or array, also
                // falls back to "".
                val category = configData.getOrNull("category")?.getStringContent() ?: ""
                val count = configData.getOrNull("addonsCarouselCount")?.getInt() ?: 0
                // Only zero is rejected, so a count of -1 with category "x" still yields Show("x",
                // -1).
                if (category.isNotBlank() && count != 0) {
                    AddonsStatus.Show(category, count)
                } else {
                    AddonsStatus.Hide
                }
            }
        )
    }

    /**
     * Only NumberFormatException is logged and turned into Hide. Every other exception escapes.
     */
    private fun runCatch(func: () -> AddonsStatus): AddonsStatus {
        return try {
            func()
        } catch (e: NumberFormatException) {
            Timber.e(e)
            AddonsStatus.Hide
        }
    }

    private fun JsonObject.getOrNull(tag: String): JsonElement? {
        // A JSON null is treated the same as a missing key, so the ?: defaults apply to both.
        return get(tag)?.let { if (it is JsonNull) null else it }
    }

    private fun JsonElement.getStringContent(): String? {
        return (this as? JsonPrimitive)?.contentOrNull
    }
}
