/*
 * Passes itself to the visitor's PineNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class PineNode extends SimpleNode {
    public PineNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
