package io.evdezo.parser;

/**
 * The GreaterThanExpr node (NodeTypes id 39). Overrides accept so visitors reach visit(LocustNode).
 */
public class LocustNode extends SimpleNode {
    public LocustNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
