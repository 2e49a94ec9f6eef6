package com.zendemex.storage.cache

import com.zendemex.storage.Result
import io.reactivex.rxjava3.core.Observable

/**
 * A key-value store in memory, split into namespaces, whose entries may expire.
 */
interface Cache {

    fun <T> get(key: String, namespace: String): T?

    fun <T> getAll(namespace: String): List<T>

    /**
     * A [lifespanMillis] of 0 keeps the entry until it is removed.
     */
    fun <T> put(key: String, value: T, namespace: String, lifespanMillis: Long = 0)

    fun <T> putItems(list: List<Pair<String, T>>, namespace: String, lifespanMillis: Long = 0)

    fun remove(key: String, namespace: String)

    fun clearNamespace(namespace: String)

    /**
     * The entry now and after every change of it.
     */
    fun <T> getItem(key: String, namespace: String): Observable<Result<T, EmptyCacheError>>

    /**
     * All entries of the namespace now and after every write to it.
     */
    fun <T> getItems(namespace: String): Observable<Result<List<T>, EmptyCacheError>>

    /**
     * Nothing is stored under the key or namespace.
     */
    object EmptyCacheError
}
