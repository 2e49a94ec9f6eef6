package com.zendemex.widgetframework.repository.fallback

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Opens the asset through the given Context; use closes the stream even when reading throws.
 */
internal class AndroidDeviceAssetsLoader(
    private val context: Context
) : AssetsLoader {
    /**
     * Reads the whole asset file into memory at once, so large files may cause [OutOfMemoryError]
     */
    override fun load(path: String) =
        context.assets.open(path).bufferedReader().use(BufferedReader::readText)
}
