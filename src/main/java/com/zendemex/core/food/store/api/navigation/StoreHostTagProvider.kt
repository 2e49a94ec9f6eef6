/*
 * Returns a String tag when invoked as a function, e.g. provider().
 */
package com.zendemex.core.food.store.api.navigation

interface StoreHostTagProvider {
    operator fun invoke(): String
}
