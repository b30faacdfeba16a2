/*
 * Buffers characters from a Reader for a lexer, recording the line and column of each buffered
 * char so token positions can be reported. All state is static, so one stream exists per class
 * loader: the constructor may run only once, and reInit reuses that state. beginToken marks where
 * a token starts, readChar advances by replaying backed-up chars first, backup rewinds, and
 * getImage and the line and column getters read the span from tokenBegin to bufPos. fillBuffer
 * reads more input, reusing the buffer as a ring or growing it through expandBuffer when the open
 * token would otherwise be overwritten.
 */
package io.evdezo.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class SimpleCharStream {
    /**
     * Capacity of buffer, bufLine and bufColumn; expandBuffer grows all three together by 2048.
     */
    public static int bufSize;
    /**
     * Exclusive upper index for the next read; fillBuffer may set it below bufSize so reads stop
     * before the token starting at tokenBegin.
     */
    public static int available;
    /**
     * Index of the current token's first char, or -1 while beginToken is reading it.
     */
    public static int tokenBegin;
    /**
     * Index of the last char returned; -1 before any read.
     */
    public static int bufPos = -1;
    public static int[] bufLine;
    public static int[] bufColumn;
    public static int column;
    public static int line = 1;
    public static boolean prevCharIsCR;
    public static boolean prevCharIsLF;
    public static Reader reader;
    public static char[] buffer;
    /**
     * One past the last index filled from the reader.
     */
    public static int maxNextCharIndex;
    /**
     * Backed-up chars that readChar replays before reading new input.
     */
    public static int inBuf;
    public static int tabSize = 8;
    public static boolean staticFlag = true;

    public SimpleCharStream(InputStream inputStream, String encoding, int startLine, int startColumn) throws UnsupportedEncodingException {
        this(inputStream, encoding, startLine, startColumn, 4096);
    }

    public SimpleCharStream(InputStream inputStream, String encoding, int startLine, int startColumn, int bufferSize) throws UnsupportedEncodingException {
        // A null encoding uses the platform default charset.
        this(encoding == null ? new InputStreamReader(inputStream) : new InputStreamReader(inputStream, encoding), startLine, startColumn, bufferSize);
    }

    public SimpleCharStream(Reader stream, int startLine, int startColumn, int bufferSize) {
        // the stream state is static, so only one instance may be constructed
        if (reader != null) {
            throw new Error("\n   ERROR: Second call to the constructor of a static SimpleCharStream.\n       You must either use ReInit() or set the JavaCC option STATIC to false\n       during the generation of this class.");
        }
        reader = stream;
        line = startLine;
        // Starts one below because updateLineColumn increments before recording, so the first char
        // gets startColumn.
        column = startColumn - 1;
        bufSize = bufferSize;
        available = bufferSize;
        buffer = new char[bufferSize];
        bufLine = new int[bufferSize];
        bufColumn = new int[bufferSize];
    }

    public static void fillBuffer() throws IOException {
        int next = maxNextCharIndex;
        int avail = available;
        // Space is reclaimed only when reads have reached available; otherwise reading continues
        // into the remaining gap.
        if (next == avail) {
            int size = bufSize;
            // Reads reached the physical end: with no open token (tokenBegin -1) or a token
            // starting past 2048, reads restart at 0; otherwise the buffer grows in place.
            if (avail == size) {
                int begin = tokenBegin;
                if (begin <= 2048) {
                    if (begin < 0) {
                        maxNextCharIndex = 0;
                        bufPos = 0;
                    } else {
                        expandBuffer(false);
                    }
                } else {
                    // e.g. bufSize 4096 and tokenBegin 3000: reads restart at 0 and may fill up to
                    // index 2999.
                    maxNextCharIndex = 0;
                    bufPos = 0;
                    available = begin;
                }
            } else {
                // Already wrapped: a gap under 2048 between available and tokenBegin forces an
                // unrolling expand, a wider gap lets reads run up to tokenBegin, and a token
                // starting below available lets them run to the end.
                int begin = tokenBegin;
                if (avail <= begin) {
                    if (begin - avail < 2048) {
                        expandBuffer(true);
                    } else {
                        available = begin;
                    }
                } else {
                    available = size;
                }
            }
        }
        try {
            int read = reader.read(buffer, maxNextCharIndex, available - maxNextCharIndex);
            if (read != -1) {
                maxNextCharIndex += read;
                return;
            }
            // End of input closes the reader and is reported as an IOException.
            reader.close();
            throw new IOException();
        } catch (IOException iOException) {
            // Undoes readChar's increment so a failed read leaves the position unchanged,
            // backup(0) wraps a -1 position to bufSize-1, and a token begun by beginToken is
            // anchored there.
            bufPos--;
            backup(0);
            if (tokenBegin == -1) {
                tokenBegin = bufPos;
            }
            throw iOException;
        }
    }

    // grows the buffers by 2048 slots; when wrapAround is set the ring buffer is unrolled
    public static void expandBuffer(boolean wrapAround) {
        int size = bufSize;
        char[] newBuffer = new char[(size + 2048)];
        int[] newBufLine = new int[(size + 2048)];
        int[] newBufColumn = new int[(size + 2048)];
        try {
            if (wrapAround) {
                // e.g. bufSize 4096, tokenBegin 3000, bufPos 500: indices 3000-4095 move to
                // 0-1095, 0-499 follow at 1096, and bufPos becomes 1596.
                System.arraycopy(buffer, tokenBegin, newBuffer, 0, bufSize - tokenBegin);
                System.arraycopy(buffer, 0, newBuffer, bufSize - tokenBegin, bufPos);
                buffer = newBuffer;
                System.arraycopy(bufLine, tokenBegin, newBufLine, 0, bufSize - tokenBegin);
                System.arraycopy(bufLine, 0, newBufLine, bufSize - tokenBegin, bufPos);
                bufLine = newBufLine;
                System.arraycopy(bufColumn, tokenBegin, newBufColumn, 0, bufSize - tokenBegin);
                System.arraycopy(bufColumn, 0, newBufColumn, bufSize - tokenBegin, bufPos);
                bufColumn = newBufColumn;
                bufPos += bufSize - tokenBegin;
                maxNextCharIndex = bufPos;
            } else {
                // e.g. tokenBegin 100 and bufPos 4096: indices 100-4095 move to 0-3995 and bufPos
                // becomes 3996.
                System.arraycopy(buffer, tokenBegin, newBuffer, 0, bufSize - tokenBegin);
                buffer = newBuffer;
                System.arraycopy(bufLine, tokenBegin, newBufLine, 0, bufSize - tokenBegin);
                bufLine = newBufLine;
                System.arraycopy(bufColumn, tokenBegin, newBufColumn, 0, bufSize - tokenBegin);
                bufColumn = newBufColumn;
                bufPos -= tokenBegin;
                maxNextCharIndex = bufPos;
            }
        } catch (Throwable th) {
            throw new Error(th.getMessage());
        }
        bufSize += 2048;
        available = bufSize;
        // After either copy the open token starts at index 0.
        tokenBegin = 0;
    }

    public static char beginToken() throws IOException {
        // Set to -1 during the read so fillBuffer sees no open token and may restart at 0, then
        // set to the new char's index.
        tokenBegin = -1;
        char readChar = readChar();
        tokenBegin = bufPos;
        return readChar;
    }

    /**
     * CR, LF and CRLF each count as one line break, applied when the following char arrives:
     * reading \r, \n, then x, the \n sees prevCharIsCR and only sets prevCharIsLF, so x starts the
     * next line at column 1.
     */
    public static void updateLineColumn(char c) {
        column++;
        if (prevCharIsLF) {
            prevCharIsLF = false;
            line = line + 1;
            column = 1;
        } else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            } else {
                line = line + 1;
                column = 1;
            }
        }
        if (c != '\t') {
            if (c != '\n') {
                if (c == '\r') {
                    prevCharIsCR = true;
                }
            } else {
                prevCharIsLF = true;
            }
        } else {
            // Tabs jump to the next tab stop: with tabSize 8, column 3 before the tab becomes 8,
            // and 8 becomes 16.
            column--;
            column = column + (tabSize - (column % tabSize));
        }
        bufLine[bufPos] = line;
        bufColumn[bufPos] = column;
    }

    public static char readChar() throws IOException {
        // Replayed chars already have positions recorded, so they skip updateLineColumn; the
        // modulo follows the ring when replay crosses the end.
        if (inBuf > 0) {
            inBuf--;
            bufPos = (bufPos + 1) % bufSize;
            return buffer[bufPos];
        }
        // New chars take the next slot, refilling first once reads have caught up with the filled
        // region.
        bufPos++;
        if (bufPos >= maxNextCharIndex) {
            fillBuffer();
        }
        char c = buffer[bufPos];
        updateLineColumn(c);
        return c;
    }

    /**
     * End positions come from the last char read, begin positions from tokenBegin; both rely on
     * updateLineColumn having stored them.
     */
    public static int getEndColumn() {
        return bufColumn[bufPos];
    }

    public static int getEndLine() {
        return bufLine[bufPos];
    }

    public static int getBeginColumn() {
        return bufColumn[tokenBegin];
    }

    public static int getBeginLine() {
        return bufLine[tokenBegin];
    }

    /**
     * Rewinds for replay by readChar, wrapping a negative position: bufPos 1 minus 3 with bufSize
     * 4096 gives 4094.
     */
    public static void backup(int amount) {
        inBuf += amount;
        bufPos -= amount;
        int pos = bufPos;
        if (pos < 0) {
            bufPos = pos + bufSize;
        }
    }

    public static String getImage() {
        int end = bufPos;
        int begin = tokenBegin;
        String str;
        // A token that wraps has bufPos below tokenBegin: e.g. tokenBegin 4094, bufPos 1, bufSize
        // 4096 joins indices 4094-4095 with 0-1.
        if (end >= begin) {
            return new String(buffer, begin, (end - begin) + 1);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(new String(buffer, tokenBegin, bufSize - tokenBegin));
        stringBuilder.append(new String(buffer, 0, bufPos + 1));
        str = stringBuilder.toString();
        return str;
    }

    public void reInit(InputStream inputStream, String encoding, int startLine, int startColumn) throws UnsupportedEncodingException {
        reInit(inputStream, encoding, startLine, startColumn, 4096);
    }

    public void reInit(InputStream inputStream, String encoding, int startLine, int startColumn, int bufferSize) throws UnsupportedEncodingException {
        reInit(encoding == null ? new InputStreamReader(inputStream) : new InputStreamReader(inputStream, encoding), startLine, startColumn, bufferSize);
    }

    /**
     * Reallocates the buffers only when the requested size differs; otherwise contents are kept,
     * but every position resets so reading restarts from empty.
     */
    public void reInit(Reader stream, int startLine, int startColumn, int bufferSize) {
        reader = stream;
        line = startLine;
        column = startColumn - 1;
        char[] current = buffer;
        if (current == null || bufferSize != current.length) {
            bufSize = bufferSize;
            available = bufferSize;
            buffer = new char[bufferSize];
            bufLine = new int[bufferSize];
            bufColumn = new int[bufferSize];
        }
        prevCharIsLF = false;
        prevCharIsCR = false;
        maxNextCharIndex = 0;
        inBuf = 0;
        tokenBegin = 0;
        bufPos = -1;
    }
}
