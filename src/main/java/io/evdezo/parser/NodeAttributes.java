/*
 * Base holding a raw attribute map that every SimpleNode inherits per instance.
 */
package io.evdezo.parser;

import java.util.HashMap;

public class NodeAttributes {
    public HashMap attributes;

    public NodeAttributes() {
        attributes = new HashMap();
    }
}
