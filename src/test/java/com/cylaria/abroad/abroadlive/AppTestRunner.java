package com.cylaria.abroad.abroadlive;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric, with the stand-in server left outside the Android sandbox: it is this machine's
 * server, so it keeps real time and threads, and one instance serves every test class.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Runs in the test's sandbox before each test: the stand-in server is up (a new one for each test class), the router at this test's app (Harness.beginTest). */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Harness.class.getName())
                    .getMethod("beginTest", String.class).invoke(null, method.getDeclaringClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs in the test's sandbox after each test: its screens closed and its user logged out (Harness.endTest). */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        callHarness(bootstrappedMethod, "endTest");
        super.afterTest(method, bootstrappedMethod);
    }

    /** Harness as the sandbox loads it: the test's own copy, which sees the test's application. */
    private static void callHarness(Method bootstrappedMethod, String name) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Harness.class.getName())
                    .getMethod(name).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}
