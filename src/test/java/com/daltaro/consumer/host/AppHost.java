package com.daltaro.consumer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host: starts the backend stand-in server on a free loopback port, points the app's
 * backend setting (daltaro.backend) at it, builds the Application from the manifest and launches
 * the manifest's launcher activity under Robolectric, then plays the user's steps from
 * -Dsteps=FILE (or standard input), following the activities the app starts, and prints the
 * screen after each step. Steps: tap &lt;id-name|text&gt;, type &lt;id-name&gt; &lt;text&gt;, back,
 * wait &lt;ms&gt;, screen, shot &lt;file.png&gt;. Run it with `mvn -q test-compile exec:exec`.
 * Not a *Test class, so surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** Log tags of the analytics stand-ins, whose records are printed with the screen; how many log lines were seen. */
    private static final List<String> ANALYTICS = java.util.Arrays.asList("Localytics", "WebEngage", "FirebaseAnalytics", "FacebookAppEvents");
    private int logged;
    private int toasts;

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("daltaro.backend", server.baseUrl());
        System.out.println("backend: " + server.baseUrl());
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        });
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
        start(launch, -1);
        settle(200);
        printScreen();

        String file = System.getProperty("steps", "");
        BufferedReader in = file.isEmpty()
                ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(file));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                step(line);
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            if (stack.isEmpty()) {
                System.out.println("(the app has no activity left)");
                break;
            }
            if (!line.startsWith("screen") && !line.startsWith("shot")) printScreen();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": {
                View v = find(line.substring(4).trim());
                if (v == null) throw new IllegalArgumentException("nothing to tap: " + line.substring(4).trim());
                tap(v);
                settle(300);
                break;
            }
            case "type": {
                View v = find(w[1]);
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + w[1]);
                v.requestFocus();
                ((TextView) v).setText(w.length > 2 ? w[2] : "");
                settle(100);
                break;
            }
            case "back": {
                View root = topRoot();
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(300);
                break;
            }
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "screen":
                printScreen();
                break;
            case "shot": {
                View root = topRoot();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(w[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("wrote " + w[1]);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    private static void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View
                && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        ViewParent parent = target.getParent();
        if (!target.isClickable() && parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else if (!target.isEnabled()) {
            System.out.println("(not enabled: the tap does nothing)");
        } else {
            target.performClick();
        }
    }

    /** Runs the main looper, and gives background work real time, for ms of the app's clock. */
    private void settle(long ms) throws InterruptedException {
        long slice = 50;
        for (long done = 0; done < ms; done += slice) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
            frame();
            Thread.sleep(slice / 5);
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Draws the windows, as the device does each frame: what moves as it is drawn (a drawer sliding) goes on. */
    private static void frame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new android.graphics.Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Starts the activities the app started; drops the ones that finished, handing back results. */
    private void follow() {
        // every start is kept twice, newest last: once as an intent, once with its request code
        List<Intent> started = new ArrayList<>();
        List<Integer> requestCodes = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, intent);
            // the screen that started it is the top one (or one below that finished meanwhile)
            ShadowActivity.IntentForResult forResult = null;
            for (int s = stack.size() - 1; s >= 0 && forResult == null; s--) {
                forResult = shadowOf(stack.get(s).controller.get()).getNextStartedActivityForResult();
            }
            requestCodes.add(0, forResult == null ? -1 : forResult.requestCode);
        }
        for (int i = 0; i < started.size(); i++) {
            if (started.get(i).getComponent() == null) {
                // no activity here handles it (a Play services picker): the screen stays resumed
                System.out.println("could not start " + started.get(i) + ": no activity for it here");
                continue;
            }
            Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (top != null && !top.controller.get().isFinishing()) top.controller.pause().stop();
            start(started.get(i), requestCodes.get(i));
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) continue;
            ShadowActivity gone = shadowOf(s.controller.get());
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            try {
                s.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // it may have stopped itself
            }
            if (i > 0 && s.requestCode >= 0) {
                shadowOf(stack.get(i - 1).controller.get())
                        .receiveResult(s.intent, gone.getResultCode(), gone.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                Screen back = stack.get(stack.size() - 1);
                if (!back.controller.get().isFinishing()) back.controller.restart().start().resume();
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + cls.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Screen(controller.setup(), requestCode, intent));
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("could not start " + intent + ": " + e);
        }
    }

    // ---- the screen ----

    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            all.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View topRoot() {
        List<View> roots = roots();
        if (!roots.isEmpty()) return roots.get(roots.size() - 1);
        return stack.get(stack.size() - 1).controller.get().getWindow().getDecorView();
    }

    /**
     * The view with this id name, or else the one that shows this text (or has it as its content
     * description), in the top window first; lists scroll down to bring it in.
     */
    private View find(String what) {
        for (int scrolls = 0; scrolls <= 20; scrolls++) {
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = find(roots.get(i), what, true);
                if (v == null) v = find(roots.get(i), what, false);
                if (v != null) return v;
            }
            if (roots.isEmpty() || !scrollDown(roots.get(roots.size() - 1))) return null;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /** Scrolls each vertical list of the window by half its height; false when none can move. */
    private static boolean scrollDown(View v) {
        boolean moved = false;
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.canScrollVertically(1)) {
            v.scrollBy(0, Math.max(1, v.getHeight() / 2));
            moved = true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) moved |= scrollDown(g.getChildAt(i));
        }
        return moved;
    }

    private static View find(View v, String what, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (byId ? what.equals(idName(v))
                : v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                || v.getContentDescription() != null && what.equalsIgnoreCase(v.getContentDescription().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what, byId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void printScreen() {
        if (stack.isEmpty()) return;
        Activity a = stack.get(stack.size() - 1).controller.get();
        System.out.println("-- screen: " + a.getClass().getSimpleName() + " (t=" + SystemClock.uptimeMillis() + ")");
        for (View root : roots()) dump(root, "");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logged < logs.size(); logged++) {
            if (ANALYTICS.contains(logs.get(logged).tag)) System.out.println("analytics " + logs.get(logged).tag + ": " + logs.get(logged).msg);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (id != null) line.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
