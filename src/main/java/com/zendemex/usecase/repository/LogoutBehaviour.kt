package com.zendemex.usecase.repository

import org.json.JSONException

interface LogoutBehaviour {
    interface Sync {
        /**
         * Callers must handle JSONException, which clear may throw.
         */
        @Throws(JSONException::class)
        fun clear()
    }
}
