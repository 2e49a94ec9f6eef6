package com.zendemex.androidapp.initializer

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Loads the ThreeTen time-zone database, which every date and week calculation of the app
 * needs before it first reads a zone.
 */
internal class ThreeTenAbpInitializer : DefaultInitializer() {

    override fun initialize(context: Context) {
        AndroidThreeTen.init(context)
    }
}
