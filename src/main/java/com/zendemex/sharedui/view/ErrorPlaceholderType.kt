package com.zendemex.sharedui.view

/**
 * Why a screen could not load: the backend failed, there is no internet, or anything else.
 */
enum class ErrorPlaceholderType { BACKEND, INTERNET, OTHER }
