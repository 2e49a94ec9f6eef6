/*
 * Returns meal preferences from the memory cache, or on a miss fetches them remotely with a
 * blocking call and caches the result. One lock on the repository guards reading, filling and
 * clearing, so concurrent first calls fetch only once.
 */
package com.zendemex.core.food.profile.data.repository

import com.zendemex.core.food.profile.api.model.MealPreference
import com.zendemex.core.food.profile.api.repository.ProfileRepository
import com.zendemex.core.food.profile.data.datasource.MemoryProfileDataSource
import com.zendemex.core.food.profile.data.datasource.RemoteProfileDataSource
import io.reactivex.rxjava3.core.Single

internal class DefaultProfileRepository(
    private val remote: RemoteProfileDataSource,
    private val cache: MemoryProfileDataSource,
) : ProfileRepository {
    override fun getMealPreferences(): Single<Map<String, MealPreference>> {
        return Single.fromCallable {
            synchronized(this) {
                cached() ?: remote()
            }
        }.onErrorResumeNext { Single.error(it.getOrigin()) }
    }

    override fun clear() {
        synchronized(this) {
            cache.clear()
        }
    }

    private fun cached(): Map<String, MealPreference>? {
        return cache.getMealPreferences()
    }

    private fun remote(): Map<String, MealPreference> {
        return remote.getMealPreferences().blockingGet()
            .also { cache.putMealPreferences(it) }
    }

    /**
     * Subscribers receive the error's cause when it has one, otherwise the error itself.
     */
    private fun Throwable.getOrigin(): Throwable {
        return cause ?: this
    }
}
