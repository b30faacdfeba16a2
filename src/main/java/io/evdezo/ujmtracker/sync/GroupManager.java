/*
 * Keeps the registered event groups in a list sorted by sender priority and runs sync passes over
 * them from a lazily created notification thread. Messages 0 and 1 start a normal pass, which
 * stops at the first group that accepts a sync. Message -2 starts a pass that asks every group. A
 * pass does nothing while there is no connected or connecting network.
 */
package io.evdezo.ujmtracker.sync;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupManager {

    /**
     * Sorted by ascending sender priority value, so lower values are asked first in a pass.
     */
    public ArrayList<EventGroup> groups;
    public HashMap<String, EventGroup> groupsByName;
    public Handler notificationHandler = null;

    public GroupManager() {

        groups = new ArrayList<EventGroup>();
        groupsByName = new HashMap<String, EventGroup>();

    }

    private void syncGroups(boolean showToast) {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(SyncController.getInstance().getContext());
        // A null NetworkInfo means there is no active network.
        boolean isConnected = (null != info && info.isConnectedOrConnecting());
        if (!isConnected) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).requestSync(showToast)) {

                if (!showToast) {
                    // Stopping here keeps a normal pass to a single group starting a send.
                    break;
                }

            }
        }

    }

    /**
     * Creates the thread and handler on the first call; later calls return the same handler.
     */
    public Handler getNotificationHandler() {
        if (notificationHandler == null) {
            HandlerThread thread = new HandlerThread("Notification handler");
            thread.start();

            notificationHandler = new Handler(thread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        case 0: //Message to sync
                        case 1: //Message to sync (after last sync is complete)

                            // Clears queued sync requests, so a burst of messages leads to one
                            // pass.
                            removeMessages(0);
                            syncGroups(false);
                            break;
                        case -2:
                            removeMessages(-2);
                            syncGroups(true);
                            break;
                    }
                }
            };

        }
        return notificationHandler;
    }

    public EventGroup getGroup(String name) {
        return groupsByName.get(name);
    }

    //Basic sort on Priority
    public boolean registerGroup(EventGroup grp, String name) {

        // A name already registered is rejected with false and the list is left unchanged.
        EventGroup existingGroup = getGroup(name);
        if (null != existingGroup) {
            return false;
        }

        groupsByName.put(name, grp);
        if (groups.size() > 0) {
            int priority = grp.getSender().getPriority();
            int sIdx = 0;
            int eIdx = groups.size() - 1;
            // Starts at eIdx + 1 when the new priority is above the last one, so a single-element
            // list appends it.
            int mIdx = (priority > groups.get(eIdx).getSender().getPriority()) ? eIdx + 1 : eIdx;

            // Binary search for the insert point. Example: priorities 1, 3, 5 and new 4: mid 1
            // moves sIdx to 1; then sIdx equals mid, and 4 is not above 5, so it goes in at index
            // 2, giving 1, 3, 4, 5.
            while (sIdx < eIdx) {
                mIdx = (sIdx + eIdx) / 2;

                if (priority <= groups.get(mIdx).getSender().getPriority()) {
                    eIdx = mIdx;
                } else {
                    if (sIdx == mIdx) {
                        if (priority > groups.get(eIdx).getSender().getPriority()) {
                            mIdx = eIdx + 1;
                        } else {
                            mIdx = eIdx;
                        }
                        break;
                    }
                    sIdx = mIdx;
                }

            }

            groups.add(mIdx, grp);
        } else {
            groups.add(grp);
        }

        return true;
    }

}
