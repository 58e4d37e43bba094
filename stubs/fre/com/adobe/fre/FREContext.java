// Stand-in for the AIR runtime's com.adobe.fre.FREContext (the runtime can't be had here).
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/** One context of an extension: its functions by name, and its way back to the AS3 side. */
public abstract class FREContext {
	/** Set by the host: the activity it runs in, and where status events go. */
	Activity activity;
	BiConsumer<String, String> statusEvents;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.accept(code, level);
	}
}
