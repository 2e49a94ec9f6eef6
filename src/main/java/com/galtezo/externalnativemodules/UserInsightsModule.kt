package com.galtezo.externalnativemodules

/**
 * Visitor attributes for the user-insights (survey) service; UserInsightsNativeModule calls it on
 * Dispatchers.IO.
 */
public interface UserInsightsModule {
    public suspend fun setVisitorAttributes(attributes: Map<String, String>)
}
