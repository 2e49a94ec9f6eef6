package com.zendemex.flag

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * A small piece of app state (shown once, dismissed, counted...) with a default value.
 * [Persistent] flags keep their value across restarts, [ForSession] flags until the process ends.
 */
sealed class Flag<T : Any>(
    private val flagKey: String,
    private val default: T,
    private val flagsRepository: FlagsRepository,
    private val persistent: Boolean,
) {
    /**
     * The current value, then each change.
     */
    fun observe(): Observable<T> = flagsRepository.observe(flagKey, default, persistent)

    open fun update(value: T) {
        flagsRepository.update(flagKey, value, persistent)
    }

    fun updateCompletable(value: T): Completable = Completable.fromAction { update(value) }

    abstract class Persistent<T : Any>(
        key: String,
        defaultValue: T,
        localFlagsRepository: FlagsRepository,
    ) : Flag<T>(key, defaultValue, localFlagsRepository, persistent = true)

    abstract class ForSession<T : Any>(
        name: String,
        defaultValue: T,
        flagsRepository: FlagsRepository,
    ) : Flag<T>(name, defaultValue, flagsRepository, persistent = false)
}
