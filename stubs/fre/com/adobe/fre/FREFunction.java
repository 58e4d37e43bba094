// Stand-in for the AIR runtime's com.adobe.fre.FREFunction (the runtime can't be had here).
package com.adobe.fre;

/** A native function that the AS3 side calls by the name its context maps it to. */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
