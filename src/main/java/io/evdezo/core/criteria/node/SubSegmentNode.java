/*
 * Adds a sub-segment id to a criteria node; subclasses use it as a key for stored values and
 * timestamps or to derive a flag name.
 */
package io.evdezo.core.criteria.node;

import java.util.ArrayList;

public abstract class SubSegmentNode extends HSLCriteriaNode {
    public String subSegmentId;

    public SubSegmentNode(ArrayList<HSLCriteriaNode> criteriaNodes, String subSegmentId) {
        super(criteriaNodes);
        this.subSegmentId = subSegmentId;
    }

    public String getSubSegmentId() {
        return subSegmentId;
    }

}
