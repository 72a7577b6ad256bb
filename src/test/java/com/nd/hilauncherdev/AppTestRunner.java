/*
 * Adjusts each test's sandbox in three places. The class-loader configuration picks the packages
 * left to the ordinary class loader, beforeTest runs NativeGraphics.load inside the sandbox, and
 * finallyAfterTest stops StandInServer however the test ended. waitFor is the polling helper that
 * tests call while background work finishes.
 */
package com.nd.hilauncherdev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import standin.StandInServer;

/**
 * Robolectric runner for the app's tests: keeps org.apache.http out of the sandbox, so httpclient's classes are
 * used instead of the stale copies inside android-all, and the stand-in server (standin.*) out of it, so one
 * server runs for the whole test JVM. Each test meets the server as the data file has it: it is stopped after every test.
 * Before each test its main thread decodes from a file descriptor: an app worker doing that first can abort the JVM.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Classes that are not acquired are loaded outside the sandbox and are not instrumented,
		// so the statics of StandInServer are shared by every test in the JVM.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
				.doNotAcquirePackage("standin.")
				.build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		super.beforeTest(sandbox, method, bootstrappedMethod);
		// Called through bootstrappedClass so the code runs in the sandbox's copy of
		// NativeGraphics, against the sandbox's BitmapFactory, on the test's main thread before
		// the test body.
		sandbox.bootstrappedClass(NativeGraphics.class).getMethod("load").invoke(null);
	}

	/** Loaded in the sandbox: sets up the native graphics' JniConstants. */
	public static class NativeGraphics {
		public static void load() throws IOException {
			// An empty temporary file is enough: only the call matters, and its result is not
			// used.
			File file = File.createTempFile("warm-up", ".png");
			try (FileInputStream in = new FileInputStream(file)) {
				BitmapFactory.decodeFileDescriptor(in.getFD());
			}
			file.delete();
		}
	}

	@Override
	protected void finallyAfterTest(FrameworkMethod method) {
		super.finallyAfterTest(method);
		StandInServer.stop();
	}

	/** Runs the main looper (and its clock) until done holds, for at most 20 s, as background work comes back. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// done is checked before every step, for at most 20 s of real time. Each step advances the
		// main looper's clock by 20 ms and sleeps 20 ms so worker threads can deliver.
		for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// Fails the test when the deadline passed with done still false.
		assertTrue(done.call());
	}
}
