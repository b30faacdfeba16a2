package io.evdezo.parser;

/**
 * The CatchBlock node (NodeTypes id 17). Overrides accept so visitors reach visit(AspenNode).
 */
public class AspenNode extends SimpleNode {
    public AspenNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
