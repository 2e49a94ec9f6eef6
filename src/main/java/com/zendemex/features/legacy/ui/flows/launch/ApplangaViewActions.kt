package com.zendemex.features.legacy.ui.flows.launch

/**
 * What the launch screen does after [DetectApplangaFailureUseCase] found that translations failed
 * to load: log the translation SDK's state, and relaunch the app once.
 */
enum class ApplangaViewActions {
    LOG_INFO,
    RELAUNCH_APP,
}
