/*
 * Contract a tree node meets so NodeStack can link, close and visit it.
 */
package io.evdezo.parser;

public interface Node {
    void addChild(Node node, int i);

    Object accept(NodeVisitor visitor, Object obj) throws Exception;

    void close();

    void open();

    void setParent(Node node);
}
