package io.evdezo.parser;

/**
 * The MultiplicationtionExpr node (NodeTypes id 30). Overrides accept so visitors reach visit(SycamoreNode).
 */
public class SycamoreNode extends SimpleNode {
    public SycamoreNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
