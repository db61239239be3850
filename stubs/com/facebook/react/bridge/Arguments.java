// Stand-in for React Native's class of this name: only the members that the modules call.
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }
}
