// Stand-in for the Lokalise Android SDK, which Maven Central does not serve: looks strings up in the
// Lokalise locale. With no downloaded bundle, what it reads are the app's own resources; a name that the
// app does not hold is missing (null).
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources
import java.util.Locale

class LokaliseResources(private val context: Context) {

    private val resources: Resources
        get() = LokaliseContextWrapper.wrap(context).resources

    /** @throws Resources.NotFoundException when [id] is no string resource. */
    fun getString(id: Int): String = resources.getString(id)

    fun getString(key: String): String? = idOf(key, "string").takeIf { it != 0 }?.let { resources.getString(it) }

    /** [locale] null means the Lokalise locale. */
    fun getString(id: Int, locale: Locale?, vararg formatArgs: Any): String =
        String.format(locale ?: currentLocale(), resources.getString(id), *formatArgs)

    fun getString(key: String, locale: Locale?, vararg formatArgs: Any): String? =
        getString(key)?.let { String.format(locale ?: currentLocale(), it, *formatArgs) }

    fun getQuantityString(id: Int, count: Int): String = quantity(id, count)

    fun getQuantityString(key: String, count: Int): String? = idOf(key, "plurals").takeIf { it != 0 }?.let { quantity(it, count) }

    fun getQuantityString(id: Int, count: Int, vararg formatArgs: Any): String =
        String.format(currentLocale(), quantity(id, count), *formatArgs)

    fun getQuantityString(key: String, count: Int, vararg formatArgs: Any): String? =
        getQuantityString(key, count)?.let { String.format(currentLocale(), it, *formatArgs) }

    /**
     * A string id (not plurals) serves every count.
     */
    private fun quantity(id: Int, count: Int): String =
        if (resources.getResourceTypeName(id) == "plurals") resources.getQuantityString(id, count) else resources.getString(id)

    private fun idOf(key: String, type: String) = context.resources.getIdentifier(key, type, context.packageName)

    private fun currentLocale(): Locale = Lokalise.locale ?: Locale.getDefault()
}
