package com.zendemex.features.legacy.features.home.ui.view

import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

/**
 * The scroll listener of the home list. The home reacts to nothing but the list's own scrolling,
 * so it keeps the platform's behaviour.
 */
class HomeRecyclerViewScrollListener @Inject constructor() : RecyclerView.OnScrollListener()
