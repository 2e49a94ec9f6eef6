/*
 * Keeps one BehaviorSubject per key, made on first use and seeded from SharedPreferences for
 * persistent keys or from the passed value for session keys, so a subscriber always gets the
 * current value first. Updates store persistent values before pushing them to the key's subject.
 * observe records each key's default, which is what clear later pushes back into the live streams.
 */
package com.zendemex.flag

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stores flag values: persistent ones on disk (they survive restarts), session ones in memory. Each key
 * has one observable stream of its value.
 */
@Singleton
open class FlagsRepository @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Kotlin's getOrPut on a concurrent map keeps the first subject stored, so every caller of a
     * key shares one stream.
     */
    private val streams = ConcurrentHashMap<String, BehaviorSubject<Any>>()
    /**
     * Filled only by observe, so a key that was only ever updated has no default here.
     */
    private val defaults = ConcurrentHashMap<String, Any>()

    fun <T : Any> observe(key: String, defaultValue: T, persistent: Boolean): Observable<T> {
        // The last default passed for a key wins.
        defaults[key] = defaultValue
        // hide() keeps callers from casting back to the subject and pushing values; the cast is
        // unchecked, so the element type is whatever was stored for the key.
        @Suppress("UNCHECKED_CAST")
        return stream(key, defaultValue, persistent).hide() as Observable<T>
    }

    fun <T : Any> update(key: String, value: T, persistent: Boolean) {
        // Writing first means that a persistent stream made by this same call is seeded from the
        // value just written.
        if (persistent) write(key, value)
        stream(key, value, persistent).onNext(value)
    }

    /**
     * Back to the defaults: session values and stored values are forgotten.
     */
    fun clear() {
        // apply empties the in-memory preferences at once and writes the file in the background.
        preferences.edit().clear().apply()
        for ((key, subject) in streams) {
            val defaultValue = defaults[key]
            // Keys with a known default re-emit it. Any other key loses its stream, and later
            // callers get a fresh subject. ConcurrentHashMap allows removal during this iteration.
            if (defaultValue != null) subject.onNext(defaultValue) else streams.remove(key)
        }
    }

    private fun <T : Any> stream(key: String, defaultValue: T, persistent: Boolean): BehaviorSubject<Any> =
        streams.getOrPut(key) {
            // Disk is read only when the stream is first made; after that the subject holds the
            // value.
            BehaviorSubject.createDefault(if (persistent) read(key, defaultValue) else defaultValue)
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> read(key: String, defaultValue: T): T {
        if (!preferences.contains(key)) return defaultValue
        // The default's runtime type picks the getter, mirroring write. Any other type round-trips
        // as Gson JSON parsed into the default's class, and a missing string falls back to the
        // default.
        return when (defaultValue) {
            is Boolean -> preferences.getBoolean(key, defaultValue) as T
            is Int -> preferences.getInt(key, defaultValue) as T
            is Long -> preferences.getLong(key, defaultValue) as T
            is Float -> preferences.getFloat(key, defaultValue) as T
            is String -> preferences.getString(key, defaultValue) as T
            else -> preferences.getString(key, null)?.let { gson.fromJson(it, defaultValue.javaClass) } ?: defaultValue
        }
    }

    private fun write(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, gson.toJson(value))
        }
        editor.apply()
    }

    private companion object {
        /**
         * Name of the preferences file; clear empties this whole file.
         */
        const val PREFERENCES = "flags"
    }
}
