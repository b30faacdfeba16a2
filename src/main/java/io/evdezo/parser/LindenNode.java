/*
 * Passes itself to the visitor's LindenNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class LindenNode extends SimpleNode {
    public LindenNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
