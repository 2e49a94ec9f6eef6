package com.zendemex.tracking.events.processor

/**
 * Runtime retention keeps this marker readable through reflection while running.
 */
@Retention(AnnotationRetention.RUNTIME)
public annotation class SnowplowEventProcessor
