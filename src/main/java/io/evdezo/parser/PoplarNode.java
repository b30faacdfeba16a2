/*
 * Passes itself to the visitor's PoplarNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class PoplarNode extends SimpleNode {
    public PoplarNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
