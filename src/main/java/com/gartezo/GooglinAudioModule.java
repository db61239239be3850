/*
 * Lets JavaScript play a looping ringtone for an incoming call and switch call audio between
 * earpiece and loudspeaker, using one AudioManager and one stored Ringtone. playRingtone always
 * stops any earlier tone first, so at most one tone this module started is playing. start puts
 * audio into call mode and sets the speaker, setSpeaker changes it during the call, and stop
 * returns to normal mode with the speaker off. Errors are caught and ignored, so JavaScript gets
 * no failure signal.
 */
package com.gartezo;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

// Audio-Modus fuer Anrufe: steuert Ruf-Ton und Lautsprecher.
public class GooglinAudioModule extends ReactContextBaseJavaModule {

  /**
   * Fetched once from the application context and shared by all call-audio methods.
   */
  private final AudioManager am;
  /**
   * The tone started by playRingtone, or null; stopRingtoneInternal resets it.
   */
  private Ringtone ringtone;

  GooglinAudioModule(ReactApplicationContext context) {
    super(context);
    am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public String getName() {
    return "GooglinAudio";
  }

  // Eingehender Ruf: Klingelton abspielen (Endloswiedergabe nur auf Android 9+).
  // Ohne eingestellten Klingelton wird der Standard-Benachrichtigungston verwendet.
  @ReactMethod
  public void playRingtone() {
    // Stopping first keeps a second call from losing the reference to a tone that is still
    // looping.
    stopRingtoneInternal();
    try {
      ReactApplicationContext ctx = getReactApplicationContext();
      Uri uri = RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE);
      if (uri == null) {
        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      }
      // getRingtone can return null for an unusable URI, and then nothing plays.
      ringtone = RingtoneManager.getRingtone(ctx, uri);
      if (ringtone != null) {
        // setLooping existiert erst ab API 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          ringtone.setLooping(true);
        }
        ringtone.play();
      }
    } catch (Exception ignored) {}
  }

  @ReactMethod
  public void stopRingtone() {
    stopRingtoneInternal();
  }

  /**
   * The field is set to null even when stop throws, so the next playRingtone starts clean.
   */
  private void stopRingtoneInternal() {
    try {
      if (ringtone != null && ringtone.isPlaying()) {
        ringtone.stop();
      }
    } catch (Exception ignored) {}
    ringtone = null;
  }

  @ReactMethod
  public void start(boolean speaker) {
    try {
      am.setMode(AudioManager.MODE_IN_COMMUNICATION);
      // In communication mode, false routes audio to the earpiece and true to the loudspeaker.
      am.setSpeakerphoneOn(speaker);
    } catch (Exception ignored) {}
  }

  @ReactMethod
  public void setSpeaker(boolean speaker) {
    try { am.setSpeakerphoneOn(speaker); } catch (Exception ignored) {}
  }

  @ReactMethod
  public void stop() {
    try {
      am.setMode(AudioManager.MODE_NORMAL);
      // Resets both settings that start changed.
      am.setSpeakerphoneOn(false);
    } catch (Exception ignored) {}
  }

  @ReactMethod
  public void addListener(String eventName) { /* noetig fuer NativeEventEmitter */ }

  @ReactMethod
  public void removeListeners(Integer count) { /* noetig fuer NativeEventEmitter */ }
}
