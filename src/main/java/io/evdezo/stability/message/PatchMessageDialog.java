/*
 * Queues messages attached to patches and shows them one at a time as AlertDialogs, remembering
 * how often each may appear. A patched method calls onMethodInvoked, which adds the instance to
 * the shared FIFO pending queue once per key and then, depending on the target and method name,
 * shows the queue head now or posts that to the main looper. Only the head is shown;
 * dismissAndShowNext, called by a dismiss_dialog button, removes it and shows the next. Occurrence
 * state lives in the static messageStore keyed by buildKey, and only once entries are also written
 * to shared preferences. dismissCurrent and enable suppress and resume showing.
 */
package io.evdezo.stability.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.logger.HSLLogLevel;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.security.HSLCryptoUtils;
import io.evdezo.data.dictionary.DataDictionary;
import io.evdezo.data.dictionary.DataDictionaryException;
import io.evdezo.stability.patch.PatchJoinPoint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PatchMessageDialog {

    public static final String tag = "a";
    /**
     * FIFO of messages waiting to be shown, shared by all instances; the head is the one on screen
     * or the next to show.
     */
    public static ConcurrentLinkedQueue<PatchMessageDialog> pending = new ConcurrentLinkedQueue<>();
    /**
     * In-memory occurrence state for every key seen in this process, loaded lazily from shared
     * preferences; each entry holds a "current" and an "actual" Occurrence.
     */
    public static DataDictionary messageStore;
    /**
     * Weak so the class does not keep a dismissed dialog or its activity alive; null when no
     * dialog is tracked.
     */
    public static WeakReference<AlertDialog> currentDialog = null;
    /**
     * True while this instance's dialog is on screen, so showIfPending does not show the head
     * twice.
     */
    public boolean showing = false;
    public String message = null;
    public String patchId = null;
    public String title = null;
    public DialogAction positiveAction = null;
    public DialogAction negativeAction = null;
    public String cachedKey = null;

    public static void showNext(Context context) {
        showIfPending(context);
    }

    /**
     * notanymore blocks a message, once allows it a single time across launches because it is
     * persisted, oncepersession allows it once while the static store lives, and everytime sets no
     * limit.
     */
    public enum Occurrence {
        notanymore,
        once,
        oncepersession,
        everytime;

        /**
         * The stored form is the constant name, so Enum.valueOf in getOccurrence can turn it back
         * into the constant.
         */
        @Override
        public String toString() {
            return this.name();
        }
    }

    /**
     * Set by dismissCurrent and cleared by enable; while it is true, showIfPending shows nothing,
     * but messages still queue.
     */
    public static boolean suppressed = false;

    /**
     * Dismisses the tracked dialog and marks the queue head as not showing so it can be shown
     * again later; the head stays queued. An exception while dismissing or from an empty queue is
     * ignored.
     */
    public static synchronized void dismissCurrent() {
        if (currentDialog != null) {
            AlertDialog dialog = currentDialog.get();
            if (dialog != null) {
                try {
                    dialog.dismiss();
                    pending.peek().showing = false;
                } catch (Exception e) {
                }
            }
            currentDialog = null;
        }
        suppressed = true;
    }

    /**
     * Lifts the block set by dismissCurrent and tries at once to show the queue head with the
     * given context.
     */
    public static synchronized void enable(Context context) {
        suppressed = false;
        showIfPending(context);
    }

    /**
     * Title, message and patchId must be set before buildKey runs, because the key is cached on
     * first use and the occurrence is stored under it right away. The first actions entry becomes
     * the positive button, the optional second the negative one.
     */
    private void readPayload(Context context, HashMap<String, Object> payload, String patchId) {
        title = (String) payload.get("title");
        message = (String) payload.get("message");
        this.patchId = patchId;
        String occString = (String) payload.get("occurrence");
        Occurrence occurrence;
        // A missing or empty occurrence means everytime; any other string must match a constant
        // name exactly, or valueOf throws IllegalArgumentException.
        if (occString == null || occString.length() == 0)
            occurrence = Occurrence.everytime;
        else
            occurrence = Enum.valueOf(Occurrence.class, occString);
        setOccurrence(context, buildKey(), occurrence);
        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) payload.get("actions");
        HashMap<String, Object> actionPayload = list.get(0);
        String title = (String) actionPayload.get("title");
        String typeString = (String) actionPayload.get("action");
        // An action is created only when both its title and its action string are present;
        // otherwise that button stays null.
        if (title != null && typeString != null) {
            DialogAction action = new DialogAction();
            action.title = title;
            action.type = ActionType.fromValue(typeString);
            this.positiveAction = action;
        }
        if (list.size() > 1) {
            actionPayload = list.get(1);
            if (actionPayload != null) {
                title = (String) actionPayload.get("title");
                typeString = (String) actionPayload.get("action");
                if (title != null && typeString != null) {
                    DialogAction action = new DialogAction();
                    action.title = title;
                    action.type = ActionType.fromValue(typeString);
                    this.negativeAction = action;
                }
            }
        }
    }

    public enum ActionType {
        CLOSE_DIALOG("dismiss_dialog"), OPEN_APPSTORE("open_appstore"), EXIT_APP("close_app");
        public String value;

        ActionType(String value) {
            this.value = value;
        }

        /**
         * Only "dismiss_dialog" and "open_appstore" are matched; every other string yields
         * EXIT_APP.
         */
        public static ActionType fromValue(String value) {
            if (value.equals(CLOSE_DIALOG.getValue()))
                return CLOSE_DIALOG;
            else if (value.equals(OPEN_APPSTORE.getValue()))
                return OPEN_APPSTORE;
            else
                return EXIT_APP;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Non-static, so it is created only through an instance; holds one button's label and what
     * pressing it does.
     */
    public class DialogAction {
        public String title;
        public ActionType type;

        private DialogAction() {
        }

        @Override
        public String toString() {
            return new StringBuilder("[title=").append(title).append(",type=").append(type.getValue()).append("]").toString();
        }
    }

    public PatchMessageDialog(Context context, HashMap<String, Object> payload, String patchId) {
        super();
        readPayload(context, payload, patchId);
    }

    /**
     * Returns without queuing when the key's occurrence is notanymore. For an Activity target,
     * onResume posts showing to the main looper, while onCreate, onStart, onRestart, onPause,
     * onStop and onDestroy show nothing now; any other Activity method, or any non-Activity
     * target, shows the head right away with the activity or application context.
     */
    public void onMethodInvoked(PatchJoinPoint patchJoinPoint, Context appContext) throws DataDictionaryException {
        if (getOccurrence(appContext, buildKey()) == Occurrence.notanymore)
            return; // no longer needed
        // New for each call: a message already queued under the same key is not queued again.
        boolean queued = false;
        // Keys are compared, so a second instance built from the same patchId, title and message
        // is not queued twice.
        for (PatchMessageDialog dialog : pending)
            queued = queued || dialog.buildKey().equals(buildKey());
        if (!queued)
            pending.add(this);
        String methodName = patchJoinPoint.getMethod().getName();
        Object target = patchJoinPoint.getTarget();
        boolean targetIsActivity = target != null && target instanceof Activity;
        // on an activity, lifecycle callbacks don't show the dialog directly; onResume posts it to the main looper
        boolean tryAndShow = !targetIsActivity;
        Context activityContext = appContext;
        if (targetIsActivity)
            activityContext = (Activity) target;
        if (targetIsActivity && methodName != null) {
            if (methodName.equals("onResume")) {
                // Posting defers showing until the main looper handles the message, after the
                // resume callback has returned.
                new ShowNextHandler(activityContext).sendEmptyMessage(0);
            } else if (!(methodName.equals("onCreate") ||
                    methodName.equals("onStart") ||
                    methodName.equals("onRestart") ||
                    methodName.equals("onPause") ||
                    methodName.equals("onStop") ||
                    methodName.equals("onDestroy")))
                tryAndShow = true;
        }
        if (tryAndShow)
            showIfPending(activityContext);
    }

    /**
     * Removes the head, the message just closed, then shows the next; with a null context the head
     * is still removed but nothing is shown.
     */
    public static void dismissAndShowNext(Context context) {
        pending.poll();
        showIfPending(context);
    }

    /**
     * Synchronized with dismissCurrent and enable so the suppressed flag and head state are read
     * together. Shows the head only when a context is given, the queue is non-empty, showing is
     * not suppressed and the head is not already on screen.
     */
    public static synchronized void showIfPending(Context context) {
        if (context != null && pending.size() > 0) {
            if (suppressed)
                return;
            PatchMessageDialog dialog = pending.peek();
            if (!dialog.showing)
                dialog.showDialog(context);
        }
    }

    /**
     * Builds a fresh dictionary from the persisted string on each call; a missing or unparsable
     * value gives an empty dictionary, never null.
     */
    public static DataDictionary loadMessageStore(Context context) {
        DataDictionary dictionaryStore = null;
        String stored = HSLInternalUtils.getStringFromSharedPreferences(context, "evdezo_patch_list_messages", null);
        if (stored != null) {
            try {
                dictionaryStore = new DataDictionary(stored);
            } catch (DataDictionaryException e) {
            }
        }
        if (dictionaryStore == null)
            dictionaryStore = new DataDictionary();
        return dictionaryStore;
    }

    /**
     * Returns early when the current value already equals the new one. Example: after a once
     * message was shown, current is notanymore and actual once; calling again with once passes
     * that check, finds actual equal to once, sets changed false and writes nothing, so the
     * message stays blocked.
     */
    public static void setOccurrence(Context context, String key, Occurrence occurrence) {
        if (messageStore == null)
            messageStore = loadMessageStore(context);
        try {
            if (getOccurrence(context, key) == occurrence)
                return;
            DataDictionary dictionary = (DataDictionary) messageStore.opt(key);
            boolean changed = true;
            Occurrence oldRawValue = null;
            // A new key stores the value as both current and actual, and oldRawValue takes it too,
            // so a new once entry is still persisted below.
            if (dictionary == null) {
                dictionary = new DataDictionary();
                dictionary.put("current", occurrence);
                dictionary.put("actual", occurrence);
                messageStore.put(key, dictionary);
                oldRawValue = occurrence;
            } else {
                oldRawValue = (Occurrence) dictionary.get("actual");
                if (oldRawValue != occurrence) {
                    dictionary.put("current", occurrence);
                    dictionary.put("actual", occurrence);
                } else
                    changed = false;
            }
            // Only entries that are or were once reach shared preferences: a new once entry is
            // added to the persisted copy, and an entry moving away from once is removed from it.
            if (changed && (occurrence == Occurrence.once || (oldRawValue != null && oldRawValue == Occurrence.once))) {
                // A freshly loaded copy is edited instead of messageStore, so only once entries
                // are written back.
                DataDictionary tmpMessageStore = loadMessageStore(context);
                if (occurrence == Occurrence.once) // save the entries that were marked as only once. We will use this list to decide whether to show the dialog or not.
                {
                    tmpMessageStore.put(key, dictionary);
                } else // delete the entries that were once and now changed
                {
                    tmpMessageStore.remove(key);
                }
                HSLInternalUtils.setStringInSharedPreferences(context, "evdezo_patch_list_messages", tmpMessageStore.toString());
            }
        } catch (DataDictionaryException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(), HSLLogLevel.mid);
        }
    }

    /**
     * Returns everytime for a key with no entry. When current holds a String, this read converts
     * current and actual to constants in place and returns actual; later reads return current.
     */
    public static Occurrence getOccurrence(Context context, String key) throws DataDictionaryException {
        if (messageStore == null)
            messageStore = loadMessageStore(context);
        Occurrence occurrence = Occurrence.everytime;
        DataDictionary data = (DataDictionary) messageStore.opt(key);
        if (data != null) {
            Object value = data.get("current");
            if (value instanceof String) {
                data.put("current", Enum.valueOf(Occurrence.class, (String) value));
                occurrence = Enum.valueOf(Occurrence.class, (String) data.get("actual"));
                data.put("actual", occurrence);
            } else
                occurrence = (Occurrence) data.get("current");
        }
        return occurrence;
    }

    /**
     * A once or oncepersession entry gets current set to notanymore in memory, so onMethodInvoked
     * stops queuing it; for once this is also persisted, creating the stored entry if absent.
     * everytime entries stay unchanged.
     */
    public static void markShown(Context context, String key) throws DataDictionaryException {
        Occurrence occurrence = getOccurrence(context, key);
        if (occurrence == Occurrence.oncepersession || occurrence == Occurrence.once) {
            // now mark internal store as don't show this again while in the lifecycle
            DataDictionary data = (DataDictionary) messageStore.get(key);
            data.put("current", Occurrence.notanymore);
            if (occurrence == Occurrence.once) {
                DataDictionary tmpMessageStore = loadMessageStore(context);
                DataDictionary value = (DataDictionary) tmpMessageStore.opt(key);
                if (value == null) {
                    value = new DataDictionary();
                    value.put("actual", Occurrence.once);
                    value.put("current", Occurrence.notanymore);
                    tmpMessageStore.put(key, value);
                }
                value.put("current", Occurrence.notanymore);
                HSLInternalUtils.setStringInSharedPreferences(context, "evdezo_patch_list_messages", tmpMessageStore.toString());
            }
        }
    }

    private static void onActionClicked(PatchMessageDialog dialog, DialogAction action, DialogInterface dialogInterface) {
        dialog.handleAction(action, dialogInterface);
    }

    /**
     * Only CLOSE_DIALOG removes the head from the queue; after OPEN_APPSTORE the head stays queued
     * with showing false, so the next showIfPending shows it again. EXIT_APP ends the process.
     */
    private void handleAction(DialogAction action, DialogInterface dialogInterface) {
        currentDialog = null;
        pending.peek().showing = false;
        dialogInterface.dismiss();
        if (action.type == ActionType.CLOSE_DIALOG) {
            Context context = null;
            try {
                context = ((Dialog) dialogInterface).getContext();
            } catch (Exception e) {
                HSLLogger.printStackTrace(e);
            }
            dismissAndShowNext(context);
        } else if (action.type == ActionType.EXIT_APP) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else if (action.type == ActionType.OPEN_APPSTORE) {
            Context context = null;
            String packageName = null;
            try {
                context = ((Dialog) dialogInterface).getContext();
                packageName = context.getPackageName();
                // If starting the market URI throws, the web store URL is tried with the same
                // package name.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
                // fallback mechanism
                try {
                    if (context != null && packageName != null)
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (Exception e1) {
                    HSLLogger.printStackTrace(e1);
                }
            }
        }
    }

    /**
     * positiveAction must be set, because its title is read unconditionally. A back-button cancel
     * runs the positive action, and touches outside do not cancel. The message is marked shown
     * only after show() returns.
     */
    private void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveAction.title, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                onActionClicked(PatchMessageDialog.this, positiveAction, dialogInterface);
            }
        });
        if (negativeAction != null) {
            builder.setNegativeButton(negativeAction.title, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int id) {
                    onActionClicked(PatchMessageDialog.this, negativeAction, dialogInterface);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onActionClicked(PatchMessageDialog.this, positiveAction, dialog);
            }
        });
        dialog.show();
        try {
            markShown(context, buildKey());
        } catch (DataDictionaryException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(), HSLLogLevel.mid);
        }
        showing = true;
        currentDialog = new WeakReference<AlertDialog>(dialog);
    }

    /**
     * The key is patchId followed by the MD5 of title plus message; a null part is concatenated as
     * "null".
     */
    private String buildKey() {
        if (cachedKey == null) {
            String key = title + message;
            cachedKey = patchId + HSLCryptoUtils.md5(key);
        }
        return cachedKey;
    }

    /**
     * The context is held weakly so a queued message does not keep the activity alive; if it has
     * been collected, nothing is shown.
     */
    public static class ShowNextHandler extends Handler {
        public WeakReference<Context> contextRef;

        public ShowNextHandler(Context context) {
            super(Looper.getMainLooper());
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = contextRef.get();
            if (context != null)
                showNext(context);
        }
    }

}
