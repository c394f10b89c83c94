/*
 * Checks a counting expression over numbered symbols such as a0 and a1, and, when the diagnosis
 * reports conflicting symbol pairs, builds counterexample strings of the form "prefix [repeated
 * part]". checkExpression normalizes the counting brackets, builds a syntax tree with
 * Exp_To_SyntaxTree and runs Main_Diagnosis_Of_Expression. For each conflict it tries the
 * greedy-snake and chain-or-structure shapes, then asks the diagnosis for its own examples. The
 * shape tests and builders find a symbol by counting 'a' characters and test nesting against the
 * parenthesis pairs from getAllPairsOfBracketPositions, which checkExpression computes once per
 * call. timing expands each example with repeatString and times java.util.regex on it, and the two
 * ...ByNewlyttree methods build examples from a single symbol position; all methods are static and
 * the only fields are two constants.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import cn.ac.zentelin.TreeNode;
import cn.ac.zentelin.bean.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CalculateFirstLastFollowlast {
    /**
     * Returns one string per example built: for each conflict, up to one greedy-snake and one
     * chain example, then two diagnosis examples with the positions in both orders. An empty list
     * means the diagnosis found no conflict, or that an interrupt or a failing getCounterExample
     * call ended the loop before anything was added. Exceptions from the shape helpers are not
     * caught and leave through the throws clause.
     */
    public static List<String> checkExpression(String regex) throws Throwable{
        // Fills in omitted bounds before anything reads the brackets: "[3,]" becomes "[3,*]" and
        // "[,5]" becomes "[0,5]", so the Integer.parseInt calls in the helpers below do not get an
        // empty lower bound.
        regex = regex.replace(",]", ",*]").replace("[,", "[0,");
        //        将a[1]修改为a[1,1]
        int pos = regex.lastIndexOf("]");
        // Walks the "]" characters from right to left; an insertion only changes text at or after
        // the current bracket, so brackets further left keep their offsets. Trace: "(a0)[2]" has
        // pos 6 and last_pos 4, after_pos is "2", and the text becomes "(a0)[2" + ",2" + "]" =
        // "(a0)[2,2]".
        while (pos != -1) {
            int last_pos = regex.lastIndexOf("[", pos);
            String after_pos = regex.substring(last_pos + 1, pos);
            if (!after_pos.contains(",")) {
                regex = regex.substring(0, last_pos + 1 + after_pos.length()) + "," + after_pos + regex.substring(pos);
            }
            // Searching again from pos - 1 skips the bracket just handled; lastIndexOf returns -1
            // once no "]" lies further left, which ends the loop.
            pos = regex.lastIndexOf("]", pos - 1);
        }


        // Passed unchanged to every getCounterExample call below; nothing in this method sets it
        // to false.
        boolean onlyCallPQCFlag = true;
        List<String> counterExamplesList = new LinkedList<String>();

        Exp_To_SyntaxTree ExpToTree = new Exp_To_SyntaxTree();
        // The marking passes run on ExpToTree.root after ParseCatch and in this order, and the
        // root's First, FollowLast and Last lists printed below are read only after all of them.
        ExpToTree.ParseCatch(regex);

        ExpToTree.MarkNullable(ExpToTree.root);
        ExpToTree.MarkFlexible(ExpToTree.root, 1);
        ExpToTree.computeNodeContribute(ExpToTree.root, false);

        // Debug output only; the printed lists and flags do not feed into the result.
        System.out.println("ExpToTree.root.First.size() = " + ExpToTree.root.First.size());
        for (int i = 0; i < ExpToTree.root.First.size(); i++) {
            System.out.println(ExpToTree.root.First.get(i).pChar);
        }
        System.out.println("ExpToTree.root.FollowLast.size() = " + ExpToTree.root.FollowLast.size());
        for (int i = 0; i < ExpToTree.root.FollowLast.size(); i++) {
            System.out.println(ExpToTree.root.FollowLast.get(i).pChar);
        }
        System.out.println("ExpToTree.root.bFlexible = " + ExpToTree.root.bFlexible + "\nExpToTree.root.dFlexible = " + ExpToTree.root.dFlexible);
        System.out.println("ExpToTree.root.Last.size() = " + ExpToTree.root.Last.size());
        for (int i = 0; i < ExpToTree.root.Last.size(); i++) {
            System.out.println(ExpToTree.root.Last.get(i).pChar);
        }


        Main_Diagnosis_Of_Expression diag = new Main_Diagnosis_Of_Expression();

        // conPosList and nErrorTypeList are read as parallel lists, entry idx of each describing
        // the same conflict. nPosition1 and nPosition2 are used as ordinals of 'a' characters in
        // regex, which is how the helpers below read them.
        diag.Is_Deterministic_Expression(ExpToTree.root);
        //当确定表达式
        if (diag.conPosList.size() == 0) {
            return counterExamplesList;
        }
        // Computed once on the normalized regex, since the shape tests below compare character
        // offsets in that same string.
        List<Pair<Integer, Integer>> allPairsOfBracketPositionsList = getAllPairsOfBracketPositions(regex);
        {
            for (int idx = 0; idx < diag.conPosList.size(); idx++) {
                // Checked before each conflict, so a caller that interrupts this thread gets back
                // the examples built so far instead of waiting for the rest.
                if (Thread.currentThread().isInterrupted()) {
                    return counterExamplesList;
                }
                // error is only joined into resultTxt, which is printed for the two diagnosis
                // examples; the list receives WarnTet without it.
                String error = diag.ShowErrorMessage(diag.nErrorTypeList.get(idx));

                // Hands the parsed tree to the diagnosis before getCounterExample is called on it.
                diag.ExpToTree = ExpToTree;
                {
                    // Greedy snake: each symbol sits in its own variably repeated group, and a
                    // group enclosing both can repeat; see isGreedySnake.
                    if (isGreedySnake(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2, allPairsOfBracketPositionsList)) {
                        String WarnTet = getCounterExampleForGreedySnake(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2);
                        // Each example is closed with " ◎", runs of spaces are collapsed to one,
                        // and " 1 \n _ \n" is appended with real line breaks. timing later takes
                        // the text before the first "[" as prefix and the bracket body as the
                        // repeated part.
                        WarnTet = WarnTet + " ◎";
                        WarnTet = WarnTet.replaceAll(" +", " ").trim();
                        WarnTet = WarnTet + " 1 \n _ \n";
                        String resultTxt = error + "\n" + WarnTet;
                        counterExamplesList.add(WarnTet);

                    }
                    // Chain or structure: an alternation lies between the two symbols inside a
                    // shared repeatable group. It is tested independently of the greedy-snake
                    // branch, so one conflict can add both shapes.
                    if (isCounterExampleForChainOrStructure(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2, allPairsOfBracketPositionsList)) {
                        String WarnTet = getCounterExampleForChainOrStructure(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2, allPairsOfBracketPositionsList);
                        WarnTet = WarnTet + " ◎";
                        WarnTet = WarnTet.replaceAll(" +", " ").trim();
                        WarnTet = WarnTet + " 1 \n _ \n";
                        String resultTxt = error + "\n" + WarnTet;
                        counterExamplesList.add(WarnTet);

                    }

                    String WarnTet = null;
                    // Any exception here, not only an interrupt, ends the whole method with the
                    // examples built so far rather than moving on to the next conflict.
                    try {
                        WarnTet = diag.getCounterExample(onlyCallPQCFlag, regex, diag.conPosList.get(idx).sSymbol1, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2);
                    } catch (InterruptedException e) {
                        return counterExamplesList;
                    } catch (Exception e) {
                        return counterExamplesList;
                    }
                    WarnTet = WarnTet + " ◎";
                    WarnTet = WarnTet.replaceAll(" +", " ").trim();
                    // Unlike the two shape branches above, this suffix is written with escaped
                    // backslashes, so the string ends in backslash-n character pairs instead of
                    // line breaks.
                    WarnTet = WarnTet + " 1 \\n _ \\n";

                    String resultTxt = error + "\n" + WarnTet;
                    System.out.println(resultTxt);
                    counterExamplesList.add(WarnTet);

                    try {
                        // Same call with nPosition1 and nPosition2 swapped; its output is
                        // formatted and added the same way.
                        WarnTet = diag.getCounterExample(onlyCallPQCFlag, regex, diag.conPosList.get(idx).sSymbol1, diag.conPosList.get(idx).nPosition2, diag.conPosList.get(idx).nPosition1);
                    } catch (InterruptedException e) {
                        return counterExamplesList;
                    } catch (Exception e) {
                        return counterExamplesList;
                    }
                    WarnTet = WarnTet + " ◎";
                    WarnTet = WarnTet.replaceAll(" +", " ").trim();
                    WarnTet = WarnTet + " 1 \\n _ \\n";

                    resultTxt = error + "\n" + WarnTet;
                    System.out.println(resultTxt);
                    counterExamplesList.add(WarnTet);
                }

            }
        }
        return counterExamplesList;
    }

    /**
     * True only when some "|" remains between the two symbols after the neutralizing step below,
     * and a group enclosing both is followed by a repeat. Trace on "((a0|a1)|a1.(a0|a2))*.a3" with
     * ordinals 1 and 4: the offsets are 2 and 13, the only shared group is (0,19), substring(2,13)
     * holds "|", and "*" follows offset 19, so the result is true.
     */
    public static boolean isCounterExampleForChainOrStructure(String regex, int point1, int point2, List<Pair<Integer, Integer>> allPairsOfBracketPositionsList) throws InterruptedException {
        int num = 0;
        int pos1 = 0;
        int pos2 = 0;
        StringBuilder loop1 = new StringBuilder();
        StringBuilder loop2 = new StringBuilder();
        // Finds the offsets of the point1-th and point2-th 'a', and the digits after each, so
        // "a12" gives "12". The scan stops at point2, so pos1 is filled only when point1 < point2;
        // an ordinal that is not reached leaves its offset at 0.
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                num++;
                if (num == point1) {
                    pos1 = i;
                    for (int j = i + 1; j < regex.length() && Character.isDigit(regex.charAt(j)); j++) {
                        loop1.append(regex.charAt(j));
                    }
                } else if (num == point2) {
                    pos2 = i;
                    for (int j = i + 1; j < regex.length() && Character.isDigit(regex.charAt(j)); j++) {
                        loop2.append(regex.charAt(j));
                    }
                    break;
                }
            }
        }
        /*
         *  get pairs of brackets enclosing each point
         */
        Set<Pair<Integer, Integer>> pair_pos1 = new HashSet<>();
        Set<Pair<Integer, Integer>> pair_pos2 = new HashSet<>();
        // A group encloses a point when its "(" offset ≤ the point ≤ its ")" offset. The second
        // test is a separate if, so one group can land in both sets.
        for (Pair<Integer, Integer> stringIntegerPair : allPairsOfBracketPositionsList) {
            if (stringIntegerPair.getKey() <= pos1 && pos1 <= stringIntegerPair.getValue()) {
                pair_pos1.add(stringIntegerPair);
            } if (stringIntegerPair.getKey() <= pos2 && pos2 <= stringIntegerPair.getValue()) {
                pair_pos2.add(stringIntegerPair);
            }
        }

        // Groups enclosing both points.
        Set<Pair<Integer, Integer>> intersection = new HashSet<>();
        intersection.addAll(pair_pos1);
        intersection.retainAll(pair_pos2);

        //                found minK
        Pair<Integer, Integer> minK = new Pair<Integer, Integer>(0, regex.length());
        // Keeps the shared group with the largest opening offset, which among nested groups is the
        // innermost: with shared groups (0,19) and (3,10), minK ends as (3,10). If nothing is
        // shared, minK stays (0, regex.length()).
        for (Pair<Integer, Integer> stringIntegerPair : intersection) {
            if (minK.getKey() <= stringIntegerPair.getKey()) {
                minK = stringIntegerPair;
            }
        }


        // label holds the groups around either point, and diff holds every other group.
        Set<Pair<Integer, Integer>> label = new HashSet<>();
        label.addAll(pair_pos1);
        label.addAll(pair_pos2);

        Set<Pair<Integer, Integer>> diff = new HashSet<>();
        diff.addAll(allPairsOfBracketPositionsList);
        diff.removeAll(label);

        // Works on a copy; each "|" becomes "." one for one, so the length stays the same and pos1
        // and pos2 still index the same characters in the substring test below.
        String regexForJudgeIsCounterExampleForChainOrStructure = regex;
        // Inside groups that enclose neither point and open after the innermost shared group, "|"
        // is turned into ".", so alternatives there do not count in the test below.
        for (Pair<Integer, Integer> bracket : diff) {
            if (bracket.getKey() > minK.getKey()) {
//                modify in | ->  .
                regexForJudgeIsCounterExampleForChainOrStructure = regexForJudgeIsCounterExampleForChainOrStructure.substring(0, bracket.getKey()) + regexForJudgeIsCounterExampleForChainOrStructure.substring(bracket.getKey(), bracket.getValue()).replace("|", ".") + regexForJudgeIsCounterExampleForChainOrStructure.substring(bracket.getValue());
            }
        }

        // Without an alternation between the two symbols, outside the neutralized groups, there is
        // no chain or structure conflict.
        if (!regexForJudgeIsCounterExampleForChainOrStructure.substring(pos1, pos2).contains("|")) {
            return false;
        }
        // Some shared group must be repeatable: followed by "*", "+", "[n]" with n > 1, "[l,u]"
        // with u > 1, or "[l,*]". A shared group that closes at the last character is passed over.
        for (Pair<Integer, Integer> intersection_pair : intersection) {
            if (intersection_pair.getValue() + 1 < regex.length()) {
                if (regex.charAt(intersection_pair.getValue() + 1) == '*' || regex.charAt(intersection_pair.getValue() + 1) == '+') {
                    return true;
                }
                // After checkExpression's rewrite every bracket holds a comma, so the no-comma
                // branch only serves input that skipped that rewrite. For example, ")[2,*]" gives
                // true at once, ")[1,1]" has upper 1 and is passed over, and "?" matches no
                // branch.
                if (regex.charAt(intersection_pair.getValue() + 1) == '[') {
                    int last_end_pos = regex.indexOf("]", intersection_pair.getValue() + 1);
                    if (!regex.substring(intersection_pair.getValue() + 1, last_end_pos).contains(",")) {
                        int Counting = Integer.parseInt(regex.substring(intersection_pair.getValue() + 2, last_end_pos));
                        if (Counting > 1) {
                            return true;
                        }
                    } else if (!regex.substring(intersection_pair.getValue() + 1, last_end_pos).contains("*")) {
                        int pos_com = regex.indexOf(",", intersection_pair.getValue() + 1);
                        int lower = Integer.parseInt(regex.substring(intersection_pair.getValue() + 2, pos_com));
                        int uper = Integer.parseInt(regex.substring(pos_com + 1, last_end_pos));
                        if (uper > 1) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * Builds a chain-or-structure counterexample "prefix [body]": the body comes from a tree of
     * the innermost group shared by both symbols, and the prefix from a tree of the whole
     * expression, cut before the second symbol. checkExpression calls this only after
     * isCounterExampleForChainOrStructure returned true, which needs at least one shared group. So
     * minK below is then a real group rather than (0, length), whose substring end would lie past
     * the string.
     */
    public static String getCounterExampleForChainOrStructure(String regex, int point1, int point2, List<Pair<Integer, Integer>> allPairsOfBracketPositionsList) throws InterruptedException {
        int num = 0;
        int pos1 = 0;
        int pos2 = 0;
        StringBuilder loop1 = new StringBuilder();
        StringBuilder loop2 = new StringBuilder();
        // Same ordinal scan as in isCounterExampleForChainOrStructure; pos1 is set only when
        // point1 < point2.
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                num++;
                if (num == point1) {
                    pos1 = i;
                    for (int j = i + 1; j < regex.length() && Character.isDigit(regex.charAt(j)); j++) {
                        loop1.append(regex.charAt(j));
                    }
                } else if (num == point2) {
                    pos2 = i;
                    for (int j = i + 1; j < regex.length() && Character.isDigit(regex.charAt(j)); j++) {
                        loop2.append(regex.charAt(j));
                    }
                    break;
                }
            }
        }
        /*
         *  get pairs of brackets enclosing each point
         */
        Set<Pair<Integer, Integer>> pair_pos1 = new HashSet<>();
        Set<Pair<Integer, Integer>> pair_pos2 = new HashSet<>();
        for (Pair<Integer, Integer> stringIntegerPair : allPairsOfBracketPositionsList) {
            if (stringIntegerPair.getKey() <= pos1 && pos1 <= stringIntegerPair.getValue()) {
                pair_pos1.add(stringIntegerPair);
            } if (stringIntegerPair.getKey() <= pos2 && pos2 <= stringIntegerPair.getValue()) {
                pair_pos2.add(stringIntegerPair);
            }
        }

        // Renames the two chosen symbols to b and c so the search keys below pick them out from
        // the other a-symbols. Each replacement is one character, so offsets and group pairs stay
        // valid.
        StringBuilder regex_loop_model_sb = new StringBuilder(regex);
        regex_loop_model_sb.replace(pos1, pos1 + 1, "b");
        regex_loop_model_sb.replace(pos2, pos2 + 1, "c");
        regex = regex_loop_model_sb.toString();


        Set<Pair<Integer, Integer>> intersection = new HashSet<>();
        intersection.addAll(pair_pos1);
        intersection.retainAll(pair_pos2);

        //                found minK
        Pair<Integer, Integer> minK = new Pair<Integer, Integer>(0, regex.length());
        // Innermost shared group, chosen as in isCounterExampleForChainOrStructure.
        for (Pair<Integer, Integer> stringIntegerPair : intersection) {
            if (minK.getKey() <= stringIntegerPair.getKey()) {
                minK = stringIntegerPair;
            }
        }

        // Takes that group through its ")" only, so the group's own repeat suffix is left out.
        String regexForGetMatchStr = regex.substring(minK.getKey(), minK.getValue() + 1);
        // Translates to brace counting syntax: "[3,*]" becomes "{3,*}" and then "{3,}", "[2,2]"
        // becomes "{2,2}", and every "." is dropped.
        regexForGetMatchStr = regexForGetMatchStr.replace("[", "{");
        regexForGetMatchStr = regexForGetMatchStr.replace("]", "}");
        regexForGetMatchStr = regexForGetMatchStr.replace("*}", "}");
        regexForGetMatchStr = regexForGetMatchStr.replace(".", "");


        // Search keys for the two marked symbols, e.g. "b12" and "c3".
        String loop1Pattern = "b" + loop1;
        String loop2Pattern = "c" + loop2;


        TreeNode tree = null;
        tree = TreeNode.regex2newlyttree(regexForGetMatchStr);

        // The result becomes the bracket body; its b and c are turned back into a further down.
        String matchstring_for_chain_count = tree.getMatchStrForTwoPoints(loop2Pattern, loop1Pattern);

        // The same translation applied to the whole marked expression, this time to build the
        // prefix.
        regexForGetMatchStr = regex.replace("[", "{");
        regexForGetMatchStr = regexForGetMatchStr.replace("]", "}");
        regexForGetMatchStr = regexForGetMatchStr.replace("*}", "}");
        regexForGetMatchStr = regexForGetMatchStr.replace(".", "");


        tree = TreeNode.regex2newlyttree(regexForGetMatchStr);
        String tmp_matchstring = tree.getMatchStrForTwoPointsHelper(loop2Pattern);
        // If the helper's string lacks the second symbol it is appended, so lastIndexOf below
        // always finds it; the prefix is everything before its last occurrence.
        if (!tmp_matchstring.contains(loop2Pattern)){
            tmp_matchstring += loop2Pattern;
        }

        int c_pos = tmp_matchstring.lastIndexOf(loop2Pattern);
        tmp_matchstring = tmp_matchstring.substring(0, c_pos);


        // Both marked symbols return to a-names before the pieces are joined.
        matchstring_for_chain_count = matchstring_for_chain_count.replace("b", "a").replace("c", "a");
        tmp_matchstring = tmp_matchstring.replace("b", "a").replace("c", "a");


        tmp_matchstring = tmp_matchstring + "[" + matchstring_for_chain_count + "]";
        tmp_matchstring = tmp_matchstring.replace("b", "a").replace("c", "a");
        // Puts a space wherever a symbol's digits run into the next symbol or into "[", so
        // "a0a1[a2a3]" becomes "a0 a1 [a2 a3]"; String.replace handles every occurrence of each
        // pair.
        tmp_matchstring = tmp_matchstring.replace("0a", "0 a");
        tmp_matchstring = tmp_matchstring.replace("1a", "1 a");
        tmp_matchstring = tmp_matchstring.replace("2a", "2 a");
        tmp_matchstring = tmp_matchstring.replace("3a", "3 a");
        tmp_matchstring = tmp_matchstring.replace("4a", "4 a");
        tmp_matchstring = tmp_matchstring.replace("5a", "5 a");
        tmp_matchstring = tmp_matchstring.replace("6a", "6 a");
        tmp_matchstring = tmp_matchstring.replace("7a", "7 a");
        tmp_matchstring = tmp_matchstring.replace("8a", "8 a");
        tmp_matchstring = tmp_matchstring.replace("9a", "9 a");
        tmp_matchstring = tmp_matchstring.replace("0[", "0 [");
        tmp_matchstring = tmp_matchstring.replace("1[", "1 [");
        tmp_matchstring = tmp_matchstring.replace("2[", "2 [");
        tmp_matchstring = tmp_matchstring.replace("3[", "3 [");
        tmp_matchstring = tmp_matchstring.replace("4[", "4 [");
        tmp_matchstring = tmp_matchstring.replace("5[", "5 [");
        tmp_matchstring = tmp_matchstring.replace("6[", "6 [");
        tmp_matchstring = tmp_matchstring.replace("7[", "7 [");
        tmp_matchstring = tmp_matchstring.replace("8[", "8 [");
        tmp_matchstring = tmp_matchstring.replace("9[", "9 [");
        // Spaces are removed again inside the first bracket pair, so "a0 a1 [a2 a3]" ends as "a0
        // a1 [a2a3]", with a spaced prefix and a packed body.
        int firstleft = tmp_matchstring.indexOf("[");
        int firstright = tmp_matchstring.indexOf("]");
        tmp_matchstring = tmp_matchstring.substring(0, firstleft) + tmp_matchstring.substring(firstleft, firstright + 1).replaceAll(" +", "");

        return tmp_matchstring;
    }

    /**
     * Builds a greedy-snake counterexample "prefix [body]". The body repeats the first symbol n1 +
     * n2 + 1 times, where n1 and n2 are the least repeat counts of the groups directly around the
     * two symbols, and then adds the text the tree helper placed just before the second symbol.
     * Positions are 'a' ordinals, as in the other helpers.
     */
    public static String getCounterExampleForGreedySnake(String regex, int point1, int point2) throws InterruptedException {
        int num = 0;
        int pos1 = 0;
        int pos2 = 0;
        StringBuilder loop1 = new StringBuilder();
        StringBuilder loop2 = new StringBuilder();
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                num++;
                if (num == point1) {
                    pos1 = i;
                    for (int j = i + 1; j < regex.length() && Character.isDigit(regex.charAt(j)); j++) {
                        loop1.append(regex.charAt(j));
                    }
                } else if (num == point2) {
                    pos2 = i;
                    for (int j = i + 1; j < regex.length() && Character.isDigit(regex.charAt(j)); j++) {
                        loop2.append(regex.charAt(j));
                    }
                    break;
                }
            }
        }

        // Least number of times each symbol's own group must repeat; stays 1 when no quantifier is
        // recognized.
        int numberOfRepeatsLoop1 = 1;
        int numberOfRepeatsLoop2 = 1;


        // Reads the character after the first ")" following the symbol. For
        // "((a1)[3,*].(a2)?.(a1)[5,*])[2,*]" and the first a1, that ")" is at offset 4 and "[3,*]"
        // gives lower bound 3. "*" or "?" give 0 and "+" gives 1.
        int index = regex.indexOf(")", pos1) + 1;
        if (regex.charAt(index) == '*' || regex.charAt(index) == '?') {
            numberOfRepeatsLoop1 = 0;
        } else if (regex.charAt(index) == '+') {
            numberOfRepeatsLoop1 = 1;
        } else if (regex.charAt(index) == '[') {
            int right_bracket = regex.indexOf("]", index);
            // For "[l,u]" only l counts; a bracket without a comma is read as its single number.
            if (regex.substring(index, right_bracket).contains(",")) {
                int last_down = regex.indexOf(",", index);
                numberOfRepeatsLoop1 = Integer.parseInt(regex.substring(index + 1, last_down));

            } else {
                numberOfRepeatsLoop1 = Integer.parseInt(regex.substring(index + 1, right_bracket));

            }

        }

        // Same reading for the second symbol's group.
        index = regex.indexOf(")", pos2) + 1;
        if (regex.charAt(index) == '*' || regex.charAt(index) == '?') {
            numberOfRepeatsLoop2 = 0;
        } else if (regex.charAt(index) == '+') {
            numberOfRepeatsLoop2 = 1;
        } else if (regex.charAt(index) == '[') {
            int right_bracket = regex.indexOf("]", index);
            if (regex.substring(index, right_bracket).contains(",")) {

                int last_down = regex.indexOf(",", index);
                numberOfRepeatsLoop2 = Integer.parseInt(regex.substring(index + 1, last_down));

            } else {
                numberOfRepeatsLoop2 = Integer.parseInt(regex.substring(index + 1, right_bracket));

            }

        }

        // Renames the two chosen symbols to b and c, one character each, so offsets stay valid.
        StringBuilder regex_loop_model_sb = new StringBuilder(regex);
        regex_loop_model_sb.replace(pos1, pos1 + 1, "b");
        regex_loop_model_sb.replace(pos2, pos2 + 1, "c");
        regex = regex_loop_model_sb.toString();

        // Brace translation as in getCounterExampleForChainOrStructure: "[l,*]" ends as "{l,}" and
        // "." is dropped.
        String regexForGetMatchStr = regex.replace("[", "{");
        regexForGetMatchStr = regexForGetMatchStr.replace("]", "}");
        regexForGetMatchStr = regexForGetMatchStr.replace("*}", "}");
        regexForGetMatchStr = regexForGetMatchStr.replace(".", "");

        String loop1Pattern = "b" + loop1;
        String loop2Pattern = "c" + loop2;
        TreeNode tree = null;
        tree = TreeNode.regex2newlyttree(regexForGetMatchStr);


        String matchString = tree.getMatchStr(loop2Pattern);
        // If the helper's string does not end with the second symbol it is appended, so indexOf
        // below finds at least one occurrence.
        if (!matchString.endsWith(loop2Pattern)) {
            matchString += loop2Pattern;
        }
        // zhongjian is the text between the last first-symbol that starts at or before the first
        // second-symbol and that second-symbol, or everything before the second-symbol when there
        // is no such first-symbol. For "a0b1a5c2" with keys "b1" and "c2" it is "a5".
        int first_loop2_pattern_index = matchString.indexOf(loop2Pattern);
        int last_loop1_pattern_index = matchString.lastIndexOf(loop1Pattern, first_loop2_pattern_index);
        String zhongjian;
        if (last_loop1_pattern_index == -1) {
            zhongjian = matchString.substring(0, first_loop2_pattern_index);
        } else {
            zhongjian = matchString.substring(last_loop1_pattern_index + loop1Pattern.length(), first_loop2_pattern_index);
        }
        // Drops every trailing copy of the second symbol, so the prefix ends before the conflict
        // point.
        while (matchString.endsWith(loop2Pattern)) {
            matchString = matchString.substring(0, matchString.length() - loop2Pattern.length());
        }

        // The body holds the first symbol n1 + n2 + 1 times, then zhongjian. With n1 = 3 and n2 =
        // 5 that is nine copies; with "+" on both groups it is three, e.g. "[b1b1b1a5]" before
        // renaming.
        matchString = matchString + "[";
        for (int i = 0; i < numberOfRepeatsLoop1 + numberOfRepeatsLoop2 + 1; i++) {
            matchString = matchString + loop1Pattern;
        }
        matchString = matchString + zhongjian;

        matchString = matchString + "]";
        // Both marked symbols become a again; the spacing that follows works as in the chain
        // builder.
        matchString = matchString.replace("b", "a").replace("c", "a");

        matchString = matchString.replace("0a", "0 a");
        matchString = matchString.replace("1a", "1 a");
        matchString = matchString.replace("2a", "2 a");
        matchString = matchString.replace("3a", "3 a");
        matchString = matchString.replace("4a", "4 a");
        matchString = matchString.replace("5a", "5 a");
        matchString = matchString.replace("6a", "6 a");
        matchString = matchString.replace("7a", "7 a");
        matchString = matchString.replace("8a", "8 a");
        matchString = matchString.replace("9a", "9 a");
        matchString = matchString.replace("0[", "0 [");
        matchString = matchString.replace("1[", "1 [");
        matchString = matchString.replace("2[", "2 [");
        matchString = matchString.replace("3[", "3 [");
        matchString = matchString.replace("4[", "4 [");
        matchString = matchString.replace("5[", "5 [");
        matchString = matchString.replace("6[", "6 [");
        matchString = matchString.replace("7[", "7 [");
        matchString = matchString.replace("8[", "8 [");
        matchString = matchString.replace("9[", "9 [");
        // Spaces are stripped only inside the first bracket pair, which keeps the body packed.
        int firstleft = matchString.indexOf("[");
        int firstright = matchString.indexOf("]");
        matchString = matchString.substring(0, firstleft) + matchString.substring(firstleft, firstright + 1).replaceAll(" +", "");

        return matchString;
    }

    /**
     * Lists every parenthesis group as (offset of "(", offset of ")"), ordered by ")" from last to
     * first. For "((a0)|a1)" it returns (0,8) and then (1,4).
     */
    public static List<Pair<Integer, Integer>> getAllPairsOfBracketPositions(String regex) {
        List<Pair<Integer, Integer>> allPairsOfBracketPositionsList = new LinkedList<Pair<Integer, Integer>>();
        int rightBracketPos = regex.length();
        // lastIndexOf from rightBracketPos - 1 moves to the next ")" to the left; starting from
        // regex.length() lets the last character be found.
        while ((rightBracketPos = regex.lastIndexOf(')', rightBracketPos - 1)) != -1) {
            // Walking left, level starts at -1, rises on "(" and falls on ")", and first reaches 0
            // at the matching "(". For the ")" at 8 in "((a0)|a1)", the ")" at 4 takes level to
            // -2, the "(" at 1 brings it back to -1, and the "(" at 0 is the match. An unmatched
            // ")" leaves pos1 at 0.
            int level = -1;
            int pos1 = 0;
            for (int i = rightBracketPos - 1; i >= 0; i--) {
                if (regex.charAt(i) == '(') {
                    level++;
                } else if (regex.charAt(i) == ')') {
                    level--;
                }
                if (level == 0) {
                    pos1 = i;
                    break;
                }
            }

            allPairsOfBracketPositionsList.add(new Pair<Integer, Integer>(pos1, rightBracketPos));
        }

        return allPairsOfBracketPositionsList;
    }

    /**
     * Matches one counting suffix: "*", "?", "+", or a bracket with optional digits, an optional
     * comma and then digits or "*", such as "[3]", "[2,*]" or "[0,5]". All parts inside the
     * bracket may be empty, so "[]" and "[,]" also match.
     */
    public final static String extendCountingRegex = "(?:\\[\\d*,?(?:\\d*|\\*)\\]|\\*|\\?|\\+)";
    /**
     * Compiled form of extendCountingRegex, built once when the class loads.
     */
    public final static Pattern extendCountingPattern = Pattern.compile(extendCountingRegex);

    /**
     * True when both symbols lie at least two groups deep, the first ")" after each is followed by
     * a repeat whose count can vary, and a group enclosing both can repeat more than once. Trace
     * on "((a1)+.(a2)+.(a1)+)[2,*]" with ordinals 1 and 3: the offsets are 2 and 14, each lies in
     * two groups, "+" follows the ")" at 4 and at 16, and the shared group (0,18) is followed by
     * "[2,*]", so the result is true.
     */
    public static boolean isGreedySnake(String regex, int point1, int point2, List<Pair<Integer, Integer>> allPairsOfBracketPositionsList) {

        int num = 0;
        int pos1 = 0;
        int pos2 = 0;
        // This scan runs to the end without stopping; when both ordinals are equal only pos1 is
        // set, because of the else.
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                num++;
                if (num == point1) {
                    pos1 = i;

                } else if (num == point2) {
                    pos2 = i;
                }
            }
        }

        Set<Pair<Integer, Integer>> pair_pos1 = new HashSet<>();
        Set<Pair<Integer, Integer>> pair_pos2 = new HashSet<>();
        int levelA_pos1 = 0;
        int levelA_pos2 = 0;
        for (Pair<Integer, Integer> stringIntegerPair : allPairsOfBracketPositionsList) {
            if (stringIntegerPair.getKey() <= pos1 && pos1 <= stringIntegerPair.getValue()) {
                levelA_pos1++;
                pair_pos1.add(stringIntegerPair);
            }
            if (stringIntegerPair.getKey() <= pos2 && pos2 <= stringIntegerPair.getValue()) {
                levelA_pos2++;
                pair_pos2.add(stringIntegerPair);
            }
        }
        // Each symbol needs its own group plus at least one more around it; fewer than two
        // enclosing groups returns false.
        if (levelA_pos1 < 2 || levelA_pos2 < 2) {
            return false;
        }

        // Takes the first ")" after each symbol as the close of that symbol's group; the character
        // after it must be a repeat whose count can vary.
        int left1 = regex.indexOf(")", pos1);
        int left2 = regex.indexOf(")", pos2);

        boolean flag1 = false;
        boolean flag2 = false;

        // Accepted: "*", "?", "+", "[l,*]", or "[l,u]" with l ≠ u. "[2,2]", a bracket with no
        // comma, or any other character returns false.
        if (regex.charAt(left1 + 1) == '*' || regex.charAt(left1 + 1) == '?' || regex.charAt(left1 + 1) == '+') {
            flag1 = true;
        } else if (regex.charAt(left1 + 1) == '[') {
            int last_end_pos = regex.indexOf("]", left1 + 1);
            if (regex.substring(left1 + 1, last_end_pos).contains(",")) {
                if (regex.substring(left1 + 1, last_end_pos).contains("*")) {
                    flag1 = true;
                } else {

                    int pos_com = regex.indexOf(",", left1 + 1);
                    int lower = Integer.parseInt(regex.substring(left1 + 2, pos_com));
                    int uper = Integer.parseInt(regex.substring(pos_com + 1, last_end_pos));
                    if (lower != uper) {
                        flag1 = true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        else {
            return false;
        }

        // Same test for the second symbol.
        if (regex.charAt(left2 + 1) == '*' || regex.charAt(left2 + 1) == '?' || regex.charAt(left2 + 1) == '+') {
            flag2 = true;
        } else if (regex.charAt(left2 + 1) == '[') {
            int last_end_pos = regex.indexOf("]", left2 + 1);
            if (regex.substring(left2 + 1, last_end_pos).contains(",")) {
                if (regex.substring(left2 + 1, last_end_pos).contains("*")) {
                    flag2 = true;
                } else {
                    int pos_com = regex.indexOf(",", left2 + 1);
                    int lower = Integer.parseInt(regex.substring(left2 + 2, pos_com));
                    int uper = Integer.parseInt(regex.substring(pos_com + 1, last_end_pos));
                    if (lower != uper) {
                        flag2 = true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        else {
            return false;
        }


        // Same shared-group repeat test as in isCounterExampleForChainOrStructure; "?" after a
        // shared group does not count.
        Set<Pair<Integer, Integer>> intersection = new HashSet<>();
        intersection.addAll(pair_pos1);
        intersection.retainAll(pair_pos2);
        for (Pair<Integer, Integer> intersection_pair : intersection) {
            if (intersection_pair.getValue() + 1 < regex.length()) {
                if (regex.charAt(intersection_pair.getValue() + 1) == '*' || regex.charAt(intersection_pair.getValue() + 1) == '+') {
                    return true;
                }
                if (regex.charAt(intersection_pair.getValue() + 1) == '[') {
                    int last_end_pos = regex.indexOf("]", intersection_pair.getValue() + 1);
                    if (!regex.substring(intersection_pair.getValue() + 1, last_end_pos).contains(",")) {
                        int Counting = Integer.parseInt(regex.substring(intersection_pair.getValue() + 2, last_end_pos));
                        if (Counting > 1) {
                            return true;
                        }
                    } else if (!regex.substring(intersection_pair.getValue() + 1, last_end_pos).contains("*")) {
                        int pos_com = regex.indexOf(",", intersection_pair.getValue() + 1);
                        int lower = Integer.parseInt(regex.substring(intersection_pair.getValue() + 2, pos_com));
                        int uper = Integer.parseInt(regex.substring(pos_com + 1, last_end_pos));
                        if (uper > 1) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                continue;
            }
        }
        return false;
    }


    /**
     * Joins startString, repeatTimes copies of repeatString and endString, so repeatString("a0",
     * "!", "a1", 3) gives "a0a1a1a1!". Zero or a negative repeatTimes adds no copies.
     */
    public static String repeatString(String startString, String endString, String repeatString, int repeatTimes) {
        StringBuilder sb = new StringBuilder(startString);
        for (int i = 0; i < repeatTimes; i++) {
            sb.append(repeatString);
        }
        sb.append(endString);
        return sb.toString();

    }

    /**
     * Expands each distinct counterexample to 500 copies of its bracket body and prints how long
     * Pattern.matches takes on it, in seconds. With an empty list it only prints the regex.
     */
    public static void timing(String regex, List<String> counterExampleList) {
        // Removes the "." separators, and the rest of the text goes to Pattern.matches as it
        // stands.
        regex = regex.replace(".", "");
        System.out.println("regex = " + regex);
        if (counterExampleList.size() == 0) {
            return;
        }
        // distinct drops exact duplicates, so each different string is timed once.
        List<String> counterExampleListNoRepeat = counterExampleList.stream().distinct().collect(Collectors.toList());


        for (String counterExampleR : counterExampleListNoRepeat) {
            // Spaces are removed first. The text before the first "[" is the prefix, the text up
            // to the first "]" is repeated, and everything after "]", including the marker
            // checkExpression appended, is the suffix.
            counterExampleR = counterExampleR.replace(" ", "");
            int firstleft = counterExampleR.indexOf("[");
            int firstright = counterExampleR.indexOf("]");
            String start = counterExampleR.substring(0, firstleft);
            String repeat = counterExampleR.substring(firstleft + 1, firstright);
            String end = counterExampleR.substring(firstright + 1);
            counterExampleR = repeatString(start, end, repeat, 500);
            System.out.println("counterExample = " + counterExampleR);
            // Only the Pattern.matches call falls between the two nanoTime readings.
            long timeStart = System.nanoTime(); //获取开始时间
            boolean matchResult = Pattern.matches(regex, counterExampleR);


            long timeEnd = System.nanoTime(); //获取结束时间
            // Nanoseconds to seconds: 2,500,000,000 ns prints as 2.5.
            double diff = (timeEnd - timeStart) / 1000000000.0;
            System.out.println(matchResult + " " + diff);

        }


    }

    /**
     * Builds "output [aN] " for the a_pos-th symbol. The symbol is renamed to b in a copy, repeat
     * marks are stripped, and the text goes through simplifyBrackets and a TreeNode tree, whose
     * match string for that symbol forms the text before the bracket. If a_pos exceeds the number
     * of 'a' characters, the search key stays empty.
     */
    public static String generateCounterExampleByNewlyttree(String originInput, int a_pos) throws InterruptedException {

        StringBuilder ambNumSB = new StringBuilder(originInput);


        StringBuilder ParentParSB = new StringBuilder();
        int counter_a = 0;
        // The key is the renamed symbol with its digits: a_pos 2 in "a0.(a1)*" renames the 'a' at
        // offset 4 and gives "b1". The break right after the swap keeps the two buffers equal in
        // length throughout the loop.
        for (int i = 0; i < ambNumSB.length(); i++) {
            if (originInput.charAt(i) == 'a') {
                counter_a++;
                if (counter_a == a_pos) {
                    ambNumSB.replace(i, i + 1, "b");
                    int j = i + 1;
                    while (j < ambNumSB.length() && Character.isDigit(ambNumSB.charAt(j))) {
                        j += 1;
                    }
                    ParentParSB.append(ambNumSB.substring(i, j));
                    break;
                }

            }
        }



        originInput = ambNumSB.toString();
        // Every "." becomes "," and "*", "?" and "+" are deleted, so "a0.(b1)*" becomes "a0,(b1)";
        // a bracket such as "[3,*]" loses its "*" and becomes "[3,]".
        originInput = originInput.replace(".", ",").replace("*", "").replace("?", "").replace("+", "");

        String simplifyInput = new simplifyBrackets(originInput).outputStr;

        //newlyttree构造树
        TreeNode tree = null;
        tree = TreeNode.regex2newlyttree(simplifyInput);
        String matchStr = ParentParSB.toString();



        // Commas in the tree's output become spaces, and only the bracketed key has its b turned
        // back into a, giving a tail such as " [a1] ".
        StringBuilder sb = new StringBuilder(tree.getMatchStr(matchStr).replace(",", " "));
        matchStr = matchStr.replace("b", "a");
        return sb.append(" [").append(matchStr).append("] ").toString();
    }

    /**
     * Same setup as generateCounterExampleByNewlyttree, but returns the tree's output as a list of
     * symbols ending with the chosen one, split on single spaces with b turned back into a. An
     * empty tree output gives an empty Vector.
     */
    public static Vector<String> generateCounterExamplePrefixByNewlyttree(String originInput, int a_pos) throws Exception {

        StringBuilder ambNumSB = new StringBuilder(originInput);


        StringBuilder ParentParSB = new StringBuilder();
        int counter_a = 0;
        for (int i = 0; i < ambNumSB.length(); i++) {
            if (originInput.charAt(i) == 'a') {
                counter_a++;
                if (counter_a == a_pos) {
                    ambNumSB.replace(i, i + 1, "b");
                    int j = i + 1;
                    while (j < ambNumSB.length() && Character.isDigit(ambNumSB.charAt(j))) {
                        j += 1;
                    }
                    ParentParSB.append(ambNumSB.substring(i, j));
                    break;
                }

            }
        }



        originInput = ambNumSB.toString();
        originInput = originInput.replace(".", ",").replace("*", "").replace("?", "").replace("+", "");
        String simplifyInput = new simplifyBrackets(originInput).outputStr;

        //newlyttree构造树
        TreeNode tree = null;
        tree = TreeNode.regex2newlyttree(simplifyInput);
        String matchStr = ParentParSB.toString();



        StringBuilder sb = new StringBuilder(tree.getMatchStr(matchStr).replace(",", " "));

        if (sb.toString().equals("")) {
            return new Vector<>();
        }
        // If the key occurs, everything after its first occurrence is cut, so "a0 b1 a2" with key
        // "b1" gives ["a0", "a1"]. Otherwise the key is appended as the last item.
        int b_pos = sb.indexOf(ParentParSB.toString());
        if (b_pos != -1) {
            // cut everything after the ambiguity point
            sb.replace(b_pos + ParentParSB.toString().length(), sb.length(), "");

            String[] counter_example_list = sb.toString().replace("b", "a").split(" ");
            return new Vector<>(Arrays.asList(counter_example_list));

        }
        else {
            sb.append(" " + ParentParSB.toString());

            String[] counter_example_list = sb.toString().replace("b", "a").split(" ");
            return new Vector<>(Arrays.asList(counter_example_list));
        }
    }

    /**
     * Runs checkExpression on a sample expression; each assignment to origin overwrites the one
     * before it.
     */
    public static void main(String[] args) throws InterruptedException {
        String origin = "b.b.b.b?.(a?.b*.a*)?.a.a*.b?.a.a.a.a.a.a.a.a*.b";
        origin = "((a0|a1|a2)|a1|a2){2}";
        origin = "(a0)*,((a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63){3}),(a64|a65|a66|a67|a68|a69|a70|a71|a63|a72)*,((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)+|(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*,(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*,(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*),(a64|a66|a67|a68|a69|a70|a71|a63|a72)*,(a6,a20,a16|a9,a13,a7|a19,a3,a18|a12,a9,a22|a20,a22,a21),(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)?,a66?,(a70|a69|a71|a68|a64)?,((a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63){3}),(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a70|a69|a71|a68|a64)?,a66?,a63?,a72?,a67?,((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*),(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a70|a69|a71|a68|a64)?,a66?,a72?,a63?,a67?,((a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)*)";
        origin = "(a0)*.(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a64|a65|a66|a67|a68|a69|a70|a71|a63|a72)*.((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)+|(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*).(a64|a66|a67|a68|a69|a70|a71|a63|a72)*.(a6.a20.a16|a9.a13.a7|a19.a3.a18|a12.a9.a22|a20.a22.a21).(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)?.(a66)?.(a70|a69|a71|a68|a64)?.(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a70|a69|a71|a68|a64)?.(a66)?.(a63)?.(a72)?.(a67)?.(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a70|a69|a71|a68|a64)?.(a66)?.(a72)?.(a63)?.(a67)?.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)*";
        origin = "(a0)[2,3],(a0)";
        origin = "((a0)+.(a1)+.(a0)+)[1,320]";
        origin = "a0.(a1)*.((a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a66|a67)+).a1.a14.a62.a50.a53.a45.(a1|a68).a20.a62.a42.a64.a46.a50.(a25.a32.a4.a40.a33.a3.a9|(a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38)+.(a3|a4|a5|a6|a7|a8|a9|a10|a11|a12)+.(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a40|a68|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a66|a67)+).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a40|a68|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a66|a67)*.a39";
        origin = "a0.(a1)*.(a2.(a3|a4|a5|a6|a7|a8|a9|a10|a11|a12)[4].(a13|a14|a15|a16|a2|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37)?.(a38)?.a33.(a3|a4|a5|a6|a7|a8|a9|a10|a11|a12)+|a33.a11.a12.a38.(a1|a39|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a38|a13|a14|a15|a16|a2|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37)+).(a1|a39|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a38|a13|a14|a15|a16|a2|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37)+.a1.a41.a32.a20.a23.a16.a66";
        origin = "(a0).(a0).(a1)*.(a1)";
        origin = "(a0)?.(a0)";
        origin = "a0.a0.((a1)[3,*].(a2|a3)+.(a1)[5,*])[2,*]";
        origin = "a0.a0.((a1)[3,*].(a2)?.(a1)[5,*])[2,*]";
        origin = "((a1)+.(a2)+.(a1)+)[2,*]";

        origin = "a0.a0.((a1)[3].(a2|a3)+.(a1)[5,*])[2,*]";
        origin = "((a1)[2,2].(a2).(a1)[3,5])+";
        origin = "((a0|a1)|a1.(a0|a2))*.a3";
        origin = "a4.a4.a4.((a0|a1)|a1.(a0|a2)[3,*])*.a3";
        origin = "((a0)*|(a0)*).a1";
        origin = "((a0)*|(a0)*)[2].a1";
        origin = "(a0.a0.((a4|a1)|a1(a0|a2))*.a3)[2,*]";
        origin = "((a[4,4])[2,3].b+)[4,5]";
        origin = "(a.c.(b|d)[4,5])[1,2]";


        // This final value is the expression printed and passed to checkExpression.
        origin = "a*.b?";

        System.out.println(origin);

        List<String> counterExampleList = null;

        // Any Throwable from the check is printed; the returned list is not read afterwards.
        try {
            counterExampleList = CalculateFirstLastFollowlast.checkExpression(origin);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
