/*
 * Parses PCRE patterns with the ANTLR lexer and parser, collecting syntax errors into a list
 * instead of printing them, and walks the resulting tree with a visitor that tallies constructs.
 * Each test reads the error list after parse has run, so parse must come before those assertions.
 */
package cn.ac.zentelin.fuzzregex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.junit.jupiter.api.Test;

class PCREParserTest {

    /**
     * JUnit creates a fresh test instance for each test method by default, so this list starts
     * empty in every test.
     */
    private final List<String> errors = new ArrayList<>();

    private PCREParser.ParseContext parse(String pattern) {
        PCREParser parser = new PCREParser(new CommonTokenStream(new PCRELexer(CharStreams.fromString(pattern))));
        // Removing the default console listener means errors reach only the list below, each
        // formatted as the column followed by the message.
        parser.removeErrorListeners();
        parser.addErrorListener(new BaseErrorListener() {
            @Override
            public void syntaxError(Recognizer<?, ?> r, Object symbol, int line, int column, String msg, RecognitionException e) {
                errors.add(column + ": " + msg);
            }
        });
        return parser.parse();
    }

    /** Counts quantifiers, capturing and non-capturing groups, classes, look-arounds and back-references. */
    static class Counter extends PCREBaseVisitor<Void> {
        int quantifiers, lazy, captures, nonCaptures, classes, ranges, lookArounds, backreferences;

        @Override public Void visitQuantifier(PCREParser.QuantifierContext ctx) {
            quantifiers++;
            // A quantifier followed by '?' counts as lazy, such as the '+?' in the test pattern.
            if (ctx.quantifier_type().getText().equals("?")) lazy++;
            // Every override calls visitChildren, so constructs nested inside groups or classes
            // are still counted.
            return visitChildren(ctx);
        }
        @Override public Void visitCapture(PCREParser.CaptureContext ctx) { captures++; return visitChildren(ctx); }
        @Override public Void visitNon_capture(PCREParser.Non_captureContext ctx) { nonCaptures++; return visitChildren(ctx); }
        @Override public Void visitCharacter_class(PCREParser.Character_classContext ctx) { classes++; return visitChildren(ctx); }
        @Override public Void visitCc_atom(PCREParser.Cc_atomContext ctx) {
            // An atom with three children is a range such as a-z; in [a-z0-9_] this gives two
            // ranges, while '_' is a single child and is not counted.
            if (ctx.getChildCount() == 3) ranges++;
            return visitChildren(ctx);
        }
        @Override public Void visitLook_around(PCREParser.Look_aroundContext ctx) { lookArounds++; return visitChildren(ctx); }
        @Override public Void visitBackreference(PCREParser.BackreferenceContext ctx) { backreferences++; return visitChildren(ctx); }
    }

    @Test
    void parsesAndWalksAPatternWithManyConstructs() {
        Counter counter = new Counter();
        counter.visit(parse("(?<year>\\d{4})-(?:[a-z0-9_]+?|x{2,})(?=,)\\k<year>a{b}*"));
        assertEquals(List.of(), errors);
        // {4}, +?, {2,}, * ; "{b}" is three literals, its '}' quantified by '*'
        assertEquals(4, counter.quantifiers);
        assertEquals(1, counter.lazy);
        assertEquals(1, counter.captures);
        assertEquals(1, counter.nonCaptures);
        assertEquals(1, counter.classes);
        assertEquals(2, counter.ranges);
        assertEquals(1, counter.lookArounds);
        assertEquals(1, counter.backreferences);
    }

    @Test
    void reportsAnUnclosedGroupAsASyntaxError() {
        parse("(a");
        // The column is zero-based, so 2 points just past 'a', where the end of input is met.
        assertEquals(List.of("2: missing ')' at '<EOF>'"), errors);
    }
}
