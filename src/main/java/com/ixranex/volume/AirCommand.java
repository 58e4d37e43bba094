/*
 * Runs audio commands sent from the AS3 side through one entry point, call, which reads a command
 * name from the first argument, maps it onto the commands enum and runs the matching AudioManager
 * action on the music stream. Focus and volume commands answer through the returned FREObject,
 * while the mute check answers through the shared extension context.
 */
package com.ixranex.volume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import telneLor.ExConsts;

public class AirCommand implements FREFunction{
	private boolean isDialogCalled = false;
	private boolean isDialogClicked = false;
	private Activity _activity;
	private AudioManager _audioManager;

	/**
	 * One shared listener instance; abandonFocus must pass this same object so that the focus
	 * request made by requestFocus is released.
	 */
	private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) 
		{
			if(ExConsts.DEBUG) Log.d(ExConsts.TAG, "onAudioFocusChange = "+focusChange);
		}
	};

	/**
	 * Constant names must match the command strings exactly, since valueOf throws
	 * IllegalArgumentException for any other string and NullPointerException when the string
	 * conversion returned null.
	 */
	private enum commands{
		isTestVersion,isDeviceMute, requestFocus, abandonFocus,toSetVolume, toGetVolume
	}
	/**
	 * Shows a modal, non-cancelable notice on the caller's activity; call returns right away and
	 * does not wait for the OK press.
	 */
	private void showTestVersionDialog(FREContext context) {
		AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(context.getActivity());
		dialogBuilder.setTitle("ANE DEMO VERSION");
		dialogBuilder.setMessage("You are using a demo version of this extension. www.ane-vendor.example");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				isDialogClicked=true;
			}
		});
		AlertDialog myAlert = dialogBuilder.create();
		myAlert.show();
		isDialogCalled=true;  
	}
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		double doublevolume;
		int intvolume;
		FREObject returnObject=null;
		String command = Conversions.AS3toJavaString(args[0]);
		_activity = context.getActivity();
		// The activity is re-read on every call, but the AudioManager is fetched only on the first
		// call and then reused.
		if(_audioManager==null){
			_audioManager =(AudioManager) _activity.getSystemService(_activity.AUDIO_SERVICE);
		}
		if(ExConsts.DEBUG) Log.i(ExConsts.TAG, "command = "+command);
		switch(commands.valueOf(command)){
		case isTestVersion:
			showTestVersionDialog(context);
			break;
		case isDeviceMute:
			int ringermode = _audioManager.getRingerMode();
			// silent and vibrate both count as muted
			switch(ringermode){
			case AudioManager.RINGER_MODE_SILENT:
				// The answer goes out as an asynchronous status event with level "1" or "0", so
				// returnObject stays null for this command.
				MyExtension.AS3_CONTEXT.dispatchStatusEventAsync(ExConsts.ECODE_isDeviceMute, "1");
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				MyExtension.AS3_CONTEXT.dispatchStatusEventAsync(ExConsts.ECODE_isDeviceMute, "1");
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				MyExtension.AS3_CONTEXT.dispatchStatusEventAsync(ExConsts.ECODE_isDeviceMute, "0");
				break;
			}

			break;
		case requestFocus:
			// Asks for transient gain on the music stream; a result other than granted or failed
			// leaves returnObject null.
			int result = _audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				returnObject = Conversions.JavatoAS3Boolean(true);
			} 
			else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
				returnObject = Conversions.JavatoAS3Boolean(false);
			}
			break;
		case abandonFocus:
			_audioManager.abandonAudioFocus(focusChangeListener);
			if(ExConsts.DEBUG) Log.d(ExConsts.TAG, "abandonAudioFocus");
			returnObject = Conversions.JavatoAS3Boolean(true);
			break;
		case toSetVolume:
			doublevolume = Conversions.AS3toJavaDouble(args[1]);
			// Scales the 0..1 fraction to the stream's step range and truncates, e.g. 0.5 with a
			// maximum of 15 gives 7.5, then 7.
			intvolume = (int) (doublevolume *_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, intvolume, AudioManager.FLAG_SHOW_UI);
			break;
		case toGetVolume:
			// The float cast on the current volume forces floating division, e.g. 7 of 15 gives
			// about 0.467 rather than 0.
			float volume = (float) _audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) / _audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			returnObject = Conversions.JavatoAS3Double(volume);
			break;
		}
		return returnObject;
	}
}
