/*
 * Wraps Java reflection lookups, field writes and method calls so that a failure is logged through
 * Timber and returned as null or false instead of thrown. Lookups find only members declared on
 * that exact class, not inherited ones, and the setters force accessibility before use.
 */
@file:JvmName("ReflectionUtils")

package com.zendemex.features.legacy.util

import java.lang.reflect.Field
import java.lang.reflect.Method
import timber.log.Timber

fun Class<*>.getDeclaredFieldOrNull(fieldName: String): Field? {
    return try {
        getDeclaredField(fieldName)
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to locate field via reflection")
        null
    }
}

fun Class<*>.getDeclaredMethodOrNull(methodName: String, vararg parameterTypes: Class<*>): Method? {
    return try {
        getDeclaredMethod(methodName, *parameterTypes)
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to locate method via reflection")
        null
    }
}

fun Field.setField(receiver: Any?, value: Any?): Boolean {
    try {
        isAccessible = true
        set(receiver, value)
        return true
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to set field via reflection")
    }
    return false
}

fun Method.invokeMethod(receiver: Any?, vararg args: Any?): Any? {
    try {
        isAccessible = true
        return invoke(receiver, *args)
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to invoke method via reflection")
    }
    // A null result means either a failure or a method that returned null or was void.
    return null
}
