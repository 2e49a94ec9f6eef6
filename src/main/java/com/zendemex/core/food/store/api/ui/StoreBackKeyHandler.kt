/*
 * Reacts to a back press and reports the outcome as a Boolean.
 */
package com.zendemex.core.food.store.api.ui

interface StoreBackKeyHandler {
    fun onBackPressed(): Boolean
}
