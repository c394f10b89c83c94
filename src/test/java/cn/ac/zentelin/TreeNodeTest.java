/*
 * Checks the tree that TreeNode.regex2newlyttree builds from patterns of letter-digit tokens:
 * getMatchStr must return the shortest string ending at a given token, getMatchStrForTwoPoints
 * must return a string running from one token to another, and text that does not parse must raise
 * IllegalArgumentException.
 */
package cn.ac.zentelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TreeNodeTest {

    @Test
    void shortestPrefixEndingAtAPoint() {
        assertEquals("b0c2", TreeNode.regex2newlyttree("b0(a1|c2)*a3").getMatchStr("c2"));
        assertEquals("a2,b3", TreeNode.regex2newlyttree("(a0,a1|a2),b3").getMatchStr("b3"));
        // The {2} repetition forces a0 to appear twice before b1 can be reached.
        assertEquals("a0a0b1", TreeNode.regex2newlyttree("(a0){2}b1").getMatchStr("b1"));
        assertEquals("c0", TreeNode.regex2newlyttree("(b0)*(c0)*").getMatchStr("c0"));
        // A token that does not occur in the pattern yields the empty string rather than an
        // exception.
        assertEquals("", TreeNode.regex2newlyttree("a0b1").getMatchStr("c2"));
        // the upper bound holds
        assertEquals("", TreeNode.regex2newlyttree("(a0){1,2}c0").getMatchStrForTwoPointsHelper("a0a0a0"));
    }

    @Test
    void shortestLoopFromOnePointToAnother() {
        assertEquals("c1a2b1", TreeNode.regex2newlyttree("((a0|b1)|c1a2)").getMatchStrForTwoPoints("c1", "b1"));
        assertEquals("c1b0", TreeNode.regex2newlyttree("(b0c1)").getMatchStrForTwoPoints("c1", "b0"));
        // the second point stands after the first, not inside it
        assertEquals("b0c1b0c1", TreeNode.regex2newlyttree("(b0c1)").getMatchStrForTwoPoints("b0c1", "c1"));
    }

    @Test
    void aTextThatDoesNotParseIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> TreeNode.regex2newlyttree("(a0|b1"));
    }
}
