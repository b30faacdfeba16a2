/*
 * Base tree node holding a nodeId, a parent link and a children array that grows on demand, plus
 * the inherited attribute map. NodeStack fills children through setParent and addChild; visitors
 * walk them through acceptChildren.
 */
package io.evdezo.parser;

public class SimpleNode extends NodeAttributes implements Node {
    public Node[] children;
    public int nodeId;
    public Node parent;

    public SimpleNode(int i) {
        super();
        this.nodeId = i;
    }

    @Override
    public Object accept(NodeVisitor visitor, Object data) throws Exception {
        return visitor.visit(this, data);
    }

    /**
     * Visits children in index order, discards their results and returns the caller's data.
     */
    public Object acceptChildren(NodeVisitor visitor, Object data) throws Exception {
        if (this.children != null) {
            for (int i = 0; i < this.children.length; i++) {
                this.children[i].accept(visitor, data);
            }
        }
        return data;
    }

    public Node getChild(int id) {
        // Throws if there are no children or id is out of range; check getChildCount first.
        return this.children[id];
    }

    public int getChildCount() {
        Node[] current = this.children;
        return current == null ? 0 : current.length;
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public void setParent(Node n) {
        this.parent = n;
    }

    @Override
    public void addChild(Node n, int i) {
        // Grows to exactly i+1 when i is past the end, so filling from the last index down, as
        // NodeStack does, allocates once; lower slots stay null until filled.
        Node[] current = this.children;
        if (current == null) {
            this.children = new Node[(i + 1)];
        } else if (i >= current.length) {
            Node[] newChildren = new Node[(i + 1)];
            System.arraycopy(current, 0, newChildren, 0, current.length);
            this.children = newChildren;
        }
        this.children[i] = n;
    }

    @Override
    public String toString() {
        // Throws if nodeId falls outside nodeNames.
        return NodeTypes.nodeNames[this.nodeId];
    }
}
