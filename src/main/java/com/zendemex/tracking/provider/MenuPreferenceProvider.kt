package com.zendemex.tracking.provider

import io.reactivex.rxjava3.core.Single

/**
 * The menu preference (preset) of the current plan, for tracking.
 */
interface MenuPreferenceProvider {
    fun getMenuPreference(): Single<String>
}
