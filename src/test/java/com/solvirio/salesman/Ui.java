package com.solvirio.salesman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Waits for what the screens get from the backend stand-in, and finds a screen's fragments. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads); fails after 30 s (the machine may be busy). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the HTTP stand-in (xUtils' HttpUtils) runs no request and the main looper has handed on every answer,
     * so that no answer of this test reaches the screens of the next one; fails after 30 s.
     */
    public static void settle() {
        try {
            Field executor = Class.forName("com.lidroid.xutils.HttpUtils").getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            waitFor(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pulls the layout to refresh (its spinner shows, then the screen's listener runs), waits for the spinner to stop
     * and for the answers, and gives what was thrown meanwhile on any thread, which would crash the app on a device.
     */
    public static List<Throwable> pullToRefresh(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener screen) {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        layout.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !layout.isRefreshing());
        settle();
        Thread.setDefaultUncaughtExceptionHandler(null);
        return thrown;
    }

    /**
     * Taps the view as a user does, a moment after any earlier tap: ButterKnife's click debouncing (re-armed by a
     * post to the main looper, which a finished test can leave unrun) is re-armed first, and the looper runs after.
     */
    public static void click(View v) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the file roots FileProvider keeps from an earlier test, whose folders are gone. */
    public static void freshFileProvider() {
        try {
            Field cache = Class.forName("android.support.v4.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The position of the list row (header rows counted) with the given text in view id, or -1. */
    public static int row(ListView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the first view under root that shows the text: the click goes to it or the row holding it. */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new IllegalStateException("no " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
