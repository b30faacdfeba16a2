package io.evdezo.parser;

/**
 * The FnTypes node (NodeTypes id 26). Overrides accept so visitors reach visit(MulberryNode).
 */
public class MulberryNode extends SimpleNode {
    public MulberryNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
