package io.evdezo.parser;

/**
 * The GreaterThanEqualToExpr node (NodeTypes id 40). Overrides accept so visitors reach visit(PalmNode).
 */
public class PalmNode extends SimpleNode {
    public PalmNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
