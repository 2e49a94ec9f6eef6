/*
 * Wraps the Applanga SDK's static calls in an instance, so callers get plain and plural
 * translations, with optional format arguments, and can switch language through an object.
 * initialize must run before translations are read: it starts the SDK with the context and then
 * requests the given language along with an update.
 */
package com.zendemex.applanga.sdk

import android.content.Context

import com.applanga.android.Applanga
import com.zendemex.localisation.api.extensions.LanguageHelper

class ApplangaWrapper {

    fun getString(key: String): String =
        Applanga.getTranslation(key)

    fun getString(key: String, vararg objects: Any): String =
        Applanga.getTranslation(key, *objects)

    fun getQuantityString(key: String, count: Int): String =
        Applanga.getQuantityTranslation(key, count)

    fun getQuantityString(key: String, count: Int, vararg objects: Any): String =
        Applanga.getQuantityTranslation(key, count, *objects)

    fun initialize(context: Context, language: String) {
        Applanga.init(context)
        // The empty lambda means nothing waits for or reacts to this language update finishing.
        Applanga.setLanguageAndUpdate(language) { }
    }

    fun setLanguage(locale: String): Boolean =
        Applanga.setLanguage(locale)

    fun setUpdaterListener(updateListener: LanguageHelper.LanguageUpdateListener?) {
        // The lambda ignores anything the update callback passes in. A null listener still starts
        // an update, but nothing is notified.
        Applanga.update { updateListener?.onLanguageUpdateSuccess() }
    }

}
