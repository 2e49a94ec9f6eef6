/*
 * Reads and clears the shared recipe URLs kept as a string set in shared preferences under a
 * single key, and turns each stored string into a SharedURLsResponse.
 */
package com.zendemex.react.bridges.recipeshare

import com.zendemex.storage.SharedPrefsHelper
import com.galtezo.externalnativemodules.SharedURLsModule
import com.galtezo.externalnativemodules.SharedURLsResponse
import timber.log.Timber
import javax.inject.Inject

class RecipeShareUrlBridge @Inject constructor(
    private val sharedPrefsHelper: SharedPrefsHelper
) : SharedURLsModule {

    override suspend fun getSavedURLs(): Array<SharedURLsResponse> {
        val uriList: Set<String> = sharedPrefsHelper.getStringSet(KEY_RECIPE_URL_SHARE)
        return uriList.map { uri ->
            SharedURLsResponse(uri)
        }.toTypedArray()
    }

    override suspend fun clearSharedURLs(): Boolean {
        // Any exception from the removal is logged and returned as false instead of being thrown.
        return try {
            sharedPrefsHelper.remove(KEY_RECIPE_URL_SHARE)
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Reads the same key as getSavedURLs, so this is true exactly when that method would return a
     * non-empty array.
     */
    override suspend fun hasSharedURLs(): Boolean = sharedPrefsHelper.getStringSet(KEY_RECIPE_URL_SHARE).isNotEmpty()

    companion object {
        private const val KEY_RECIPE_URL_SHARE = "KEY_RECIPE_URL_SHARE"
    }
}
