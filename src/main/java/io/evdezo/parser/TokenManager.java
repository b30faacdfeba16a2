package io.evdezo.parser;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Splits the statements JSON into the token kinds of ParserConstants, longest match first; on a
 * tie the lower kind wins, so a fixed text such as "\"if\":{" or "\"object\"" beats a string. Like
 * the parser, all of its state is static. A JSON string right after a key that ends in ':' is a
 * STRING_LITERAL1 (72), any other one a STRING_LITERAL (84); a string "$#name" is a VARIABLE (69)
 * wherever it stands. Characters are read through SimpleCharStream, so tokens carry its lines and
 * columns.
 */
public class TokenManager implements ParserConstants {

    public static final Pattern VARIABLE = Pattern.compile("\"\\$#[A-Za-z_$][A-Za-z_$0-9]*\"");
    public static final Pattern INTEGER_LITERAL = Pattern.compile("([1-9][0-9]*|0[xX][0-9a-fA-F]+|0[0-7]*)[lL]?");
    public static final Pattern FLOATING_POINT_LITERAL = Pattern.compile(
            "(([0-9]+\\.[0-9]*|\\.[0-9]+)([eE][+-]?[0-9]+)?[fFdD]?|[0-9]+([eE][+-]?[0-9]+)[fFdD]?|[0-9]+([eE][+-]?[0-9]+)?[fFdD]"
                    + "|0[xX]([0-9a-fA-F]+\\.?|[0-9a-fA-F]*\\.[0-9a-fA-F]+)[pP][+-]?[0-9]+[fFdD]?)");
    public static final Pattern CHARACTER_LITERAL = Pattern.compile("'([^'\\\\\\n\\r]|\\\\.)'");
    public static final Pattern BOOLEAN_LITERAL = Pattern.compile("true|false");

    /** Fixed token texts (the quoted entries of tokenImage) by text. */
    public static final HashMap<String, Integer> fixedKinds = new HashMap<>();
    public static SimpleCharStream inputStream;
    /** True after a key that ends in ':', for the one token that follows it. */
    public static boolean afterKey;

    static {
        for (int kind = 1; kind < tokenImage.length; kind++) {
            String image = tokenImage[kind];
            if (image.startsWith("\"")) {
                fixedKinds.put(image.substring(1, image.length() - 1).replace("\\t", "\t").replace("\\n", "\n")
                        .replace("\\r", "\r").replace("\\\"", "\""), kind);
            }
        }
    }

    public TokenManager(SimpleCharStream stream) {
        reInit(stream);
    }

    public static void reInit(SimpleCharStream stream) {
        inputStream = stream;
        afterKey = false;
    }

    public static Token getNextToken() {
        char c;
        try {
            c = SimpleCharStream.beginToken();
            // kinds 1 to 4 are skipped
            while (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
                c = SimpleCharStream.beginToken();
            }
        } catch (IOException e) {
            Token eof = Token.newToken(0, "");
            eof.beginLine = eof.endLine = SimpleCharStream.getEndLine();
            eof.beginColumn = eof.endColumn = SimpleCharStream.getEndColumn();
            return eof;
        }
        StringBuilder text = new StringBuilder().append(c);
        int kind;
        if (c == '"') {
            kind = readString(text);
        } else if (c == '\'') {
            readWhile(text, "'");
            kind = matched(text, CHARACTER_LITERAL, 83);
        } else if (Character.isDigit(c) || (c == '.' && peekDigit())) {
            kind = readNumber(text);
        } else if (Character.isLetter(c)) {
            kind = readWord(text);
        } else if (fixedKinds.containsKey(String.valueOf(c))) {
            kind = fixedKinds.get(String.valueOf(c));
        } else {
            throw new Error("Lexical error at line " + SimpleCharStream.getEndLine() + ", column "
                    + SimpleCharStream.getEndColumn() + ".  Encountered: \"" + c + "\"");
        }
        Token token = Token.newToken(kind, SimpleCharStream.getImage());
        token.beginLine = SimpleCharStream.getBeginLine();
        token.beginColumn = SimpleCharStream.getBeginColumn();
        token.endLine = SimpleCharStream.getEndLine();
        token.endColumn = SimpleCharStream.getEndColumn();
        String image = token.image;
        afterKey = kind != 72 && image.length() > 2 && image.endsWith("\":");
        return token;
    }

    /** Reads one more character, or returns -1 at the end of the input. */
    private static int next() {
        try {
            return SimpleCharStream.readChar();
        } catch (IOException e) {
            return -1;
        }
    }

    private static boolean peekDigit() {
        int c = next();
        if (c != -1) {
            SimpleCharStream.backup(1);
        }
        return c >= '0' && c <= '9';
    }

    /** A JSON string, then, if the text with ':' and '[' or '{' after it is a fixed token, that. */
    private static int readString(StringBuilder text) {
        int c;
        boolean escaped = false;
        while ((c = next()) != -1) {
            text.append((char) c);
            if (c == '"' && !escaped) {
                break;
            }
            escaped = c == '\\' && !escaped;
        }
        if (c == -1) {
            throw new Error("Lexical error at line " + SimpleCharStream.getEndLine() + ": unterminated string " + text);
        }
        String string = text.toString();
        int read = 0;
        String longest = fixedKinds.containsKey(string) ? string : null;
        int longestRead = 0;
        if ((c = next()) != -1) {
            read++;
            text.append((char) c);
            if (c == ':') {
                if (fixedKinds.containsKey(text.toString())) {
                    longest = text.toString();
                    longestRead = read;
                }
                if ((c = next()) != -1) {
                    read++;
                    text.append((char) c);
                    if (fixedKinds.containsKey(text.toString())) {
                        longest = text.toString();
                        longestRead = read;
                    }
                }
            }
        }
        SimpleCharStream.backup(read - longestRead);
        if (longest != null) {
            return fixedKinds.get(longest);
        }
        if (VARIABLE.matcher(string).matches()) {
            return 69;
        }
        return afterKey ? 72 : 84;
    }

    private static int readNumber(StringBuilder text) {
        int c;
        while ((c = next()) != -1) {
            char last = text.charAt(text.length() - 1);
            if (Character.isLetterOrDigit(c) || c == '.' || ((c == '+' || c == '-') && "eEpP".indexOf(last) >= 0)) {
                text.append((char) c);
            } else {
                SimpleCharStream.backup(1);
                break;
            }
        }
        // the longest prefix that is a number; on a tie the integer (74) wins
        for (int length = text.length(); length > 0; length--) {
            String prefix = text.substring(0, length);
            int kind = INTEGER_LITERAL.matcher(prefix).matches() ? 74 : FLOATING_POINT_LITERAL.matcher(prefix).matches() ? 78 : -1;
            if (kind != -1) {
                SimpleCharStream.backup(text.length() - length);
                return kind;
            }
        }
        SimpleCharStream.backup(text.length() - 1);
        return fixedKinds.get(".");
    }

    private static int readWord(StringBuilder text) {
        readWhile(text, null);
        String word = text.toString();
        if (BOOLEAN_LITERAL.matcher(word).matches()) {
            return 85;
        }
        if (word.equals("null")) {
            return 73;
        }
        throw new Error("Lexical error at line " + SimpleCharStream.getEndLine() + ".  Encountered: \"" + word + "\"");
    }

    /** Reads letters and digits, or (with an end) up to and including the end character. */
    private static void readWhile(StringBuilder text, String end) {
        int c;
        while ((c = next()) != -1) {
            if (end == null && !Character.isLetterOrDigit(c)) {
                SimpleCharStream.backup(1);
                return;
            }
            text.append((char) c);
            if (end != null && end.indexOf(c) >= 0 && text.length() > 1 && text.charAt(text.length() - 2) != '\\') {
                return;
            }
        }
    }

    private static int matched(StringBuilder text, Pattern pattern, int kind) {
        if (!pattern.matcher(text).matches()) {
            throw new Error("Lexical error at line " + SimpleCharStream.getEndLine() + ".  Encountered: " + text);
        }
        return kind;
    }
}
