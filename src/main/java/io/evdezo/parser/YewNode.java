package io.evdezo.parser;

/**
 * The LogicalAnd node (NodeTypes id 33). Overrides accept so visitors reach visit(YewNode).
 */
public class YewNode extends SimpleNode {
    public YewNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
