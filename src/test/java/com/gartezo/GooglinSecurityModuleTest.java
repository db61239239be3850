/*
 * A Robolectric test of GooglinSecurityModule.setScreenshotProtection. It expects the call to
 * resolve false while no Activity is current. With a resumed activity, it expects true to add
 * FLAG_SECURE to the window and false to remove it again.
 */
package com.gartezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglinSecurityModuleTest {
  private final Host host = new Host();
  private final GooglinSecurityModule security = host.module(GooglinSecurityModule.class);

  /**
   * Calls the module and asserts that it resolved true. It then returns only the FLAG_SECURE bit
   * of the window flags, so the result is either FLAG_SECURE or 0.
   */
  private int secureFlag(Activity activity, boolean block) {
    Host.JsPromise promise = new Host.JsPromise();
    security.setScreenshotProtection(block, promise);
    assertEquals(true, promise.value);
    // Running the queued main-looper tasks lets a window change posted to the UI thread, as
    // UiThreadUtil.runOnUiThread does, take effect before the flags are read.
    shadowOf(Looper.getMainLooper()).idle();
    return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
  }

  @Test
  public void setScreenshotProtectionSetsAndClearsFlagSecureOrResolvesFalseWithoutAnActivity() {
    Host.JsPromise promise = new Host.JsPromise();
    security.setScreenshotProtection(true, promise);
    // A missing Activity resolves false; it does not reject.
    assertEquals(false, promise.value);

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    host.context.onHostResume(activity);
    assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secureFlag(activity, true));
    assertEquals(0, secureFlag(activity, false));
  }
}
