/*
 * Chooses the formatting overload of StringProvider.getString based on whether arguments exist.
 */
package com.zendemex.features.legacy.features.home.ui.util

import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Null or empty args use getString(key). Null entries are dropped first, so ["a", null] formats
 * with just "a".
 */
internal fun StringProvider.getStringWithArgs(key: String, args: List<Any?>?): String = args?.takeIf { it.isNotEmpty() }
    ?.filterNotNull()
    ?.toTypedArray()
    ?.let { argsList -> getString(key, *argsList) }
    ?: getString(key)
