/*
 * Passes itself to the visitor's HazelNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class HazelNode extends SimpleNode {
    public HazelNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
