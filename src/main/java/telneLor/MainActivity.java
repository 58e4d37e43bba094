/*
 * Provides a test screen whose buttons call AudioManager directly on the music stream. They log
 * whether music is active, request and abandon transient focus, step the volume down or up by a
 * tenth, toggle mute and log the ringer mode. The listeners are fields created when the activity
 * is constructed, and they read _audioManager only when clicked. onCreate registers a settings
 * observer that onDestroy unregisters, and onDestroy also releases the media player.
 */
package telneLor;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixranex.volume.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity extends Activity {
	private SettingsContentObserver mSettingsContentObserver;
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private AudioManager _audioManager;
	public static final String CMDNAME = "command";
	public static final String CMDTOGGLEPAUSE = "togglepause";
	public static final String CMDSTOP = "stop";
	public static final String CMDPAUSE = "pause";
	public static final String CMDPREVIOUS = "previous";
	public static final String CMDNEXT = "next";
	public static final String SERVICECMD = "com.android.song.songservicecommand";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(checkMusicActive);

		Button button2 = (Button) findViewById(R.id.button2);
		// Hidden from view while still wired to toggleBgsong.
		button2.setVisibility(View.INVISIBLE);
		button2.setOnClickListener(toggleBgsong);

		Button button2_2 = (Button) findViewById(R.id.button2_2);
		button2_2.setOnClickListener(requestFocus);

		Button button2_21 = (Button) findViewById(R.id.button2_21);
		button2_21.setOnClickListener(abandonFocus);

		Button button3 = (Button) findViewById(R.id.button3);
		button3.setOnClickListener(decreaseVolume);

		Button button4 = (Button) findViewById(R.id.button4);
		button4.setOnClickListener(increaseVolume);

		Button button5 = (Button) findViewById(R.id.button5);
		button5.setOnClickListener(muteVolume);

		Button button6 = (Button) findViewById(R.id.button6);
		button6.setOnClickListener(checkIfSilenced);

		// Assigned after the listeners are attached, which works because clicks are delivered only
		// after onCreate returns.
		_audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mSettingsContentObserver = new SettingsContentObserver( new Handler(), getApplicationContext());
		// Watches all of Settings.System, including descendant URIs, through the application
		// context; the matching unregister is in onDestroy.
		getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver );
	}
	@Override    
	protected void onDestroy(){
		super.onDestroy();
		// Unregisters from the same application-context resolver that was used for registration.
		getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		mMediaPlayer.release();
	}          
	private View.OnClickListener checkMusicActive = new View.OnClickListener() {
		@Override 
		public void onClick(View arg0) 
		{
			if(ExConsts.DEBUG)
				Log.d(ExConsts.TAG, "manager.isMusicActive() = "+_audioManager.isMusicActive()); 
		}
	};
	private View.OnClickListener toggleBgsong = new View.OnClickListener() 
	{
		@Override 
		public void onClick(View arg0) 
		{
			
		}
	}; 
	
	private View.OnClickListener requestFocus = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// Passes focusChangeListener, the field declared below; abandonFocus must pass this
			// same instance to release the request.
			int result = _audioManager.requestAudioFocus(focusChangeListener,
					AudioManager.STREAM_MUSIC, //Use the music stream.
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				if(ExConsts.DEBUG) Log.d(ExConsts.TAG, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
			} 
			else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
				if(ExConsts.DEBUG)Log.d(ExConsts.TAG, "AudioManager.AUDIOFOCUS_REQUEST_FAILED");
			}
		}
	};
	private View.OnClickListener abandonFocus = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			_audioManager.abandonAudioFocus(focusChangeListener);
			if(ExConsts.DEBUG) Log.d(ExConsts.TAG, "abandonAudioFocus");
		}
	};
	/**
	 * Only logs the new focus state code when debug logging is on.
	 */
	private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) 
		{
			if(ExConsts.DEBUG) Log.d(ExConsts.TAG, "onAudioFocusChange = "+focusChange);
		}
	};  

	private View.OnClickListener decreaseVolume= new View.OnClickListener() {
		@Override 
		public void onClick(View arg0) {
			// Converts the current step to a 0..1 fraction, subtracts 0.1, clamps at 0 and scales
			// back with truncation. For example, 7 of 15 steps gives 0.467, then 0.367, then 5.5,
			// so 5, and one press drops two steps.
			float volume = (float) _audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) / _audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			volume =(float) (volume-0.1);
			if(volume<0){
				volume = (float) 0.0;
			}
			int vol = (int) (_audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC )*volume);

			// Without FLAG_SHOW_UI the system volume panel is not requested, unlike in
			// increaseVolume.
			_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			Log.d(ExConsts.TAG,">>>>>"+volume);
		}
	};
	private View.OnClickListener increaseVolume= new View.OnClickListener() {
		@Override 
		public void onClick(View arg0) {
			// Mirrors decreaseVolume with a clamp at 1. For example, 7 of 15 steps gives 0.567,
			// then 8.5, so 8; truncation makes this step smaller than the decrease.
			float volume = (float) _audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) / _audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			volume =(float) (volume+0.1);
			if(volume>1){
				volume = (float) 1.0;
			}
			int vol = (int) (_audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC )*volume);	
			_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			Log.d(ExConsts.TAG,">>>>>"+volume);
		}
	};
	private View.OnClickListener muteVolume= new View.OnClickListener() {
		@Override 
		public void onClick(View arg0) {
			Boolean isMuted = false;
			Method m;
			try {
				// isStreamMute is looked up by reflection. If the lookup or the call fails,
				// isMuted stays false and the stream gets muted.
				m = AudioManager.class.getMethod("isStreamMute", int.class);
				isMuted = (Boolean) m.invoke(_audioManager, AudioManager.STREAM_MUSIC);
			} catch (NoSuchMethodException e) {e.printStackTrace();} 
			catch (InvocationTargetException e) {e.printStackTrace();} 
			catch (IllegalAccessException e) {e.printStackTrace();}

			// Flips the current state: a muted stream is unmuted, and any other stream is muted.
			if(isMuted){
				_audioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
			}
			else{_audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);
			}

		}
	};
	private View.OnClickListener checkIfSilenced= new View.OnClickListener() {
		@Override 
		public void onClick(View arg0) {
			// Checks the same three ringer modes that the extension's isDeviceMute command
			// reports, but only logs them; any other value logs nothing.
			switch (_audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				Log.d(ExConsts.TAG, "Silent mode");
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				Log.d(ExConsts.TAG, "Vibrate mode");
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				Log.d(ExConsts.TAG, "Normal mode");
				break;
			}
		}
	};

}
