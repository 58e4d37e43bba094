/*
 * Shared logging tag, debug switch and status-event codes for the extension.
 */
package telneLor;

public class ExConsts {
	public static String TAG = "Ex-Volume";
	public static Boolean DEBUG = true;
	public static String ECODE_isDeviceMute = "isDeviceMute";
	public static String ECODE_onError= "onError";
}
