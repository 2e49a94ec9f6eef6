/*
 * Returns StoreHostFragment's simple class name as the tag that identifies the store host.
 */
package com.zendemex.storehost.ui

import com.zendemex.core.food.store.api.navigation.StoreHostTagProvider

internal class DefaultStoreHostTagProvider : StoreHostTagProvider {
    override fun invoke(): String = StoreHostFragment::class.java.simpleName
}
