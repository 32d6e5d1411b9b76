package com.solvirio.salesman;

import android.content.Context;

import com.google.gson.Gson;
import com.solvirio.salesman.bean.UserBean;
import com.solvirio.salesman.domain.User;
import com.solvirio.salesman.utils.MD5;
import com.solvirio.salesman.utils.SpUserUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import server.AuthController;
import server.StubServer;

/** Starts the backend stand-in for the tests and logs a seeded user in behind the screens. */
public final class TestBackend {
    private static StubServer server;
    private static int port;
    private static Object seededFor;

    private TestBackend() {
    }

    /** The stand-in, started once on a free port, its store as seeded at each test's first call; backend.url points at it. */
    public static synchronized StubServer start() {
        try {
            if (server == null) {
                server = new StubServer();
                port = server.start(0);
            } else if (seededFor != RuntimeEnvironment.getApplication()) {
                requestsDone();
                server.reset();
                Ui.freshFileProvider(); // the earlier test's app folders, which FileProvider kept, are gone
            }
            seededFor = RuntimeEnvironment.getApplication();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("backend.url", "http://127.0.0.1:" + port);
        return server;
    }

    /** Waits (up to 30 s) until no request of an earlier test is still on its way to the stand-in. */
    private static void requestsDone() {
        try {
            Field executor = Class.forName("com.lidroid.xutils.HttpUtils").getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            for (long end = System.currentTimeMillis() + 30000; pool.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves the seeded user (table "users", by username) logged in as LoginActivity leaves it (SharedPreferences
     * "SP1" username/password/userId, App.user) and as LoginNewActivity leaves it (a token the stand-in issued,
     * saved by SpUserUtil). Returns the user's row.
     */
    public static Map<String, Object> login(String username) {
        StubServer s = start();
        Map<String, Object> user = s.store().find("users", "username", username);
        Gson gson = new Gson();
        App.getContext().getSharedPreferences("SP1", Context.MODE_PRIVATE).edit()
                .putString("username", username)
                .putString("password", MD5.GetMD5Code(user.get("password") + "@4!@#@W$%@"))
                .putString("userId", String.valueOf(user.get("userId")))
                .commit();
        App.user = gson.fromJson(gson.toJson(AuthController.loggedIn(s.store(), user)), User.class);
        UserBean bean = gson.fromJson(gson.toJson(AuthController.view(user)), UserBean.class);
        bean.setToken(AuthController.issueToken(s.store(), user));
        SpUserUtil.getInstance().setUser(bean);
        return user;
    }
}
