package io.evdezo.parser;

/**
 * The ModExpr node (NodeTypes id 32). Overrides accept so visitors reach visit(WalnutNode).
 */
public class WalnutNode extends SimpleNode {
    public WalnutNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
