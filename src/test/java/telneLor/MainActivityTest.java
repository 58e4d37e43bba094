/*
 * Tests MainActivity's buttons under Robolectric. setUp creates and starts the activity, and press
 * clicks one view by id and returns only the messages logged under ExConsts.TAG for that click.
 * Each test sets up the shadowed AudioManager, presses a button and checks the log lines and the
 * audio state that follow. The last test drives SettingsContentObserver through Settings.System
 * and checks what destroying the activity releases.
 */
package telneLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;

import com.ixranex.volume.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final int MUSIC = AudioManager.STREAM_MUSIC;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private AudioManager audioManager;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		audioManager = (AudioManager) activity.getSystemService(MainActivity.AUDIO_SERVICE);
	}

	/** Presses the button and returns what the app logged under its tag for it. */
	private List<String> press(int id) {
		// Clearing first keeps messages from setup or earlier presses out of the result.
		ShadowLog.clear();
		activity.findViewById(id).performClick();
		return logs();
	}

	private List<String> logs() {
		// Idling the main looper runs callbacks posted by a click or a settings change, such as
		// the observer's onChange, before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(ExConsts.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void musicActiveIsLogged() {
		shadowOf(audioManager).setIsMusicActive(true);
		assertEquals(List.of("manager.isMusicActive() = true"), press(R.id.button1));
	}

	@Test
	public void focusIsRequestedTransientlyOnMusicAndAbandonedWithTheSameListener() {
		// Focus must be requested on the music stream with transient gain, and the grant is logged
		// by its constant's name.
		assertEquals(List.of("AudioManager.AUDIOFOCUS_REQUEST_GRANTED"), press(R.id.button2_2));
		assertEquals(MUSIC, shadowOf(audioManager).getLastAudioFocusRequest().streamType);
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audioManager).getLastAudioFocusRequest().durationHint);

		assertEquals(List.of("abandonAudioFocus"), press(R.id.button2_21));
		assertSame(shadowOf(audioManager).getLastAudioFocusRequest().listener,
				shadowOf(audioManager).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void refusedFocusIsLoggedAsFailed() {
		shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
		assertEquals(List.of("AudioManager.AUDIOFOCUS_REQUEST_FAILED"), press(R.id.button2_2));
	}

	@Test
	public void volumeDownStepsATenthOfTheRangeAndStopsAtZero() {
		// The maximum is 15, so the test expects a step of a tenth of the range, 1.5: 7 − 1.5 =
		// 5.5, which ends as 5.
		audioManager.setStreamVolume(MUSIC, 7, 0);
		press(R.id.button3);
		assertEquals(5, audioManager.getStreamVolume(MUSIC));

		audioManager.setStreamVolume(MUSIC, 1, 0);
		// From 1 the step would pass below zero, so the volume must stop at 0 and the logged
		// fraction is 0.0.
		assertTrue(press(R.id.button3).contains(">>>>>0.0"));
		assertEquals(0, audioManager.getStreamVolume(MUSIC));
	}

	@Test
	public void volumeUpStepsATenthOfTheRangeAndStopsAtTheMaximum() {
		audioManager.setStreamVolume(MUSIC, 7, 0);
		press(R.id.button4);
		// 7 + 1.5 = 8.5, which ends as 8.
		assertEquals(8, audioManager.getStreamVolume(MUSIC));

		audioManager.setStreamVolume(MUSIC, 14, 0);
		// 14 + 1.5 passes the maximum, so the volume must stop at 15 and the logged fraction is
		// 1.0.
		assertTrue(press(R.id.button4).contains(">>>>>1.0"));
		assertEquals(15, audioManager.getStreamVolume(MUSIC));
	}

	@Test
	public void muteTogglesBothWays() {
		// Each press flips the mute state, so a second press must unmute the stream again.
		press(R.id.button5);
		assertTrue(audioManager.isStreamMute(MUSIC));
		press(R.id.button5);
		assertFalse(audioManager.isStreamMute(MUSIC));
	}

	@Test
	public void ringerModeIsLogged() {
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(List.of("Silent mode"), press(R.id.button6));
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertEquals(List.of("Vibrate mode"), press(R.id.button6));
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertEquals(List.of("Normal mode"), press(R.id.button6));
	}

	@Test
	public void settingsObserverLogsTheVolumeUntilTheActivityIsDestroyedWhichReleasesThePlayer() {
		// The observer logs the volume it reads from AudioManager, not the value written to the
		// setting, so the stream volume is set first.
		audioManager.setStreamVolume(MUSIC, 4, 0);
		ShadowLog.clear();
		// Writing VOLUME_MUSIC notifies content observers as a real volume change does.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.VOLUME_MUSIC, 4);
		assertEquals(List.of("Volume now 4"), logs());

		controller.destroy();
		ShadowLog.clear();
		// Once the activity is destroyed the observer must be unregistered, so this write logs
		// nothing.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.VOLUME_MUSIC, 5);
		assertEquals(List.of(), logs());
		// mMediaPlayer is read by reflection; END is the state MediaPlayer.release leaves a player
		// in, so destroying the activity must release it.
		MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
