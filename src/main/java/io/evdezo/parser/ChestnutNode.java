package io.evdezo.parser;

/**
 * The EqualToExpr node (NodeTypes id 35). Overrides accept so visitors reach visit(ChestnutNode).
 */
public class ChestnutNode extends SimpleNode {
    public ChestnutNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
