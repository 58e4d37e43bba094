// Stand-in for the AIR runtime's com.adobe.fre type of this name (the runtime can't be had here).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
}
