package io.evdezo.parser;

/**
 * The VarAlias node (NodeTypes id 23). Overrides accept so visitors reach visit(HickoryNode).
 */
public class HickoryNode extends SimpleNode {
    public HickoryNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
