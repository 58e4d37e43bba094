// Stand-in for the AIR runtime's com.adobe.fre.FREBitmapData (the runtime can't be had here).
package com.adobe.fre;

import java.nio.ByteBuffer;

/** An AS3 BitmapData: 4 bytes a pixel, readable only between acquire and release. */
public class FREBitmapData extends FREObject {
	private final int width;
	private final int height;
	private final byte[] pixels;
	private boolean acquired;

	private FREBitmapData(int width, int height) {
		super(null);
		this.width = width;
		this.height = height;
		this.pixels = new byte[width * height * 4];
	}

	public static FREBitmapData newBitmapData(int width, int height, boolean transparent, Byte[] fillColor)
			throws FREASErrorException, FREWrongThreadException {
		FREBitmapData bitmapData = new FREBitmapData(width, height);
		for (int i = 0; i < bitmapData.pixels.length; i++) {
			// The transparent argument is ignored in this stub, so alpha always comes from
			// fillColor, unlike AIR, where a bitmap made with transparent false is opaque.
			bitmapData.pixels[i] = fillColor[i % 4];
		}
		return bitmapData;
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
		acquired = true;
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException {
		acquired = false;
	}

	private void checkAcquired() {
		if (!acquired) {
			throw new IllegalStateException("not acquired");
		}
	}

	public int getWidth() throws FREInvalidObjectException, FREWrongThreadException {
		checkAcquired();
		return width;
	}

	public int getHeight() throws FREInvalidObjectException, FREWrongThreadException {
		checkAcquired();
		return height;
	}

	public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException {
		checkAcquired();
		return ByteBuffer.wrap(pixels);
	}
}
