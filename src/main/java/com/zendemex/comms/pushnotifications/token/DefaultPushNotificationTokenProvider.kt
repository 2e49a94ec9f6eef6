/*
 * Keeps the push token in private shared preferences and in a BehaviorSubject. At construction the
 * stored token, if there is one, is replayed. Each set writes the token to disk and then emits it
 * to subscribers.
 */
package com.zendemex.comms.pushnotifications.token

import android.content.Context
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the last push token across starts, so it is known before messaging reports it again.
 */
@Singleton
class DefaultPushNotificationTokenProvider @Inject constructor(
    @ApplicationContext context: Context,
) : PushNotificationTokenProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Seeded from disk; when nothing is stored, subscribers receive nothing until the first
     * setPushNotificationToken.
     */
    private val token = BehaviorSubject.create<String>().apply {
        preferences.getString(KEY_TOKEN, null)?.let(::onNext)
    }

    /**
     * hide() returns a plain Observable, so callers cannot cast it back and push values into the
     * subject.
     */
    override fun getPushNotificationToken(): Observable<String> = token.hide()

    /**
     * The token is stored before it is emitted, so a subscriber reacting to it finds it already
     * saved; a repeated equal token is emitted again.
     */
    override fun setPushNotificationToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
        this.token.onNext(token)
    }

    private companion object {
        const val PREFERENCES = "push_notifications"
        const val KEY_TOKEN = "push_token"
    }
}
