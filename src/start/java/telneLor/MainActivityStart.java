package telneLor;

import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The test screen's start, with Robolectric as its Android host: opens MainActivity as a user
 * opens the app, presses the buttons named in -Dpresses (view ids, comma-separated) in order and
 * prints what the app logs under ExConsts.TAG and the audio state after each press. Before that
 * the device is set as -Dringer (normal, vibrate or silent) and -Dmusic (true while music plays)
 * say.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStart {
	static final List<String> RINGER_MODES = List.of("silent", "vibrate", "normal");
	private int logsShown;

	@Test
	public void start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = controller.get();
		AudioManager audioManager = (AudioManager) activity.getSystemService(MainActivity.AUDIO_SERVICE);
		int ringerMode = RINGER_MODES.indexOf(System.getProperty("ringer", "normal"));
		if (ringerMode < 0) {
			throw new IllegalArgumentException("-Dringer takes normal, vibrate or silent");
		}
		audioManager.setRingerMode(ringerMode);
		shadowOf(audioManager).setIsMusicActive(Boolean.getBoolean("music"));
		controller.setup();

		for (String press : System.getProperty("presses", "").split(",")) {
			if (press.isEmpty()) {
				continue;
			}
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int id = activity.getResources().getIdentifier(press, "id", activity.getPackageName());
			System.out.println("press " + press);
			activity.findViewById(id).performClick();
			int newVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (newVolume != volume) {
				// as on a device, the volume setting changes and Settings.System notifies observers
				Settings.System.putInt(activity.getContentResolver(), Settings.System.VOLUME_MUSIC, newVolume);
			}
			shadowOf(Looper.getMainLooper()).idle();
			printLogs();
			System.out.println("  music volume " + newVolume + " of "
					+ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
					+ ", muted " + audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
					+ ", ringer mode " + RINGER_MODES.get(audioManager.getRingerMode()));
		}
		controller.destroy();
		System.out.println("activity destroyed");
	}

	private void printLogs() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ExConsts.TAG);
		for (; logsShown < logs.size(); logsShown++) {
			System.out.println("  log: " + logs.get(logsShown).msg);
		}
	}
}
