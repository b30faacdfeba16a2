/*
 * Passes itself to the visitor's JuniperNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class JuniperNode extends SimpleNode {
    public JuniperNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
