// Stand-in for React Native's class of this name: only the members that the modules call.
// The host hands it in: it settles the JavaScript side's promise.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String code, String message, Throwable throwable);

  void reject(String code, Throwable throwable);
}
