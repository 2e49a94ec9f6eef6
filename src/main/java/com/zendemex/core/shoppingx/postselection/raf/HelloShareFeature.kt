/*
 * Suspending contract that returns the id and slider model as one result.
 */
package com.zendemex.core.shoppingx.postselection.raf

interface HelloShareFeature {
    suspend operator fun invoke(): HelloShareResult
}
