/*
 * Dispatches to the visitor's RowanNode overload, which declares no checked exception.
 */
package io.evdezo.parser;

public class RowanNode extends SimpleNode {
    public RowanNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
