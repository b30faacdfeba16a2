package io.evdezo.parser;

/**
 * The LessThanEqualToExpr node (NodeTypes id 38). Overrides accept so visitors reach visit(HawthornNode).
 */
public class HawthornNode extends SimpleNode {
    public HawthornNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
