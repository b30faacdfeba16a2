package io.evdezo.userjourney.node;

/**
 * One thing a journey node does for the user who reaches it.
 */
public abstract class NodeActionItem {
}
