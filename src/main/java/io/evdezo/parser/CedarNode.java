/*
 * Passes itself to the visitor's CedarNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class CedarNode extends SimpleNode {
    public CedarNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
