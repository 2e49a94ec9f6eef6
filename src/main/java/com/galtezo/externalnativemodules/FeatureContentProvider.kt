package com.galtezo.externalnativemodules

/**
 * Loads a feature's remote content for JavaScript; a thrown exception rejects the JS promise.
 */
public interface FeatureContentProvider {
    public suspend fun getContent(parameters: FeatureContentParameters): Map<String, Any>
}
