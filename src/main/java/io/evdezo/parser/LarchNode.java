/*
 * Passes itself to the visitor's LarchNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class LarchNode extends SimpleNode {
    public LarchNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
