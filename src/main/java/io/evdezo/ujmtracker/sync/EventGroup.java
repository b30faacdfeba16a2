/*
 * Holds one sender's pending events in memory, persists them to the event store, and sends them in
 * batches on a dedicated handler thread. enqueue stores new events, trims the queue and pings the
 * group manager when the sync policy allows. requestSync marks the group busy and posts a
 * SyncRunnable, which asks the sender for a batch and sends it. The handler then gets message 2
 * from the success callback, or message 3 from the completion callback, an empty batch or a send
 * exception. It updates queue and store, resets syncState to 0 and notifies the group manager.
 */
package io.evdezo.ujmtracker.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import io.evdezo.core.logger.HSLLogLevel;
import io.evdezo.core.logger.HSLLogger;

import java.util.ArrayList;

public class EventGroup {

    public EventSender sender;
    public ArrayList<TrackedEvent> queue;
    /**
     * Events in the send in progress; null until the first syncBatch, and cleared after each
     * outcome message.
     */
    public ArrayList<TrackedEvent> batch = null;
    /**
     * 0 means idle and 1 means a sync is requested or running; requestSync and SyncPolicy both
     * check it.
     */
    public int syncState;
    /**
     * Wall-clock milliseconds of the last non-empty batch send, which SyncPolicy uses to space
     * syncs apart.
     */
    public long lastSyncTime;
    /**
     * Runs on the group's own thread; enqueue work, batch sends and send outcomes are all handled
     * here, one at a time.
     */
    public Handler handler;

    public EventGroup(EventSender sender) {

        this.sender = sender;
        queue = new ArrayList<>();
        syncState = 0; //NOT_SYNCING

        HandlerThread handlerThread = new HandlerThread("GroupHandler");
        handlerThread.setPriority(3);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // Send succeeded: remove each batch event from the queue and delete its
                    // persisted copy.
                    case 2:

                        if (EventGroup.this.batch != null) {
                            for (int i = 0; i < EventGroup.this.batch.size(); i++) {
                                TrackedEvent ev = EventGroup.this.batch.get(i);
                                EventGroup.this.queue.remove(ev);

                                if (ev.getCacheState() == TrackedEvent.CacheState.CSTATE_CACHED) {
                                    try {
                                        SyncController.getInstance().getEventStore().deleteEvent(ev.getId());
                                    } catch (Exception e) {
                                        HSLLogger.printStackTrace(e);
                                    }
                                }
                            }

                            // Reset the group's sync state before notifying the group manager
                            EventGroup.this.syncState = 0;
                            EventGroup.this.batch.clear();
                        }

                        // Message 1 makes the manager run another normal sync pass, so the next
                        // eligible group can send.
                        SyncController.getInstance().getGroupManager().getNotificationHandler().sendEmptyMessage(1);


                        break;
                    // Completion, empty batch or send error: the queued events stay for a later
                    // batch, and only the state and batch are reset.
                    case 3:

                        EventGroup.this.syncState = 0;
                        if (EventGroup.this.batch != null) {
                            EventGroup.this.batch.clear();
                        }

                        SyncController.getInstance().getGroupManager().getNotificationHandler().sendEmptyMessage(-1);
                        break;
                }
            }
        };
    }

    /**
     * Asks the sender which queued events to send; an empty batch ends the attempt at once through
     * message 3, so syncState returns to 0.
     */
    private void syncBatch(boolean showToast) {
        batch = sender.createBatch(queue, showToast);
        if (batch.size() == 0) {
            handler.sendEmptyMessage(3);
            return;
        }

        // Set only for real sends, so an empty attempt does not push back the next sync by the
        // policy interval.
        lastSyncTime = System.currentTimeMillis();

        SuccessCallback syncCb = new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                handler.sendEmptyMessage(2);
            }

        };

        CompletionCallback cb = new CompletionCallback() {
            @Override
            public void onComplete() {
                handler.sendEmptyMessage(3);
            }
        };

        try {
            sender.sendBatch(batch, syncCb, cb);
        } catch (Exception e) {
            HSLLogger.printStackTrace(e);
            // Without this message a throwing sendBatch would leave syncState at 1, and the policy
            // would refuse this group from then on.
            handler.sendEmptyMessage(3);
        }

    }

    /**
     * Writes the event to the store under the sender's name with its serialized data, and returns
     * false on any exception so the caller does not queue an event it failed to persist.
     */
    private boolean submitEvent(TrackedEvent ev) {

        try {
            SyncController.getInstance().getEventStore().insertEvent(
                    ev.getId(),
                    sender.getName(),
                    sender.serialize(ev.getData()),
                    ev.getName(),
                    ev.getTimestamp(),
                    ev.getAttributes());

            return true;
        } catch (Exception e) {
            HSLLogger.printStackTrace(e);
            return false;
        }
    }

    /**
     * Drops the oldest events once the queue exceeds the sender's maximum, deleting their stored
     * copies too. Example: with max 100, 101 queued and trim count 10, the 10 oldest go; with trim
     * count 200, which exceeds 101, only 101 - 100 = 1 goes.
     */
    private void trimQueue() {
        if (queue.size() <= sender.getMaxQueueSize()) {
            return;//Nothing to trim while the queue is within its maximum size
        }

        int numEvents = sender.getTrimCount();
        if (numEvents > queue.size()) {
            numEvents = queue.size() - sender.getMaxQueueSize();
        }

        for (int i = 0; i < numEvents; i++) {
            TrackedEvent ev = queue.remove(0);

            if (ev.getCacheState() == TrackedEvent.CacheState.CSTATE_CACHED) {
                try {
                    SyncController.getInstance().getEventStore().deleteEvent(ev.getId());
                } catch (Exception e) {
                    HSLLogger.printStackTrace(e);
                }
            }
        }
    }

    //Public APIs
    public EventSender getSender() {
        return sender;
    }

    /**
     * The work is posted to the handler thread, so the caller returns before the event is stored
     * or queued; a null event is ignored.
     */
    public void enqueue(final TrackedEvent event) {
        if (null == event) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                // New events pass through accepts, prepare and persistence; events already cached
                // are queued directly.
                if (event.getCacheState() == TrackedEvent.CacheState.CSTATE_NOT_CACHED) {

                    if (!sender.accepts(event)) {
                        return;
                    }

                    TrackedEvent ev = sender.prepare(event);

                    // A null from prepare drops the event.
                    if (ev == null) {
                        return;
                    }


                    if (submitEvent(ev)) { // add to queue only if submit to DB is successful.

                        trimQueue();
                        ev.setCacheState(TrackedEvent.CacheState.CSTATE_CACHED);
                        queue.add(ev);
                    }

                } else {
                    trimQueue();
                    queue.add(event);
                }

                // Message 0 asks the manager for a sync pass; the manager removes pending 0
                // messages, so a burst of events yields one pass.
                if (sender.getSyncPolicy().isEligible(EventGroup.this)) {
                    SyncController.getInstance().getGroupManager().getNotificationHandler().sendEmptyMessage(0);
                } else {
                    HSLLogger.i("Group", "Not eligible for syncing", HSLLogLevel.all);
                }
            }
        });
    }

    /**
     * Synchronized so the check and the set of syncState happen together for concurrent callers. A
     * toast request needs only an idle group, while a normal request must also pass the sync
     * policy. syncState becomes 1 before posting, so later requests are refused until an outcome
     * message resets it.
     */
    public synchronized boolean requestSync(boolean showToast) {

        boolean eligible = false;

        if (showToast) {
            eligible = (syncState == 0);
        } else {
            eligible = sender.getSyncPolicy().isEligible(this);
        }

        if (eligible) {
            syncState = 1;
            handler.post(new SyncRunnable(showToast));
        }

        return eligible;
    }

    public int getState() {
        return syncState;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public int getQueueSize() {
        return queue.size();
    }

    public class SyncRunnable implements Runnable {

        public boolean showToast;

        public SyncRunnable(boolean showToast) {
            this.showToast = showToast;
        }

        @Override
        public void run() {
            syncBatch(showToast);
        }
    }


}
