/*
 * An invoke operator check that answers whether the React home screen is enabled.
 */
package com.zendemex.core.activejourney.react

interface IsReactHomeEnabled {

    operator fun invoke(): Boolean
}
