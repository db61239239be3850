/*
 * Checks that GooglinPackage yields the four modules in the expected name order. It also checks
 * that the Robolectric app under test carries the com.gartezo package name.
 */
package com.gartezo;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglinPackageTest {
  @Test
  public void startHandsTheHostTheFourModules() {
    Host host = new Host();
    List<String> names = new ArrayList<>();
    // The host context is passed straight in, just as React Native hands the package its context.
    for (NativeModule module : new GooglinPackage().createNativeModules(host.context)) {
      names.add(module.getName());
    }
    assertEquals(List.of("GooglinAudio", "GooglinFiles", "GooglinNotifications", "GooglinSecurity"), names);
    assertEquals("com.gartezo", host.context.getPackageName());
  }
}
