/*
 * Declares the single hook that injects dependencies into a StorefrontFragment.
 */
package com.zendemex.storefront.presentation;

public interface StorefrontFragment_GeneratedInjector {
  void injectStorefrontFragment(StorefrontFragment storefrontFragment);
}
