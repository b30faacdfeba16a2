package io.evdezo.parser;

/**
 * The Message node (NodeTypes id 22). Overrides accept so visitors reach visit(DogwoodNode).
 */
public class DogwoodNode extends SimpleNode {
    public DogwoodNode(int i) {
        super(i);
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }
}
