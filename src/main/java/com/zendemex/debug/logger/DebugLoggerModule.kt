/*
 * Binds DebugLogger to DefaultDebugLogger app-wide. That class is a singleton, so every injection
 * shares one in-memory log.
 */
package com.zendemex.debug.logger

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DebugLoggerModule {
    @Binds
    abstract fun bindDebugLogger(defaultDebugLogger: DefaultDebugLogger): DebugLogger
}
