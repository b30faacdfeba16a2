/*
 * Passes itself to the visitor's SpruceNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class SpruceNode extends SimpleNode {
    public SpruceNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
