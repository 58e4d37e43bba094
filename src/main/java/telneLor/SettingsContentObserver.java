package telneLor;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

/**
 * Logs the music stream's volume whenever the system settings change, as they do when the
 * volume changes.
 */
public class SettingsContentObserver extends ContentObserver {
	private Context context;

	public SettingsContentObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(ExConsts.DEBUG) Log.d(ExConsts.TAG, "Volume now " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
