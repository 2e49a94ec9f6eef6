package com.zendemex.features.legacy.ui.flows.launch

/**
 * The name [LaunchPresenter] uses for the actions [DetectApplangaFailureUseCase] emits.
 */
typealias ApplangaFailureUseCaseModel = ApplangaViewActions
