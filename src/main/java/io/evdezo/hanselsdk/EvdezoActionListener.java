package io.evdezo.hanselsdk;

/**
 * Listener for actions.
 * <br>Implementors of this interface will be notified when an action occurs and the action id is handled.
 * You can bind your actions to this.
 *
 */

public interface EvdezoActionListener {
    /**
     * Called when an action is performed
     */
    public void onActionPerformed(String nodeId);
}
