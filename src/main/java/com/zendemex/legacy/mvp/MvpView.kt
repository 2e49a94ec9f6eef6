package com.zendemex.legacy.mvp

/**
 * Marker for the view side of an MVP screen. Activities and fragments that host a presenter
 * implement it, and each screen's contract extends it with the calls its presenter makes.
 */
@Deprecated("Will be replaced with the use of MVI")
interface MvpView
