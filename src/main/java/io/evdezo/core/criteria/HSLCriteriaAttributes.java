package io.evdezo.core.criteria;

import io.evdezo.core.criteria.node.HSLCriteriaNode;

/**
 * What HSLCriteriaBuilder made of a criteria JSON: its root node.
 */
public class HSLCriteriaAttributes {

    public HSLCriteriaNode hslCriteriaNode;

    public HSLCriteriaNode getHslCriteriaNode() {
        return hslCriteriaNode;
    }
}
