/*
 * Tests the determinism checks on small expressions. Most automata come from minimalDfa, which
 * runs the parse, Glushkov, subset and minimisation steps in that order, each reading the object
 * the step before filled. Other tests read the First and FollowLast sets of parsed trees, build
 * grammars and run CYK on expressions, or feed lists to the batch Data. Calls whose console output
 * would only clutter the run go through printed, which also returns that output to the tests that
 * check printed text.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DeterminismRulesTest {

    /** What the action prints to System.out. */
    static String printed(Runnable action) {
        // Kept so the finally block can put it back even when the action throws, for example when
        // an assertion inside the lambda fails; later tests then print to the real console again.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once; toString then decodes the bytes
        // with the platform charset.
        System.setOut(new PrintStream(seen, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return seen.toString();
    }

    /** The minimal DFA of an expression, built the way Check Language builds it. */
    static Vector<MFANode> minimalDfa(String expression) {
        Exp_To_SyntaxTree tree = new Exp_To_SyntaxTree();
        tree.Parse(expression);
        SyntaxTree_To_Glushkov glushkov = new SyntaxTree_To_Glushkov();
        glushkov.Construct_Glushkov(tree);
        NFA_To_DFA dfa = new NFA_To_DFA();
        dfa.SubSet_Construction(glushkov);
        DFA_To_MFA_HopC mfa = new DFA_To_MFA_HopC();
        mfa.constrcut_MFA(dfa);
        return mfa.MFA;
    }

    @Test
    void aLanguageWithTwoFinalStatesSharingAnEdgeIsOneUnambiguous() {
        // (a.b|a)* is the language of (a.(b|~))*: both final states go on with a
        Vector<MFANode> mfa = minimalDfa("(a.b|a)*");
        One_Unambiguous check = new One_Unambiguous();
        // A one-element array, since the lambda cannot assign a local variable; it carries the
        // produced expression out of printed.
        String[] produced = new String[1];
        printed(() -> {
            assertTrue(check._1_Unambiguous_dec(mfa));
            produced[0] = check.Get_Unambiguous_Expression_BKW_DynamicP(mfa, mfa.elementAt(0).MFANodeID, true);
        });
        // The produced expression must describe the language of the same automaton; it also serves
        // as the failure message.
        assertTrue(Deterministic_Expression.CheckEquivalentExpression(mfa, produced[0]), produced[0]);
    }

    @Test
    void theIterativeDecisionAgreesWithTheRecursiveOne() {
        for (String expression : List.of("(a|b)*.a.(a|b)", "((a.b)*.c)*")) {
            Vector<MFANode> mfa = minimalDfa(expression);
            One_Unambiguous iterative = new One_Unambiguous();
            // Only the iterative checker gets nTotalChar, set to 4 before Deterministic_Iter runs;
            // a fresh checker's _1_Unambiguous_dec gives the expected value, with the expression
            // as the message.
            iterative.nTotalChar = 4;
            printed(() -> assertEquals(new One_Unambiguous()._1_Unambiguous_dec(mfa), iterative.Deterministic_Iter(mfa), expression));
        }
    }

    @Test
    void equalAutomataNeedTheSameFinalStates() {
        Vector<MFANode> mfa = minimalDfa("(a.b)*");
        assertFalse(Deterministic_Expression.CheckEquivalentExpression(mfa, "(a.b)*.a"));
        // (a.(b.a)*.b)? gives the empty word, ab, abab and so on, the same words as (a.b)*, so the
        // check passes.
        assertTrue(Deterministic_Expression.CheckEquivalentExpression(mfa, "(a.(b.a)*.b)?"));
        // the same count of states, some of them never paired
        assertFalse(Deterministic_Expression.CheckEquivalentExpression(minimalDfa("a.b.c"), "a.b|c.d"));
    }

    @Test
    void theEmptyWordHasAOneStateMinimalDfa() {
        Vector<MFANode> mfa = minimalDfa("~");
        assertEquals(1, mfa.size());
        assertTrue(mfa.elementAt(0).bIsFinal);
    }

    /** The symbols of a First, Last or FollowLast set, in order. */
    static List<String> symbols(Vector<SetElem> set) {
        // The pChar values are copied in the set's iteration order, so comparing them with a List
        // also checks that order.
        List<String> symbols = new ArrayList<>();
        for (SetElem e : set) {
            symbols.add(e.pChar);
        }
        return symbols;
    }

    @Test
    void parsedTreesJoinWordsAndBracketsAndKnowWhatCanBeEmpty() {
        Exp_To_SyntaxTree tree = new Exp_To_SyntaxTree();
        // a word directly before '(' is concatenated with it
        assertTrue(tree.Parse("a(b|c)"));
        // Since a cannot be empty, First of the whole concatenation holds a alone.
        assertEquals(List.of("a"), symbols(tree.root.First));
        // (a?)[2,3] can be empty, so b can come first
        tree = new Exp_To_SyntaxTree();
        assertTrue(tree.Parse("(a?)[2,3].b"));
        assertEquals(List.of("a", "b"), symbols(tree.root.First));
    }

    @Test
    void theChecksLeaveTheAlphabetsOfTheTreeAsTheyWere() {
        Exp_To_SyntaxTree tree = new Exp_To_SyntaxTree();
        tree.Parse("(a.x)|(b.x)");
        // The a.x subtree, kept so that its alphabet and the alphabet of its a leaf can be checked
        // after all four checks have run on the root.
        BiTreeNode left = tree.root.leftChild;
        Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
        assertTrue(diag.Is_Practical_Expression(tree.root));
        assertFalse(diag.bIs_In_CHAIN_Form(tree.root));
        Main_Diagnosis_Of_Expression mainDiag = new Main_Diagnosis_Of_Expression();
        assertTrue(mainDiag.Is_Practical_Expression(tree.root));
        assertFalse(mainDiag.bIs_In_CHAIN_Form(tree.root));
        // assertEquals calls equals on Set.of, which matches any Set with the same elements.
        assertEquals(Set.of("a", "x"), left.alphabet);
        assertEquals(Set.of("a"), left.leftChild.alphabet);
    }

    @Test
    void glushkovAutomataOfASubtreeAndTheEmptyWord() {
        Exp_To_SyntaxTree tree = new Exp_To_SyntaxTree();
        tree.Parse("a.b*");
        SyntaxTree_To_Glushkov glushkov = new SyntaxTree_To_Glushkov();
        // The same Glushkov object builds all three automata below; each call gets its own freshly
        // parsed tree.
        assertTrue(glushkov.Construct_Glushkov_WithSubTree(tree, tree.root));
        tree = new Exp_To_SyntaxTree();
        tree.Parse("a|a.b");
        // two first positions on the letter a
        assertFalse(glushkov.Construct_Glushkov_WithSubTree(tree, tree.root));

        tree = new Exp_To_SyntaxTree();
        tree.Parse("a?.b*");
        // In a?.b* both parts are nullable, so the empty Vector, the empty word, must be accepted.
        glushkov.Construct_Glushkov(tree);
        assertTrue(glushkov.bIs_Word_Of_Language(new Vector<>()));
    }

    @Test
    void shortestWordBetweenPositionsAdjacentInReverseOrder() throws Exception {
        Exp_To_SyntaxTree tree = new Exp_To_SyntaxTree();
        tree.Parse("a.b.c");
        SyntaxTree_To_Glushkov glushkov = new SyntaxTree_To_Glushkov();
        glushkov.Construct_Glushkov(tree);
        // Positions 1 and 2 in either order give the same word.
        assertEquals(" [b]", glushkov.Fin_MiniWord_WithTwoPosition("a.b.c", "b", 1, 2, false));
        assertEquals(" [b]", glushkov.Fin_MiniWord_WithTwoPosition("a.b.c", "b", 2, 1, false));
    }

    @Test
    void followLastOfAConcatenationOfTwoNullableParts() {
        Exp_To_SyntaxTree tree = new Exp_To_SyntaxTree();
        tree.Parse("a?.b?");
        // The three passes run in this order on the root before FollowLast is read.
        tree.MarkNullable(tree.root);
        tree.MarkFlexible(tree.root, 1);
        tree.computeNodeContribute(tree.root, false);
        // "a" is a word and "ab" too: b can follow a last symbol
        assertEquals(List.of("b"), symbols(tree.root.FollowLast));
    }

    @Test
    void theBatchGrammarAcceptsPlus() {
        Data data = new Data();
        // The loop reads data and AlphabetList at the same index i for each of the three
        // expressions.
        data.initData(new Vector<>(List.of("a+", "(a|b)+", "a+.a")));
        List<Boolean> accepted = new ArrayList<>();
        printed(() -> {
            for (int i = 0; i < data.data.size(); i++) {
                Vector alphabet = data.AlphabetList.elementAt(i);
                // A fresh grammar for each expression, sized to its alphabet before ResetAlphabet,
                // then built and put into CNF before CYK runs.
                DERG derg = new DERG();
                derg.init_alphabet(alphabet.size());
                derg.ResetAlphabet(alphabet);
                derg.init_variable();
                derg.construct_general_grammar();
                derg.ConvertToCNF();
                accepted.add(derg.CYKAlgorithm(data.data.elementAt(i)));
            }
        });
        // a+.a is rejected: after one a, the next a can either continue the plus or be the final
        // a.
        assertEquals(List.of(true, true, false), accepted);
    }

    @Test
    void theBatchDataCountsDeterministicAndNonSoreExpressions() {
        Data data = new Data();
        data.initData(new Vector<>(List.of("a.(b|a)", "a*.a")));
        // The captured text is also the failure message, so a miss shows everything processCHARE
        // printed.
        String shown = printed(data::processCHARE);
        assertTrue(shown.contains("total deterministic expressions(1)"), shown);
        // getNotSOR runs on the same data after processCHARE.
        shown = printed(data::getNotSOR);
        // a.(b|a) is deterministic and repeats a
        assertTrue(shown.contains("The list of non-SOR expressions( 1 ):\na .  ( b | a ) \n"), shown);
    }

    @Test
    void freeGrammarForOneSymbol() {
        freeGrammar grammar = new freeGrammar();
        String shown = printed(() -> {
            grammar.init_alphabet(1);
            grammar.init_variable();
            grammar.construct_general_grammar();
            // Only this first block's output is kept, so shown holds the products as printed
            // before ConvertToCNF runs.
            grammar.print_Product();
        });
        // its long products are cut into chains of two that CYK follows
        printed(() -> {
            grammar.ConvertToCNF();
            assertTrue(grammar.CYKAlgorithm("((a)+)+"));
        });
        // ((a)+)+ starts with a, and a can follow its last a
        assertTrue(shown.contains(":X<{a},{a},0,1> ->  '('  '('  X<{a},#,0,1>  ')'  '+'  ')'  '+' \n"), shown);
        // a plus with no followLast does not exist
        assertFalse(shown.contains(":X<{a},#,0,1> ->  '('  '('"), shown);
    }

    @Test
    void chareGrammarForOneSymbol() {
        Grammar_For_CHARE grammar = new Grammar_For_CHARE();
        String shown = printed(() -> {
            grammar.init_alphabet(1);
            // The one symbol is renamed x, so the sets in the printed products read {x}.
            grammar.ResetAlphabet(new Vector<>(List.of("x")));
            grammar.init_variable();
            grammar.init_terminal();
            grammar.construct_general_grammar();
            grammar.print_Product();
        });
        // (x+)? repeats x and may be left out
        assertTrue(shown.contains(":X<{x},{x},+,?> ->  (a+)? \n"), shown);
        // a factor (x+)+ after nothing at all
        assertTrue(shown.contains(":X<{x},#,+,+> ->  X<#,#,0,0>  (a+)+ \n"), shown);
    }
}
