// Stand-in for the AIR runtime's com.adobe.fre.FREExtension (the runtime can't be had here).
package com.adobe.fre;

/** The extension's initializer class, which the runtime loads, initializes and disposes. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
