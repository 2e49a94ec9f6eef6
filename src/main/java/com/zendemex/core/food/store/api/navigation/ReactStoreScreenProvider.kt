/*
 * Supplies an AndroidX Fragment each time provide is called.
 */
package com.zendemex.core.food.store.api.navigation

import androidx.fragment.app.Fragment

interface ReactStoreScreenProvider {
    fun provide(): Fragment
}
