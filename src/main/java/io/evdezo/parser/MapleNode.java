/*
 * Passes itself to the visitor's MapleNode overload and returns that overload's result.
 */
package io.evdezo.parser;

public class MapleNode extends SimpleNode {
    public MapleNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
