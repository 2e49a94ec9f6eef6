/*
 * Builds the React Native bridge module for an ExternalModule kind by wrapping an implementation
 * the caller supplies. The when is an expression covering every enum constant, so adding a
 * constant without a branch here fails to compile.
 */
@file:JvmName("ExternalModuleKt")

package com.galtezo.externalnativemodules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

public fun ExternalModule.createNativeModule(
    reactContext: ReactApplicationContext,
    instance: Any,
): ReactContextBaseJavaModule =
    when (this) {
        // Instance is untyped, so an object lacking the listed interface throws ClassCastException
        // at the cast, for example an ErrorReporterModule passed with analytics.
        ExternalModule.analytics ->
            AnalyticsNativeModule(reactContext, instance as AnalyticsTrackerModule)
        ExternalModule.experimentation ->
            ExperimentationNativeModule(reactContext, instance as ExperimentationProvider)
        ExternalModule.errorReporter ->
            ErrorReporterNativeModule(reactContext, instance as ErrorReporterModule)
        ExternalModule.featureToggle ->
            FeatureToggleNativeModule(reactContext, instance as FeatureToggleProvider)
        ExternalModule.performanceTracker ->
            PerformanceTrackerNativeModule(reactContext, instance as PerformanceTrackerModule)
        ExternalModule.featureContent ->
            FeatureContentNativeModule(reactContext, instance as FeatureContentProvider)
        ExternalModule.sharedURLs ->
            SharedURLsNativeModule(reactContext, instance as SharedURLsModule)
        ExternalModule.userInsights ->
            UserInsightsNativeModule(reactContext, instance as UserInsightsModule)
    }
