/*
 * Reports a syntax error; the three-argument constructor builds its message from the token before
 * the failure point and the token sequences that would have been accepted, rendered through
 * tokenImage. buildMessage shows as many upcoming tokens as the longest expected sequence,
 * stopping early at kind 0, then the position of the first unexpected token and each expected
 * sequence on its own line. addEscapes renders token text with control characters and characters
 * outside printable ASCII escaped.
 */
package io.evdezo.parser;

import app.util.StringBundleHelpers;

public class ParseException extends Exception {
    /**
     * The message is built from currentToken.next, so currentToken must have a next link.
     */
    public Token currentToken;
    public int[][] expectedTokenSequences;
    public String[] tokenImage;
    public String lineSeparator = System.getProperty("line.separator", "\n");

    public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
        super(buildMessage(currentToken, expectedTokenSequences, tokenImage));
        this.currentToken = currentToken;
        this.expectedTokenSequences = expectedTokenSequences;
        this.tokenImage = tokenImage;
    }

    /**
     * Leaves the token fields null and the message null.
     */
    public ParseException() {
    }

    public static String buildMessage(Token currentToken, int[][] expectedSequences, String[] tokenImage) {
        String str = "Encountered \"";
        String lineSeparator = System.getProperty("line.separator", "\n");
        StringBuffer expectedBuf = new StringBuffer();
        int maxLength = 0;
        // Each expected sequence becomes one indented line of token images, and maxLength records
        // the longest so that many actual tokens are shown; each sequence must be non-empty, since
        // its last element is read.
        for (int i = 0; i < expectedSequences.length; i++) {
            if (maxLength < expectedSequences[i].length) {
                maxLength = expectedSequences[i].length;
            }
            for (int j = 0; j < expectedSequences[i].length; j++) {
                expectedBuf.append(tokenImage[expectedSequences[i][j]]).append(' ');
            }
            // Sequences whose last kind is not 0 get a trailing ellipsis.
            if (expectedSequences[i][expectedSequences[i].length - 1] != 0) {
                expectedBuf.append("...");
            }
            expectedBuf.append(lineSeparator).append("    ");
        }
        // Each shown token adds its kind's image and its escaped text in quotes; reaching kind 0
        // appends tokenImage[0] and stops, so the walk never runs past that token.
        Token tok = currentToken.next;
        for (int i = 0; i < maxLength; i++) {
            if (i != 0) {
                str = StringBundleHelpers.concatStrings(str, " ");
            }
            if (tok.kind == 0) {
                str = StringBundleHelpers.newBuilderFor(str).append(tokenImage[0]).toString();
                break;
            }
            String part = StringBundleHelpers.newBuilderTwo(str, " ").append(tokenImage[tok.kind]).toString();
            part = StringBundleHelpers.concatStrings(part, " \"");
            str = StringBundleHelpers.newBuilderFor(part).append(addEscapes(tok.image)).toString();
            str = StringBundleHelpers.concatStrings(str, " \"");
            tok = tok.next;
        }
        // The position is always that of currentToken.next, however many tokens were shown.
        str = StringBundleHelpers.newBuilderTwo(str, "\" at line ").append(currentToken.next.beginLine).append(", column ").append(currentToken.next.beginColumn).toString();
        str = StringBundleHelpers.concatThreeStrings(str, ".", lineSeparator);

        // Singular heading for one expected sequence, plural otherwise.
        if (expectedSequences.length == 1) {
            str = StringBundleHelpers.appendThreeStrings(StringBundleHelpers.newBuilderFor(str), "Was expecting:", lineSeparator, "    ");
        } else {
            str = StringBundleHelpers.appendThreeStrings(StringBundleHelpers.newBuilderFor(str), "Was expecting one of:", lineSeparator, "    ");
        }
        return StringBundleHelpers.newBuilderFor(str).append(expectedBuf.toString()).toString();
    }

    public static String addEscapes(String str) {
        StringBuffer retval = new StringBuffer();
        char ch;
        for (int i = 0; i < str.length(); i++) {
            switch (str.charAt(i)) {
                case 0:
                    break;
                case '\b':
                    retval.append("\\b");
                    break;
                case '\t':
                    retval.append("\\t");
                    break;
                case '\n':
                    retval.append("\\n");
                    break;
                case '\f':
                    retval.append("\\f");
                    break;
                case '\r':
                    retval.append("\\r");
                    break;
                case '\"':
                    retval.append("\\\"");
                    break;
                case '\'':
                    retval.append("\\'");
                    break;
                case '\\':
                    retval.append("\\\\");
                    break;
                default:
                    if ((ch = str.charAt(i)) < ' ' || ch > '~') {
                        // Left-pads the hex code then keeps the last four digits: 0x7 gives 00007,
                        // trimmed to 0007.
                        String s = "0000" + Integer.toString(ch, 16);
                        retval.append("\\u" + s.substring(s.length() - 4, s.length()));
                    } else {
                        retval.append(ch);
                    }
                    break;
            }
        }
        return retval.toString();
    }
}
