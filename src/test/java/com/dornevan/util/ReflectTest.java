/*
 * Tests Reflect.invoke, which chooses a method by name and by the runtime classes of the
 * arguments. Layer offers call overloads for Object, String and Map, a method with primitive
 * parameters, one that throws, and a static one.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ReflectTest {

	public static class Layer {
		public String call(Object o) {
			return "object";
		}

		public String call(String s) {
			return "string";
		}

		public String call(Map m) {
			return "map:" + m;
		}

		/**
		 * The int and long parameters must be matched by Integer and Long arguments.
		 */
		public String add(int a, long b) {
			return "sum:" + (a + b);
		}

		public void fail(String why) {
			throw new IllegalStateException(why);
		}

		public static String stat(Map m, String s) {
			return "static:" + m + s;
		}
	}

	@Test
	public void mostSpecificOverloadWins() throws Throwable {
		Layer l = new Layer();
		assertEquals("string", Reflect.invoke(l, "call", new Object[] { "x" }));
		assertEquals("object", Reflect.invoke(l, "call", new Object[] { new Integer(1) }));
		// A HashMap matches both call(Map) and call(Object), and the more specific Map version is
		// expected.
		assertEquals("map:{}", Reflect.invoke(l, "call", new Object[] { new HashMap() }));
		// from the cache the second time
		assertEquals("string", Reflect.invoke(l, "call", new Object[] { "y" }));
		assertEquals("sum:5", Reflect.invoke(l, "add", new Object[] { new Integer(2), new Long(3) }));
	}

	@Test
	public void nullArgumentsAndStaticCalls() throws Throwable {
		assertEquals("static:nullnull",
				Reflect.invoke(Layer.class, null, "stat", new Object[] { null, null }));
		try {
			// Null cannot stand for an int or a long, so no method matches and
			// NoSuchMethodException is expected.
			Reflect.invoke(new Layer(), "add", new Object[] { null, null });
			fail("null passed to a primitive");
		} catch (NoSuchMethodException e) {
		}
	}

	@Test
	public void exceptionOfTheMethodComesThrough() throws Throwable {
		try {
			// The IllegalStateException thrown by the method arrives as itself, with its message,
			// rather than wrapped.
			Reflect.invoke(new Layer(), "fail", new Object[] { "why" });
			fail();
		} catch (IllegalStateException e) {
			assertEquals("why", e.getMessage());
		}
	}
}
