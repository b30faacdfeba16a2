package io.evdezo.parser;

/**
 * The AdditionExpr node (NodeTypes id 28). Overrides accept so visitors reach visit(RedwoodNode).
 */
public class RedwoodNode extends SimpleNode {
    public RedwoodNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
