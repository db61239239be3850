/*
 * Robolectric tests of GooglinAudioModule through a Host. The first test records every MediaPlayer
 * that Robolectric creates. It expects playRingtone to loop the default notification sound while
 * no ringtone is set. Once a ringtone is set, it expects a new call to stop the old player and
 * loop the ringtone, and stopRingtone to halt it. The second test reads the mode and speakerphone
 * state that start, setSpeaker and stop leave on the shared AudioManager.
 */
package com.gartezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GooglinAudioModuleTest {
  private final Host host = new Host();
  private final GooglinAudioModule audio = host.module(GooglinAudioModule.class);
  private final AudioManager am = (AudioManager) host.context.getSystemService(Context.AUDIO_SERVICE);
  /**
   * The create listener fills this list, so index 0 holds the first player the module made and the
   * last entry holds the newest.
   */
  private final List<MediaPlayer> players = new ArrayList<>();

  // Robolectric gives a ringtone for a URI only once its media player knows the sound.
  private DataSource knownSound(Uri uri) {
    DataSource source = DataSource.toDataSource(host.context, uri);
    // MediaInfo(1000, 0) registers a 1000 ms sound with no preparation delay for this exact data
    // source. Without it, the URI would give no playable sound.
    ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
    return source;
  }

  @Test
  public void playRingtoneLoopsTheRingtoneOrNotificationSoundUntilStopped() {
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    am.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    DataSource notification = knownSound(Settings.System.DEFAULT_NOTIFICATION_URI);
    Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
    // This sound is registered before it becomes the default, so the second playRingtone can find
    // it.
    DataSource ringtoneSource = knownSound(ringtone);

    audio.playRingtone();
    MediaPlayer first = players.get(0);
    assertEquals(notification, shadowOf(first).getDataSource());
    assertTrue(first.isPlaying());
    assertTrue(first.isLooping());

    // A default ringtone exists only from here on, so the first call had to fall back to the
    // notification sound.
    RingtoneManager.setActualDefaultRingtoneUri(host.context, RingtoneManager.TYPE_RINGTONE, ringtone);
    audio.playRingtone();
    // The second call must stop the earlier player before starting the new one.
    assertFalse(first.isPlaying());
    MediaPlayer second = players.get(players.size() - 1);
    assertEquals(ringtoneSource, shadowOf(second).getDataSource());
    assertTrue(second.isPlaying());

    audio.stopRingtone();
    assertFalse(second.isPlaying());
  }

  @Test
  public void startSetSpeakerAndStopSetTheCallRoute() {
    audio.start(true);
    assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
    assertTrue(am.isSpeakerphoneOn());

    audio.setSpeaker(false);
    assertFalse(am.isSpeakerphoneOn());

    // The speaker is switched on again so that stop is shown to clear it; otherwise
    // setSpeaker(false) could have left it off.
    audio.start(true);
    audio.stop();
    assertEquals(AudioManager.MODE_NORMAL, am.getMode());
    assertFalse(am.isSpeakerphoneOn());
  }
}
