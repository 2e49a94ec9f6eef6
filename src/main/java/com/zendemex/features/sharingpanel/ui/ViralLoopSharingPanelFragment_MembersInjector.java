package com.zendemex.features.sharingpanel.ui;

import com.zendemex.features.sharingpanel.ui.mvi.ViralLoopSharingPanelReducer;
import com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop.ViralLoopSharingPanelMiddlewareDelegate;

import dagger.MembersInjector;

/**
 * Writes fields directly, so reducer and middlewareDelegate on ViralLoopSharingPanelFragment must
 * stay non-private with these exact names.
 */
public final class ViralLoopSharingPanelFragment_MembersInjector implements MembersInjector<ViralLoopSharingPanelFragment> {
  public static void injectReducer(ViralLoopSharingPanelFragment instance,
      ViralLoopSharingPanelReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(ViralLoopSharingPanelFragment instance,
      ViralLoopSharingPanelMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }
}
