/*
 * Runs the AppRunner tests through JUnitCore from a plain main method and prints each failure's
 * header, message and stack trace to standard error. The process exits with status 0 when every
 * test passed and 1 otherwise.
 */
package com.prirovel.zjsj.devtools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app's launcher activity under Robolectric and prints its view tree. */
public final class RunApp {
    private RunApp() {}

    public static void main(String[] args) {
        // Only the first argument is used; it is stored as a property before the run starts.
        if (args.length > 0) {
            System.setProperty("app.activity", args[0]);
        }
        Result result = new JUnitCore().run(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getMessage());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
