/*
 * Passes itself to the visitor's ElmNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class ElmNode extends SimpleNode {
    public ElmNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
