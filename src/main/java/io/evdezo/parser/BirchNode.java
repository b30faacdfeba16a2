/*
 * Passes itself to the visitor's BirchNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class BirchNode extends SimpleNode {
    public BirchNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
