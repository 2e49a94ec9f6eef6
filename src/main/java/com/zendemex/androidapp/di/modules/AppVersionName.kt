package com.zendemex.androidapp.di.modules

import javax.inject.Qualifier

/**
 * Qualifies the app's version name (e.g. "25.45") as a String binding.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppVersionName
