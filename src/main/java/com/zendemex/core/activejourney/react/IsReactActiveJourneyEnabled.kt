/*
 * An invoke operator check that answers whether the React active journey should be used.
 */
package com.zendemex.core.activejourney.react

interface IsReactActiveJourneyEnabled {

    operator fun invoke(): Boolean
}
