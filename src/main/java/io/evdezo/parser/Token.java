/*
 * Carries one lexical unit: its kind number, matched text, and begin and end positions.
 */
package io.evdezo.parser;

import java.io.Serializable;

/**
 * next links to the following token; ParseException walks this chain.
 */
public class Token implements Serializable {
    public int beginColumn;
    public int beginLine;
    public int endColumn;
    public int endLine;
    public String image;
    public Token next;
    /**
     * ParseException stops its display of upcoming tokens at kind 0.
     */
    public int kind;

    public static Token newToken(int ofKind, String image) {
        return new Token(ofKind, image);
    }

    public Token(int ofKind, String image) {
        this.kind = ofKind;
        this.image = image;
    }

    public Token() {
    }

    @Override
    public String toString() {
        // Null for tokens built with the no-argument constructor.
        return this.image;
    }
}
