package io.evdezo.parser;

/**
 * The NotEqualToExpr node (NodeTypes id 36). Overrides accept so visitors reach visit(CherryNode).
 */
public class CherryNode extends SimpleNode {
    public CherryNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
