/*
 * Passes itself to the visitor's AlderNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class AlderNode extends SimpleNode {
    public AlderNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
