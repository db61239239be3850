/*
 * Robolectric tests of GooglinNotificationsModule. pickSound must reject without a current
 * Activity. With one, it must start the system ringtone picker for a result and resolve with a uri
 * and title map, or with null when the user cancels. applySound must leave a googlin_messages
 * channel with the given sound, high importance and vibration. stopScreenShareService must stop
 * react-native-webrtc's MediaProjectionService and resolve true.
 */
package com.gartezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.facebook.react.bridge.WritableMap;
import com.oney.WebRTCModule.MediaProjectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglinNotificationsModuleTest {
  private final Host host = new Host();
  private final GooglinNotificationsModule notifications = host.module(GooglinNotificationsModule.class);
  /**
   * JUnit makes a new test instance for each method, so every test starts with a fresh promise.
   */
  private final Host.JsPromise promise = new Host.JsPromise();

  @Test
  public void pickSoundResolvesThePickedSoundOrNullAndNeedsAnActivity() {
    notifications.pickSound(promise);
    // No Activity has been handed to the context yet, so the picker cannot start.
    assertEquals("no_activity", promise.code);

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // This makes the activity the one that getCurrentActivity returns.
    host.context.onHostResume(activity);
    Uri sound = Uri.parse("content://media/internal/audio/media/12");
    notifications.pickSound(promise);
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    // The result below is sent with this same code, so the module has to start the picker with
    // 4711 to recognise its answer.
    assertEquals(4711, picker.requestCode);
    assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
    // The context passes this result to every registered listener, and the module resolves the
    // pending promise from it.
    host.context.onActivityResult(activity, 4711, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
    assertEquals(sound.toString(), ((WritableMap) promise.value).getString("uri"));
    assertEquals("Ton", ((WritableMap) promise.value).getString("title"));

    Host.JsPromise cancelled = new Host.JsPromise();
    // A fresh promise starts as "pending", so assertNull proves that the cancel resolved with null
    // rather than rejecting or leaving the promise unsettled.
    notifications.pickSound(cancelled);
    host.context.onActivityResult(activity, 4711, Activity.RESULT_CANCELED, null);
    assertNull(cancelled.value);
  }

  @Test
  public void applySoundRecreatesTheChannelWithTheSound() {
    // The sound URI goes in as a string and must come back out of the channel as the same Uri.
    notifications.applySound("content://media/internal/audio/media/12", promise);
    assertEquals(true, promise.value);
    NotificationChannel channel =
        host.app.getSystemService(NotificationManager.class).getNotificationChannel("googlin_messages");
    assertEquals(Uri.parse("content://media/internal/audio/media/12"), channel.getSound());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    assertTrue(channel.shouldVibrate());
  }

  @Test
  public void stopScreenShareServiceStopsTheService() {
    notifications.stopScreenShareService(promise);
    assertEquals(true, promise.value);
    // Robolectric records stopService calls, so the stopped component's class name shows which
    // service was targeted.
    assertEquals(MediaProjectionService.class.getName(),
        shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
  }
}
