/*
 * Passes itself to the visitor's WillowNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class WillowNode extends SimpleNode {
    public WillowNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
