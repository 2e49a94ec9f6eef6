/*
 * Wraps one private SharedPreferences file and adds Gson-based object storage on top of string
 * storage. Every write opens its own editor. All writes use apply, which saves to disk
 * asynchronously, except that putString, and therefore putObject, commits synchronously when sync
 * is true. getObject reads the stored string back and parses it with the same Gson instance and
 * the type the caller gives.
 */
package com.zendemex.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

class SharedPrefsHelper(context: Context, fileName: String, private val gson: Gson) {

    private val sharedPreference: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun <T : Any> putObject(key: String, value: T, type: Type, sync: Boolean = false) {
        // The explicit Type lets generic values such as lists keep their element type when
        // serialized.
        val serializedObject = gson.toJson(value, type)
        putString(key, serializedObject, sync)
    }

    fun putStringSet(key: String, value: Set<String>) {
        val editor = sharedPreference.edit()
        editor.putStringSet(key, value)
        editor.apply()
    }

    fun putString(key: String, value: String, sync: Boolean = false) {
        val editor = sharedPreference.edit()
        editor.putString(key, value)
        // commit blocks until the disk write finishes; its success result is discarded here.
        if (sync) editor.commit() else editor.apply()
    }

    fun putInt(key: String, value: Int) {
        val editor = sharedPreference.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putFloat(key: String, value: Float) {
        val editor = sharedPreference.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun clear() {
        val editor = sharedPreference.edit()
        // This removes every key in this preferences file, not just the keys written through this
        // class.
        editor.clear()
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = sharedPreference.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putLong(key: String, value: Long) {
        val editor = sharedPreference.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun remove(key: String) {
        val editor = sharedPreference.edit()
        editor.remove(key)
        editor.apply()
    }

    fun removeAll(vararg keys: String) {
        val editor = sharedPreference.edit()
        // All removals go into one editor, so a single apply writes them together.
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    fun <T> getObject(key: String, type: Type): T? {
        val objectString = getString(key, null)
        // A missing key gives a null string, and Gson returns null for it. A stored string that is
        // not valid JSON makes Gson throw instead.
        return gson.fromJson(objectString, type)
    }

    fun getStringSet(key: String): Set<String> {
        // Because the default is emptySet, the double-bang does not fail on a missing key.
        return sharedPreference.getStringSet(key, emptySet())!!
    }

    fun getString(key: String, defValue: String?): String? {
        return sharedPreference.getString(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return sharedPreference.getInt(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return sharedPreference.getFloat(key, defValue);
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreference.getBoolean(key, defValue);
    }

    fun getLong(key: String, defValue: Long): Long {
        return sharedPreference.getLong(key, defValue);
    }

    /**
     * As an operator, this lets callers write "key in helper".
     */
    operator fun contains(key: String): Boolean {
        return sharedPreference.contains(key);
    }

    companion object
}
