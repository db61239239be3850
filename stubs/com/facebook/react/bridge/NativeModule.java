// Stand-in for React Native's class of this name: only the members that the modules call.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
