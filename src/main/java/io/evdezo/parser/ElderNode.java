package io.evdezo.parser;

/**
 * The LessThanExpr node (NodeTypes id 37). Overrides accept so visitors reach visit(ElderNode).
 */
public class ElderNode extends SimpleNode {
    public ElderNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
