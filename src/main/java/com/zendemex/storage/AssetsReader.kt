/*
 * Reads a bundled asset as text lazily, only when the Maybe is subscribed, and turns read errors
 * into an empty result.
 */
package com.zendemex.storage

import android.content.Context
import io.reactivex.rxjava3.core.Maybe
import java.io.IOException
import timber.log.Timber

class AssetsReader(private val context: Context) {

    fun readAssetFile(filePath: String): Maybe<String> {
        return Maybe.fromCallable {
            try {
                context.assets.open(filePath).bufferedReader().use {
                    it.readText()
                }
            } catch (e: IOException) {
                Timber.d(e, "Exception while reading asset file: $filePath")
                // With RxJava 3, returning null from fromCallable makes the Maybe complete empty
                // rather than emit an error.
                null
            }
        }
    }
}
