/*
 * Declares the single hook through which a StoreHostFragment receives its injected fields.
 */
package com.zendemex.storehost.ui;

public interface StoreHostFragment_GeneratedInjector {
  void injectStoreHostFragment(StoreHostFragment storeHostFragment);
}
