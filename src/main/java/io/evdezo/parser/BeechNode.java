package io.evdezo.parser;

/**
 * The ExceptionHandler node (NodeTypes id 18). Overrides accept so visitors reach visit(BeechNode).
 */
public class BeechNode extends SimpleNode {
    public BeechNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
