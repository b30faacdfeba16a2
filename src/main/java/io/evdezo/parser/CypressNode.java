package io.evdezo.parser;

/**
 * The PreConditionalStatements node (NodeTypes id 19). Overrides accept so visitors reach visit(CypressNode).
 */
public class CypressNode extends SimpleNode {
    public CypressNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
