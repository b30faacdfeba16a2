package io.evdezo.parser;

/**
 * The Button node (NodeTypes id 27). Overrides accept so visitors reach visit(OliveNode).
 */
public class OliveNode extends SimpleNode {
    public OliveNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
