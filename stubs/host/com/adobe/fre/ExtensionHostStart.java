// Example host for the AIR runtime stand-in: it does the runtime's part for the extension, with
// Robolectric as the Android side, and no more.
package com.adobe.fre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Loads the extension's initializer class as the runtime does, calls its "AirCommand" function
 * once for each of -Dcommands (comma-separated, an argument after a colon: toSetVolume:0.5) and
 * prints what the AS3 side would get. -Dringer (normal, vibrate or silent) sets the device first.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionHostStart {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int ringerMode = List.of("silent", "vibrate", "normal").indexOf(System.getProperty("ringer", "normal"));
		if (ringerMode < 0) {
			throw new IllegalArgumentException("-Dringer takes normal, vibrate or silent");
		}
		((AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE)).setRingerMode(ringerMode);

		FREExtension extension = (FREExtension) Class.forName("com.ixranex.volume.MyExtension")
				.getDeclaredConstructor().newInstance();
		FREContext context = open(extension, activity,
				(code, level) -> System.out.println("  status event " + code + ": " + level));
		FREFunction airCommand = context.getFunctions().get("AirCommand");
		AlertDialog dialogShown = null;
		for (String command : System.getProperty("commands", "").split(",")) {
			String[] nameAndArgument = command.split(":", 2);
			System.out.println(command);
			try {
				FREObject[] args = nameAndArgument.length == 1
						? new FREObject[] {FREObject.newObject(nameAndArgument[0])}
						: new FREObject[] {FREObject.newObject(nameAndArgument[0]),
								argument(nameAndArgument[1])};
				FREObject result = airCommand.call(context, args);
				System.out.println("  returned " + (result == null ? null : result.value));
			} catch (RuntimeException e) {
				System.out.println("  threw " + e);
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog != dialogShown && dialog.isShowing()) {
				System.out.println("  dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
				dialogShown = dialog;
			}
		}
		context.dispose();
		extension.dispose();
	}

	/** A number goes to the extension as a Number, anything else as a String. */
	private static FREObject argument(String text) throws FREWrongThreadException {
		try {
			return FREObject.newObject(Double.parseDouble(text));
		} catch (NumberFormatException e) {
			return FREObject.newObject(text);
		}
	}

	/** Initializes the extension and hands its new context the activity and the status events' way out. */
	public static FREContext open(FREExtension extension, Activity activity, BiConsumer<String, String> statusEvents) {
		extension.initialize();
		FREContext context = extension.createContext("");
		context.activity = activity;
		context.statusEvents = statusEvents;
		return context;
	}
}
