/*
 * Maps each external module kind to the interface class its implementation must satisfy;
 * createNativeModule casts the supplied instance to that interface when it builds the matching
 * bridge module.
 */
package com.galtezo.externalnativemodules

public enum class ExternalModule(public val module: Class<*>) {
    analytics(module = AnalyticsTrackerModule::class.java),
    experimentation(module = ExperimentationProvider::class.java),
    errorReporter(module = ErrorReporterModule::class.java),
    featureToggle(module = FeatureToggleProvider::class.java),
    performanceTracker(module = PerformanceTrackerModule::class.java),
    featureContent(module = FeatureContentProvider::class.java),
    sharedURLs(module = SharedURLsModule::class.java),
    userInsights(module = UserInsightsModule::class.java),
}
