package cn.ac.zentelin.Deterministic_Expression_Lu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandLineJobsTest {

    @Test
    void rewrittenCountingExpressionGivesItsCounterExamples() throws Exception {
        String regex = ReWriteRE.reWriteRE("a0.a1*.a1");
        assertEquals("a0.(a1)*.a1", regex);
        // "a0 a1 a1" ends at the starred a1 or at the last one; one more a1 can be either
        assertEquals(List.of("a0 a1 a1 [a1]◎", "a0 a1 a1 [a1]◎"), Main_Deterministic_Expression.checkExpression(regex));
    }

    @Test
    void labelledExpressionGivesGreedySnakeAndChainExamples() throws Throwable {
        // a2 leads into (a0)+; from there each a0 is the (a0)+ one or, in a new round, the (a0)* one
        assertEquals(List.of("a2 [a0a0a2] ◎ 1 \n _ \n", "a2 [a0a0] ◎ 1 \n _ \n",
                        "a0 [a0] ◎ 1 \\n _ \\n", "a2 a0 [a0] ◎ 1 \\n _ \\n"),
                Main_Deterministic_Expression_Mix_Lu_and_Chen.checkExpression("(((a0)*.a1)|(a2.(a0)+))*"));
    }

    @Test
    void firstLastFollowLastReturnsItsCounterExamples() throws Throwable {
        // a1 opens both a1 branches; a1 a0 a1 goes round the loop through either of them
        assertEquals(List.of("[a1a0a1] ◎ 1 \n _ \n", "a1 [a1] ◎ 1 \\n _ \\n", "a1 [a1] ◎ 1 \\n _ \\n"),
                CalculateFirstLastFollowlast.checkExpression("((a0|a1)|a1.(a0|a2))*.a3"));
    }

    @Test
    void countingRewrites() {
        String regex = "a0{2}.(a1.a2)[0,3].(a3)[2,]";
        assertEquals("a0.a0.(a1.a2)?.a3.a3.(a3)*", ReWriteRE.reWriteRE(regex));
        assertEquals("(a0).(a0).(a1.a2)?.(a3).(a3).(a3)*", ReWriteRE.reWriteRE2(regex));
        assertEquals("a0.a3", ReWriteRE.reWriteRE2("a0,(a1)[0],a3"));
        assertEquals("a0.(a1.a2?).(a1.a2?).(a1.a2?).(a1.a2?)*", ReWriteRE.reWriteRE2("a0,(a1,a2?){3,},a3[0]"));
        assertEquals("(a0)[2].(a1.a2)[0,3].(a3)[2,*]", ReWriteRE.reWriteRE3(regex));
        assertEquals("(a0)[2].(a1.a2)[0,3].(a3)[2,*]", ReWriteRE.reWriteREForWeakDRE(regex));
    }

    @Test
    void redundantBracketsAreDropped() {
        assertEquals("a0.a1.a2*", new simplifyBrackets("((a0.a1)).((a2)*)").outputStr);
        assertEquals("(a0|a1|a2)*.a3?", new simplifyBrackets("(a0|(a1|a2))*.(a3)?").outputStr);
    }
}
