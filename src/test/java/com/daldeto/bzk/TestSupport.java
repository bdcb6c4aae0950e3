package com.daldeto.bzk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daldeto.bzk.jsbridge.AccountStore;
import com.daldeto.bzk.jsbridge.PasswordEncoder;

import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Shared by the tests: the stand-in server, a signed-in account, waiting for background work. */
public final class TestSupport {

    /**
     * Distinguishes numbers made within the same microsecond.
     */
    private static final AtomicInteger phones = new AtomicInteger();

    private TestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.start();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone number no other test uses in this run. */
    public static String newPhone() {
        // "138" plus 8 digits from the time and a counter, taken mod 10^8 so the number always has
        // 11 digits.
        return String.format("138%08d", (System.nanoTime() / 1000 + phones.incrementAndGet()) % 100000000L);
    }

    /** Registers a user on the server and stores it as the phone's signed-in account. */
    public static String signIn(String password) {
        String phone = newPhone();
        // The server gets the MD5 digest while the phone stores the raw password, matching what
        // RequestBuilder sends.
        server().registerUser(phone, PasswordEncoder.encode(password));
        AccountStore.savePhoneNumber(context(), phone);
        AccountStore.savePassword(context(), password);
        return phone;
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void waitUntil(Callable<Boolean> condition) {
        // Polls for up to 20 s every 5 ms, idling the main looper each round so results posted by
        // background threads run.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 20 s");
    }

    /** Runs the action and reports whether it tried to end the process with System.exit. */
    @SuppressWarnings("removal")
    public static boolean callsSystemExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception, so the test JVM keeps running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Restored in finally, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
    }
}
