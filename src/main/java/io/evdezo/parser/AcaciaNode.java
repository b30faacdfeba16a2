package io.evdezo.parser;

/**
 * The LogicalOr node (NodeTypes id 34). Overrides accept so visitors reach visit(AcaciaNode).
 */
public class AcaciaNode extends SimpleNode {
    public AcaciaNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
