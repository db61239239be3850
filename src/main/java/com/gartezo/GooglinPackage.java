/*
 * Builds the app's four native modules around the one context that React Native passes in. Each
 * module keeps that context for its own calls.
 */
package com.gartezo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

// Der Start: die App nimmt dieses Paket in ihre Paketliste auf, React Native erzeugt daraus die
// vier Module.
public class GooglinPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    // Each call makes new module instances. GooglinPackageTest reads their names and expects them
    // in this order.
    return Arrays.asList(
        new GooglinAudioModule(context),
        new GooglinFilesModule(context),
        new GooglinNotificationsModule(context),
        new GooglinSecurityModule(context));
  }
}
