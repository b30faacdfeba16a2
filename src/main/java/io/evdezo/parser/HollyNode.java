package io.evdezo.parser;

/**
 * The BooleanNegateExpr node (NodeTypes id 21). Overrides accept so visitors reach visit(HollyNode).
 */
public class HollyNode extends SimpleNode {
    public HollyNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
