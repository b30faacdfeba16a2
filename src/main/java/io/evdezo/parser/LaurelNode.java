package io.evdezo.parser;

/**
 * The Invoke node (NodeTypes id 24). Overrides accept so visitors reach visit(LaurelNode).
 */
public class LaurelNode extends SimpleNode {
    public LaurelNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
