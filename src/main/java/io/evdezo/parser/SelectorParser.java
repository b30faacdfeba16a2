/*
 * Recursive-descent parser that reads tokens from an input stream and builds a tree of typed nodes
 * on a shared node stack. All of its state is held in static fields, so only one instance can be
 * constructed, and later inputs go through reInit. Each parse method peeks at the next token kind
 * through readNextKind and takes expected kinds through consumeToken. It opens a node scope,
 * closes it on success and clears it on failure. One choice, in parseAtom, needs a two-token
 * syntactic lookahead, which matchesAhead runs through the is... scan methods; these walk the
 * token list without consuming it. When a token does not fit, generateParseException lists the
 * expected kinds from the choice points marked in expectedGen, the bit tables and replayed
 * lookahead scans.
 */
package io.evdezo.parser;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes in the constants of ParserConstants and NodeTypes; ParserConstants.tokenImage supplies the
 * token texts handed to ParseException.
 */
public class SelectorParser implements ParserConstants, NodeTypes {
    /**
     * Set by the constructor; the parse and scan methods read tokens through the static
     * TokenManager.getNextToken rather than through this field.
     */
    public static TokenManager tokenManager;
    /**
     * Character source for the token manager; reInitStream resets this existing object in place,
     * so reInit depends on the constructor having run first.
     */
    public static SimpleCharStream charStream;
    /**
     * Last consumed token and head of the token list. Its next links hold tokens already read by
     * peeks or lookahead scans, so those tokens are reused and never read twice.
     */
    public static Token currentToken;
    /**
     * Successor of currentToken as last seen by readNextKind, or null when that token had not yet
     * been read.
     */
    public static Token cachedNext;
    /**
     * Kind of the next token, or -1 when unknown; consumeToken resets it to -1, and the parse
     * methods call readNextKind only while it is -1.
     */
    public static int nextKind;
    /**
     * Token the running lookahead scan stands on; alternatives save it and restore it so each can
     * retry from the same spot.
     */
    public static Token scanCursor;
    /**
     * Furthest token any branch of the running scan has reached; scanKind lowers lookaheadLimit
     * only when it steps past this point.
     */
    public static Token lastCursor;
    /**
     * How many new tokens the running scan may still visit; a match on the furthest token when
     * this reaches 0 ends the scan with lookaheadSuccess.
     */
    public static int lookaheadLimit;
    /**
     * Count of tokens consumed since construction or reInit. A choice point marked with the
     * current value was tried at the token now being looked at.
     */
    public static int generation;
    /**
     * Bit tables indexed by choice point 0 to 103: bit j of tokenSet0[i], tokenSet1[i] and
     * tokenSet2[i] marks kind j, 32 + j and 64 + j as acceptable at point i, which covers kinds 0
     * to 95.
     */
    public static int[] tokenSet0;
    public static int[] tokenSet1;
    public static int[] tokenSet2;
    /**
     * Sequence most recently built from lookaheadStack, or the last one-kind sequence made in
     * generateParseException.
     */
    public static int[] currentExpansion;
    /**
     * Number of kinds currently held in lookaheadStack for the sequence being collected.
     */
    public static int expansionPos;
    /**
     * Shared stack on which every node-building method opens, closes or clears its scope.
     */
    public static NodeStack nodeStack = new NodeStack();
    /**
     * Set by the first constructor call; since all state is static, a second construction is
     * refused.
     */
    public static boolean initialized = false;
    /**
     * For each of the 104 choice points, the generation at which it was last reached; -1 after
     * construction or reInit, so no point counts until it is reached again.
     */
    public static final int[] expectedGen = new int[104];
    /**
     * One chain of saved lookahead calls per lookahead routine; only routine 0, run from
     * matchesAhead, exists.
     */
    public static final LookaheadCall[] lookaheadRoutines;
    /**
     * While true, scanKind also records each scanned kind into an expected sequence;
     * fillLookaheadTails turns it on only for the replay.
     */
    public static boolean jjRescan;
    /**
     * Tokens consumed since the last pruning of stale lookahead records; it wraps back to 0 after
     * passing 100.
     */
    public static int rescanCount;
    /**
     * Single shared instance, thrown to unwind a scan that has matched far enough.
     */
    public static final LookaheadSuccess lookaheadSuccess;
    /**
     * Expected-token sequences for the error being built; each generateParseException clears it
     * first.
     */
    public static List<int[]> expectedSequences;
    /**
     * Kind that consumeToken last failed to match, or -1 when none is pending.
     */
    public static int savedIndex;
    /**
     * Work stack of kinds along one expected sequence; its 100 slots match the cut-off in
     * addExpectedToken.
     */
    public static int[] lookaheadStack;

    // Saved state of a syntactic lookahead, replayed when building error messages
    public static final class LookaheadCall {
        /**
         * Generation the scan reached; entries above the current generation still cover tokens
         * ahead, and only those are replayed for an error message.
         */
        public int gen;
        /**
         * currentToken when the scan began; a replay restarts from here, and pruning in
         * consumeToken sets it to null.
         */
        public Token first;
        /**
         * Token limit the scan was run with, reused as the limit for its replay.
         */
        public int arg;
        /**
         * Next entry for the same routine; entries whose gen is no longer ahead are overwritten
         * before the chain grows.
         */
        public LookaheadCall next;
    }

    // Thrown when a lookahead scan has matched far enough
    public static final class LookaheadSuccess extends Error {
        /**
         * Private, so the only instance is the one the static initializer stores in
         * lookaheadSuccess.
         */
        private LookaheadSuccess() {
        }
    }

    static {
        // Fill the three bit tables before any parse method can build an error message from them.
        initTokenSetsA();
        initTokenSetsB();
        initTokenSetsC();

        // One slot per lookahead routine; the constructor and reInitStream fill it with fresh
        // entries before any scan records into it.
        lookaheadRoutines = new LookaheadCall[1];

        jjRescan = false;
        rescanCount = 0;

        // Built once and thrown again on every successful scan, so ending a scan creates no new
        // exception object.
        lookaheadSuccess = new LookaheadSuccess();

        expectedSequences = new ArrayList<>();
        savedIndex = -1;
        // Size matches the 100-position limit checked in addExpectedToken.
        lookaheadStack = new int[100];
    }

    public SelectorParser(final InputStream stream) {
        this(stream, null);
    }

    public SelectorParser(final InputStream stream, final String encoding) {
        // All parser state is static, so a second instance would share and overwrite the first
        // one's. The check prints guidance and throws instead, leaving reInit as the way to parse
        // another stream.
        if (initialized) {
            System.out.println("ERROR: Second call to constructor of static parser.  ");
            System.out.println("       You must either use ReInit() or set the JavaCC option STATIC to false");
            System.out.println("       during parser generation.");
            throw new Error();
        }
        initialized = true;
        try {
            // Line and column both start at 1; an unsupported encoding is rethrown as an unchecked
            // RuntimeException that wraps the original.
            charStream = new SimpleCharStream(stream, encoding, 1, 1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        tokenManager = new TokenManager(charStream);
        // A blank token stands before the first real one; its null next makes the first peek or
        // consume fetch from the token manager.
        currentToken = new Token();
        nextKind = -1;
        generation = 0;
        // Clear every choice-point mark so that no mark can match the restarted generation count.
        for (int i = 0; i < 104; i++) {
            expectedGen[i] = -1;
        }
        // Fresh entries hold no tokens from any earlier input.
        for (int i = 0; i < lookaheadRoutines.length; i++) {
            lookaheadRoutines[i] = new LookaheadCall();
        }
    }

    /**
     * Parses a new stream with the same static parser. It needs the constructor to have run once,
     * since it resets the existing charStream rather than creating one.
     */
    public static void reInit(final InputStream stream) {
        reInitStream(stream, null);
    }

    public static void reInitStream(final InputStream stream, final String encoding) {
        try {
            charStream.reInit(stream, encoding, 1, 1);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // Unlike the constructor, this also resets nodeStack, which the constructor leaves as it
        // was first built.
        TokenManager.reInit(charStream);
        currentToken = new Token();
        nextKind = -1;
        nodeStack.reset();
        generation = 0;
        for (int i = 0; i < 104; i++) {
            expectedGen[i] = -1;
        }
        for (int i = 0; i < lookaheadRoutines.length; i++) {
            lookaheadRoutines[i] = new LookaheadCall();
        }
    }

    /**
     * Peeks at the next token without consuming it. A token is read only when currentToken has no
     * successor yet, and its kind is cached in nextKind. Two calls in a row read at most one
     * token, because the first call links the new token onto currentToken.next.
     */
    public static int readNextKind() {
        final Token t = currentToken;
        // The assignment inside the test keeps the successor in cachedNext for both branches.
        if ((cachedNext = t.next) == null) {
            t.next = TokenManager.getNextToken();
            nextKind = t.next.kind;
        } else {
            nextKind = cachedNext.kind;
        }
        return nextKind;
    }

    /**
     * Runs the syntactic lookahead for the choice in parseAtom, allowing at most arg new tokens
     * after currentToken. Scan methods return true on failure, so the result is inverted, and a
     * match that uses up the limit throws lookaheadSuccess, which counts as a pass. Example with
     * arg 2 and next kinds 88 then 17: kind 88 matches and the limit drops to 1, then kind 17
     * matches on the second new token with the limit at 0, so the method returns true.
     */
    public static boolean matchesAhead(final int arg) {
        lookaheadLimit = arg;
        // Both cursors start on currentToken, the token just before the first one scanned.
        lastCursor = currentToken;
        scanCursor = lastCursor;
        try {
            return !isNamespaceStart();
        } catch (LookaheadSuccess e) {
            return true;
        } finally {
            // Recorded whether the scan passed, failed or threw, so that error reporting can
            // replay it later.
            recordLookaheadCall(0, arg);
        }
    }

    /**
     * Moves the scan one token forward and checks its kind, returning true on a mismatch and false
     * on a match, the inverted sense that every is... method shares. New tokens are pulled from
     * the token manager and linked into the list, so the parse that follows reuses them.
     */
    public static boolean scanKind(final int targetKind) {
        final Token base = scanCursor;
        // Only stepping beyond the furthest token reached so far uses up the limit; a branch that
        // rewound scanCursor and walks tokens already seen costs nothing.
        if (base == lastCursor) {
            lookaheadLimit--;
            Token following = base.next;
            if (following == null) {
                following = TokenManager.getNextToken();
                base.next = following;
            }
            scanCursor = following;
            lastCursor = following;
        } else {
            scanCursor = base.next;
        }
        // During an error replay the scanned kind is recorded at its distance from currentToken;
        // the first token after currentToken is distance 1.
        if (jjRescan) {
            int distance = 0;
            Token ct = currentToken;
            for (; ct != null && ct != scanCursor; ct = ct.next) {
                distance++;
            }
            // A null here means scanCursor was not found after currentToken, so nothing is
            // recorded.
            if (ct != null) {
                addExpectedToken(targetKind, distance);
            }
        }
        final Token scanned = scanCursor;
        if (scanned.kind != targetKind) {
            return true;
        }
        // A match on the last allowed new token means the scan got as far as it needed; the throw
        // unwinds every nested scan method at once.
        if (lookaheadLimit == 0 && scanned == lastCursor) {
            throw lookaheadSuccess;
        }
        return false;
    }

    /**
     * Consumes the next token if its kind is targetKind and returns it. Otherwise it puts
     * currentToken back, remembers targetKind and throws the built error. Passing -1 leaves
     * savedIndex at -1, so that error lists only the kinds from the marked choice points.
     */
    public static Token consumeToken(final int targetKind) throws ParseException {
        final Token prev = currentToken;
        Token following = prev.next;
        if (following == null) {
            following = TokenManager.getNextToken();
            prev.next = following;
        }
        currentToken = following;
        // The peeked kind belonged to the token just consumed, so the cache is dropped.
        nextKind = -1;
        if (currentToken.kind != targetKind) {
            // Restoring currentToken keeps the error at the last good token, while the token just
            // read stays linked as its next.
            currentToken = prev;
            savedIndex = targetKind;
            throw generateParseException();
        }
        // One generation per consumed token; choice points marked before this step stop counting
        // as current.
        generation++;
        // After more than 100 consumed tokens, records that lie wholly behind the current
        // generation drop their start token, so they no longer point into the consumed part of the
        // list.
        if (++rescanCount > 100) {
            rescanCount = 0;
            for (int i = 0; i < lookaheadRoutines.length; i++) {
                for (LookaheadCall c = lookaheadRoutines[i]; c != null; c = c.next) {
                    // Entries still ahead of the current generation keep their start token, since
                    // a replay needs it.
                    if (c.gen < generation) {
                        c.first = null;
                    }
                }
            }
        }
        return currentToken;
    }

    /**
     * Saves a finished scan for routine ruleId. It walks the chain past entries still ahead of the
     * current generation, appends a new entry if every one is, and otherwise overwrites the first
     * one that is not. gen is set to how far the scan reached: with generation 10, arg 2 and a
     * remaining limit of 0, gen becomes 12; a scan that stopped after one new token, with limit 1
     * left, gives 11.
     */
    public static void recordLookaheadCall(final int ruleId, final int arg) {
        LookaheadCall c;
        LookaheadCall x;
        for (c = lookaheadRoutines[ruleId]; c.gen > generation;) {
            x = c.next;
            if (x == null) {
                c = (c.next = new LookaheadCall());
                break;
            }
            c = x;
        }
        c.gen = generation + arg - lookaheadLimit;
        c.first = currentToken;
        c.arg = arg;
    }

    /**
     * Builds the ParseException for the current position. It gathers every kind marked acceptable
     * at choice points reached in the current generation and adds the kind consumeToken missed. It
     * then replays lookahead scans that looked past this point, which adds longer expected
     * sequences.
     */
    public static ParseException generateParseException() {
        expectedSequences.clear();
        final boolean[] expected = new boolean[96];
        // The kind consumeToken just missed is listed, and savedIndex is cleared so it does not
        // carry into a later error.
        if (savedIndex >= 0) {
            expected[savedIndex] = true;
            savedIndex = -1;
        }
        // Only choice points marked with the current generation were tried at this token; older
        // marks belong to positions already passed.
        for (int i = 0; i < 104; i++) {
            if (expectedGen[i] == generation) {
                // Unpack the three 32-bit words of row i; for example, bit 5 of tokenSet1[i] marks
                // kind 37.
                for (int j = 0; j < 32; j++) {
                    final int mask = 1 << j;
                    if ((tokenSet0[i] & mask) != 0) {
                        expected[j] = true;
                    }
                    if ((tokenSet1[i] & mask) != 0) {
                        expected[32 + j] = true;
                    }
                    if ((tokenSet2[i] & mask) != 0) {
                        expected[64 + j] = true;
                    }
                }
            }
        }
        // Each single kind becomes a one-element expected sequence.
        for (int i = 0; i < 96; i++) {
            if (expected[i]) {
                currentExpansion = new int[1];
                currentExpansion[0] = i;
                expectedSequences.add(currentExpansion);
            }
        }
        // Start the multi-kind sequence stack empty before the replay adds to it.
        expansionPos = 0;
        fillLookaheadTails();
        // Position 0 flushes any sequence still on lookaheadStack without starting a new one.
        addExpectedToken(0, 0);
        final int[][] sequences = new int[expectedSequences.size()][];
        for (int i = 0; i < expectedSequences.size(); i++) {
            sequences[i] = expectedSequences.get(i);
        }
        // The exception receives the last good token, the expected sequences and the token texts.
        return new ParseException(currentToken, sequences, ParserConstants.tokenImage);
    }

    /**
     * Reruns saved lookahead scans that reached beyond the current generation, with jjRescan on,
     * so scanKind records the kinds those scans would have accepted at each distance from
     * currentToken.
     */
    public static void fillLookaheadTails() {
        jjRescan = true;
        // The bound 1 matches the single routine held in lookaheadRoutines.
        for (int i = 0; i < 1; i++) {
            try {
                LookaheadCall c = lookaheadRoutines[i];
                // A lookaheadSuccess from one entry is caught outside this loop, so entries after
                // it in the chain are not replayed.
                do {
                    // Entries at or below the current generation ended before the failing token
                    // and add nothing.
                    if (c.gen > generation) {
                        lookaheadLimit = c.arg;
                        // The replay starts from the token the scan began at and uses its original
                        // limit.
                        scanCursor = c.first;
                        lastCursor = scanCursor;
                        switch (i) {
                            case 0:
                                isNamespaceStart();
                                break;
                        }
                    }
                    c = c.next;
                } while (c != null);
            } catch (LookaheadSuccess e) {
                // a completed scan ends this replay
            }
        }
        // Turned back off so that ordinary lookahead scans record nothing.
        jjRescan = false;
    }

    /**
     * Wrappers like this one test a single kind through scanKind and keep its sense, so true means
     * no match; kind 18 is the first token parseArrayClause consumes.
     */
    public static boolean isArrayStart() {
        return scanKind(18) ? true : false;
    }

    /**
     * Kind 38 is the first token of parseStringLiteral.
     */
    public static boolean isDotStart() {
        return scanKind(38) ? true : false;
    }

    /**
     * Kind 17 is the first token of parseCaseClause.
     */
    public static boolean isTypeStart() {
        return scanKind(17) ? true : false;
    }

    /**
     * Kind 8 is the first token of parseSelectorGroup.
     */
    public static boolean isNameStart() {
        return scanKind(8) ? true : false;
    }

    /**
     * Kinds 37 down to 33 in these five wrappers are the five cases of parseGroupedExpressions.
     */
    public static boolean isSeparatorStart() {
        return scanKind(37) ? true : false;
    }

    public static boolean isOperandStart() {
        return scanKind(36) ? true : false;
    }

    public static boolean isOperatorStart() {
        return scanKind(35) ? true : false;
    }

    public static boolean isInfixStart() {
        return scanKind(34) ? true : false;
    }

    public static boolean isGroupStart() {
        return scanKind(33) ? true : false;
    }

    /**
     * Kind 19, through isTypeEndStart, is the first token of parseUnitList.
     */
    public static boolean isLiteralOrNameStart() {
        return isTypeEndStart() ? true : false;
    }

    /**
     * Tries kinds 33 to 37 in turn, rewinding scanCursor before each; it returns true only when
     * none matches and false as soon as one does.
     */
    public static boolean isRelationalChain() {
        final Token xsp = scanCursor;
        if (isGroupStart()) {
            scanCursor = xsp;
            if (isInfixStart()) {
                scanCursor = xsp;
                if (isOperatorStart()) {
                    scanCursor = xsp;
                    if (isOperandStart()) {
                        scanCursor = xsp;
                        if (isSeparatorStart()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNameCheck() {
        return isArrayStart() ? true : false;
    }

    public static boolean isTypeCheck() {
        return isTypeStart() ? true : false;
    }

    public static boolean isSuffixCheck() {
        return isCastStart() ? true : false;
    }

    /**
     * Tries kinds 8, 12, 17, 18 and 19, the first tokens of the five cases in parseSimpleValue,
     * and returns true only if all of them fail.
     */
    public static boolean isPostfixChain() {
        final Token xsp = scanCursor;
        if (isMarkerStart()) {
            scanCursor = xsp;
            if (isSuffixCheck()) {
                scanCursor = xsp;
                if (isTypeCheck()) {
                    scanCursor = xsp;
                    if (isNameCheck()) {
                        scanCursor = xsp;
                        if (isLiteralOrNameStart()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isMarkerStart() {
        return isNameStart() ? true : false;
    }

    public static boolean isAnnotationStart() {
        return isCallStart() ? true : false;
    }

    /**
     * Kind 12 is the first token of parseBranchAlternatives.
     */
    public static boolean isCastStart() {
        return scanKind(12) ? true : false;
    }

    public static boolean isAssignmentStart() {
        return isRelationalChain() ? true : false;
    }

    public static boolean isDotChain() {
        return isDotStart() ? true : false;
    }

    public static boolean isTypeCastChain() {
        return isPostfixChain() ? true : false;
    }

    public static boolean isChainStart() {
        return isIndexChain() ? true : false;
    }

    /**
     * Covers every first kind parseSingleStatement accepts: 22 to 24, then 8, 12, 17, 18 and 19,
     * then 38, then 33 to 37, then 6. Each alternative starts from the saved cursor, and the first
     * match returns false or throws lookaheadSuccess.
     */
    public static boolean isBinaryChain() {
        final Token xsp = scanCursor;
        if (isChainStart()) {
            scanCursor = xsp;
            if (isTypeCastChain()) {
                scanCursor = xsp;
                if (isDotChain()) {
                    scanCursor = xsp;
                    if (isAssignmentStart()) {
                        scanCursor = xsp;
                        if (isAnnotationStart()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isSemicolonStart() {
        return scanKind(24) ? true : false;
    }

    /**
     * Kind 6 is the first token of parseArrayDeclarators.
     */
    public static boolean isCallStart() {
        return scanKind(6) ? true : false;
    }

    public static boolean isArgStart() {
        return scanKind(23) ? true : false;
    }

    /**
     * Kinds 22, 23 and 24 are the three cases of parseSwitchClause; true only when all three fail.
     */
    public static boolean isIndexChain() {
        final Token xsp = scanCursor;
        if (isKeywordStart()) {
            scanCursor = xsp;
            if (isArgStart()) {
                scanCursor = xsp;
                if (isSemicolonStart()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isKeywordStart() {
        return scanKind(22) ? true : false;
    }

    public static boolean isNamespaceStart() {
        return isDeclStart() ? true : false;
    }

    /**
     * Matches kind 88 followed by any first kind of parseSingleStatement, which is how
     * parseDeclaration begins; with a limit of 2 the second token decides. Tokens 88 then 39 fail
     * every alternative, so matchesAhead returns false and parseAtom takes parseCompletion.
     */
    public static boolean isDeclStart() {
        if (scanKind(88)) {
            return true;
        }
        if (isBinaryChain()) {
            return true;
        }
        return false;
    }

    public static boolean isTypeEndStart() {
        return scanKind(19) ? true : false;
    }

    /**
     * Row i belongs to choice point i; generateParseException reads only the individual bits.
     */
    public static void initTokenSetsA() {
        tokenSet0 = new int[]{0, 0, 30282048, 0, 0, 0, 30282048, 0, 0, 30282048, 0, 921856, 2560, 0, 0, 2560, 3146784, 0, 0, 0,
                0, 3146784, 24576, 0, 0, 24576, 0, 32800, 0, 0, 0, 32800, 1056, 0, 0, 1056, 1056, 0, 0, 1056, 0, 0,
                503316480, 0, 0, 0, 0, 0, 0, 503316480, 29360128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 30282048, 0, 30282048, -503316480, 0, 0, 0, 0, -503316480, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 160, 0, 0, 160};
    }

    /**
     * Kinds 32 to 63 for each choice point.
     */
    public static void initTokenSetsB() {
        tokenSet1 = new int[]{0, 0, 126, 0, 0, 0, 127, 0, 0, 126, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 512, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 805634048, 0, 0, 0, 0, 1703936, 0,
                805634048, 1334116352, 0, 0, 0, 0, 0, 0, 6946816, 0, 0, 0, 0, 0, 0, 1334116352, 0, 127, 0, 127, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 62, 0, 0, 65408, 0, 0, 0, 0, 0, 0, 65024, 0, 0, 0, 0};
    }

    /**
     * Kinds 64 to 95 for each choice point.
     */
    public static void initTokenSetsC() {
        tokenSet2 = new int[]{16777216, 1073741824, 0, 16777248, 1073741824, 1073741824, 20465184, 3687968, 3687936, 3687968,
                16777216, 0, 0, 1073741824, 1073741824, 0, 0, 1073741824, 1073741824, 1073741824, 1073741824, 0, 0,
                1073741824, 1073741824, 0, 1073741824, 16, 1073741824, 1073741824, 1073741824, 16, 0, 1073741824,
                1073741824, 0, 0, 1073741824, 1073741824, 0, 18874400, 18874400, 0, 1073741824, 1073741824, 1073741824,
                1073741824, 1090519040, 1073741824, 0, 0, 16, 1073741824, 1073741824, 1073741824, 1073741824, 0,
                1073741824, 16, 0, 1073741824, 1073741824, 1073741824, 1073741824, 1073741824, 1073741824, 1,
                1073741824, 12, 1073741824, 1073741824, 12, 1073741824, 0, 1073741824, 20465184, 1073741824, 20465184,
                0, 1073741824, 1073741824, 1073741824, 1073741824, 0, 1073741824, 1073741824, 1073741824, 1073741824,
                1073741824, 0, 1073741824, 1073741824, 18874400, 1073741824, 1073741824, 1073741824, 1073741824,
                1073741824, 1073741824, 18874400, 0, 1073741824, 1073741824, 0};
    }

    /**
     * Collects expected sequences while a lookahead is replayed. A kind at position pos ==
     * expansionPos + 1 extends the stack; any other position first closes the sequence held so
     * far, then restarts the stack with kind at pos. Example: records at distances 1 and 2 build a
     * two-kind sequence, and a following record at distance 1 ends it and starts a new one.
     */
    public static void addExpectedToken(final int kind, final int pos) {
        // Positions of 100 or more are dropped, since lookaheadStack has only 100 slots.
        if (pos >= 100) {
            return;
        }
        if (pos == expansionPos + 1) {
            lookaheadStack[expansionPos++] = kind;
        } else if (expansionPos != 0) {
            // Copy the current stack into its own array before it is compared and stored.
            currentExpansion = new int[expansionPos];
            for (int i = 0; i < expansionPos; i++) {
                currentExpansion[i] = lookaheadStack[i];
            }
            // Labelled loop over the stored sequences: entries of equal length are compared
            // element by element, and continue entries moves to the next entry at the first
            // difference.
            entries:
            for (int[] exist : expectedSequences) {
                if (exist.length == currentExpansion.length) {
                    for (int i = 0; i < currentExpansion.length; i++) {
                        if (exist[i] != currentExpansion[i]) {
                            continue entries;
                        }
                    }
                    expectedSequences.add(currentExpansion);
                    break entries;
                }
            }
            // Position 0 only closes the sequence, which is how generateParseException flushes at
            // the end.
            if (pos != 0) {
                expansionPos = pos;
                lookaheadStack[pos - 1] = kind;
            }
        }
    }

    /**
     * Entry point: parses kind 88, a block, kind 89 and then kind 0, and returns the root node.
     * The root scope is opened first, so every node built by the nested methods is created while
     * it is open. On any failure the scope is cleared and the exception rethrown as its own type.
     */
    public static final MapleNode parseCompilationUnit() throws ParseException {
        final MapleNode compilationUnit = new MapleNode(0);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(compilationUnit);
        try {
            consumeToken(88);
            parseBlock();
            consumeToken(89);
            consumeToken(0);
            nodeStack.closeNodeScopeConditional(compilationUnit, true);
            scopeOpen = false;
            return compilationUnit;
        } catch (Throwable t) {
            if (scopeOpen) {
                nodeStack.clearNodeScope(compilationUnit);
                scopeOpen = false;
            } else {
                nodeStack.popNode();
            }
            // Rethrown by type so callers see the original exception; the body declares only
            // ParseException as checked, so whatever is left is cast to Error.
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            // Closes the root only on a path that neither closed nor cleared it.
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(compilationUnit, true);
            }
        }
    }

    /**
     * Parses kind 5, then any number of declarations, then kind 91, all under one block node.
     * Declarations come in runs joined by kind 94; when a run ends, the outer loop starts another
     * if the next kind is again 88, so runs need no separator between them. An empty block, kind 5
     * followed directly by 91, is accepted.
     */
    public static final void parseBlock() throws ParseException {
        final CedarNode block = new CedarNode(1);
        // scopeOpen records whether the finally must still close the node; the catch sets it false
        // after clearing.
        boolean scopeOpen = true;
        nodeStack.openNodeScope(block);
        try {
            consumeToken(5);
            while ((nextKind == -1 ? readNextKind() : nextKind) == 88) {
                while (true) {
                    parseDeclaration();
                    if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                        // Marks choice point 1 as tried at this token, so an error on what follows
                        // lists the kinds that point allowed.
                        expectedGen[1] = generation;
                        break;
                    }
                    consumeToken(94);
                }
            }
            // Choice point 0 is marked before kind 91 is required, so an error there also lists
            // what that point allowed.
            expectedGen[0] = generation;
            consumeToken(91);
        } catch (Throwable t) {
            // On failure the block scope is cleared rather than closed, so no partial block node
            // is kept; the same pattern guards every node scope below.
            nodeStack.clearNodeScope(block);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(block, true);
            }
        }
    }

    /**
     * Wraps one statement in kinds 88 and 89 without a node of its own, so the statement's nodes
     * go into whatever scope is open.
     */
    public static final void parseDeclaration() throws ParseException {
        consumeToken(88);
        parseSingleStatement();
        consumeToken(89);
    }

    /**
     * Dispatches on the first kind of a statement; the case groups are exactly the kinds the
     * isBinaryChain lookahead accepts after kind 88.
     */
    public static final void parseSingleStatement() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 6:
                parseArrayDeclarators();
                break;
            case 8:
            case 12:
            case 17:
            case 18:
            case 19:
                parseSimpleValue();
                break;
            case 22:
            case 23:
            case 24:
                parseSwitchClause();
                break;
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
                parseGroupedExpressions();
                break;
            case 38:
                parseStringLiteral();
                break;
            default:
                // No case fits: the choice point is marked and consumeToken(-1) raises the error,
                // listing the kinds of every point marked at this token. The throw after it runs
                // only if that call returns; other default branches below follow the same pattern.
                expectedGen[2] = generation;
                consumeToken(-1);
                throw new ParseException();
        }
    }

    /**
     * Parses either a kind 69 token, kept as a name node with its first and last characters
     * removed, or kinds 88 and 23 around map entries followed by two kind 89 tokens. After that
     * come any number of expressions, each introduced by kind 94.
     */
    public static final void parseFunctionCall() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 69: {
                consumeToken(69);
                final WillowNode target = new WillowNode(3);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(target);
                try {
                    // The name node has no children, so it is closed at once and only then given
                    // its attribute. The image must be at least two characters long or substring
                    // throws; an image of length 6 keeps the four characters at indexes 1 to 4.
                    nodeStack.closeNodeScopeConditional(target, true);
                    scopeOpen = false;
                    target.attributes.put("name", currentToken.image.substring(1, currentToken.image.length() - 1));
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScopeConditional(target, true);
                    }
                }
                break;
            }
            case 88: {
                // Unlike parseSwitchClause, the map entries here come after both kind 88 and kind
                // 23 and are closed by two kind 89 tokens.
                consumeToken(88);
                consumeToken(23);
                parseMapEntries();
                consumeToken(89);
                consumeToken(89);
                break;
            }
            default: {
                expectedGen[3] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
        while (true) {
            final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
            if (kind2 != 94) {
                expectedGen[4] = generation;
                return;
            }
            consumeToken(94);
            // The argument node is opened after the separator, so the item before it was built
            // outside this scope.
            final BirchNode argument = new BirchNode(4);
            boolean scopeOpen = true;
            nodeStack.openNodeScope(argument);
            try {
                parseExpressionNode();
            } catch (Throwable t) {
                nodeStack.clearNodeScope(argument);
                scopeOpen = false;
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                }
                if (t instanceof ParseException) {
                    throw (ParseException) t;
                }
                throw (Error) t;
            } finally {
                if (scopeOpen) {
                    // Closed with a fixed count of 2 rather than conditionally, unlike most nodes
                    // in this class.
                    nodeStack.closeNodeScope(argument, 2);
                }
            }
        }
    }

    /**
     * Either an atom, or kind 32 followed by an atom inside a node closed with a count of 1. The
     * case list is the full start set of parseAtom, including kind 88, which parseAtom resolves by
     * lookahead.
     */
    public static final void parseExpressionNode() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 6:
            case 8:
            case 12:
            case 17:
            case 18:
            case 19:
            case 22:
            case 23:
            case 24:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 69:
            case 73:
            case 74:
            case 78:
            case 83:
            case 84:
            case 85:
            case 88: {
                parseAtom();
                break;
            }
            case 32: {
                consumeToken(32);
                final SpruceNode negate = new SpruceNode(6);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(negate);
                try {
                    parseAtom();
                } catch (Throwable t) {
                    nodeStack.clearNodeScope(negate);
                    scopeOpen = false;
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException) t;
                    }
                    if (t instanceof ParseException) {
                        throw (ParseException) t;
                    }
                    throw (Error) t;
                } finally {
                    if (scopeOpen) {
                        // Closed with a count of 1, one atom having been parsed inside this scope.
                        nodeStack.closeNodeScope(negate, 1);
                    }
                }
                break;
            }
            default: {
                expectedGen[6] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
    }

    /**
     * A constant: kind 69 stored as a string value with its ends stripped, or one of the literal
     * kinds handled by parseLiteralValue.
     */
    public static final void parseConstantValue() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 69: {
                consumeToken(69);
                // Uses the same node type as literals, so a kind 69 constant is stored as a value;
                // parseAtom instead builds a name node for the same kind.
                final AlderNode value = new AlderNode(7);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(value);
                try {
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    value.attributes.put("value", currentToken.image.substring(1, currentToken.image.length() - 1));
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScopeConditional(value, true);
                    }
                }
                break;
            }
            case 73:
            case 74:
            case 78:
            case 83:
            case 84:
            case 85: {
                parseLiteralValue();
                break;
            }
            default: {
                expectedGen[7] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
    }

    /**
     * Builds a value node from one literal token and converts its image into a Java value by kind.
     * The node is closed right after the token is consumed and before conversion, so a
     * NumberFormatException from a bad image propagates after the node is already closed; the
     * finally closes the node only on a path that did not.
     */
    public static final void parseLiteralValue() throws ParseException {
        final AlderNode value = new AlderNode(7);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(value);
        try {
            final int kind = (nextKind == -1) ? readNextKind() : nextKind;
            switch (kind) {
                case 73: {
                    consumeToken(73);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    // Kind 73 stores a null value.
                    value.attributes.put("value", null);
                    break;
                }
                case 74: {
                    consumeToken(74);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    final String image = currentToken.image;
                    // A trailing L or l gives a Long, otherwise an Integer: 42L becomes the Long
                    // 42 and 42 the Integer 42, while 3000000000 without a suffix is out of int
                    // range and throws NumberFormatException.
                    if (image.endsWith("L") || image.endsWith("l")) {
                        // the long suffix is not accepted by Long.parseLong
                        value.attributes.put("value", Long.parseLong(image.substring(0, image.length() - 1)));
                    } else {
                        value.attributes.put("value", Integer.parseInt(image));
                    }
                    break;
                }
                case 78: {
                    consumeToken(78);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    // A trailing D or d gives a Double, anything else a Float; parseDouble and
                    // parseFloat both accept their own suffix letter, so 1.5d gives the double 1.5
                    // and 1.5f gives the float 1.5.
                    if (currentToken.image.endsWith("D") || currentToken.image.endsWith("d")) {
                        value.attributes.put("value", Double.parseDouble(currentToken.image));
                    } else {
                        value.attributes.put("value", Float.parseFloat(currentToken.image));
                    }
                    break;
                }
                case 83: {
                    consumeToken(83);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    // Only the first character between the stripped ends is kept; a two-character
                    // image leaves nothing, and charAt(0) then throws
                    // StringIndexOutOfBoundsException.
                    final String image = currentToken.image.substring(1, currentToken.image.length() - 1);
                    value.attributes.put("value", image.charAt(0));
                    break;
                }
                case 84: {
                    consumeToken(84);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    // The string value keeps everything between the first and last characters
                    // unchanged.
                    final String image = currentToken.image.substring(1, currentToken.image.length() - 1);
                    value.attributes.put("value", image);
                    break;
                }
                case 85: {
                    consumeToken(85);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    // Boolean.parseBoolean gives true only for the text true, in any letter case,
                    // and false for everything else.
                    value.attributes.put("value", Boolean.parseBoolean(currentToken.image));
                    break;
                }
                default: {
                    expectedGen[8] = generation;
                    consumeToken(-1);
                    throw new ParseException();
                }
            }
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(value, true);
            }
        }
    }

    /**
     * Parses a statement, a name, a literal, or one of two forms that start with kind 88. Kind 88
     * has no case of its own because both parseDeclaration and parseCompletion start with it, so
     * the default branch runs the two-token lookahead to choose.
     */
    public static final void parseAtom() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 6:
            case 8:
            case 12:
            case 17:
            case 18:
            case 19:
            case 22:
            case 23:
            case 24:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38: {
                parseSingleStatement();
                break;
            }
            case 69: {
                consumeToken(69);
                // Name node for kind 69, with its ends stripped as in parseFunctionCall.
                final LarchNode name = new LarchNode(8);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(name);
                try {
                    nodeStack.closeNodeScopeConditional(name, true);
                    scopeOpen = false;
                    name.attributes.put("name", currentToken.image.substring(1, currentToken.image.length() - 1));
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScopeConditional(name, true);
                    }
                }
                break;
            }
            case 73:
            case 74:
            case 78:
            case 83:
            case 84:
            case 85: {
                parseLiteralValue();
                break;
            }
            default: {
                // Marked before the lookahead, so an error from either branch still lists what
                // this choice allowed.
                expectedGen[9] = generation;
                // Passes if kind 88 is followed by a first kind of a statement; the scanned tokens
                // stay linked, so parseDeclaration consumes them without reading them again.
                if (matchesAhead(2)) {
                    parseDeclaration();
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                // With the lookahead failed, only kind 88 can still start the other form.
                if (kind2 != 88) {
                    expectedGen[10] = generation;
                    consumeToken(-1);
                    throw new ParseException();
                }
                parseCompletion();
                break;
            }
        }
    }

    /**
     * Dispatches by first kind to one of five node-building forms; the five kinds are the ones
     * isPostfixChain scans.
     */
    public static final void parseSimpleValue() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 8: {
                parseSelectorGroup();
                break;
            }
            case 12: {
                parseBranchAlternatives();
                break;
            }
            case 17: {
                parseCaseClause();
                break;
            }
            case 18: {
                parseArrayClause();
                break;
            }
            case 19: {
                parseUnitList();
                break;
            }
            default: {
                expectedGen[11] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
    }

    /**
     * Parses kind 8, then items of kind 9 (a type parameter list and kind 89) or kind 11 (a block
     * and kind 89), then kind 89.
     */
    public static final void parseSelectorGroup() throws ParseException {
        final HazelNode group = new HazelNode(9);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(group);
        try {
            consumeToken(8);
            // Separator rule shared by most list loops below: when no kind 94 follows an item,
            // continue goes straight back to test for another item; when one does, break leaves
            // only the switch, and the consumeToken(94) after it takes the separator. Items may
            // therefore be joined by kind 94 or follow each other directly.
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 9 && kind != 11) {
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 9: {
                        consumeToken(9);
                        parseTypeParameter();
                        consumeToken(89);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[13] = generation;
                            continue;
                        }
                        break;
                    }
                    case 11: {
                        consumeToken(11);
                        parseBlock();
                        consumeToken(89);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[14] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[15] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
            // Choice point 12 marks that the list ended here, before the closing kind 89.
            expectedGen[12] = generation;
            consumeToken(89);
        } catch (Throwable t) {
            nodeStack.clearNodeScope(group);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(group, true);
            }
        }
    }

    /**
     * Kind 17, a type parameter list and kind 89, all under one clause node.
     */
    public static final void parseCaseClause() throws ParseException {
        final PoplarNode clause = new PoplarNode(10);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(clause);
        try {
            consumeToken(17);
            parseTypeParameter();
            consumeToken(89);
        } catch (Throwable t) {
            nodeStack.clearNodeScope(clause);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(clause, true);
            }
        }
    }

    /**
     * Kind 18, a name list and kind 89, all under one clause node.
     */
    public static final void parseArrayClause() throws ParseException {
        final PineNode clause = new PineNode(11);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(clause);
        try {
            consumeToken(18);
            parseNameList();
            consumeToken(89);
        } catch (Throwable t) {
            nodeStack.clearNodeScope(clause);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(clause, true);
            }
        }
    }

    /**
     * Kind 19, then items until the next kind is none of 5, 10, 20 or 21, then kind 89. Each item
     * may be followed by one kind 94, which each case handles itself instead of sharing a consume
     * after the switch.
     */
    public static final void parseUnitList() throws ParseException {
        final ElmNode unitList = new ElmNode(12);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(unitList);
        try {
            consumeToken(19);
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 5 && kind != 10 && kind != 20 && kind != 21) {
                    expectedGen[16] = generation;
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 5: {
                        // Kind 5 is not consumed here, because parseBlock takes it as its own
                        // first token.
                        parseBlock();
                        if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                            expectedGen[18] = generation;
                        } else {
                            consumeToken(94);
                        }
                        break;
                    }
                    case 10: {
                        // A kind 10 item gets its own node, which holds the term list and the
                        // optional separator.
                        final JuniperNode node = new JuniperNode(13);
                        boolean nodeOpen = true;
                        nodeStack.openNodeScope(node);
                        try {
                            consumeToken(10);
                            parseTermList();
                            if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                expectedGen[17] = generation;
                            } else {
                                consumeToken(94);
                            }
                        } catch (Throwable t) {
                            nodeStack.clearNodeScope(node);
                            nodeOpen = false;
                            if (t instanceof RuntimeException) {
                                throw (RuntimeException) t;
                            }
                            if (t instanceof ParseException) {
                                throw (ParseException) t;
                            }
                            throw (Error) t;
                        } finally {
                            if (nodeOpen) {
                                nodeStack.closeNodeScopeConditional(node, true);
                            }
                        }
                        break;
                    }
                    case 20: {
                        // Kinds 20 and 21 have the same shape, a block and kind 89, and differ
                        // only in node type.
                        final LindenNode node = new LindenNode(14);
                        boolean nodeOpen = true;
                        nodeStack.openNodeScope(node);
                        try {
                            consumeToken(20);
                            parseBlock();
                            consumeToken(89);
                            if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                expectedGen[19] = generation;
                            } else {
                                consumeToken(94);
                            }
                        } catch (Throwable t) {
                            nodeStack.clearNodeScope(node);
                            nodeOpen = false;
                            if (t instanceof RuntimeException) {
                                throw (RuntimeException) t;
                            }
                            if (t instanceof ParseException) {
                                throw (ParseException) t;
                            }
                            throw (Error) t;
                        } finally {
                            if (nodeOpen) {
                                nodeStack.closeNodeScopeConditional(node, true);
                            }
                        }
                        break;
                    }
                    case 21: {
                        final OakNode node = new OakNode(15);
                        boolean nodeOpen = true;
                        nodeStack.openNodeScope(node);
                        try {
                            consumeToken(21);
                            parseBlock();
                            consumeToken(89);
                            if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                expectedGen[20] = generation;
                            } else {
                                consumeToken(94);
                            }
                        } catch (Throwable t) {
                            nodeStack.clearNodeScope(node);
                            nodeOpen = false;
                            if (t instanceof RuntimeException) {
                                throw (RuntimeException) t;
                            }
                            if (t instanceof ParseException) {
                                throw (ParseException) t;
                            }
                            throw (Error) t;
                        } finally {
                            if (nodeOpen) {
                                nodeStack.closeNodeScopeConditional(node, true);
                            }
                        }
                        break;
                    }
                    default: {
                        expectedGen[21] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
            }
            consumeToken(89);
        } catch (Throwable t) {
            nodeStack.clearNodeScope(unitList);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(unitList, true);
            }
        }
    }

    /**
     * Kind 12, then items of kind 13 (a block, then 89) or kind 14 (a conditional, then 91), then
     * kind 89, with separators following the rule in parseSelectorGroup.
     */
    public static final void parseBranchAlternatives() throws ParseException {
        final RowanNode alternatives = new RowanNode(16);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(alternatives);
        try {
            consumeToken(12);
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 13 && kind != 14) {
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 13: {
                        consumeToken(13);
                        parseBlock();
                        consumeToken(89);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[23] = generation;
                            continue;
                        }
                        break;
                    }
                    case 14: {
                        consumeToken(14);
                        parseConditional();
                        consumeToken(91);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[24] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[25] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
            expectedGen[22] = generation;
            consumeToken(89);
        } catch (Throwable t) {
            nodeStack.clearNodeScope(alternatives);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(alternatives, true);
            }
        }
    }

    /**
     * One or more type argument lists joined by kind 94 under one node; at least one is required,
     * since the first call is unconditional.
     */
    public static final void parseConditional() throws ParseException {
        final AspenNode conditional = new AspenNode(17);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(conditional);
        try {
            parseTypeArguments();
            while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                consumeToken(94);
                parseTypeArguments();
            }
            expectedGen[26] = generation;
        } catch (Throwable t) {
            nodeStack.clearNodeScope(conditional);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(conditional, true);
            }
        }
    }

    /**
     * Kind 88, then items: a block; kind 15 with a kind 72 token kept whole as classname; or kind
     * 68 with a kind 72 token stored as vn with its ends stripped. Kind 89 closes the list.
     */
    public static final void parseTypeArguments() throws ParseException {
        final BeechNode arguments = new BeechNode(18);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(arguments);
        try {
            consumeToken(88);
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 5 && kind != 15 && kind != 68) {
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 5: {
                        parseBlock();
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[30] = generation;
                            continue;
                        }
                        break;
                    }
                    case 15: {
                        consumeToken(15);
                        consumeToken(72);
                        // Unlike vn, the classname image is stored without trimming.
                        arguments.attributes.put("classname", currentToken.image);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[28] = generation;
                            continue;
                        }
                        break;
                    }
                    case 68: {
                        consumeToken(68);
                        consumeToken(72);
                        arguments.attributes.put("vn", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[29] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[31] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
            expectedGen[27] = generation;
            consumeToken(89);
        } catch (Throwable t) {
            nodeStack.clearNodeScope(arguments);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(arguments, true);
            }
        }
    }

    /**
     * Items only, with no leading or trailing token: blocks, or kind 10 with a term list. The list
     * may be empty, in which case the node closes with nothing parsed inside it.
     */
    public static final void parseTypeParameter() throws ParseException {
        final CypressNode parameter = new CypressNode(19);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(parameter);
        try {
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 5 && kind != 10) {
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 5: {
                        parseBlock();
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[34] = generation;
                            continue;
                        }
                        break;
                    }
                    case 10: {
                        consumeToken(10);
                        parseTermList();
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[33] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[35] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
            expectedGen[32] = generation;
        } catch (Throwable t) {
            nodeStack.clearNodeScope(parameter);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(parameter, true);
            }
        }
    }

    /**
     * Same grammar as parseTypeParameter, with its own node type and choice points.
     */
    public static final void parseNameList() throws ParseException {
        final BaobabNode nameList = new BaobabNode(20);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(nameList);
        try {
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 5 && kind != 10) {
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 5: {
                        parseBlock();
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[38] = generation;
                            continue;
                        }
                        break;
                    }
                    case 10: {
                        consumeToken(10);
                        parseTermList();
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[37] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[39] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
            expectedGen[36] = generation;
        } catch (Throwable t) {
            nodeStack.clearNodeScope(nameList);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(nameList, true);
            }
        }
    }

    /**
     * Kind 88, a value group and kind 89, with no node of its own; parseAtom reaches this when the
     * lookahead fails.
     */
    public static final void parseCompletion() throws ParseException {
        consumeToken(88);
        parseValueGroup();
        consumeToken(89);
    }

    /**
     * A term list is exactly one value group.
     */
    public static final void parseTermList() throws ParseException {
        parseValueGroup();
    }

    /**
     * Either kind 41, then a value wrapped in a node closed with a count of 1, then kind 91; or a
     * bare value for kinds 69, 85 and 88.
     */
    public static final void parseOperand() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 41: {
                consumeToken(41);
                final HollyNode not = new HollyNode(21);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(not);
                try {
                    parseValueExpr();
                } catch (Throwable t) {
                    nodeStack.clearNodeScope(not);
                    scopeOpen = false;
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException) t;
                    }
                    if (t instanceof ParseException) {
                        throw (ParseException) t;
                    }
                    throw (Error) t;
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScope(not, 1);
                    }
                }
                // Kind 91 is consumed after the node has closed, outside its scope.
                consumeToken(91);
                break;
            }
            case 69:
            case 85:
            case 88: {
                parseValueExpr();
                break;
            }
            default: {
                expectedGen[40] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
    }

    /**
     * A value: a kind 69 name node, a kind 85 boolean node, or kind 88, a term list and kind 89.
     */
    public static final void parseValueExpr() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 69: {
                consumeToken(69);
                final LarchNode name = new LarchNode(8);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(name);
                try {
                    nodeStack.closeNodeScopeConditional(name, true);
                    scopeOpen = false;
                    name.attributes.put("name", currentToken.image.substring(1, currentToken.image.length() - 1));
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScopeConditional(name, true);
                    }
                }
                break;
            }
            case 85: {
                // Here the node is opened before kind 85 is consumed; if that consume fails, the
                // finally still closes the node, since there is no catch to clear it.
                final AlderNode value = new AlderNode(7);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(value);
                try {
                    consumeToken(85);
                    nodeStack.closeNodeScopeConditional(value, true);
                    scopeOpen = false;
                    value.attributes.put("value", Boolean.parseBoolean(currentToken.image));
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScopeConditional(value, true);
                    }
                }
                break;
            }
            case 88: {
                consumeToken(88);
                parseTermList();
                consumeToken(89);
                break;
            }
            default: {
                expectedGen[41] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
    }

    /**
     * Kind 38, a function call and kind 91, without a node of its own.
     */
    public static final void parseStringLiteral() throws ParseException {
        consumeToken(38);
        parseFunctionCall();
        consumeToken(91);
    }

    /**
     * Kinds 22 and 23 lead to attribute lists that end with the shared kind 89 at the bottom. Kind
     * 24 builds a node from its own property list, consumes that list's closing 89 inside the
     * loop, then returns so the shared one is skipped.
     */
    public static final void parseSwitchClause() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 22: {
                consumeToken(22);
                parseSelectorAttributes();
                break;
            }
            case 23: {
                consumeToken(23);
                parseMapEntries();
                break;
            }
            case 24: {
                final DogwoodNode dialog = new DogwoodNode(22);
                boolean scopeOpen = true;
                nodeStack.openNodeScope(dialog);
                try {
                    consumeToken(24);
                    while (true) {
                        final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                        // No further property can start here, so the list must end, and kind 89
                        // closes it.
                        if (kind2 != 25 && kind2 != 26 && kind2 != 27 && kind2 != 28) {
                            expectedGen[42] = generation;
                            consumeToken(89);
                            break;
                        }
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        switch (kind3) {
                            case 25: {
                                consumeToken(25);
                                consumeToken(72);
                                // title, message and occurrence each take the following kind 72
                                // token with its first and last characters removed.
                                dialog.attributes.put("title", currentToken.image.substring(1, currentToken.image.length() - 1));
                                if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                    expectedGen[43] = generation;
                                    continue;
                                }
                                break;
                            }
                            case 26: {
                                consumeToken(26);
                                consumeToken(72);
                                dialog.attributes.put("message", currentToken.image.substring(1, currentToken.image.length() - 1));
                                if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                    expectedGen[44] = generation;
                                    continue;
                                }
                                break;
                            }
                            case 27: {
                                consumeToken(27);
                                consumeToken(72);
                                dialog.attributes.put("occurrence", currentToken.image.substring(1, currentToken.image.length() - 1));
                                if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                    expectedGen[45] = generation;
                                    continue;
                                }
                                break;
                            }
                            case 28: {
                                // Kind 28 starts one or more property groups, each optionally
                                // preceded by kind 94. Groups are collected while the next kind is
                                // 88 or 94, and kind 91 closes them.
                                consumeToken(28);
                                int kind4;
                                do {
                                    if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                        expectedGen[46] = generation;
                                    } else {
                                        consumeToken(94);
                                    }
                                    parseMessageProperties();
                                    kind4 = (nextKind == -1) ? readNextKind() : nextKind;
                                } while (kind4 == 88 || kind4 == 94);
                                expectedGen[47] = generation;
                                consumeToken(91);
                                if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                    expectedGen[48] = generation;
                                    continue;
                                }
                                break;
                            }
                            default: {
                                expectedGen[49] = generation;
                                consumeToken(-1);
                                throw new ParseException();
                            }
                        }
                        consumeToken(94);
                    }
                } catch (Throwable t) {
                    nodeStack.clearNodeScope(dialog);
                    scopeOpen = false;
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException) t;
                    }
                    if (t instanceof ParseException) {
                        throw (ParseException) t;
                    }
                    throw (Error) t;
                } finally {
                    if (scopeOpen) {
                        nodeStack.closeNodeScopeConditional(dialog, true);
                    }
                }
                // Return, so the kind 89 at the bottom is not required a second time.
                return;
            }
            default: {
                expectedGen[50] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
        consumeToken(89);
    }

    /**
     * Reads map entries until the next kind is outside 48, 50, 60, 61 and 68, then returns without
     * a closing token, which the caller consumes; an empty list is accepted. There is no catch, so
     * the finally closes the node on every exit, including a failure.
     */
    public static final void parseMapEntries() throws ParseException {
        final HickoryNode reference = new HickoryNode(23);
        nodeStack.openNodeScope(reference);
        try {
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 48 && kind != 50 && kind != 68 && kind != 60 && kind != 61) {
                    expectedGen[51] = generation;
                    return;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 48: {
                        consumeToken(48);
                        consumeToken(69);
                        // Kind 48 takes a kind 69 token, the other keyed entries a kind 72 token;
                        // each image is stored with its ends stripped.
                        reference.attributes.put("or", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[52] = generation;
                            continue;
                        }
                        break;
                    }
                    case 50: {
                        consumeToken(50);
                        consumeToken(72);
                        reference.attributes.put("cl", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[53] = generation;
                            continue;
                        }
                        break;
                    }
                    case 68: {
                        consumeToken(68);
                        consumeToken(72);
                        reference.attributes.put("mn", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[54] = generation;
                            continue;
                        }
                        break;
                    }
                    case 61: {
                        // Kind 61 takes a kind 72 token that is consumed but not stored.
                        consumeToken(61);
                        consumeToken(72);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[55] = generation;
                            continue;
                        }
                        break;
                    }
                    case 60: {
                        // Kind 60 must be followed by one of 49, 51 or 52, which selects the
                        // stored call type.
                        consumeToken(60);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        switch (kind3) {
                            case 49: {
                                consumeToken(49);
                                reference.attributes.put("type", Interpreter.CallType.OBJECT);
                                break;
                            }
                            case 51: {
                                consumeToken(51);
                                reference.attributes.put("type", Interpreter.CallType.CLASS);
                                break;
                            }
                            case 52: {
                                consumeToken(52);
                                reference.attributes.put("type", Interpreter.CallType.OBJECT_ARRAY);
                                break;
                            }
                            default: {
                                expectedGen[56] = generation;
                                consumeToken(-1);
                                throw new ParseException();
                            }
                        }
                        final int kind4 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind4 != 94) {
                            expectedGen[57] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[58] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
        } finally {
            nodeStack.closeNodeScopeConditional(reference, true);
        }
    }

    /**
     * Attributes of a selector, read in any order until the next kind is none of 48, 50, 55 to 59
     * or 62; parseSwitchClause then consumes the closing kind 89.
     */
    public static final void parseSelectorAttributes() throws ParseException {
        final LaurelNode selector = new LaurelNode(24);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(selector);
        try {
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 48 && kind != 50 && kind != 62 && kind != 55 && kind != 56 && kind != 57 && kind != 58 && kind != 59) {
                    expectedGen[59] = generation;
                    break;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 48: {
                        consumeToken(48);
                        consumeToken(69);
                        selector.attributes.put("or", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[60] = generation;
                            continue;
                        }
                        break;
                    }
                    case 50: {
                        consumeToken(50);
                        consumeToken(72);
                        selector.attributes.put("cl", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[61] = generation;
                            continue;
                        }
                        break;
                    }
                    case 62: {
                        // Kind 62 opens a nested list of kind 66 expression lists and kind 67
                        // operand lists, each closed by kind 91, and kind 89 closes the whole
                        // list.
                        consumeToken(62);
                        while (true) {
                            final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                            if (kind3 != 66 && kind3 != 67) {
                                break;
                            }
                            final int kind4 = (nextKind == -1) ? readNextKind() : nextKind;
                            switch (kind4) {
                                case 66: {
                                    consumeToken(66);
                                    parseExpressionList();
                                    consumeToken(91);
                                    if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                        expectedGen[69] = generation;
                                        continue;
                                    }
                                    break;
                                }
                                case 67: {
                                    consumeToken(67);
                                    parseOperandList();
                                    consumeToken(91);
                                    if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                                        expectedGen[70] = generation;
                                        continue;
                                    }
                                    break;
                                }
                                default: {
                                    expectedGen[71] = generation;
                                    consumeToken(-1);
                                    throw new ParseException();
                                }
                            }
                            consumeToken(94);
                        }
                        expectedGen[68] = generation;
                        consumeToken(89);
                        if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                            expectedGen[72] = generation;
                            continue;
                        }
                        break;
                    }
                    case 55: {
                        consumeToken(55);
                        consumeToken(72);
                        // ol keeps the kind 72 image whole, and a constant value must follow it.
                        selector.attributes.put("ol", currentToken.image);
                        parseConstantValue();
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[62] = generation;
                            continue;
                        }
                        break;
                    }
                    case 56: {
                        consumeToken(56);
                        consumeToken(72);
                        selector.attributes.put("mn", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[63] = generation;
                            continue;
                        }
                        break;
                    }
                    case 57: {
                        consumeToken(57);
                        consumeToken(72);
                        selector.attributes.put("mrt", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[64] = generation;
                            continue;
                        }
                        break;
                    }
                    case 58: {
                        // Kind 58 consumes its kind 72 token but stores nothing.
                        consumeToken(58);
                        consumeToken(72);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[65] = generation;
                            continue;
                        }
                        break;
                    }
                    case 59: {
                        // After kind 59, kinds 64, 53 and 54 are accepted in addition to the 49
                        // and 51 that parseMapEntries also takes after kind 60.
                        consumeToken(59);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        switch (kind3) {
                            case 49: {
                                consumeToken(49);
                                selector.attributes.put("type", Interpreter.CallType.OBJECT);
                                break;
                            }
                            case 51: {
                                consumeToken(51);
                                selector.attributes.put("type", Interpreter.CallType.CLASS);
                                break;
                            }
                            case 64: {
                                consumeToken(64);
                                selector.attributes.put("type", Interpreter.CallType.CONSTRUCTOR);
                                break;
                            }
                            case 53: {
                                consumeToken(53);
                                selector.attributes.put("type", Interpreter.CallType.SELF);
                                break;
                            }
                            case 54: {
                                consumeToken(54);
                                selector.attributes.put("type", Interpreter.CallType.SUPER);
                                break;
                            }
                            default: {
                                expectedGen[66] = generation;
                                consumeToken(-1);
                                throw new ParseException();
                            }
                        }
                        final int kind4 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind4 != 94) {
                            expectedGen[67] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[73] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
        } catch (Throwable t) {
            nodeStack.clearNodeScope(selector);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(selector, true);
            }
        }
    }

    /**
     * One or more expressions joined by kind 94 when the next kind can start an expression, or
     * nothing at all otherwise; a list node is built in both cases. The case list is the start set
     * of parseExpressionNode, so no expression start falls to the empty branch.
     */
    public static final void parseExpressionList() throws ParseException {
        final MagnoliaNode list = new MagnoliaNode(25);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(list);
        try {
            final int kind = (nextKind == -1) ? readNextKind() : nextKind;
            switch (kind) {
                case 6:
                case 8:
                case 12:
                case 17:
                case 18:
                case 19:
                case 22:
                case 23:
                case 24:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 69:
                case 73:
                case 74:
                case 78:
                case 83:
                case 84:
                case 85:
                case 88: {
                    while (true) {
                        parseExpressionNode();
                        if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                            expectedGen[74] = generation;
                            break;
                        }
                        consumeToken(94);
                    }
                    break;
                }
                default: {
                    expectedGen[75] = generation;
                    break;
                }
            }
        } catch (Throwable t) {
            nodeStack.clearNodeScope(list);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(list, true);
            }
        }
    }

    /**
     * Same grammar as parseExpressionList, building its own node type and marking its own choice
     * points.
     */
    public static final void parseOperandList() throws ParseException {
        final MulberryNode list = new MulberryNode(26);
        boolean scopeOpen = true;
        nodeStack.openNodeScope(list);
        try {
            final int kind = (nextKind == -1) ? readNextKind() : nextKind;
            switch (kind) {
                case 6:
                case 8:
                case 12:
                case 17:
                case 18:
                case 19:
                case 22:
                case 23:
                case 24:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 69:
                case 73:
                case 74:
                case 78:
                case 83:
                case 84:
                case 85:
                case 88: {
                    while (true) {
                        parseExpressionNode();
                        if ((nextKind == -1 ? readNextKind() : nextKind) != 94) {
                            expectedGen[76] = generation;
                            break;
                        }
                        consumeToken(94);
                    }
                    break;
                }
                default: {
                    expectedGen[77] = generation;
                    break;
                }
            }
        } catch (Throwable t) {
            nodeStack.clearNodeScope(list);
            scopeOpen = false;
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof ParseException) {
                throw (ParseException) t;
            }
            throw (Error) t;
        } finally {
            if (scopeOpen) {
                nodeStack.closeNodeScopeConditional(list, true);
            }
        }
    }

    /**
     * Kind 88, then title and action entries that take kind 72 tokens, and kinds 30 and 31 that
     * each take a kind 85 token without storing it, then kind 89. The finally closes the node even
     * when parsing fails.
     */
    public static final void parseMessageProperties() throws ParseException {
        final OliveNode entry = new OliveNode(27);
        nodeStack.openNodeScope(entry);
        try {
            consumeToken(88);
            while (true) {
                final int kind = (nextKind == -1) ? readNextKind() : nextKind;
                if (kind != 25 && kind != 29 && kind != 30 && kind != 31) {
                    expectedGen[78] = generation;
                    consumeToken(89);
                    return;
                }
                final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
                switch (kind2) {
                    case 25: {
                        consumeToken(25);
                        consumeToken(72);
                        entry.attributes.put("title", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[79] = generation;
                            continue;
                        }
                        break;
                    }
                    case 29: {
                        consumeToken(29);
                        consumeToken(72);
                        entry.attributes.put("action", currentToken.image.substring(1, currentToken.image.length() - 1));
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[80] = generation;
                            continue;
                        }
                        break;
                    }
                    case 30: {
                        consumeToken(30);
                        consumeToken(85);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[81] = generation;
                            continue;
                        }
                        break;
                    }
                    case 31: {
                        consumeToken(31);
                        consumeToken(85);
                        final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                        if (kind3 != 94) {
                            expectedGen[82] = generation;
                            continue;
                        }
                        break;
                    }
                    default: {
                        expectedGen[83] = generation;
                        consumeToken(-1);
                        throw new ParseException();
                    }
                }
                consumeToken(94);
            }
        } finally {
            nodeStack.closeNodeScopeConditional(entry, true);
        }
    }

    /**
     * Kinds 33 to 37 each lead an expression list joined by kind 94; every later expression goes
     * into a node of the type for that kind, closed with a count of 2. All five forms end with the
     * one kind 91 after the switch. Example: kind 33, a, 94, b, 94, c builds two nodes, one per
     * separator.
     */
    public static final void parseGroupedExpressions() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 33: {
                consumeToken(33);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final RedwoodNode node = new RedwoodNode(28);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                // Choice point 84 marks that the list could have continued with kind 94 at the
                // token that follows.
                expectedGen[84] = generation;
                break;
            }
            case 34: {
                consumeToken(34);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final SequoiaNode node = new SequoiaNode(29);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[85] = generation;
                break;
            }
            case 35: {
                consumeToken(35);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final SycamoreNode node = new SycamoreNode(30);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[86] = generation;
                break;
            }
            case 36: {
                consumeToken(36);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final TeakNode node = new TeakNode(31);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[87] = generation;
                break;
            }
            case 37: {
                consumeToken(37);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final WalnutNode node = new WalnutNode(32);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[88] = generation;
                break;
            }
            default: {
                expectedGen[89] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
        consumeToken(91);
    }

    /**
     * Kinds 39 and 40 lead operand lists joined by kind 94 and closed by kind 91 inside their own
     * case. The remaining starts go to parseValueExpression, which consumes its own closing token
     * where its grammar needs one.
     */
    public static final void parseValueGroup() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 39: {
                consumeToken(39);
                parseOperand();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final YewNode node = new YewNode(33);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseOperand();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[90] = generation;
                consumeToken(91);
                break;
            }
            case 40: {
                consumeToken(40);
                parseOperand();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final AcaciaNode node = new AcaciaNode(34);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseOperand();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[91] = generation;
                consumeToken(91);
                break;
            }
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 69:
            case 85:
            case 88: {
                parseValueExpression();
                break;
            }
            default: {
                expectedGen[92] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
    }

    /**
     * Kinds 41, 69, 85 and 88 form a single operand and return before the final kind 91. Kinds 42
     * to 47 each lead an expression list joined by kind 94, with its own node type, closed by the
     * shared kind 91.
     */
    public static final void parseValueExpression() throws ParseException {
        final int kind = (nextKind == -1) ? readNextKind() : nextKind;
        switch (kind) {
            case 41:
            case 69:
            case 85:
            case 88: {
                parseOperand();
                return;
            }
            case 42: {
                consumeToken(42);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final ChestnutNode node = new ChestnutNode(35);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[93] = generation;
                break;
            }
            case 43: {
                consumeToken(43);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final CherryNode node = new CherryNode(36);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[94] = generation;
                break;
            }
            case 44: {
                consumeToken(44);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final ElderNode node = new ElderNode(37);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[95] = generation;
                break;
            }
            case 45: {
                consumeToken(45);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final HawthornNode node = new HawthornNode(38);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[96] = generation;
                break;
            }
            case 46: {
                consumeToken(46);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final LocustNode node = new LocustNode(39);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[97] = generation;
                break;
            }
            case 47: {
                consumeToken(47);
                parseExpressionNode();
                while ((nextKind == -1 ? readNextKind() : nextKind) == 94) {
                    consumeToken(94);
                    final PalmNode node = new PalmNode(40);
                    boolean scopeOpen = true;
                    nodeStack.openNodeScope(node);
                    try {
                        parseExpressionNode();
                    } catch (Throwable t) {
                        nodeStack.clearNodeScope(node);
                        scopeOpen = false;
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof ParseException) {
                            throw (ParseException) t;
                        }
                        throw (Error) t;
                    } finally {
                        if (scopeOpen) {
                            nodeStack.closeNodeScope(node, 2);
                        }
                    }
                }
                expectedGen[98] = generation;
                break;
            }
            default: {
                expectedGen[99] = generation;
                consumeToken(-1);
                throw new ParseException();
            }
        }
        consumeToken(91);
    }

    /**
     * Kind 6, then blocks or kind 7 with a kind 72 token, each optionally followed by kind 94,
     * then kind 89. No node is built here, so the nodes of the items go into the enclosing scope.
     */
    public static final void parseArrayDeclarators() throws ParseException {
        consumeToken(6);
        while (true) {
            final int kind = (nextKind == -1) ? readNextKind() : nextKind;
            if (kind != 5 && kind != 7) {
                break;
            }
            final int kind2 = (nextKind == -1) ? readNextKind() : nextKind;
            switch (kind2) {
                case 5: {
                    parseBlock();
                    final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                    // The test is reversed from the other loops: a following kind 94 breaks out of
                    // the switch to be consumed, and otherwise continue tests for the next item
                    // directly.
                    if (kind3 == 94) {
                        break;
                    }
                    expectedGen[102] = generation;
                    continue;
                }
                case 7: {
                    consumeToken(7);
                    consumeToken(72);
                    final int kind3 = (nextKind == -1) ? readNextKind() : nextKind;
                    if (kind3 == 94) {
                        break;
                    }
                    expectedGen[101] = generation;
                    continue;
                }
                default: {
                    expectedGen[103] = generation;
                    consumeToken(-1);
                    throw new ParseException();
                }
            }
            consumeToken(94);
        }
        expectedGen[100] = generation;
        consumeToken(89);
    }
}
