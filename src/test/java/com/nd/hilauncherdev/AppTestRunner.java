package com.nd.hilauncherdev;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests: keeps org.apache.http out of the sandbox, so httpclient's classes are
 * used instead of the stale copies inside android-all, and the stand-in server (standin.*) out of it, so one
 * server runs for the whole test JVM.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
				.doNotAcquirePackage("standin.")
				.build();
	}
}
