package io.evdezo.parser;

/**
 * Dispatches to visit(OakNode); without this override visit(SimpleNode) runs instead.
 */
public class OakNode extends SimpleNode {
    public OakNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
