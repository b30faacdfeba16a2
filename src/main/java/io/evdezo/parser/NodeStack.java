/*
 * Builds a tree bottom-up: finished nodes are pushed, and closing a scope pops that scope's nodes,
 * attaches them as children of a new parent, then pushes the parent. marks is a stack of saved
 * marks, and mark is the stack height when the current scope opened, so getNodeArity counts nodes
 * pushed since then. Each openNodeScope must be matched by one closeNodeScope,
 * closeNodeScopeConditional or clearNodeScope, or the marks stack falls out of step.
 */
package io.evdezo.parser;

import java.util.ArrayList;
import java.util.List;

public class NodeStack {
    public List<Node> nodes;
    public List<Integer> marks;
    /**
     * Counts every node on the stack, kept equal to nodes.size(), not just the current scope's.
     */
    public int nodeArity;
    public int mark;
    /**
     * Set by the close methods to report whether the last closed scope pushed a node.
     */
    public boolean nodeCreated;

    public NodeStack() {
        this.nodes = new ArrayList();
        this.marks = new ArrayList();
        this.nodeArity = 0;
        this.mark = 0;
    }

    public void reset() {
        this.nodes.clear();
        this.marks.clear();
        this.nodeArity = 0;
        this.mark = 0;
    }

    public void pushNode(Node n) {
        this.nodes.add(n);
        this.nodeArity++;
    }

    /**
     * Saves the enclosing mark and starts the new scope at the current stack height.
     */
    public void openNodeScope(Node n) {
        this.marks.add(Integer.valueOf(this.mark));
        this.mark = this.nodeArity;
        n.open();
    }

    /**
     * Pops num nodes and stores them from the last index down, so the earliest pushed becomes
     * child 0: with A, B, C on top and num 2, C becomes child 1, B child 0, and A stays.
     */
    public void closeNodeScope(Node n, int num) {
        this.mark = this.marks.remove(this.marks.size() - 1).intValue();
        while (true) {
            int childIndex = num - 1;
            if (num > 0) {
                Node p = popNode();
                p.setParent(n);
                n.addChild(p, childIndex);
                num = childIndex;
            } else {
                n.close();
                pushNode(n);
                this.nodeCreated = true;
                return;
            }
        }
    }

    /**
     * When condition holds, every node pushed since openNodeScope becomes a child; otherwise the
     * scope is dropped and its nodes stay on the stack for the enclosing scope.
     */
    public void closeNodeScopeConditional(Node n, boolean condition) {
        if (condition) {
            // Read before the mark is restored, since getNodeArity depends on mark.
            int remaining = getNodeArity();
            this.mark = this.marks.remove(this.marks.size() - 1).intValue();
            while (true) {
                int index = remaining - 1;
                if (remaining <= 0) {
                    break;
                }
                Node p = popNode();
                p.setParent(n);
                n.addChild(p, index);
                remaining = index;
            }
            n.close();
            pushNode(n);
            this.nodeCreated = true;
            return;
        }
        this.mark = this.marks.remove(this.marks.size() - 1).intValue();
        this.nodeCreated = false;
    }

    public Node popNode() {
        this.nodeArity--;
        // leaving the current scope restores the enclosing scope's mark
        if (this.nodeArity < this.mark) {
            this.mark = this.marks.remove(this.marks.size() - 1).intValue();
        }
        return this.nodes.remove(this.nodes.size() - 1);
    }

    /**
     * Discards the nodes pushed since the matching openNodeScope, then restores the enclosing
     * mark.
     */
    public void clearNodeScope(Node n) {
        while (this.nodeArity > this.mark) {
            popNode();
        }
        this.mark = this.marks.remove(this.marks.size() - 1).intValue();
    }

    public int getNodeArity() {
        // e.g. nodeArity 5 with mark 3 gives 2 nodes in the current scope.
        return this.nodeArity - this.mark;
    }
}
