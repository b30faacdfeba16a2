package io.evdezo.ujmtracker.sync;

import android.content.Context;

import io.evdezo.core.sdkmodels.HSLSDKIdentifiers;

/**
 * The tracker: its event store and the group of each sender. Started by the SDK's init, which
 * also queues again the events a previous run left unsent.
 */
public class SyncController {

    public static SyncController instance;

    public Context context;
    public EventStore eventStore;
    public GroupManager groupManager = new GroupManager();

    public SyncController(Context context) {
        this.context = context;
        this.eventStore = new EventStore(context);
    }

    public static SyncController getInstance() {
        return instance;
    }

    public static SyncController start(Context context, HSLSDKIdentifiers sdkIdentifiers) {
        SyncController controller = new SyncController(context);
        instance = controller;
        EventSender sender = new EventSender(context, sdkIdentifiers);
        EventGroup group = new EventGroup(sender);
        controller.groupManager.registerGroup(group, sender.getName());
        for (TrackedEvent event : controller.eventStore.loadEvents(sender.getName())) {
            group.enqueue(event);
        }
        return controller;
    }

    /** Queues an event with every sender that takes it. */
    public void track(TrackedEvent event) {
        for (EventGroup group : groupManager.groups) {
            group.enqueue(event);
        }
    }

    public Context getContext() {
        return context;
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }
}
