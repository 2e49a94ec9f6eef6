/*
 * Declares the single injection entry point for a MyMenuFragment instance.
 */
package com.zendemex.features.mymenu.deliveries.ui;

public interface MyMenuFragment_GeneratedInjector {
  void injectMyMenuFragment(MyMenuFragment myMenuFragment);
}
