package io.evdezo.parser;

/**
 * The FnParameters node (NodeTypes id 25). Overrides accept so visitors reach visit(MagnoliaNode).
 */
public class MagnoliaNode extends SimpleNode {
    public MagnoliaNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
