// Stand-in for the AIR runtime's com.adobe.fre.FREArray (the runtime can't be had here).
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/** An AS3 Array; an element not yet set is null. */
public class FREArray extends FREObject {
	private final List<FREObject> elements = new ArrayList<>();

	private FREArray() {
		super(null);
	}

	public static FREArray newArray(int length) throws FREASErrorException, FREWrongThreadException {
		FREArray array = new FREArray();
		for (int i = 0; i < length; i++) {
			array.elements.add(null);
		}
		return array;
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return elements.size();
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException {
		return elements.get((int) index);
	}

	public void setObjectAt(long index, FREObject value)
			throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException {
		while (elements.size() <= index) {
			elements.add(null);
		}
		elements.set((int) index, value);
	}
}
