// Stand-in for Firebase core, which Maven Central does not serve (its AARs need Play services): the app
// instance that the other Firebase stand-ins belong to.
package com.google.firebase

import android.content.Context
import android.util.Log

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            instance ?: FirebaseApp(context.applicationContext ?: context).also {
                instance = it
                Log.d("FirebaseApp", "initialized for ${context.packageName}")
            }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = instance ?: throw IllegalStateException("FirebaseApp is not initialized")
    }
}
