@file:JvmName("AutoSaveTrackerKt")

package com.zendemex.food.autosave.api.domain.components

import io.reactivex.rxjava3.core.Completable

/** Tracks [key] when the returned Completable runs. */
fun AutoSaveTracker.trackCompletable(key: AutoSaveEventKey): Completable = Completable.fromAction { track(key) }
