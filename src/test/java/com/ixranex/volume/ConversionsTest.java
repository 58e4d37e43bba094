/*
 * Checks that Conversions turns Java values into com.adobe.fre objects and back unchanged, and
 * that reading a value as the wrong type gives null, false or zero instead of throwing. Each test
 * builds its input with the JavatoAS3 methods or directly with FREObject and FREArray, then reads
 * it back with the matching AS3toJava method.
 */
package com.ixranex.volume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversionsTest {
	@Test
	public void valuesGoToAs3AndBack() {
		assertEquals("abc", Conversions.AS3toJavaString(Conversions.JavatoAS3String("abc")));
		assertTrue(Conversions.AS3toJavaBoolean(Conversions.JavatoAS3Boolean(true)));
		assertEquals(Integer.valueOf(-3), Conversions.AS3toJavaInteger(Conversions.JavatoAS3Integer(-3)));
		assertEquals(0.25, Conversions.AS3toJavaDouble(Conversions.JavatoAS3Double(0.25)), 0);
		// 5000000000 is past int range, yet the test expects it to read back through
		// AS3toJavaDouble as exactly 5e9.
		assertEquals(5e9, Conversions.AS3toJavaDouble(Conversions.JavatoAS3Long(5000000000L)), 0);
	}

	@Test
	public void aValueOfTheWrongTypeGivesNullFalseOrZero() {
		assertNull(Conversions.AS3toJavaString(Conversions.JavatoAS3Integer(1)));
		assertNull(Conversions.AS3toJavaInteger(Conversions.JavatoAS3String("1")));
		assertFalse(Conversions.AS3toJavaBoolean(Conversions.JavatoAS3String("true")));
		assertEquals(0, Conversions.AS3toJavaDouble(Conversions.JavatoAS3String("0.5")), 0);
	}

	@Test
	public void stringListsGoToAs3AndBack() {
		ArrayList<String> strings = new ArrayList<>(List.of("a", "b", "c"));
		assertEquals(strings, Conversions.AS3toJavaArray_type_String(Conversions.JavatoAS3Array_type_String(strings)));
	}

	@Test
	public void anArrayElementThatFailsIsNullAtItsIndex() throws Exception {
		// Element 0 holds an int and element 1 a String, so each typed array reader must keep the
		// length of 2 and put null only at the index it can't read.
		FREArray array = FREArray.newArray(2);
		array.setObjectAt(0, FREObject.newObject(7));
		array.setObjectAt(1, FREObject.newObject("x"));
		assertEquals(Arrays.asList(7, null), Conversions.AS3toJavaArray_type_Integer(array));
		assertEquals(Arrays.asList(null, "x"), Conversions.AS3toJavaArray_type_String(array));
	}

	@Test
	public void aBitmapsPixelsComeBackTheSame() {
		Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		// The 3x2 bitmap is filled row by row with a stride of 3; Color.rgb(10, 20, 30) has three
		// different channels, so a swapped channel order would change it.
		int[] pixels = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.rgb(10, 20, 30)};
		bitmap.setPixels(pixels, 0, 3, 0, 0, 3, 2);

		Bitmap back = Conversions.AS3toJavaBitmap(Conversions.javaToAs3Bitmap(bitmap));
		int[] backPixels = new int[6];
		back.getPixels(backPixels, 0, 3, 0, 0, 3, 2);
		assertArrayEquals(pixels, backPixels);
	}
}
