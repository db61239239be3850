// Stand-in for react-native-webrtc's screen-capture service, which no registry serves as a Java
// package: a plain Service that stopScreenShareService can name.
package com.oney.WebRTCModule;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MediaProjectionService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
