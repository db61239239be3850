// Stand-in for React Native's class of this name: only the members that the modules call.
// Read back with getString, as the JavaScript side sees the map.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub is a class that holds strings only, whereas React Native's WritableMap is an
 * interface.
 */
public class WritableMap {
  private final Map<String, String> values = new HashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public String getString(String key) {
    return values.get(key);
  }
}
