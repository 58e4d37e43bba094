/*
 * Drives the extension's AirCommand function as the AS3 side would. setUp opens MyExtension in a
 * Robolectric activity through ExtensionHostStart.open, which stores the new context in
 * MyExtension.AS3_CONTEXT and collects its status events in statusEvents as "code level" strings.
 * Each test calls one command by name through call and checks the value it returns, the events it
 * dispatches or the AudioManager state it leaves.
 */
package com.ixranex.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;

import com.adobe.fre.ExtensionHostStart;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyExtensionTest {
	private final List<String> statusEvents = new ArrayList<>();
	private AudioManager audioManager;
	private FREFunction airCommand;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		// createContext overwrites the static AS3_CONTEXT, so each setUp replaces the context the
		// previous test left.
		airCommand = ExtensionHostStart.open(new MyExtension(), activity,
				(code, level) -> statusEvents.add(code + " " + level)).getFunctions().get("AirCommand");
	}

	private FREObject call(String command, FREObject... arguments) {
		// The command name always goes first, as a String, followed by its arguments, all in one
		// array.
		List<FREObject> args = new ArrayList<>(List.of(Conversions.JavatoAS3String(command)));
		args.addAll(List.of(arguments));
		return airCommand.call(MyExtension.AS3_CONTEXT, args.toArray(new FREObject[0]));
	}

	@Test
	public void isTestVersionShowsADialogThatOnlyOkDismisses() {
		// isTestVersion returns null to AS3; its only effect is the dialog checked below.
		assertNull(call("isTestVersion"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("ANE DEMO VERSION", shadowOf(dialog).getTitle().toString());
		// The dialog can't be cancelled, so the positive button is the way to close it; idling the
		// main looper runs whatever the click posted before isShowing is read.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void isDeviceMuteDispatchesOneForSilentOrVibrateAndZeroForNormal() {
		for (int mode : new int[] {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL}) {
			audioManager.setRingerMode(mode);
			// The command returns null and answers only by status event: silent and vibrate both
			// give 1 and normal gives 0, in the order the modes were set.
			assertNull(call("isDeviceMute"));
		}
		assertEquals(List.of("isDeviceMute 1", "isDeviceMute 1", "isDeviceMute 0"), statusEvents);
	}

	@Test
	public void requestFocusAnswersWhetherItWasGranted() {
		assertTrue(Conversions.AS3toJavaBoolean(call("requestFocus")));
		// Robolectric grants focus unless told otherwise, so the first call answers true; the
		// request must ask for transient gain.
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audioManager).getLastAudioFocusRequest().durationHint);
		shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
		assertFalse(Conversions.AS3toJavaBoolean(call("requestFocus")));
	}

	@Test
	public void abandonFocusReleasesTheRequestedListenerAndAnswersTrue() {
		call("requestFocus");
		assertTrue(Conversions.AS3toJavaBoolean(call("abandonFocus")));
		// assertSame checks identity: abandoning must hand back the very listener object the
		// request registered.
		assertSame(shadowOf(audioManager).getLastAudioFocusRequest().listener,
				shadowOf(audioManager).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void toSetVolumeSetsATruncatedFractionOfTheMaximum() {
		assertNull(call("toSetVolume", Conversions.JavatoAS3Double(0.5)));
		// The music stream's maximum is 15 here, so 0.5 × 15 = 7.5, which is truncated to 7.
		assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void toGetVolumeAnswersAFractionOfTheMaximum() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		// 6 of a maximum of 15 is 0.4; the tolerance absorbs rounding in the division.
		assertEquals(0.4, Conversions.AS3toJavaDouble(call("toGetVolume")), 1e-6);
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownCommandFails() {
		// An unknown command name throws IllegalArgumentException instead of returning null.
		call("toMute");
	}
}
