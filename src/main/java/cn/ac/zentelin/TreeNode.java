package cn.ac.zentelin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

import cn.ac.zentelin.fuzzregex.PCREBaseVisitor;
import cn.ac.zentelin.fuzzregex.PCRELexer;
import cn.ac.zentelin.fuzzregex.PCREParser;

/**
 * Syntax tree of a regular expression (literals, concatenation, alternation and counted
 * repetition), and the shortest words through given points of it. The words are found by a
 * breadth-first search over a Thompson automaton of the tree paired with the progress through
 * the points' text.
 */
public class TreeNode {
    enum Type { LITERAL, CONCAT, ALTERNATION, REPEAT }

    final Type type;
    final String text;
    final List<TreeNode> children;
    /** Bounds of a REPEAT; max is -1 when unbounded. */
    final int min, max;

    TreeNode(Type type, String text, List<TreeNode> children, int min, int max) {
        this.type = type;
        this.text = text;
        this.children = children;
        this.min = min;
        this.max = max;
    }

    /** Parses the regex with the PCRE parser; a text that does not parse raises IllegalArgumentException. */
    public static TreeNode regex2newlyttree(String regex) {
        BaseErrorListener fail = new BaseErrorListener() {
            @Override
            public void syntaxError(Recognizer<?, ?> r, Object symbol, int line, int column, String msg, RecognitionException e) {
                throw new IllegalArgumentException("\"" + regex + "\" at " + column + ": " + msg);
            }
        };
        PCRELexer lexer = new PCRELexer(CharStreams.fromString(regex));
        lexer.removeErrorListeners();
        lexer.addErrorListener(fail);
        PCREParser parser = new PCREParser(new CommonTokenStream(lexer));
        parser.removeErrorListeners();
        parser.addErrorListener(fail);
        return new Builder().visit(parser.parse());
    }

    /** Builds the tree from the parse tree. */
    static class Builder extends PCREBaseVisitor<TreeNode> {
        @Override
        public TreeNode visitParse(PCREParser.ParseContext ctx) {
            return visit(ctx.alternation());
        }

        @Override
        public TreeNode visitAlternation(PCREParser.AlternationContext ctx) {
            List<TreeNode> branches = new ArrayList<>();
            for (PCREParser.ExprContext expr : ctx.expr()) {
                branches.add(visit(expr));
            }
            return branches.size() == 1 ? branches.get(0) : new TreeNode(Type.ALTERNATION, null, branches, 0, 0);
        }

        @Override
        public TreeNode visitExpr(PCREParser.ExprContext ctx) {
            List<TreeNode> parts = new ArrayList<>();
            for (PCREParser.ElementContext element : ctx.element()) {
                parts.add(visit(element));
            }
            return new TreeNode(Type.CONCAT, null, parts, 0, 0);
        }

        @Override
        public TreeNode visitElement(PCREParser.ElementContext ctx) {
            TreeNode atom = visit(ctx.atom());
            PCREParser.QuantifierContext q = ctx.quantifier();
            if (q == null) {
                return atom;
            }
            int min, max;
            switch (q.getStart().getText()) {
                case "?": min = 0; max = 1; break;
                case "+": min = 1; max = -1; break;
                case "*": min = 0; max = -1; break;
                default:
                    min = Integer.parseInt(q.number(0).getText());
                    max = q.number().size() == 2 ? Integer.parseInt(q.number(1).getText())
                            : q.getChild(2).getText().equals(",") ? -1 : min;
            }
            return new TreeNode(Type.REPEAT, null, List.of(atom), min, max);
        }

        @Override
        public TreeNode visitAtom(PCREParser.AtomContext ctx) {
            if (ctx.literal() != null) {
                return visit(ctx.literal());
            }
            if (ctx.capture() != null) {
                return visit(ctx.capture().alternation());
            }
            if (ctx.non_capture() != null) {
                return visit(ctx.non_capture().alternation());
            }
            if (ctx.character_class() != null) {
                String cls = ctx.getText();
                return literal(String.valueOf(cls.charAt(cls.startsWith("[^") ? 2 : 1)));
            }
            throw new UnsupportedOperationException("not supported in a tree: " + ctx.getText());
        }

        @Override
        public TreeNode visitLiteral(PCREParser.LiteralContext ctx) {
            String t = ctx.getText();
            if (ctx.shared_literal() != null && ctx.shared_literal().Quoted() != null) {
                t = t.substring(1);
            } else if (ctx.shared_literal() != null && ctx.shared_literal().BlockQuoted() != null) {
                t = t.substring(2).replaceAll("\\\\E$", "");
            } else if (t.startsWith("\\")) {
                throw new UnsupportedOperationException("not supported in a tree: " + t);
            }
            return literal(t);
        }

        private static TreeNode literal(String text) {
            return new TreeNode(Type.LITERAL, text, List.of(), 0, 0);
        }
    }

    /** The same word as getMatchStrForTwoPointsHelper. */
    public String getMatchStr(String p) {
        return getMatchStrForTwoPointsHelper(p);
    }

    /**
     * The shortest string that ends with p and is a prefix of a word of this expression, or ""
     * when there is none.
     */
    public String getMatchStrForTwoPointsHelper(String p) {
        Automaton a = new Automaton(this);
        return a.shortest(new int[] {a.start}, "", p);
    }

    /**
     * The shortest string that starts with p1, ends with p2 after it and stands inside a word of
     * this expression repeated one or more times, or "" when there is none.
     */
    public String getMatchStrForTwoPoints(String p1, String p2) {
        Automaton a = new Automaton(new TreeNode(Type.REPEAT, null, List.of(this), 1, -1));
        return a.shortest(java.util.stream.IntStream.range(0, a.states).toArray(), p1, p2);
    }

    /**
     * A Thompson automaton: one character or epsilon (-1) on every edge. Every state lies on a
     * path from start to the accepting state, so every text read from a state can be completed
     * to a word, and every state stands inside some word.
     */
    static class Automaton {
        final List<int[]> edges = new ArrayList<>();   // {from, to, character or -1}
        int states;
        final int start;
        final List<List<int[]>> out = new ArrayList<>();

        Automaton(TreeNode root) {
            start = states++;
            build(root, start);
            for (int i = 0; i < states; i++) {
                out.add(new ArrayList<>());
            }
            for (int[] e : edges) {
                out.get(e[0]).add(e);
            }
        }

        private int build(TreeNode node, int from) {
            switch (node.type) {
                case LITERAL:
                    for (char c : node.text.toCharArray()) {
                        from = edge(from, states++, c);
                    }
                    return from;
                case CONCAT:
                    for (TreeNode child : node.children) {
                        from = build(child, from);
                    }
                    return from;
                case ALTERNATION: {
                    int end = states++;
                    for (TreeNode child : node.children) {
                        edge(build(child, edge(from, states++, -1)), end, -1);
                    }
                    return end;
                }
                default: {
                    TreeNode body = node.children.get(0);
                    for (int i = 0; i < node.min; i++) {
                        from = build(body, from);
                    }
                    int end = states++;
                    if (node.max == -1) {
                        int loop = edge(from, states++, -1);
                        edge(build(body, loop), loop, -1);
                        edge(loop, end, -1);
                    } else {
                        for (int i = node.min; i < node.max; i++) {
                            edge(from, end, -1);
                            from = build(body, from);
                        }
                        edge(from, end, -1);
                    }
                    return end;
                }
            }
        }

        private int edge(int from, int to, int c) {
            edges.add(new int[] {from, to, c});
            return to;
        }

        /**
         * Shortest string read from one of the sources that is exactly head followed by a text
         * ending with tail.
         */
        String shortest(int[] sources, String head, String tail) {
            int[] fail = failure(tail);
            int width = head.length() + tail.length() + 1;
            int[] parent = new int[states * width];
            int[] via = new int[states * width];
            boolean[] seen = new boolean[states * width];
            List<Integer> layer = new ArrayList<>();
            for (int s : sources) {
                seen[s * width] = true;
                parent[s * width] = -1;
                layer.add(s * width);
            }
            // one layer a character read; within a layer the epsilon moves are taken in the
            // order of the edges, so the leftmost alternative comes first
            while (!layer.isEmpty()) {
                List<Integer> closure = new ArrayList<>();
                ArrayDeque<Integer> stack = new ArrayDeque<>();
                for (int i = layer.size() - 1; i >= 0; i--) {
                    stack.push(layer.get(i));
                }
                while (!stack.isEmpty()) {
                    int node = stack.pop();
                    int state = node / width, progress = node % width;
                    if (progress == width - 1) {
                        StringBuilder word = new StringBuilder();
                        for (; parent[node] != -1; node = parent[node]) {
                            if (via[node] != -1) {
                                word.append((char) via[node]);
                            }
                        }
                        return word.reverse().toString();
                    }
                    closure.add(node);
                    List<int[]> edges = out.get(state);
                    for (int i = edges.size() - 1; i >= 0; i--) {
                        int target = edges.get(i)[1] * width + progress;
                        if (edges.get(i)[2] == -1 && !seen[target]) {
                            seen[target] = true;
                            parent[target] = node;
                            via[target] = -1;
                            stack.push(target);
                        }
                    }
                }
                layer = new ArrayList<>();
                for (int node : closure) {
                    for (int[] e : out.get(node / width)) {
                        int next = e[2] == -1 ? -1 : advance(node % width, (char) e[2], head, tail, fail);
                        if (next >= 0 && !seen[e[1] * width + next]) {
                            seen[e[1] * width + next] = true;
                            parent[e[1] * width + next] = node;
                            via[e[1] * width + next] = e[2];
                            layer.add(e[1] * width + next);
                        }
                    }
                }
            }
            return "";
        }

        /** Progress after reading c: head is read exactly, then tail is followed as a suffix; -1 for a dead end. */
        private static int advance(int progress, char c, String head, String tail, int[] fail) {
            if (progress < head.length()) {
                return head.charAt(progress) == c ? progress + 1 : -1;
            }
            // below tail.length(): a node whose tail is complete is returned before it is advanced
            int k = progress - head.length();
            while (k > 0 && tail.charAt(k) != c) {
                k = fail[k];
            }
            if (tail.charAt(k) == c) {
                k++;
            }
            return head.length() + k;
        }

        /** fail[k]: the longest proper border of the first k characters of p. */
        private static int[] failure(String p) {
            int[] fail = new int[p.length() + 1];
            for (int i = 1, k = 0; i < p.length(); i++) {
                while (k > 0 && p.charAt(i) != p.charAt(k)) {
                    k = fail[k];
                }
                if (p.charAt(i) == p.charAt(k)) {
                    k++;
                }
                fail[i + 1] = k;
            }
            return fail;
        }
    }
}
