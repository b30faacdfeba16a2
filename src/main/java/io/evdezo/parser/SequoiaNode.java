package io.evdezo.parser;

/**
 * The SubtractionExpr node (NodeTypes id 29). Overrides accept so visitors reach visit(SequoiaNode).
 */
public class SequoiaNode extends SimpleNode {
    public SequoiaNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
