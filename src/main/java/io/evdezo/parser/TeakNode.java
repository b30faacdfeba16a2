package io.evdezo.parser;

/**
 * The DivisionExpr node (NodeTypes id 31). Overrides accept so visitors reach visit(TeakNode).
 */
public class TeakNode extends SimpleNode {
    public TeakNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
