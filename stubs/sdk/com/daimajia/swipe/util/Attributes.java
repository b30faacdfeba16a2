// Stand-in for the daimajia swipe library's Attributes (com.daimajia.swipe.util): the item
// manager's modes. Single: opening one row's swipe layout closes the others; Multiple: rows open
// and close on their own.
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
