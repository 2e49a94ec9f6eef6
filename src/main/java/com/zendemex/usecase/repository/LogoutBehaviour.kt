package com.zendemex.usecase.repository

import io.reactivex.rxjava3.core.Completable
import org.json.JSONException

interface LogoutBehaviour {
    interface Sync {
        /**
         * Callers must handle JSONException, which clear may throw.
         */
        @Throws(JSONException::class)
        fun clear()
    }

    interface Async {
        /**
         * Clears the data held for the logged-out user when the returned Completable runs.
         */
        fun clear(): Completable
    }
}
