/*
 * Finds conflicts that make a marked expression non-deterministic and turns each into a
 * counterexample string: a prefix, then in square brackets the part to repeat, then marker text.
 * checkExpression normalises counting brackets, builds and marks a syntax tree, and lets
 * Main_Diagnosis_Of_Expression collect conflicting position pairs. For each pair it asks
 * isGreedySnake and isCounterExampleForChainOrStructure whether a specialised generator applies,
 * then adds two general counterexamples from the diagnosis object. Symbols are an 'a' followed by
 * digits, '.' marks concatenation and '[m,n]' is a repeat count. Positions travel as ordinals of
 * 'a' and are turned into string indexes by counting; the generators mark the two points as 'b'
 * and 'c' so TreeNode can tell them apart. timing repeats the bracketed part 500 times and
 * measures java.util.regex on the result.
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

public class Main_Deterministic_Expression_Mix_Lu_and_Chen {
    /**
     * Matches one repetition suffix: a counting bracket such as [2,5], [3,*], [4] or [,7], or a
     * plain *, ? or +. The groups are non-capturing, so the text can be embedded in larger
     * patterns without shifting group numbers.
     */
    public static final String extendCountingRegex = "(?:\\[\\d*,?(?:\\d*|\\*)\\]|\\*|\\?|\\+)";
    /**
     * Returns every counterexample produced for every conflict; an empty list means the diagnosis
     * found no conflict at all. In each string the bracketed part is what timing repeats. An
     * interruption or a failing general generator ends the loop early and returns what was
     * gathered up to that point.
     */
    public static List<String> checkExpression(String regex) throws Throwable {
        // Open upper bound: '[3,]' becomes '[3,*]', the form the classifiers below recognise with
        // contains("*").
        regex = regex.replace(",]", ",*]");
        // A missing lower bound defaults to zero: '[,4]' becomes '[0,4]', so every counting
        // bracket has a number before its comma that Integer.parseInt can read.
        regex = regex.replace("[,", "[0,");
        // Starts one past the end so the first lastIndexOf below searches from the final
        // character.
        int rightBracketPos = regex.length();
        // Visits counting brackets from right to left; inserting text only moves characters to the
        // right of the current ']', so every bracket still to be visited keeps its index.
        while((rightBracketPos = regex.lastIndexOf("]", rightBracketPos - 1)) != -1){
            int leftBracketPos = regex.lastIndexOf("[", rightBracketPos);
            // A single count n means exactly n times and is rewritten as n,n, e.g. '(a0)[3]'
            // becomes '(a0)[3,3]', so later code can always split lower and upper bound at the
            // comma.
            if(!regex.substring(leftBracketPos + 1, rightBracketPos).contains(",")){
                String counting = regex.substring(leftBracketPos + 1, rightBracketPos);
                // Keeps the text up to the end of the count, then inserts ',' and the same count
                // again in front of the ']'.
                regex = regex.substring(0, leftBracketPos + 1 + counting.length()) + "," + counting + regex.substring(rightBracketPos);
            }
        }

        // Passed unchanged as the first argument of every getCounterExample call in the loop.
        boolean onlyCallPQCFlag = true;
        List<String> counterExamplesList = new LinkedList<>();

        // The tree steps run in a fixed order: parse, mark nullable nodes, mark flexibility with a
        // starting weight of 1.0, compute node contributions, and only then hand the root to the
        // determinism check.
        Exp_To_SyntaxTree ExpToTree = new Exp_To_SyntaxTree();
        ExpToTree.ParseCatch(regex);      //将RegExp变成 语法树
        ExpToTree.MarkNullable(ExpToTree.root);

        ExpToTree.MarkFlexible(ExpToTree.root, 1.0);
        ExpToTree.computeNodeContribute(ExpToTree.root, false);
        Main_Diagnosis_Of_Expression diag = new Main_Diagnosis_Of_Expression();
        diag.Is_Deterministic_Expression(ExpToTree.root);
        // No conflicting position pair means the expression is deterministic, so there is nothing
        // to demonstrate.
        if(diag.conPosList.size() == 0){
            return counterExamplesList;
        }
        //判断是否为 Greedy-Snake 类型
        //获得字符串中所有括号对位置的集合
        List<Pair<Integer, Integer>> allPairsOfBracketPositionsList = getAllPairsOfBracketPositions(regex);
        // conPosList and nErrorTypeList are read with the same index, so entry idx of each
        // describes the same conflict.
        for(int idx = 0; idx < diag.conPosList.size(); idx++){
            // Checked once per conflict, so a caller that interrupts this thread receives the
            // counterexamples already built instead of waiting for every conflict.
            if (Thread.currentThread().isInterrupted()) {
                return counterExamplesList;
            }
            String error = diag.ShowErrorMessage(diag.nErrorTypeList.get(idx));
            // Hands the tree built above to diag before the getCounterExample calls further down.
            diag.ExpToTree = ExpToTree;
            // nPosition1 and nPosition2 are ordinals of 'a' symbols, not string indexes; each
            // helper turns them into indexes by counting 'a' characters.
            if (isGreedySnake(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2, allPairsOfBracketPositionsList)) {
                String WarnTet = getCounterExampleForGreedySnake(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2);
                // The ' ◎' marker closes the counterexample; collapsing runs of spaces and
                // trimming before the trailer is appended leaves single spaces between tokens.
                WarnTet = WarnTet + " ◎";
                WarnTet = WarnTet.replaceAll(" +", " ").trim();
                // The '\n' here is a real line break inside the stored string.
                WarnTet = WarnTet + " 1 \n _ \n";
                String resultTxt = error + "\n" + WarnTet;
                // Only the trimmed counterexample is stored; the error text is not part of the
                // list entry.
                counterExamplesList.add(WarnTet);
            }

            //判断是否为 Chain 类型
            //chain和structure类型无需分析状态转移路径长度，只需判断条件较少，代码复用性高
            if(isCounterExampleForChainOrStructure(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2, allPairsOfBracketPositionsList)) {
                // Tested independently of the greedy-snake case, so one conflict can contribute
                // both a greedy-snake and a chain or structure counterexample.
                String WarnTet = getCounterExampleForChainOrStructure(regex, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2, allPairsOfBracketPositionsList);
                WarnTet = WarnTet + " ◎";
                WarnTet = WarnTet.replaceAll(" +", " ").trim();
                WarnTet = WarnTet + " 1 \n _ \n";
                String resultTxt = error + "\n" + WarnTet;
                counterExamplesList.add(WarnTet);
            }

            // The two general calls differ only in the order of the positions, first nPosition1 to
            // nPosition2, then the reverse, so each conflict adds two general counterexamples when
            // both succeed.
            String WarnTet = null;
            try {
                //str1Pos可以到达str2Pos时先生成反例(生成中括号)
                WarnTet = diag.getCounterExample(onlyCallPQCFlag, regex, diag.conPosList.get(idx).sSymbol1, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2);
            }  catch (InterruptedException e) {
                // InterruptedException and any other Exception both abandon the remaining
                // conflicts and return the partial list; an Error is not caught and leaves through
                // the throws Throwable clause.
                return counterExamplesList;
            }catch (Exception e) {
                return counterExamplesList;
            }
            // Same framing as for the specialised results: marker, space collapsing, trimming,
            // trailer.
            WarnTet = WarnTet + " ◎";
            WarnTet = WarnTet.replaceAll(" +", " ").trim();
            // "\\n" in Java source is a backslash followed by n, so these strings carry those two
            // characters, unlike the real line breaks appended to the greedy-snake and chain
            // results above.
            WarnTet = WarnTet + " 1 \\n _ \\n";
            String resultTxt = error + "\n" + WarnTet;
            // Only the general counterexamples are printed together with their error message.
            System.out.println(resultTxt);
            counterExamplesList.add(WarnTet);

            //str2Pos可以到达str1Pos时先生成反例(生成中括号)
            try {
                // Same symbol sSymbol1, with the two positions swapped.
                WarnTet = diag.getCounterExample(onlyCallPQCFlag, regex, diag.conPosList.get(idx).sSymbol1, diag.conPosList.get(idx).nPosition2, diag.conPosList.get(idx).nPosition1);
            }  catch (InterruptedException e) {
                return counterExamplesList;
            }catch (Exception e) {
                return counterExamplesList;
            }
            // Framed exactly like the first general counterexample.
            WarnTet = WarnTet + " ◎";
            WarnTet = WarnTet.replaceAll(" +", " ").trim();
            WarnTet = WarnTet + " 1 \\n _ \\n";
            resultTxt = error + "\n" + WarnTet;
            System.out.println(resultTxt);
            counterExamplesList.add(WarnTet);

        }

        return counterExamplesList;
    }

    //判断是否为 Chain 或 Structure 类型
    //给定位于合法区间的两个歧义点
    public static boolean isCounterExampleForChainOrStructure(String regex, int pos1, int pos2, List<Pair<Integer, Integer>> allPairsOfBracketPositionsList) throws InterruptedException {
        //思路：
        // 首先必须是 第三个数字（区间上界）>= 2
        //                  chain = regular expression of the form (a1|...|an)+?? and ((a1|...|an){m,n})+ with m ≥ 2.
        //                  structure = regular expression of the form (a 1|. . .| an)*?? or ((a 1|. . .| an){m,n})*
        //（对a1，a2两个歧义点）获取出两个歧义点内所有括号对（key< left < right < value）
        //去掉集合2\1,集合1\2,即去除双方独有的括号

        //所有包含两个歧义点的算式，最外层必有一组括号(去除1\2，2\1的括号对后)，然后将该层所有|后面的字符换成.,即得生成反例的正则。
        //将这两个和最外侧括号包含的歧义点ab间的正则式改成{}选中的内容作为状态转移的重复部分
        //对于ab两种情况，都生成所有包含a状态转移1次，b状态转移m次... ，b状态转移n次的字符串
        //最后将这n个字符串共n种生成反例

        int a_num = 0;
        // Decides whether two conflicting symbols, given as 1-based ordinals of 'a', sit inside a
        // common repeated group with an alternation between them. Worked case: in '(a0|a1)*' with
        // ordinals 1 and 2 the points are at indexes 1 and 4, the only common group is (0,6), the
        // text between the points 'a0|' holds a '|', and ')' is followed by '*', so the result is
        // true.
        int a_pos1 = 0;
        int a_pos2 = 0;
        // Digits following each point, e.g. '12' for 'a12'.
        StringBuilder a_index1 = new StringBuilder();
        StringBuilder a_index2 = new StringBuilder();

        //以状态转移（消耗表达式中的字符数，a的数量小于2无法构成状态转移）的第1次消耗的开头部分代表该状态转移
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                a_num++;
                if(a_num == pos1){
                    a_pos1 = i;
                    for(int j = i + 1; j < regex.length(); j++){
                        if(!Character.isDigit(regex.charAt(j))){
                            break;
                        }
                        a_index1.append(regex.charAt(j));
                    }
                }
                else if(a_num == pos2){
                    a_pos2 = i;
                    for(int j = i + 1; j < regex.length(); j++){
                        if(!Character.isDigit(regex.charAt(j))){
                            break;
                        }
                        a_index2.append(regex.charAt(j));
                    }
                    break;
                }
            }
        }
        // A pair encloses an index when open <= index <= close, so each set holds every group
        // around its point, from outermost to innermost.
        Set<Pair<Integer, Integer>> pairsOfBracketPositionsSet1 = new HashSet<>();
        Set<Pair<Integer, Integer>> pairsOfBracketPositionsSet2 = new HashSet<>();
        for (Pair<Integer, Integer> pair : allPairsOfBracketPositionsList) {
            if (pair.getKey() <= a_pos1 && a_pos1 <= pair.getValue()) {
                pairsOfBracketPositionsSet1.add(pair);
            }
            if (pair.getKey() <= a_pos2 && a_pos2 <= pair.getValue()) {
                pairsOfBracketPositionsSet2.add(pair);
            }
        }

        // Groups that enclose both points.
        Set<Pair<Integer, Integer>> intersectionSet = new HashSet<>();
        intersectionSet.addAll(pairsOfBracketPositionsSet1);
        intersectionSet.retainAll(pairsOfBracketPositionsSet2);

        //在交集中key最大的括号对
        Pair<Integer, Integer> minInclusiveBracketsPair = new Pair<>(0, regex.length());
        for(Pair<Integer, Integer> pair : intersectionSet){
            if(minInclusiveBracketsPair.getKey() <= pair.getKey()){
                minInclusiveBracketsPair = pair;
            }
        }

        Set<Pair<Integer, Integer>> unionSet = new HashSet<>();
        unionSet.addAll(pairsOfBracketPositionsSet1);
        unionSet.addAll(pairsOfBracketPositionsSet2);
        // differenceSet ends up holding the groups that enclose neither point.
        Set<Pair<Integer, Integer>> differenceSet = new HashSet<>();
        differenceSet.addAll(allPairsOfBracketPositionsList);
        differenceSet.removeAll(unionSet);
        String regexForJudgeIsCounterExampleForChainOrStructure = regex;
        // Inside such groups opened after the innermost common group, '|' becomes '.', so an
        // alternation belonging to neither point is not counted as lying between them. Each
        // replacement swaps one character for one, so all stored indexes stay valid.
        for (Pair<Integer, Integer> pair : differenceSet) {
            if(pair.getKey() > minInclusiveBracketsPair.getKey()){
                regexForJudgeIsCounterExampleForChainOrStructure = regexForJudgeIsCounterExampleForChainOrStructure.substring(0, pair.getKey())
                        + regexForJudgeIsCounterExampleForChainOrStructure.substring(pair.getKey(), pair.getValue()).replace("|",".")
                        + regexForJudgeIsCounterExampleForChainOrStructure.substring(pair.getValue());
            }
        }
        // Without a remaining '|' between the two points there is no choice between alternatives
        // in that stretch, so the pair is not a chain or structure.
        if (!regexForJudgeIsCounterExampleForChainOrStructure.substring(a_pos1, a_pos2).contains("|")){
            return false;
        }

        //交集必存在，判断括号后是否跟*、+、{m,*}、{m,n}，n>1
        for(Pair<Integer, Integer> pair : intersectionSet){
            // A group closing at the last character has no quantifier; the other groups are
            // checked all the same.
            if(pair.getValue() + 1 < regex.length()){
                // A '*' or '+' right after the group's ')' lets it repeat at least twice, which is
                // enough.
                if(regex.charAt(pair.getValue() + 1) == '*' || regex.charAt(pair.getValue() + 1) == '+'){
                    return true;
                }
                //{m,n}，n>1
                if (regex.charAt(pair.getValue() + 1) == '['){
                    int rightSquareBracketPos = regex.indexOf("]", pair.getValue() + 1);
                    // A bracket without comma is a fixed count n; only n above 1 qualifies, e.g.
                    // '[3]' but not '[1]'.
                    if(!regex.substring(pair.getValue() + 1, rightSquareBracketPos).contains(",")){
                        if(Integer.parseInt(regex.substring(pair.getValue() + 2, rightSquareBracketPos)) > 1){
                            return true;
                        }
                        continue;
                    }
                    // An open upper bound such as '[2,*]' allows any number of repeats.
                    if(regex.substring(pair.getValue() + 1, rightSquareBracketPos).contains("*")){
                        return true;
                    }
                    // The bracket starts right after the ')', so the first comma found from there
                    // is the one inside it.
                    int commaPos = regex.indexOf(",", pair.getValue() + 1);
                    int lower = Integer.parseInt(regex.substring(pair.getValue() + 2, commaPos));
                    int uper = Integer.parseInt(regex.substring(commaPos + 1, rightSquareBracketPos));
                    // Only the upper bound decides: '[0,2]' qualifies while '[1,1]' and '[0,1]' do
                    // not.
                    if(uper > 1){
                        return true;
                    }
                    continue;
                }
            }
            else{
                continue;
            }
        }
        // No group shared by both points can repeat more than once.
        return false;
    }

    //chain和structure 生成反例
    public static String getCounterExampleForChainOrStructure(String regex, int pos1, int pos2, List<Pair<Integer, Integer>> allPairsOfBracketPositionsList) throws InterruptedException {
        //思路：
        // 首先必须是 第三个数字（区间上界）>= 2
        //（对a1，a2两个歧义点）获取出两个歧义点内所有括号对（key< left < right < value）
        //去掉集合2\1,集合1\2,即去除双方独有的括号

        //所有包含两个歧义点的算式，最外层必有一组括号(去除1\2，2\1的括号对后)，然后将该层所有|后面的字符换成.,即得生成反例的正则。
        //将这两个和最外侧括号包含的歧义点ab间的正则式改成{}选中的内容作为状态转移的重复部分
        //对于ab两种情况，都生成所有包含a状态转移1次，b状态转移m次... ，b状态转移n次的字符串
        //最后将这n个字符串共n种生成反例

        int a_num = 0;
        // Builds a chain or structure counterexample as prefix [repeat]. The repeat part is what
        // TreeNode returns for the two marked points inside their innermost common group, and the
        // prefix is the text TreeNode returns for the whole expression up to the second point, cut
        // before its last occurrence.
        int a_pos1 = 0;
        int a_pos2 = 0;
        StringBuilder a_index1 = new StringBuilder();
        StringBuilder a_index2 = new StringBuilder();

        //以状态转移（消耗表达式中的字符数，a的数量小于2无法构成状态转移）的第1次消耗的开头部分代表该状态转移
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                a_num++;
                if(a_num == pos1){
                    a_pos1 = i;
                    for(int j = i + 1; j < regex.length(); j++){
                        if(!Character.isDigit(regex.charAt(j))){
                            break;
                        }
                        a_index1.append(regex.charAt(j));
                    }
                }
                else if(a_num == pos2){
                    a_pos2 = i;
                    for(int j = i + 1; j < regex.length(); j++){
                        if(!Character.isDigit(regex.charAt(j))){
                            break;
                        }
                        a_index2.append(regex.charAt(j));
                    }
                    break;
                }
            }
        }
        // Only the intersection of these two sets is used further on.
        Set<Pair<Integer, Integer>> pairsOfBracketPositionsSet1 = new HashSet<>();
        Set<Pair<Integer, Integer>> pairsOfBracketPositionsSet2 = new HashSet<>();
        for (Pair<Integer, Integer> pair : allPairsOfBracketPositionsList) {
            if (pair.getKey() <= a_pos1 && a_pos1 <= pair.getValue()) {
                pairsOfBracketPositionsSet1.add(pair);
            }
            if (pair.getKey() <= a_pos2 && a_pos2 <= pair.getValue()) {
                pairsOfBracketPositionsSet2.add(pair);
            }
        }

        // Marks the first point with 'b' and the second with 'c'; each replacement keeps the
        // string length, so all bracket indexes stay valid, and the marks let the tree tell two
        // copies of the same symbol apart.
        StringBuilder regexStringBuilder = new StringBuilder(regex);
        regexStringBuilder.replace(a_pos1, a_pos1 + 1, "b");
        regexStringBuilder.replace(a_pos2, a_pos2 + 1, "c");
        regex = regexStringBuilder.toString();

        Set<Pair<Integer, Integer>> intersectionSet = new HashSet<>();
        intersectionSet.addAll(pairsOfBracketPositionsSet1);
        intersectionSet.retainAll(pairsOfBracketPositionsSet2);

        //在交集中key最大的括号对
        Pair<Integer, Integer> minInclusiveBracketsPair = new Pair<>(0, regex.length());
        // Picks the innermost common group by the same largest-opening-index rule as in
        // isCounterExampleForChainOrStructure.
        for(Pair<Integer, Integer> pair : intersectionSet){
            if(minInclusiveBracketsPair.getKey() <= pair.getKey()){
                minInclusiveBracketsPair = pair;
            }
        }

        //获得正则的子串用于状态转移的重复部分
        String subRegexForLoop = regex.substring(minInclusiveBracketsPair.getKey(), minInclusiveBracketsPair.getValue() + 1);
        // Converts counting brackets to brace syntax and drops the concatenation dots, e.g.
        // '((b0)[2,*].c1)' becomes '((b0){2,}c1)' after the '*}' rewrite and the dot removal.
        subRegexForLoop = subRegexForLoop.replace("[", "{");
        subRegexForLoop = subRegexForLoop.replace("]", "}");
        subRegexForLoop = subRegexForLoop.replace("*}", "}");
        subRegexForLoop = subRegexForLoop.replace(".","");
        //b、c是需要被用于标注歧义点，表示不同歧义点在原本正则中代表相同字符的方式
        String ambiguityPoint1 = "b" + a_index1;
        String ambiguityPoint2 = "c" + a_index2;

        TreeNode newlyttree = TreeNode.regex2newlyttree(subRegexForLoop);
        //必须先生成反例重复的部分，再根据重复的部分怎么走到歧义点生成反例开头的部分
        //此处以c作为起点表示给定的两个歧义点逻辑应该是反过来的
        String counterExampleRepeat = newlyttree.getMatchStrForTwoPoints(ambiguityPoint2, ambiguityPoint1);

        /*
        开头部分有个最大的问题就是要处理，生成反例哪条路径的时候应该重复一定数量达到歧义点也是可以的
        对于给定的正则和两个歧义点，由于两个歧义点一定构成状态转移，所以两个歧义点间一定有一段子正则，反复执行后可以走到歧义点。
        利用该子正则和两个歧义点，可以利用getMatchStrForTwoPoints生成反例重复的部分
         */

        String regexForGetMatchStr = regex.replace("[","{");
        regexForGetMatchStr = regexForGetMatchStr.replace("]","}");
        regexForGetMatchStr = regexForGetMatchStr.replace("*}","}");
        regexForGetMatchStr = regexForGetMatchStr.replace(".","");
        newlyttree = TreeNode.regex2newlyttree(regexForGetMatchStr);
        // If the returned text lacks the second point it is appended, so the lastIndexOf below
        // always finds a position.
        String counterExamplePrefix = newlyttree.getMatchStrForTwoPointsHelper(ambiguityPoint2);
        if (!counterExamplePrefix.contains(ambiguityPoint2)){
            counterExamplePrefix += ambiguityPoint2;
        }
        // Everything before the last occurrence of the second point becomes the prefix; the point
        // itself is left to the repeat part.
        int lastAmbiguityPoint2Pos = counterExamplePrefix.lastIndexOf(ambiguityPoint2);
        counterExamplePrefix = counterExamplePrefix.substring(0, lastAmbiguityPoint2Pos);

        // 'b' and 'c' were only marks, so both return to 'a' before the text is assembled.
        counterExampleRepeat = counterExampleRepeat.replace("b","a").replace("c","a");
        counterExamplePrefix = counterExamplePrefix.replace("b","a").replace("c","a");
        // The square brackets delimit the part that timing repeats.
        String counterExample = counterExamplePrefix + "[" + counterExampleRepeat + "]";
        counterExample = counterExample.replace("b","a").replace("c","a");

        // Inserts a space between a symbol's last digit and the next 'a', splitting joined
        // symbols: 'a0a12a3' becomes 'a0 a12 a3'. Multi-digit symbols stay whole because only the
        // digit directly before an 'a' is matched.
        counterExample = counterExample.replace("0a","0 a");
        counterExample = counterExample.replace("1a","1 a");
        counterExample = counterExample.replace("2a","2 a");
        counterExample = counterExample.replace("3a","3 a");
        counterExample = counterExample.replace("4a","4 a");
        counterExample = counterExample.replace("5a","5 a");
        counterExample = counterExample.replace("6a","6 a");
        counterExample = counterExample.replace("7a","7 a");
        counterExample = counterExample.replace("8a","8 a");
        counterExample = counterExample.replace("9a","9 a");

        // Also separates the last prefix symbol from the opening bracket, e.g. 'a1[' becomes 'a1
        // ['.
        counterExample = counterExample.replace("0[","0 [");
        counterExample = counterExample.replace("1[","1 [");
        counterExample = counterExample.replace("2[","2 [");
        counterExample = counterExample.replace("3[","3 [");
        counterExample = counterExample.replace("4[","4 [");
        counterExample = counterExample.replace("5[","5 [");
        counterExample = counterExample.replace("6[","6 [");
        counterExample = counterExample.replace("7[","7 [");
        counterExample = counterExample.replace("8[","8 [");
        counterExample = counterExample.replace("9[","9 [");

        // Spaces are then removed inside the first bracket pair only, so a result looks like 'a0
        // a1 [a1a0]': prefix tokens separated, repeat part joined.
        int leftBracketPos = counterExample.indexOf("[");
        int rightBracketPos = counterExample.indexOf("]");
        counterExample = counterExample.substring(0, leftBracketPos) + counterExample.substring(leftBracketPos, rightBracketPos + 1).replaceAll(" +", "");

        return counterExample;
    }

    //生成greedy-Snake 反例
    public static String getCounterExampleForGreedySnake(String regex, int pos1, int pos2) throws InterruptedException {
        // 对于Greedy-Snake 状态转移a_pos1, a_pos2之间一定有一个()作为a的循环

        int a_num = 0;
        // Builds a greedy-snake counterexample: text reaching the second point, then in brackets
        // the first point repeated once more than the sum of both points' minimum repeat counts,
        // followed by the text found between the two points.
        int a_pos1 = 0;
        int a_pos2 = 0;
        StringBuilder a_index1 = new StringBuilder();
        StringBuilder a_index2 = new StringBuilder();

        //以状态转移（消耗表达式中的字符数，a的数量小于2无法构成状态转移）的第1次消耗的开头部分代表该状态转移
        for (int i = 0; i < regex.length(); i++) {
            if (regex.charAt(i) == 'a') {
                a_num++;
                if(a_num == pos1){
                    a_pos1 = i;
                    for(int j = i + 1; j < regex.length(); j++){
                        if(!Character.isDigit(regex.charAt(j))){
                            break;
                        }
                        a_index1.append(regex.charAt(j));
                    }
                }
                else if(a_num == pos2){
                    a_pos2 = i;
                    for(int j = i + 1; j < regex.length(); j++){
                        if(!Character.isDigit(regex.charAt(j))){
                            break;
                        }
                        a_index2.append(regex.charAt(j));
                    }
                    break;
                }
            }
        }

        // Minimum repeat counts of the groups closing after each point; 1 stays when no quantifier
        // follows the ')'.
        int a_pos1_counting_lower = 1;
        int a_pos2_counting_lower = 1;
        //对a_pos1判断，其距离最近的右括号后是否跟着{,}和[]和?*+和无
        int afterAmbiguityPointFirstRightBracketPos = regex.indexOf(")", a_pos1) + 1;
        // '*' and '?' both allow zero repeats.
        if(regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '*' ||
                regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '?'){
            a_pos1_counting_lower = 0;
        }
        else if(regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '+'){
            a_pos1_counting_lower = 1;
        }
        else if (regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '['){
            int countingRightBracketPos = regex.indexOf("]", afterAmbiguityPointFirstRightBracketPos);
            if (regex.substring(afterAmbiguityPointFirstRightBracketPos, countingRightBracketPos).contains(",")){
                int commaPos = regex.indexOf(",", afterAmbiguityPointFirstRightBracketPos);
                a_pos1_counting_lower = Integer.parseInt(regex.substring(afterAmbiguityPointFirstRightBracketPos + 1, commaPos));
            }
            else{
                a_pos1_counting_lower = Integer.parseInt(regex.substring(afterAmbiguityPointFirstRightBracketPos + 1, countingRightBracketPos));
            }
        }


        //对于a_pos2进行a_pos1一样的判断
        afterAmbiguityPointFirstRightBracketPos = regex.indexOf(")", a_pos2) + 1;
        if(regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '*' ||
                regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '?'){
            a_pos2_counting_lower = 0;
        }
        else if(regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '+'){
            a_pos2_counting_lower = 1;
        }
        else if (regex.charAt(afterAmbiguityPointFirstRightBracketPos) == '['){
            int countingRightBracketPos = regex.indexOf("]", afterAmbiguityPointFirstRightBracketPos);
            if (regex.substring(afterAmbiguityPointFirstRightBracketPos, countingRightBracketPos).contains(",")){
                int commaPos = regex.indexOf(",", afterAmbiguityPointFirstRightBracketPos);
                a_pos2_counting_lower = Integer.parseInt(regex.substring(afterAmbiguityPointFirstRightBracketPos + 1, commaPos));
            }
            else{
                a_pos2_counting_lower = Integer.parseInt(regex.substring(afterAmbiguityPointFirstRightBracketPos + 1, countingRightBracketPos));
            }

        }

        // Same 'b'/'c' marking as in the chain generator, keeping every index valid.
        StringBuilder regexStringBuilder = new StringBuilder(regex);
        //b、c是需要被用于标注歧义点，表示不同歧义点在原本正则中代表相同字符的方式
        regexStringBuilder.replace(a_pos1, a_pos1 + 1, "b");
        regexStringBuilder.replace(a_pos2, a_pos2 + 1, "c");
        regex = regexStringBuilder.toString();
        //将正则中括号的状态计数变成{}
        String regexForGetMatchStr = regex.replace("[","{");
        regexForGetMatchStr = regexForGetMatchStr.replace("]","}");
        regexForGetMatchStr = regexForGetMatchStr.replace("*}","}");
        regexForGetMatchStr = regexForGetMatchStr.replace(".","");
        String ambiguityPoint1 = "b" + a_index1;
        String ambiguityPoint2 = "c" + a_index2;


        TreeNode newlyttree = TreeNode.regex2newlyttree(regexForGetMatchStr);
        String repeatString;

        // If the returned text does not end with the second point it is appended, so the searches
        // below always find it.
        String counterExample = newlyttree.getMatchStr(ambiguityPoint2);
        if(!counterExample.endsWith(ambiguityPoint2)){
            counterExample = counterExample + ambiguityPoint2;
        }
        // The repeat text lies between the last first point before the first second point and that
        // second point; with no earlier first point, all text before the second point is used. For
        // 'b0a5c1' with points 'b0' and 'c1' the repeat text is 'a5'.
        int firstAmbiguityPoint2Pos = counterExample.indexOf(ambiguityPoint2);
        int ambiguityPoint1BeforeFirstAmbiguityPoint2Pos = counterExample.lastIndexOf(ambiguityPoint1, firstAmbiguityPoint2Pos);
        //若不存在ambiguityPoint1BeforeFirstAmbiguityPoint2，则取ambiguityPoint2前面的子串
        //若存在ambiguityPoint1BeforeFirstAmbiguityPoint2，则取ambiguityPoint1与ambiguityPoint2之间的子串
        repeatString = "";
        if (ambiguityPoint1BeforeFirstAmbiguityPoint2Pos == -1){
            repeatString = counterExample.substring(0, firstAmbiguityPoint2Pos);
        }
        else {
            repeatString = counterExample.substring(ambiguityPoint1BeforeFirstAmbiguityPoint2Pos + ambiguityPoint1.length(), firstAmbiguityPoint2Pos);
        }

        // Strips every trailing copy of the second point, since the bracketed part follows in its
        // place.
        while(counterExample.endsWith(ambiguityPoint2)){
            counterExample = counterExample.substring(0, counterExample.length() - ambiguityPoint2.length());
        }
        counterExample += "[";
        // With '(a0)*' and '(a1)[2,3]' the loop runs 0 + 2 + 1 = 3 times, so three copies of the
        // first point open the bracketed part.
        for(int i = 0; i < a_pos1_counting_lower + a_pos2_counting_lower + 1; i++){
            counterExample += ambiguityPoint1;
        }
        counterExample += repeatString;
        counterExample += "]";

        // 'b' and 'c' return to 'a' before the same token spacing as in the chain generator is
        // applied.
        counterExample = counterExample.replace("b","a").replace("c","a");

        // Splits joined symbols after their last digit, e.g. 'a0a12' becomes 'a0 a12'.
        counterExample = counterExample.replace("0a","0 a");
        counterExample = counterExample.replace("1a","1 a");
        counterExample = counterExample.replace("2a","2 a");
        counterExample = counterExample.replace("3a","3 a");
        counterExample = counterExample.replace("4a","4 a");
        counterExample = counterExample.replace("5a","5 a");
        counterExample = counterExample.replace("6a","6 a");
        counterExample = counterExample.replace("7a","7 a");
        counterExample = counterExample.replace("8a","8 a");
        counterExample = counterExample.replace("9a","9 a");

        // Separates the last prefix symbol from the opening bracket.
        counterExample = counterExample.replace("0[","0 [");
        counterExample = counterExample.replace("1[","1 [");
        counterExample = counterExample.replace("2[","2 [");
        counterExample = counterExample.replace("3[","3 [");
        counterExample = counterExample.replace("4[","4 [");
        counterExample = counterExample.replace("5[","5 [");
        counterExample = counterExample.replace("6[","6 [");
        counterExample = counterExample.replace("7[","7 [");
        counterExample = counterExample.replace("8[","8 [");
        counterExample = counterExample.replace("9[","9 [");

        // Spaces are removed inside the brackets only, leaving separated prefix tokens and a
        // joined repeat part.
        int leftBracketPos = counterExample.indexOf("[");
        int rightBracketPos = counterExample.indexOf("]");
        counterExample = counterExample.substring(0, leftBracketPos) + counterExample.substring(leftBracketPos, rightBracketPos + 1).replaceAll(" +", "");

        return counterExample;
    }

    /**
     * Returns (open, close) index pairs for every round-bracket group, ordered by closing index
     * from right to left. For '((a0)|a1)' it yields (0,8) and then (1,4). Square counting brackets
     * are ignored.
     */
    public static List<Pair<Integer, Integer>> getAllPairsOfBracketPositions(String regex){
        List<Pair<Integer, Integer>> pairsOfBracketPositions = new LinkedList<>();
        int rightBracketPos = regex.length();
        // Each ')' found by searching leftward becomes the closing index of one pair.
        while((rightBracketPos = regex.lastIndexOf(')', rightBracketPos - 1)) != -1){
            // Starts at -1 so the counter reaches 0 exactly at the matching '(': each '(' adds
            // one, each ')' met on the way subtracts one. For the ')' at 8 in '((a0)|a1)', the ')'
            // at 4 gives -2, the '(' at 1 gives -1 and the '(' at 0 gives 0.
            int bracketNumber = -1;
            // Stays 0 when no matching '(' is found, so such a ')' is paired with index 0.
            int leftBracketPos = 0;
            for(int i = rightBracketPos - 1; i >= 0; i--){
                if(regex.charAt(i) == '('){
                    bracketNumber++;
                }
                else if(regex.charAt(i) == ')'){
                    bracketNumber--;
                }
                if(bracketNumber == 0){
                    leftBracketPos = i;
                    break;
                }
            }
            pairsOfBracketPositions.add(new Pair<>(leftBracketPos, rightBracketPos));
        }
        return pairsOfBracketPositions;
    }

    /**
     * Compiled once from extendCountingRegex; a Pattern is immutable and can be reused by every
     * caller.
     */
    public static final Pattern extendCountingPattern = Pattern.compile(extendCountingRegex);
    //判断是否为 Greedy-Snake 类型
    //给定位于合法区间的两个歧义点
    public static boolean isGreedySnake(String regex, int pos1, int pos2, List<Pair<Integer, Integer>> allPairsOfBracketPositionsList){

        // Reports a greedy-snake conflict when each point lies in at least two groups, the group
        // closing next after each point is variable (*, ?, + or a counting bracket with a comma
        // whose bounds differ or whose upper bound is open), and some group enclosing both repeats
        // more than once. Example: '((a0)*.(a1)+)+' with ordinals 1 and 2 gives true.
        int a_num = 0;
        int a_pos1 = 0;
        int a_pos2 = 0;
        // This scan does not stop at pos2, so both indexes are found in either order of pos1 and
        // pos2; equal ordinals set only a_pos1.
        for(int i = 0; i < regex.length(); i++){
            if(regex.charAt(i) == 'a'){
                a_num++;
                if(a_num == pos1){
                    a_pos1 = i;
                }
                else if(a_num == pos2){
                    a_pos2 = i;
                }
            }
        }
        Set<Pair<Integer, Integer>> pairsOfBracketPositionsSet1 = new HashSet<>();
        Set<Pair<Integer, Integer>> pairsOfBracketPositionsSet2 = new HashSet<>();
        // level1 and level2 count the groups enclosing each point.
        int level1 = 0;
        int level2 = 0;
        for(Pair<Integer, Integer> pair : allPairsOfBracketPositionsList){
            if (pair.getKey() <= a_pos1 && a_pos1 <= pair.getValue()) {
                level1++;
                pairsOfBracketPositionsSet1.add(pair);
            }
            if (pair.getKey() <= a_pos2 && a_pos2 <= pair.getValue()) {
                level2++;
                pairsOfBracketPositionsSet2.add(pair);
            }
        }
        //两个歧义点都包含在大于等于2个括号内
        if(level1 >= 2 && level2 >= 2){
            // The next ')' after each point is the one whose quantifier is tested.
            int rightBracketPos1 = regex.indexOf(")", a_pos1);
            int rightBracketPos2 = regex.indexOf(")", a_pos2);
            boolean flag1 = false;
            boolean flag2 = false;
            if(regex.charAt(rightBracketPos1 + 1) == '*' || regex.charAt(rightBracketPos1 + 1) == '?' || regex.charAt(rightBracketPos1 + 1) == '+') {
                flag1 = true;
            }
            else if(regex.charAt(rightBracketPos1 + 1) == '['){
                int rightSquareBracketPos = regex.indexOf("]", rightBracketPos1 + 1);
                // A comma-less count is fixed, so the point's own group cannot vary in length.
                if(!regex.substring(rightBracketPos1 + 1, rightSquareBracketPos).contains(",")){
                    return false;
                }
                if(regex.substring(rightBracketPos1 + 1, rightSquareBracketPos).contains("*")){
                    flag1 = true;
                }
                else{
                    int commaPos = regex.indexOf(",", rightBracketPos1 + 1);
                    int lower = Integer.parseInt(regex.substring(rightBracketPos1  + 2, commaPos));
                    int uper = Integer.parseInt(regex.substring(commaPos + 1, rightSquareBracketPos));
                    // Equal bounds such as '[2,2]' fix the count as well, which rules out this
                    // case.
                    if(lower == uper){
                        return false;
                    }
                    flag1 = true;
                }
            }
            else{
                // No quantifier at all after the group ends the test.
                return false;
            }
            if(regex.charAt(rightBracketPos2 + 1) == '*' || regex.charAt(rightBracketPos2 + 1) == '?' || regex.charAt(rightBracketPos2 + 1) == '+') {
                flag2 = true;
            }
            else if(regex.charAt(rightBracketPos2 + 1) == '['){
                int rightSquareBracketPos = regex.indexOf("]", rightBracketPos2 + 1);
                if(!regex.substring(rightBracketPos2 + 1, rightSquareBracketPos).contains(",")){
                    return false;
                }
                if(regex.substring(rightBracketPos2 + 1, rightSquareBracketPos).contains("*")){
                    flag2 = true;
                }
                else{
                    int commaPos = regex.indexOf(",", rightBracketPos2 + 1);
                    int lower = Integer.parseInt(regex.substring(rightBracketPos2 + 2, commaPos));
                    int uper = Integer.parseInt(regex.substring(commaPos + 1, rightSquareBracketPos));
                    if(lower == uper){
                        return false;
                    }
                    flag2 = true;
                }
            }
            else{
                // The second point faces the same quantifier rules as the first.
                return false;
            }

            // Shared-group test identical to the chain and structure check: '*' or '+', an open
            // upper bound, or an upper bound above 1.
            Set<Pair<Integer, Integer>> intersectionSet = new HashSet<>();
            intersectionSet.addAll(pairsOfBracketPositionsSet1);
            intersectionSet.retainAll(pairsOfBracketPositionsSet2);
            for(Pair<Integer, Integer> pair : intersectionSet){
                if(pair.getValue() + 1 < regex.length()){
                    if(regex.charAt(pair.getValue() + 1) == '*' || regex.charAt(pair.getValue() + 1) == '+'){
                        return true;
                    }
                    //{m,n}，n>1
                    if (regex.charAt(pair.getValue() + 1) == '['){
                        int rightSquareBracketPos = regex.indexOf("]", pair.getValue() + 1);
                        if(!regex.substring(pair.getValue() + 1, rightSquareBracketPos).contains(",")){
                            // A fixed count qualifies only above 1.
                            if(Integer.parseInt(regex.substring(pair.getValue() + 2, rightSquareBracketPos)) > 1){
                                return true;
                            }
                            continue;
                        }
                        if(regex.substring(pair.getValue() + 1, rightSquareBracketPos).contains("*")){
                            return true;
                        }
                        int commaPos = regex.indexOf(",", pair.getValue() + 1);
                        int lower = Integer.parseInt(regex.substring(pair.getValue() + 2, commaPos));
                        int uper = Integer.parseInt(regex.substring(commaPos + 1, rightSquareBracketPos));
                        // As in the chain check, only the upper bound decides.
                        if(uper > 1){
                            return true;
                        }
                        continue;
                    }
                }
                else{
                    continue;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * Concatenates the prefix, repeatedString copied repeatedTimes times, and the suffix; ('x',
     * 'z', 'ab', 3) gives 'xabababz', and a count of zero or less gives just 'xz'.
     */
    public static String repeatString(String prefixString, String suffixString, String repeatedString, int repeatedTimes) {
        StringBuilder sb = new StringBuilder(prefixString);
        for (int i = 0; i < repeatedTimes; i++) {
            sb.append(repeatedString);
        }
        sb.append(suffixString);
        String counterExample = sb.toString();
        return counterExample;
    }

    /**
     * Repeats the bracketed part of each distinct counterexample and times one full match of the
     * expression against the result, printing the match outcome and the seconds taken.
     */
    public static void timing(String regex, List<String> counterExampleList) {
        // Dropping the concatenation dots leaves a java.util.regex pattern in which the symbols
        // simply follow one another.
        regex = regex.replace(".", "");
        System.out.println("regex = " + regex);
        // Nothing to time for an empty list; only the expression has been printed.
        if (counterExampleList.size() == 0) {
            return;
        }
        // Duplicates are removed so each pumped string is timed once; the first occurrence keeps
        // its place.
        counterExampleList = counterExampleList.stream().distinct().collect(Collectors.toList());
        for (String counterExample : counterExampleList) {
            // The spaces that separate tokens are removed, since the pattern has none.
            counterExample = counterExample.replace(" ", "");
            int leftBracket = counterExample.indexOf("[");
            int rightBracket = counterExample.indexOf("]");
            String prefixString = counterExample.substring(0, leftBracket);
            String repeatedString = counterExample.substring(leftBracket + 1, rightBracket);
            // Everything after the first ']' is kept as suffix, including any marker text appended
            // by checkExpression.
            String suffixString = counterExample.substring(rightBracket + 1);
            counterExample = Main_Deterministic_Expression_Mix_Lu_and_Chen.repeatString(prefixString, suffixString, repeatedString, 500);
            System.out.println("counterExample = " + counterExample);
            long startTime = System.nanoTime();
            // Pattern.matches compiles the pattern and must match the entire input, so the
            // measured time covers compilation and matching.
            boolean isMatch = Pattern.matches(regex, counterExample);
            long endTime = System.nanoTime();
            // Nanoseconds to seconds: 2,500,000,000 ns prints as 2.5.
            double excTime = (double) (endTime - startTime) / (1000 * 1000 * 1000);
            System.out.println(isMatch + " " + excTime);
        }
    }

    /**
     * Marks the ambiguousPoint-th 'a' as 'b', strips quantifiers, and asks TreeNode for text
     * reaching that symbol; the symbol in 'a' form is then appended inside brackets. When
     * ambiguousPoint exceeds the number of 'a' characters, ambiguousPointString stays empty.
     */
    public static String generateCounterExampleByNewlyttree(String regex, int ambiguousPoint) throws InterruptedException {
        StringBuilder signAmbiguousPointRegexStringBuilder = new StringBuilder(regex);
        String ambiguousPointString = "";
        int counter_a = 0;
        for (int i = 0; i < signAmbiguousPointRegexStringBuilder.length(); i++) {
            // Reads from regex while editing the builder; both keep the same length because the
            // only edit replaces one character with one.
            if (regex.charAt(i) != 'a') {
                continue;
            }
            counter_a++;
            if (counter_a != ambiguousPoint) {
                continue;
            }
            signAmbiguousPointRegexStringBuilder.replace(i, i + 1, "b");
            // Collects the digits after the marked 'b' so the point string is the whole symbol,
            // e.g. 'b12'.
            int j = i + 1;
            for (; j < signAmbiguousPointRegexStringBuilder.length(); j++) {
                if (!Character.isDigit(signAmbiguousPointRegexStringBuilder.charAt(j))) {
                    break;
                }
            }
            ambiguousPointString = signAmbiguousPointRegexStringBuilder.substring(i, j);
            break;
        }
        String signAmbiguousPointRegexString = signAmbiguousPointRegexStringBuilder.toString();
        // '.' becomes ',' as the separator for this tree, and the quantifier characters *, ? and +
        // are deleted before simplifyBrackets runs.
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace(".", ",");
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace("*", "");
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace("?", "");
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace("+", "");
        signAmbiguousPointRegexString = new simplifyBrackets(signAmbiguousPointRegexString).outputStr;

        TreeNode newlyttree = TreeNode.regex2newlyttree(signAmbiguousPointRegexString);
        // Commas in the match text become spaces, giving space-separated tokens.
        StringBuilder counterExample = new StringBuilder(newlyttree.getMatchStr(ambiguousPointString).replace(",", " "));
        ambiguousPointString = ambiguousPointString.replace("b", "a");
        // The result ends with ' [a12] ' for point 'a12', the point itself being the bracketed
        // part.
        counterExample.append(" [").append(ambiguousPointString).append("] ");

        return counterExample.toString();
    }

    /**
     * Same marking and simplification as generateCounterExampleByNewlyttree, but returns the match
     * text as a list of tokens ending at the marked point.
     */
    public static Vector<String> generateCounterExamplePrefixByNewlyttree(String regex, int ambiguousPoint) throws Exception {
        StringBuilder signAmbiguousPointRegexStringBuilder = new StringBuilder(regex);
        String ambiguousPointString = "";
        int counter_a = 0;
        for (int i = 0; i < signAmbiguousPointRegexStringBuilder.length(); i++) {
            if (regex.charAt(i) != 'a') {
                continue;
            }
            counter_a++;
            if (counter_a != ambiguousPoint) {
                continue;
            }
            signAmbiguousPointRegexStringBuilder.replace(i, i + 1, "b");
            int j = i + 1;
            for (; j < signAmbiguousPointRegexStringBuilder.length(); j++) {
                if (!Character.isDigit(signAmbiguousPointRegexStringBuilder.charAt(j))) {
                    break;
                }
            }
            ambiguousPointString = signAmbiguousPointRegexStringBuilder.substring(i, j);
            break;
        }
        String signAmbiguousPointRegexString = signAmbiguousPointRegexStringBuilder.toString();
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace(".", ",");
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace("*", "");
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace("?", "");
        signAmbiguousPointRegexString = signAmbiguousPointRegexString.replace("+", "");
        signAmbiguousPointRegexString = new simplifyBrackets(signAmbiguousPointRegexString).outputStr;

        TreeNode newlyttree = TreeNode.regex2newlyttree(signAmbiguousPointRegexString);
        StringBuilder counterExamplePrefixStringBuilder = new StringBuilder(newlyttree.getMatchStr(ambiguousPointString).replace(",", " "));
        // An empty match text yields an empty Vector rather than a one-element list holding an
        // empty string, which split would produce.
        if (counterExamplePrefixStringBuilder.toString().equals("")) {
            return new Vector<String>();
        } else {
            // Cuts everything after the first occurrence of the point, so the token list ends
            // exactly at it; when the point is absent it is appended instead.
            int b_pos = counterExamplePrefixStringBuilder.indexOf(ambiguousPointString);
            if (b_pos != -1) {
                counterExamplePrefixStringBuilder = counterExamplePrefixStringBuilder.replace(
                        b_pos + ambiguousPointString.length(), counterExamplePrefixStringBuilder.length(), "");
                // The 'b' mark turns back into 'a' before splitting on single spaces.
                String counterExampleStringSplitList[] = counterExamplePrefixStringBuilder.toString().replace("b", "a").split(" ");
                return new Vector<String>(Arrays.asList(counterExampleStringSplitList));
            } else {
                counterExamplePrefixStringBuilder.append(ambiguousPointString);
                String counterExampleStringSplitList[] = counterExamplePrefixStringBuilder.toString().replace("b", "a").split(" ");
                return new Vector<String>(Arrays.asList(counterExampleStringSplitList));
            }
        }
    }

    /**
     * Runs the checker on a sample expression. Each assignment overwrites the one before, so only
     * the last, 'a*.b?.a', reaches checkExpression.
     */
    public static void main(String[] args) throws InterruptedException {
        String regex = "b.b.b.b?.(a?.b*.a*)?.a.a*.b?.a.a.a.a.a.a.a.a*.b";
        regex = "((a0|a1|a2)|a1|a2){2}";

regex = "(a0)*,((a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63){3}),(a64|a65|a66|a67|a68|a69|a70|a71|a63|a72)*,((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)+|(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*,(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*,(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*),(a64|a66|a67|a68|a69|a70|a71|a63|a72)*,(a6,a20,a16|a9,a13,a7|a19,a3,a18|a12,a9,a22|a20,a22,a21),(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)?,a66?,(a70|a69|a71|a68|a64)?,((a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63){3}),(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a70|a69|a71|a68|a64)?,a66?,a63?,a72?,a67?,((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*),(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72),(a70|a69|a71|a68|a64)?,a66?,a72?,a63?,a67?,((a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)*)";
regex = "(a0)*.(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a64|a65|a66|a67|a68|a69|a70|a71|a63|a72)*.((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)+|(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*).(a64|a66|a67|a68|a69|a70|a71|a63|a72)*.(a6.a20.a16|a9.a13.a7|a19.a3.a18|a12.a9.a22|a20.a22.a21).(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)?.(a66)?.(a70|a69|a71|a68|a64)?.(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63).(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a70|a69|a71|a68|a64)?.(a66)?.(a63)?.(a72)?.(a67)?.(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)*.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72).(a70|a69|a71|a68|a64)?.(a66)?.(a72)?.(a63)?.(a67)?.(a68|a69|a70|a71|a64|a73|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a0|a13|a14|a65|a15|a16|a66|a17|a18|a67|a19|a20|a21|a22|a23|a24|a25|a26|a63|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a72)*";

        regex = "(a0)[2,3],(a0)";
        regex = "((a0)+.(a1)+.(a0)+)[1,320]";

        regex = "a0.(a1)*.((a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a66|a67)+).a1.a14.a62.a50.a53.a45.(a1|a68).a20.a62.a42.a64.a46.a50.(a25.a32.a4.a40.a33.a3.a9|(a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38)+.(a3|a4|a5|a6|a7|a8|a9|a10|a11|a12)+.(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a40|a68|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a66|a67)+).(a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a40|a68|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a66|a67)*.a39";
        regex = "a0.(a1)*.(a2.(a3|a4|a5|a6|a7|a8|a9|a10|a11|a12)[4].(a13|a14|a15|a16|a2|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37)?.(a38)?.a33.(a3|a4|a5|a6|a7|a8|a9|a10|a11|a12)+|a33.a11.a12.a38.(a1|a39|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a38|a13|a14|a15|a16|a2|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37)+).(a1|a39|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62|a63|a64|a65|a38|a13|a14|a15|a16|a2|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37)+.a1.a41.a32.a20.a23.a16.a66";
        regex = "(a0).(a0).(a1)*.(a1)";
        regex = "(a0)?.(a0)";
        regex = "a0.a0.((a1)[3,*].(a2|a3)+.(a1)[5,*])[2,*]";
        regex = "a0.a0.((a1)[3,*].(a2)?.(a1)[5,*])[2,*]";
        regex = "((a1)+.(a2)+.(a1)+)[2,*]";
        regex = "a0.a0.((a1)[3].(a2|a3)+.(a1)[5,*])[2,*]";
        regex = "((a1)[2,2].(a2).(a1)[3,5])+";
        regex = "((a0|a1)|a1.(a0|a2))*.a3";
        regex = "a4.a4.a4.((a0|a1)|a1.(a0|a2)[3,*])*.a3";
        regex = "((a0)*|(a0)*).a1";
        regex = "((a0)*|(a0)*)[2].a1";
        regex = "(a0.a0.((a4|a1)|a1(a0|a2))*.a3)[2,*]";
        regex = "((a[4,4])[2,3].b+)[4,5]";
        regex = "(a.c.(b|d)[4,5])[1,2]";
        regex = "a*.b?.a";
        // Prints the expression actually checked.
        System.out.println(regex);
        List<String> counterExampleList = null;
        try {
            counterExampleList = checkExpression(regex);
        } catch (Throwable throwable) {
            // Any Throwable from the checker is printed rather than rethrown, so main still ends
            // normally.
            throwable.printStackTrace();
        }
    }

}
