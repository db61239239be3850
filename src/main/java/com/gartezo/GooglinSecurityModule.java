/*
 * Lets JavaScript turn FLAG_SECURE on or off for the current activity's window, which blocks
 * screenshots and screen recording. It resolves false when no activity is attached. Otherwise it
 * resolves true at once, before the window change posted to the UI thread has run.
 */
package com.gartezo;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

// Bildschirm-Schutz: blockiert Screenshots und Aufnahmen des App-Fensters (FLAG_SECURE).
public class GooglinSecurityModule extends ReactContextBaseJavaModule {

  GooglinSecurityModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "GooglinSecurity";
  }

  @ReactMethod
  public void setScreenshotProtection(boolean block, Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.resolve(false);
      return;
    }

    // Window flags are changed on the UI thread, not the thread that calls this method.
    UiThreadUtil.runOnUiThread(() -> {
      if (block) {
        // The FLAG_SECURE mask means only this bit changes, and the window's other flags stay as
        // they are.
        activity.getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_SECURE,
          WindowManager.LayoutParams.FLAG_SECURE);
      } else {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
      }
    });

    promise.resolve(true);
  }
}
