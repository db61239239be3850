package com.gartezo;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.oney.WebRTCModule.MediaProjectionService;

// Benachrichtigungston waehlen und anwenden.
//
// Benachrichtigungs-Kanaele behalten ihren Ton, nachdem sie angelegt wurden. Deshalb:
//   1. pickSound: oeffnet den System-Tonwaehler, in dem der Nutzer einen Ton aussucht.
//   2. applySound: loescht den Kanal und legt ihn mit dem ausgewaehlten Ton neu an.
public class GooglinNotificationsModule extends ReactContextBaseJavaModule {

  /**
   * Results with any other request code are ignored, so other activities' results pass through
   * untouched.
   */
  private static final int REQUEST_CODE = 4711;
  private Promise pendingPromise;

  private final ActivityEventListener listener = new BaseActivityEventListener() {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      if (requestCode != REQUEST_CODE || pendingPromise == null) return;
      // The promise is taken and cleared before resolving, so a later result with the same code
      // cannot settle it a second time.
      Promise promise = pendingPromise;
      pendingPromise = null;

      // Cancelling resolves with null instead of rejecting, so "nothing chosen" is a normal
      // outcome for the caller.
      if (resultCode != Activity.RESULT_OK || data == null) {
        promise.resolve(null); // abgebrochen
        return;
      }
      Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
      if (uri == null) {
        // kein Ton ausgewaehlt
        promise.resolve(null);
        return;
      }
      // This fallback title is kept if the ringtone cannot be loaded or its title lookup throws.
      String title = "Ton";
      try {
        Ringtone r = RingtoneManager.getRingtone(activity, uri);
        if (r != null) title = r.getTitle(activity);
      } catch (Exception ignored) {}

      WritableMap result = Arguments.createMap();
      result.putString("uri", uri.toString());
      result.putString("title", title);
      promise.resolve(result);
    }
  };

  GooglinNotificationsModule(ReactApplicationContext context) {
    super(context);
    // Registered once per module instance. Results arrive through this listener, not through
    // pickSound itself.
    context.addActivityEventListener(listener);
  }

  @Override
  public String getName() {
    return "GooglinNotifications";
  }

  @ReactMethod
  public void pickSound(Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.reject("no_activity", "Keine Activity verfuegbar");
      return;
    }
    // A call still waiting for an earlier picker ends as "nothing chosen" instead of waiting
    // forever.
    if (pendingPromise != null) pendingPromise.resolve(null);
    // Stored before the picker launches so onActivityResult can find and settle it.
    pendingPromise = promise;

    // System-Tonwaehler fuer Benachrichtigungstoene, vorausgewaehlt ist der aktuelle Standardton
    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
    // No "silent" entry is offered, so a confirmed pick yields either a sound URI or the default
    // entry.
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
        RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  // Loescht den Nachrichten-Kanal und legt ihn mit dem ausgesuchten Ton neu an.
  // Ohne Ton wird der Kanal mit dem Standardton angelegt.
  @ReactMethod
  public void applySound(String soundUri, Promise promise) {
    // Before API 26 this resolves true without changing anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // Vor Android 8 gibt es keine Benachrichtigungs-Kanaele
      promise.resolve(true);
      return;
    }
    try {
      ReactApplicationContext ctx = getReactApplicationContext();
      NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
      if (nm == null) {
        promise.resolve(true);
        return;
      }
      // Kanal loeschen, dann neu anlegen
      nm.deleteNotificationChannel("googlin_messages");
      NotificationChannel ch = new NotificationChannel(
          "googlin_messages", "Nachrichten & Anrufe", NotificationManager.IMPORTANCE_HIGH);
      ch.setDescription("Neue Nachrichten und eingehende Anrufe");
      ch.enableVibration(true);
      // With a null or empty URI, setSound is skipped and the channel keeps the system default
      // sound.
      if (soundUri != null && !soundUri.isEmpty()) {
        AudioAttributes attrs = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();
        ch.setSound(Uri.parse(soundUri), attrs);
      }
      nm.createNotificationChannel(ch);
      promise.resolve(true);
    } catch (Exception e) {
      promise.reject("apply_failed", e);
    }
  }

  // Beendet den Dienst der Bildschirmfreigabe (MediaProjectionService von react-native-webrtc).
  // Loest mit false auf, wenn das Stoppen fehlschlaegt.
  @ReactMethod
  public void stopScreenShareService(Promise promise) {
    try {
      Context ctx = getReactApplicationContext();
      Intent intent = new Intent(ctx, MediaProjectionService.class);
      ctx.stopService(intent);
      promise.resolve(true);
    } catch (Exception e) {
      // A failure resolves false rather than rejecting, so callers never see an error here.
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void addListener(String eventName) { /* noetig fuer NativeEventEmitter */ }

  @ReactMethod
  public void removeListeners(Integer count) { /* noetig fuer NativeEventEmitter */ }
}
