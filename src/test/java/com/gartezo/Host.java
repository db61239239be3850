/*
 * Test-side host. All modules from one Host share its single context, so an Activity or activity
 * result given to host.context reaches them. JsPromise keeps only the last outcome.
 */
package com.gartezo;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.RuntimeEnvironment;

// Plays React Native's part: a context over the application, the modules from GooglinPackage, and
// the JavaScript side's promises.
class Host {
  final Application app = RuntimeEnvironment.getApplication();
  final ReactApplicationContext context = new ReactApplicationContext(app);

  <T extends NativeModule> T module(Class<T> type) {
    // Every call builds a fresh set of all four modules and keeps only the first one of the asked
    // type. Two calls therefore give two separate instances.
    for (NativeModule module : new GooglinPackage().createNativeModules(context)) {
      if (type.isInstance(module)) return type.cast(module);
    }
    throw new AssertionError("no " + type);
  }

  static class JsPromise implements Promise {
    /**
     * Starts as "pending", so a resolve with null or false can be told apart from no resolve at
     * all.
     */
    Object value = "pending";
    String code;

    @Override public void resolve(Object value) { this.value = value; }
    /**
     * Rejects record only the code and drop the message and throwable. value stays "pending".
     */
    @Override public void reject(String code, String message) { this.code = code; }
    @Override public void reject(String code, String message, Throwable e) { this.code = code; }
    @Override public void reject(String code, Throwable e) { this.code = code; }
  }
}
