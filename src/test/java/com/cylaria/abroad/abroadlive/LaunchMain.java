package com.cylaria.abroad.abroadlive;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.server.StandInServer;

/**
 * The README's start command: the stand-in server on this machine, then the app from its launcher
 * under Robolectric (LaunchScreen). Steps after the start come from -Dlaunch.steps (see LaunchScreen).
 */
public final class LaunchMain {
    private LaunchMain() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(Harness.PORT);
        System.out.println("stand-in server on https://127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("launch failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
