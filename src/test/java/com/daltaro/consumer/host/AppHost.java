package com.daltaro.consumer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowAlarmManager;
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
 * screen after each step. Steps: tap &lt;id-name|text&gt; [at &lt;n&gt;%], type &lt;id-name&gt; &lt;text&gt;, done &lt;id-name&gt;,
 * back, home, open &lt;uri&gt; [key=value ...], alarm, wait &lt;ms&gt;, screen, shot &lt;file.png&gt;. Run it
 * with `mvn -q test-compile exec:exec`.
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
    /** After the Home key: the top screen is stopped and no screen is shown. */
    private boolean background;
    private int serviceStarts;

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
                // "tap <what> at <n>%": a finger n% of the way across the view, not at its centre
                java.util.regex.Matcher across = java.util.regex.Pattern.compile("(.+?)\\s+at\\s+(\\d+)%").matcher(line.substring(4).trim());
                String what = across.matches() ? across.group(1) : line.substring(4).trim();
                View v = find(what);
                if (v == null && tapNotification(what)) {
                    settle(300);
                    break;
                }
                if (v == null) throw new IllegalArgumentException("nothing to tap: " + what);
                tap(v, across.matches() ? Integer.parseInt(across.group(2)) / 100f : 0.5f);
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
            case "done": {
                // the soft keyboard's action key on the field: its IME action (Done, Search, ...)
                View v = find(w[1]);
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + w[1]);
                int action = ((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                ((TextView) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                settle(300);
                break;
            }
            case "open": {
                // a link opened outside the app: a VIEW intent for the activity the manifest's filters pick
                String[] words = line.split("\\s+");
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    view.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                }
                deliver(view, -1);
                settle(300);
                break;
            }
            case "home": {
                // the Home key: the top screen is paused and stopped, the app goes to the background
                if (!background) stack.get(stack.size() - 1).controller.pause().stop();
                background = true;
                settle(300);
                break;
            }
            case "alarm": {
                // the app's next alarm goes off, as AlarmManager fires it at its time
                ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
                ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
                if (next == null) {
                    System.out.println("(no alarm is set)");
                    break;
                }
                System.out.println("alarm set for " + new java.util.Date(next.triggerAtTime) + ": "
                        + (next.operation == null ? "a listener" : shadowOf(next.operation).getSavedIntent()));
                alarms.fireAlarm(next);
                settle(300);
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

    private static void tap(View v, float across) {
        if (takesTouches(v)) {
            if (!v.isEnabled()) System.out.println("(not enabled: the tap does nothing)");
            else touch(v, across);
            return;
        }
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

    /**
     * A tap in the notification shade: a posted notification's action button with this title, or
     * the notification with this title or text (closed after it when it cancels itself).
     */
    private static boolean tapNotification(String what) throws PendingIntent.CanceledException {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            Notification n = posted.getNotification();
            for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (what.equalsIgnoreCase(String.valueOf(action.title))) {
                    action.actionIntent.send();
                    return true;
                }
            }
            if (what.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || what.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                if (n.contentIntent != null) n.contentIntent.send();
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications.cancel(posted.getTag(), posted.getId());
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the view acts on a touch itself rather than on a click: a touch listener, a rating or
     * seek bar, or touch handling of the app's own class.
     */
    private static boolean takesTouches(View v) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(v);
            if (listeners != null) {
                Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
                touch.setAccessible(true);
                if (touch.get(listeners) != null) return true;
            }
            String handler = v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName();
            return v instanceof AbsSeekBar || handler.startsWith(v.getContext().getPackageName() + ".");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's touch, down then up, at the view's centre, or that share of its width across (scrolled onto the screen first), handed to its window as the screen does. */
    private static void touch(View v, float across) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * across;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, action == MotionEvent.ACTION_DOWN ? down : down + 50, action, x, y, 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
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
    private void frame() {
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
            deliver(started.get(i), requestCodes.get(i));
        }
        // a service the app started runs, as Android runs it: created, then handed the intent
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("== service " + cls.getSimpleName());
                Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("could not start " + intent + ": " + e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.controller.get().isFinishing()) continue;
            ShadowActivity gone = shadowOf(s.controller.get());
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            try {
                // as on a device: it pauses, the screen below comes back, then it stops
                if (wasTop) s.controller.pause();
            } catch (RuntimeException ignored) {
                // it may have paused itself
            }
            if (i > 0 && s.requestCode >= 0) {
                shadowOf(stack.get(i - 1).controller.get())
                        .receiveResult(s.intent, gone.getResultCode(), gone.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                Screen back = stack.get(stack.size() - 1);
                if (!back.controller.get().isFinishing()) back.controller.restart().resume();
            }
            try {
                s.controller.stop().destroy();
            } catch (RuntimeException ignored) {
                // it may have stopped itself
            }
        }
    }

    /**
     * Hands the intent to the activity that the manifest picks: the running screen that its launch
     * mode or flags name gets it through onNewIntent (the screens above it closed), else a new
     * screen starts, as Android does.
     */
    private void deliver(Intent intent, int requestCode) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        if (intent.getComponent() == null) {
            ResolveInfo resolved = packages.resolveActivity(intent, 0);
            if (resolved == null) {
                // no activity here handles it (a browser, a Play services picker): the screen stays resumed
                System.out.println("could not start " + intent + ": no activity for it here");
                return;
            }
            intent.setComponent(new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
        }
        int mode;
        try {
            mode = packages.getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            mode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        int running = stack.size() - 1;
        while (running >= 0 && (stack.get(running).controller.get().isFinishing()
                || !stack.get(running).controller.get().getClass().getName().equals(intent.getComponent().getClassName()))) {
            running--;
        }
        boolean reuse = running >= 0 && (clearTop || singleTop && running == stack.size() - 1);
        // the screens above the one reused (and the one itself when it is made anew) close
        List<Screen> closed = new ArrayList<>();
        if (reuse) closed.addAll(stack.subList(singleTop ? running + 1 : running, stack.size()));
        Screen shown = stack.isEmpty() || background ? null : stack.get(stack.size() - 1);
        if (shown != null && shown.controller.get().isFinishing()) shown = null;
        // as on a device: the shown screen pauses, the next one comes up, then the one no longer shown stops
        if (shown != null) shown.controller.pause();
        stack.removeAll(closed);
        for (Screen s : closed) s.controller.get().finish();
        boolean up;
        if (reuse && singleTop) {
            Screen screen = stack.get(running);
            System.out.println("== " + screen.controller.get().getClass().getSimpleName() + " (new intent)");
            // restart() runs onRestart and onStart, as on a device
            if (screen != shown) screen.controller.restart();
            screen.controller.newIntent(intent).resume();
            up = true;
        } else {
            up = start(intent, requestCode);
        }
        if (shown != null && !up) {
            shown.controller.resume();
            return;
        }
        if (shown != null && shown != stack.get(stack.size() - 1) && !closed.contains(shown)) shown.controller.stop();
        for (Screen s : closed) {
            try {
                s.controller.stop().destroy();
            } catch (RuntimeException ignored) {
                // it may have stopped itself
            }
        }
        background = false;
    }

    private boolean start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + cls.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Screen(controller.setup(), requestCode, intent));
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("could not start " + intent + ": " + e);
            return false;
        }
    }

    // ---- the screen ----

    /** The windows on the screen: a stopped screen's (all but the top one, all in the background) are hidden, as Android hides them. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            all.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
            for (int i = 0; i < stack.size(); i++) {
                Activity a = stack.get(i).controller.get();
                if (i < stack.size() - 1 || background) all.removeIf(v -> v == a.getWindow().peekDecorView() || activityOf(v) == a);
            }
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(View v) {
        Context c = v.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private View topRoot() {
        List<View> roots = roots();
        if (!roots.isEmpty()) return roots.get(roots.size() - 1);
        return stack.get(stack.size() - 1).controller.get().getWindow().getDecorView();
    }

    /**
     * The view with this id name, or else the one that shows this text (or has it as its content
     * description), in the top window first, one shown on screen before the others (the off-screen
     * pages of a pager, the cards of a list); lists scroll down to bring it in.
     */
    private View find(String what) {
        for (int scrolls = 0; scrolls <= 20; scrolls++) {
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = null;
                for (int pass = 0; pass < 4 && v == null; pass++) v = find(roots.get(i), what, pass % 2 == 0, pass < 2);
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

    private static View find(View v, String what, boolean byId, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE || onScreen && !v.getGlobalVisibleRect(new Rect())) return null;
        if (byId ? what.equals(idName(v))
                : v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                || v.getContentDescription() != null && what.equalsIgnoreCase(v.getContentDescription().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what, byId, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void printScreen() {
        if (stack.isEmpty()) return;
        Activity a = stack.get(stack.size() - 1).controller.get();
        if (background) {
            System.out.println("-- screen: the device's home screen, the app in the background (" + a.getClass().getSimpleName()
                    + " stopped, t=" + SystemClock.uptimeMillis() + ")");
        } else {
            System.out.println("-- screen: " + a.getClass().getSimpleName() + " (t=" + SystemClock.uptimeMillis() + ")");
            for (View root : roots()) dump(root, "");
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logged < logs.size(); logged++) {
            if (ANALYTICS.contains(logs.get(logged).tag)) System.out.println("analytics " + logs.get(logged).tag + ": " + logs.get(logged).msg);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        NotificationManager notifications = (NotificationManager) a.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\": \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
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
