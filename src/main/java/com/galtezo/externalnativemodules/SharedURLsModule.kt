/*
 * Suspend operations to read, clear and check saved shared URLs.
 */
package com.galtezo.externalnativemodules

interface SharedURLsModule {
    suspend fun getSavedURLs(): Array<SharedURLsResponse>
    suspend fun clearSharedURLs(): Boolean
    suspend fun hasSharedURLs(): Boolean
}
