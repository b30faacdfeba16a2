package io.evdezo.parser;

/**
 * The PostConditionalStatements node (NodeTypes id 20). Overrides accept so visitors reach visit(BaobabNode).
 */
public class BaobabNode extends SimpleNode {
    public BaobabNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
