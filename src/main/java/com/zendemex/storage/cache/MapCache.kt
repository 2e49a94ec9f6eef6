/*
 * An in-memory key-value store with optional per-entry lifespans and reactive change streams,
 * where each value belongs to a namespace. Values live in a concurrent map from namespace to an
 * inner concurrent map, and expiry times are kept in a separate map keyed by key and namespace,
 * measured on the clock's boot-elapsed time. Every write goes through internalPut, which records
 * the expiry, stores the value and emits an item event; put and putItems then emit one namespace
 * event. getItem and getItems send the current state to each new subscriber and read it again
 * whenever a matching event arrives. A background job deletes expired entries every 30 minutes.
 */
package com.zendemex.storage.cache

import com.zendemex.storage.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MapCache(private val clock: SystemClockWrapper = DefaultSystemClockWrapper()) : Cache {
    /**
     * Emits namespace + key for every single-entry write or removal; getItem filters on that
     * joined string.
     */
    private val itemUpdate = PublishSubject.create<String>().toSerialized()
    /**
     * Emits a namespace once per put or putItems call; remove and clearNamespace do not emit here.
     */
    private val namespaceUpdate = PublishSubject.create<String>()
    private val cache = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    /**
     * Absolute expiry times in boot-elapsed milliseconds; a lifespan of 0 adds no record here.
     */
    private val expirationKeyToExpirationTimeMap = ConcurrentHashMap<ExpirationKey, Long>()
    /**
     * The first cleanup runs 30 minutes after construction, then every 30 minutes on this one
     * thread.
     */
    private val cleanupExecutor = Executors.newSingleThreadScheduledExecutor()
        .also { it.scheduleAtFixedRate(Cleaner(), 30, 30, TimeUnit.MINUTES) }

    override fun <T> get(key: String, namespace: String): T? {
        require(namespace.isNotEmpty()) { "A namespace must be specified" }
        require(key.isNotEmpty()) { "A key must be specified for the $namespace namespace" }

        return if (cache.containsKey(namespace)) {
            // Expiry is checked on read, so an expired entry already reads as null before Cleaner
            // deletes it.
            val isExpired = isExpired(key, namespace)

            if (isExpired) {
                null
            } else {
                // The cast is unchecked, so a wrong T only fails where the caller uses the value.
                @Suppress("UNCHECKED_CAST")
                cache.getValue(namespace)[key] as T?
            }
        } else {
            null
        }
    }

    override fun <T> getAll(namespace: String): List<T> {
        require(namespace.isNotEmpty()) { "A namespace must be specified" }

        return if (cache.containsKey(namespace)) {
            // Unlike get, this does no expiry check, so entries past their time stay listed until
            // Cleaner removes them.
            cache.getValue(namespace).values.map {
                @Suppress("UNCHECKED_CAST")
                it as T
            }.toList()
        } else {
            emptyList()
        }
    }

    override fun <T> put(key: String, value: T, namespace: String, lifespanMillis: Long) {
        require(key.isNotEmpty()) { "A key must be specified" }
        require(namespace.isNotEmpty()) { "A namespace must be specified" }
        require(lifespanMillis >= 0) { "Lifespan cannot be lower than zero" }
        internalPut(key, value, namespace, lifespanMillis)
        // The namespace event follows the item event already emitted by internalPut.
        notifyNamespaceChanged(namespace)
    }

    override fun <T> putItems(
        list: List<Pair<String, T>>,
        namespace: String,
        lifespanMillis: Long
    ) {
        // Each entry emits its own item event, and the single namespace event comes only after the
        // whole batch is stored.
        list.forEach {
            internalPut(it.first, it.second, namespace, lifespanMillis)
        }
        notifyNamespaceChanged(namespace)
    }

    override fun remove(key: String, namespace: String) {
        require(key.isNotEmpty()) { "A key must be specified" }
        require(namespace.isNotEmpty()) { "A namespace must be specified" }
        if (cache.containsKey(namespace)) {
            cache.getValue(namespace).remove(key)
            // The item event fires whenever the namespace exists, even if the key was absent.
            notifyItemChanged(namespace, key)
        }
    }

    override fun clearNamespace(namespace: String) {
        require(namespace.isNotEmpty()) { "A namespace must be specified" }
        if (cache.containsKey(namespace)) {
            // No event is emitted here, so open getItem and getItems streams keep their last
            // result.
            cache.getValue(namespace).clear()
        }
    }

    override fun <T> getItem(
        key: String,
        namespace: String
    ): Observable<Result<T, Cache.EmptyCacheError>> {
        // startWith gives each subscriber the current value at once; after that, only events for
        // this exact namespace + key trigger a new read through get, so missing or expired entries
        // arrive as EmptyCacheError.
        return itemUpdate
            .startWith(Observable.just(namespace + key))
            .filter { it == namespace + key }
            .flatMap {
                val item = get<T?>(key, namespace)
                val result = item?.let { Result.Success(it) } ?: Result.Error(Cache.EmptyCacheError)
                Observable.just(result)
            }
    }

    override fun <T> getItems(namespace: String): Observable<Result<List<T>, Cache.EmptyCacheError>> {
        return namespaceUpdate
            .startWith(Observable.just(namespace))
            .filter { it == namespace }
            .flatMap {
                val allItems = getAll<T>(namespace)
                // A namespace with no entries is reported as EmptyCacheError, not as an empty
                // list.
                val result = when {
                    allItems.isEmpty() -> Result.Error(Cache.EmptyCacheError)
                    else -> Result.Success(allItems)
                }
                Observable.just(result)
            }
    }

    private fun isExpired(key: String, namespace: String): Boolean {
        val expirationKey = ExpirationKey(key, namespace)
        // Example: put at boot time 1000 with lifespan 500 stores 1500, so a read at exactly 1500
        // already counts as expired because of <=.
        return (expirationKeyToExpirationTimeMap.containsKey(expirationKey) &&
            expirationKeyToExpirationTimeMap.getValue(expirationKey) <= clock.bootElapsedTime)
    }

    private fun notifyItemChanged(namespace: String, key: String) {
        itemUpdate.onNext(namespace + key)
    }

    private fun notifyNamespaceChanged(namespace: String) {
        namespaceUpdate.onNext(namespace)
    }

    private fun <T> internalPut(key: String, value: T, namespace: String, lifespanMillis: Long) {
        synchronized(expirationKeyToExpirationTimeMap) {
            markExpiration(key, namespace, lifespanMillis)

            // getOrPut creates the inner map on the first write to a namespace.
            cache.getOrPut(namespace) { ConcurrentHashMap() }[key] = value
        }
        notifyItemChanged(namespace, key)
    }

    private fun markExpiration(key: String, namespace: String, lifespanMillis: Long) {
        if (lifespanMillis == 0L) {
            expirationKeyToExpirationTimeMap.remove(ExpirationKey(key, namespace))
            return
        }
        val expirationTime = clock.bootElapsedTime + lifespanMillis
        expirationKeyToExpirationTimeMap[ExpirationKey(key, namespace)] = expirationTime
    }

    private data class ExpirationKey(val key: String, val namespace: String)

    private inner class Cleaner : Runnable {
        override fun run() {
            Timber.d("Starting cache cleanup job...")
            Timber.d("Number of expirable items: ${expirationKeyToExpirationTimeMap.size}")
            val iterator = expirationKeyToExpirationTimeMap.iterator()
            var numberItemsRemoved = 0L
            while (iterator.hasNext()) {
                val (expirationKey, expirationValue) = iterator.next()
                // remove emits an item event so getItem streams see the entry disappear, and
                // iterator.remove drops the expiry record; the ConcurrentHashMap iterator allows
                // removal while iterating.
                if (expirationValue <= clock.bootElapsedTime) {
                    synchronized(expirationKeyToExpirationTimeMap) {
                        if (isExpired(expirationKey.key, expirationKey.namespace)) {
                            remove(expirationKey.key, expirationKey.namespace)
                            iterator.remove()
                            numberItemsRemoved++
                        }
                    }
                }
            }
            Timber.d("Number of expirable items removed: $numberItemsRemoved")
            Timber.d("Cache cleanup job finished")
        }
    }

    companion object
}
