/*
 * Converts values between Java types and FRE objects in both directions: scalars, string and
 * integer arrays, and bitmaps. Each method wraps one or a few FRE calls and catches their checked
 * exceptions, so callers check the result instead of catching. The array readers pass each element
 * to the matching scalar reader, and the bitmap methods wrap pixel access in acquire and release
 * on the FREBitmapData.
 */
package com.ixranex.volume;

import android.graphics.Bitmap;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * These helpers never throw checked FRE exceptions. On failure they return null, false, 0 or a
 * partial list instead.
 */
public class Conversions {

	public static FREObject JavatoAS3String(String inputValue)
	{
		FREObject returnObject = null;
		// A wrong-thread failure yields null instead of an object; the other Java-to-AS3 scalar
		// helpers below follow the same rule.
		try {
			returnObject = FREObject.newObject(inputValue);
		} catch (FREWrongThreadException e) {}
		return returnObject;
	}
	public static FREObject JavatoAS3Boolean(Boolean inputValue)
	{
		FREObject returnObject = null;
		try {
			returnObject = FREObject.newObject(inputValue);
		} catch (FREWrongThreadException e) {}
		return returnObject;
	}
	public static FREObject JavatoAS3Integer(int inputValue)
	{
		FREObject returnObject = null;
		try {
			returnObject = FREObject.newObject(inputValue);
		} catch (FREWrongThreadException e) {}
		return returnObject;
	}
	public static FREObject JavatoAS3Double(double inputValue){
		FREObject returnObject = null;
		try {
			returnObject = FREObject.newObject(inputValue);
		} catch (FREWrongThreadException e) {}
		return returnObject;
	}
	public static FREObject JavatoAS3Long(Long inputValue)
	{
		FREObject returnObject = null;
		try {
			returnObject = FREObject.newObject(inputValue);
		} catch (FREWrongThreadException e) {}
		return returnObject;
	}
	/**
	 * Builds an array of the list's length and fills it in order. A slot whose set fails is left
	 * unset and the loop continues. A wrong-thread or AS error aborts the rest and returns the
	 * partly filled array, or null if the array itself was never created.
	 */
	public static FREArray JavatoAS3Array_type_String(ArrayList<String> inputValue)
	{
		FREArray arr = null;
		int lng = inputValue.size();
		try
		{
			arr = FREArray.newArray(lng);

			for(int i=0;i<lng;i++)
			{
				String currStr = inputValue.get(i);
				FREObject elem = FREObject.newObject(currStr);
				try {
					arr.setObjectAt(i, elem);
				} catch (FREInvalidObjectException e) {	} 
				catch (FRETypeMismatchException e) {}

			}
		}
		catch (IllegalStateException | FREASErrorException e) {} 
		catch (FREWrongThreadException e) {}
		return arr;
	}
	/************ Convert AS3 Primitives to Native Android*************/
	public static String AS3toJavaString(FREObject inputValue){
		String returnValue = null;
		try {
			returnValue = inputValue.getAsString();
		} 
		catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException e) {} 
		catch (FREWrongThreadException e) {}
		return returnValue;
	}
	/**
	 * Boxed so that a failed read comes back as null, distinct from a real 0.
	 */
	public static Integer AS3toJavaInteger(FREObject inputValue){
		Integer returnValue = null;
		try {
			returnValue =  inputValue.getAsInt();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException e) {} 
		catch (FREWrongThreadException e) {}
		return returnValue;
	}

	/**
	 * Returns a primitive, so a failed read looks the same as an actual 0.0; in toSetVolume that
	 * would set the music volume to 0.
	 */
	public static double AS3toJavaDouble(FREObject inputValue){
		Double returnValue = 0.0;
		try {
			returnValue = inputValue.getAsDouble();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException e) {} 
		catch (FREWrongThreadException e) {}
		return returnValue;
	} 
	public static Boolean AS3toJavaBoolean(FREObject inputValue)
	{
		// A failed read reports false.
		Boolean returnValue = false;
		try {
			returnValue = inputValue.getAsBool();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException e) 
		{} catch (FREWrongThreadException e) {}
		return returnValue;
	}
	/**
	 * Casts without a check, so a non-array argument throws ClassCastException. An element that
	 * fails to convert is added as null, which keeps indices aligned. A failure reading the array
	 * itself stops the loop and returns the elements gathered so far.
	 */
	public static ArrayList<String> AS3toJavaArray_type_String(FREObject inputValue)
	{
		FREArray array = (FREArray)inputValue;		
		ArrayList<String> arr = new ArrayList<String>();
		try{
			for(int i=0;i<array.getLength();i++){
				FREObject obj = array.getObjectAt(i);
				String str = AS3toJavaString(obj);
				arr.add(str);
			}
		}
		catch (FREInvalidObjectException | FREWrongThreadException e) {}

		return arr;
	}

	/**
	 * Same pattern as the string version, with failed elements stored as null Integers.
	 */
	public static ArrayList<Integer> AS3toJavaArray_type_Integer(FREObject inputValue)
	{
		FREArray array = (FREArray)inputValue;		
		ArrayList<Integer> arr = new ArrayList<Integer>();
		try
		{
			for(int i=0;i<array.getLength();i++){
				FREObject obj = array.getObjectAt(i);
				Integer intvalue = AS3toJavaInteger(obj);
				arr.add(intvalue);
			}
		} 
		catch (FREInvalidObjectException | FREWrongThreadException e) {}
		return arr;
	}

	/**
	 * Allocates a transparent FREBitmapData of the bitmap's size, then copies raw pixels into its
	 * buffer between acquire and release, since getBits is usable only while acquired. Any
	 * exception is dropped, so the result may be null or an allocated image without the copied
	 * pixels.
	 */
	public static FREBitmapData javaToAs3Bitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = null;
		FREBitmapData outBitmapData = null;
		try {
			baos = new ByteArrayOutputStream();  
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			Byte[] fillColor = new Byte[]{0x0F,0x0F,0x0F,0x0F};
			outBitmapData = FREBitmapData.newBitmapData(bitmap.getWidth(), bitmap.getHeight(), true, fillColor);
			outBitmapData.acquire();
			bitmap.copyPixelsToBuffer(outBitmapData.getBits());
			outBitmapData.release();
		}
		catch (Exception e) {}        
		return outBitmapData;
	}
	/**
	 * Reads the dimensions under one acquire, then acquires again to copy the pixel buffer into a
	 * new ARGB_8888 bitmap of that size. FRE exceptions print a stack trace and any other
	 * exception is silent. A failure before createBitmap returns null, and a failure after it
	 * returns a bitmap without copied pixels.
	 */
	public static Bitmap AS3toJavaBitmap(FREObject inputValue) {
		Bitmap returnValue = null;
		try {
			FREBitmapData bitmapData=(FREBitmapData) inputValue;
			bitmapData.acquire(); 
			int srcWidth = bitmapData.getWidth();
			int srcHeight = bitmapData.getHeight();
			bitmapData.release();
			bitmapData.acquire(); 
			ByteBuffer inPixels = bitmapData.getBits(); 
			returnValue = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
			returnValue.copyPixelsFromBuffer(inPixels);
			bitmapData.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} 
		catch (Exception e) {}
		return returnValue;
	} 
}
