/*
 * Rewrites textual regular expressions whose counting bounds, written as {m}, {m,}, {m,n} or the
 * same in square brackets, follow a parenthesized group or a letter-plus-digits symbol such as
 * a10. Every method is static, and the only shared state is the compiled Pattern constants.
 * reWriteRE and reWriteRE2 expand counts away: a zero count deletes its group, {n} becomes n
 * concatenated copies, {n,} becomes n copies followed by a starred copy, and {m,n} becomes m
 * copies or, when m is 0, one optional copy. reWriteRE3 and reWriteREForWeakDRE keep the counts
 * and only normalize bounds and parenthesize bare symbols; the weak variant also turns ','
 * connectors into '.', and reWriteREForStrongDRE turns the '.' in reWriteRE3's output into ','.
 * Each count is tied to its group by scanning left from the ')' just before its '[' to the
 * matching '('.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import cn.ac.zentelin.bean.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReWriteRE {
    /**
     * Builds repeatTime copies of s joined by '.', each copy wrapped in one more pair of
     * parentheses: s "a" with 3 gives "(a).(a).(a)". The loop appends repeatTime - 1 extra copies
     * and the final substring drops the trailing '.', so a repeatTime of 0 or 1 still yields one
     * copy, "(a)".
     */
    public static String repeatString(String s, int repeatTime) {
        s = "(" + s + ").";
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < repeatTime - 1; i++) {
            sb.append(s);
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * The greedy leading .* makes a match start at index 0 and end just after the rightmost ")[0]"
     * or ")[0,0]", so start plus group length is the end of the last zero count in the string.
     */
    public static final String emptyPatternRegex = ".*\\)\\[0(?:,0)?]";
    public static final Pattern emptyPatternPattern = Pattern.compile(emptyPatternRegex);
    /**
     * A letter with optional digits directly before '[', as in a10[2,3]; group 1 is the symbol to
     * be parenthesized.
     */
    public static final String addBracketsRegex = "([a-zA-Z]\\d*)\\[";
    public static final Pattern addBracketsPattern = Pattern.compile(addBracketsRegex);
    /**
     * ")[n]" after a group; group 1 holds n, and start() is the index of the ')'.
     */
    public static final String countingOneRegex = "\\)\\[(\\d+)\\]";
    public static final Pattern countingOnePattern = Pattern.compile(countingOneRegex);
    /**
     * ")[n,]", an open-ended count whose lower bound is in group 1.
     */
    public static final String countingOneInfiniteRegex = "\\)\\[(\\d+),\\]";
    public static final Pattern countingOneInfinitePattern = Pattern.compile(countingOneInfiniteRegex);
    /**
     * ")[m,n]", with the two bounds in groups 1 and 2.
     */
    public static final String countingTwoRegex = "\\)\\[(\\d+),(\\d+)\\]";
    public static final Pattern countingTwoPattern = Pattern.compile(countingTwoRegex);
    /**
     * A bare symbol directly followed by '*', '?' or '+'.
     */
    public static final String singleVariableRegex = "([a-zA-Z]\\d*)(?:\\*|\\?|\\+)";
    public static final Pattern singleVariablePattern = Pattern.compile(singleVariableRegex);
    /**
     * Runs of two or more characters drawn from '.' and '|' in any mix.
     */
    public static final String illegalOperationRegex = "(?:\\.|\\|){2,}";
    public static final Pattern illegalOperationPattern = Pattern.compile(illegalOperationRegex);
    /**
     * Expands one count at a time and re-runs every pattern on the rewritten string after each
     * change until none matches, then passes the result through simplifyBrackets and repairs the
     * operators left behind. Copies keep the group's own parentheses, so (a)[2] becomes
     * ((a)).((a)).
     */
    public static String reWriteRE(String regex) {
        //1.将{}换成[]
        regex = regex.replace("{", "[").replace("}", "]");
        //2.去掉,*],这里的*在后序不一定能识别
        regex = regex.replace(",*]", ",]");
        //3.符号为字符处加括号
        while (true) {
            // Wrapping a symbol puts ')' between it and '[', so the same spot no longer matches,
            // and the loop ends once every bare symbol before a '[' is wrapped.
            Matcher matcher = addBracketsPattern.matcher(regex);
            if (matcher.find()) {
                StringBuilder sb = new StringBuilder(regex);
                sb.replace(matcher.start(), matcher.start() + matcher.group(1).length(), "(" + matcher.group(1) + ")");
                regex = sb.toString();
            } else {
                break;
            }
        }
        //4.先删除数量为0的，再优先解决数量为1的(1,]要放在后面跑)
        while (true) {
            Matcher emptyPattern = emptyPatternPattern.matcher(regex);
            Matcher matcherOne = countingOnePattern.matcher(regex);
            Matcher matcherOneInfinite = countingOneInfinitePattern.matcher(regex);
            Matcher matcherTwo = countingTwoPattern.matcher(regex);
            // Branch order sets priority: any zero count is removed before a fixed count is
            // expanded, open-ended counts follow fixed ones and ranges come last. Only one rewrite
            // happens per pass, and all four matchers are rebuilt on the new string.
            if (emptyPattern.find()) {
                //2.1找到右括号位置及其配对的左括号
                int rightBracketPos = emptyPattern.start() + emptyPattern.group(0).length();
                // The third-from-last character of the match is ',' only for ")[0,0]", which is 6
                // characters long against 4 for ")[0]", so subtracting that length lands on the
                // ')'.
                if (emptyPattern.group(0).charAt(emptyPattern.group(0).length() - 3) == ',') {
                    rightBracketPos -= 6;
                } else {
                    rightBracketPos -= 4;
                }
                // The scan starts left of the ')' with the counter at -1; each ')' lowers it and
                // each '(' raises it, so it first reaches 0 at the matching '('. In (a(b))[0] the
                // inner ')' takes it to -2 and the two '(' bring it back to 0 at index 0. If no
                // '(' matches, leftBracketPos stays 0.
                int bracketNumber = -1, leftBracketPos = 0;
                for (int i = rightBracketPos - 1; i >= 0; i--) {
                    if (regex.charAt(i) == '(') {
                        bracketNumber++;
                    } else if (regex.charAt(i) == ')') {
                        bracketNumber--;
                    }
                    if (bracketNumber == 0) {
                        leftBracketPos = i;
                        break;
                    }
                }
                // From here rightBracketPos is the index just after ')', where the '[' of the
                // count starts.
                rightBracketPos++;
                StringBuilder sb = new StringBuilder(regex);
                //1.2将这部分替换掉
                if (emptyPattern.group(0).charAt(emptyPattern.group(0).length() - 3) == ',') {
                    // Deletes from the '(' through the ']' of "[0,0]", which ends 5 characters
                    // after the ')', or of "[0]", which ends 3 after it.
                    sb.replace(leftBracketPos, rightBracketPos + 5, "");
                } else {
                    sb.replace(leftBracketPos, rightBracketPos + 3, "");
                }
                regex = sb.toString();
            } else if (matcherOne.find()) {
                //1.1将数量为1的替换掉
                int counting = Integer.parseInt(matcherOne.group(1));
                //2.1找到右括号位置及其配对的左括号
                int rightBracketPos = matcherOne.start();
                int bracketNumber = -1, leftBracketPos = 0;
                for (int i = rightBracketPos - 1; i >= 0; i--) {
                    if (regex.charAt(i) == '(') {
                        bracketNumber++;
                    } else if (regex.charAt(i) == ')') {
                        bracketNumber--;
                    }
                    if (bracketNumber == 0) {
                        leftBracketPos = i;
                        break;
                    }
                }
                rightBracketPos++;
                //2.2复制这部分内容
                String newString = regex.substring(leftBracketPos, rightBracketPos);
                // newString keeps the group's parentheses, so repeatString adds a second pair
                // around each copy.
                newString = repeatString(newString, counting);
                StringBuilder sb = new StringBuilder(regex);
                // The count text "[n]", 2 characters plus the digits of n, lies right of the group
                // and is cut first; replacing the group first would shift it and make these
                // positions stale.
                sb.replace(rightBracketPos, rightBracketPos + 2 + String.valueOf(counting).length(), "");
                sb.replace(leftBracketPos, rightBracketPos, newString);
                regex = sb.toString();
            } else if (matcherOneInfinite.find()) {
                int counting = Integer.parseInt(matcherOneInfinite.group(1));
                //2.1找到右括号位置及其配对的左括号
                int rightBracketPos = matcherOneInfinite.start();
                int bracketNumber = -1, leftBracketPos = 0;
                for (int i = rightBracketPos - 1; i >= 0; i--) {
                    if (regex.charAt(i) == '(') {
                        bracketNumber++;
                    } else if (regex.charAt(i) == ')') {
                        bracketNumber--;
                    }
                    if (bracketNumber == 0) {
                        leftBracketPos = i;
                        break;
                    }
                }
                rightBracketPos++;
                //2.2复制这部分内容
                String newString = regex.substring(leftBracketPos, rightBracketPos);
                // A lower bound of 0 gives a single starred copy; otherwise n copies are followed
                // by a starred copy, so (a)[2,] becomes ((a)).((a)).((a))*.
                if (counting == 0) {
                    newString = "(" + newString + ")*";
                } else {
                    newString = repeatString(newString, counting) + "." + "(" + newString + ")*";
                }
                StringBuilder sb = new StringBuilder(regex);
                // Cuts "[n,]", which is 3 characters plus the digits of n.
                sb.replace(rightBracketPos, rightBracketPos + 3 + String.valueOf(counting).length(), "");
                sb.replace(leftBracketPos, rightBracketPos, newString);
                regex = sb.toString();
            } else if (matcherTwo.find()) {
                int countingMin = Integer.parseInt(matcherTwo.group(1));
                int countingMax = Integer.parseInt(matcherTwo.group(2));
                //2.1找到右括号位置及其配对的左括号
                int rightBracketPos = matcherTwo.start();
                int bracketNumber = -1, leftBracketPos = 0;
                for (int i = rightBracketPos - 1; i >= 0; i--) {
                    if (regex.charAt(i) == '(') {
                        bracketNumber++;
                    } else if (regex.charAt(i) == ')') {
                        bracketNumber--;
                    }
                    if (bracketNumber == 0) {
                        leftBracketPos = i;
                        break;
                    }
                }
                rightBracketPos++;
                //2.2复制这部分内容
                String newString = regex.substring(leftBracketPos, rightBracketPos);
                // Only the lower bound shapes the output: 0 gives one optional copy, otherwise
                // countingMin copies, so (a)[2,5] becomes ((a)).((a)). countingMax only sets how
                // many characters the cut below removes.
                if (countingMin == 0) {
                    newString = "(" + newString + ")?";
                } else {
                    newString = repeatString(newString, countingMin);
                }
                StringBuilder sb = new StringBuilder(regex);
                // Cuts "[m,n]", 3 characters plus the digits of both bounds.
                sb.replace(rightBracketPos, rightBracketPos + 3 + String.valueOf(countingMin).length() + String.valueOf(countingMax).length(), "");
                sb.replace(leftBracketPos, rightBracketPos, newString);
                regex = sb.toString();
            } else {
                break;
            }
        }
        //5.去掉连接符.
        regex = regex.replace(".", ",");
        // Dots are turned into commas only for the call to simplifyBrackets; its outputStr is read
        // and its commas are turned back into dots.
        regex = new simplifyBrackets(regex).outputStr.replace(",", ".");
        //6.单变量加括号
        while (true) {
            // Ends the same way as the first wrapping loop: once wrapped, a symbol is followed by
            // ')' rather than by the operator.
            Matcher matcher = singleVariablePattern.matcher(regex);
            if (matcher.find()) {
                StringBuilder sb = new StringBuilder(regex);
                sb.replace(matcher.start(), matcher.start() + matcher.group(1).length(), "(" + matcher.group(1) + ")");
                regex = sb.toString();
            } else {
                break;
            }
        }
        //7.去除.或|之间多余的.或
        while (true) {
            Matcher matcher = illegalOperationPattern.matcher(regex);
            if (matcher.find()) {
                StringBuilder sb = new StringBuilder(regex);
                // A run containing any '.' collapses to '.', and a pure '|' run to '|'; deleting
                // (b)[0] from a.(b)[0].c leaves a..c, which becomes a.c. The match is maximal, so
                // the single replacement character never joins a neighbouring operator into a new
                // run.
                if (matcher.group(0).contains(".")) {
                    sb.replace(matcher.start(), matcher.start() + matcher.group(0).length(), ".");
                } else if (matcher.group(0).contains("|")) {
                    sb.replace(matcher.start(), matcher.start() + matcher.group(0).length(), "|");
                }
                regex = sb.toString();
            } else {
                break;
            }
        }
        //8.去掉头部和尾部多余的.或
        if (regex.startsWith(".") || regex.startsWith("|")) {
            // Only one character is dropped at each end; the collapse above has already left no
            // runs.
            regex = regex.substring(1, regex.length());
        }
        if (regex.endsWith(".") || regex.endsWith("|")) {
            regex = regex.substring(0, regex.length() - 1);
        }
        //9.删除成一对括号中多余的.或|符号
        regex = regex.replace("(.", "(").replace("(|", "(").replace(".)", ")").replace("|)",")");
        return regex;
    }
    /**
     * Reaches the same expansion as reWriteRE through fixed passes with indexOf and lastIndexOf
     * instead of re-matching after every change: bare symbols are wrapped, zero counts removed
     * from the end backwards, open-ended counts expanded, then fixed and ranged counts left to
     * right. Copies drop the group's own parentheses and no bracket simplification follows, so
     * a[2].b becomes (a)[2].b and then (a).(a).b.
     */
    public static String reWriteRE2(String regex) {//是上一个的升级版
        //1.将{}换成[]
        regex = regex.replace("{", "[").replace("}", "]");
        //2.去掉,*],这里的*在后序不一定能识别
        regex = regex.replace(",*]", ",]");
        //3.符号为字符处加括号
        int leftSquareBracketPos = -1;
        // After a wrap the same '[' sits two places further right, so the next indexOf from
        // leftSquareBracketPos + 1 finds it again, now after ')', and skips it.
        while((leftSquareBracketPos = regex.indexOf("[", leftSquareBracketPos + 1)) != -1) {
            //如果不是右括号，说明模式前面没有括号需要添加
            if (regex.charAt(leftSquareBracketPos - 1) != ')') {
                int i = leftSquareBracketPos;
                // The walk starts on the '[' itself and stops at the nearest letter to its left,
                // so digits such as the 10 of a10 fall inside the new parentheses.
                for (; i >= 0; i--) {
                    if (Character.isLetter(regex.charAt(i))) {
                        break;
                    }
                }
                regex = regex.substring(0, i) + "(" + regex.substring(i, leftSquareBracketPos) + ")" + regex.substring(leftSquareBracketPos);
            }
        }
        //4.清理[0]和[0,0]的模式（左右括号都是1）
        //直接从后往前找,索引表不准了。可以先替换成占位字符串，但还得从后向前
        //先删除数量为0的，再优先解决数量为1的(1,]要放在后面跑)
        int zeroCountingRightSquareBracketPos = regex.length();
        // Works from the end backwards, because a deletion only moves text to its right, and that
        // text holds no "[0,0]" any more, so the next lastIndexOf from the old position stays
        // correct. zeroCountingRightSquareBracketPos is the index of the '[', and the ')' sits
        // just before it.
        while((zeroCountingRightSquareBracketPos = regex.lastIndexOf("[0,0]", zeroCountingRightSquareBracketPos - 1)) != -1) {
            //找到右括号位置及其配对的左括号
            int rightBracketPos = zeroCountingRightSquareBracketPos - 1;
            int bracketNumber = -1, leftBracketPos = 0;
            for (int i = rightBracketPos - 1; i >= 0; i--) {
                if (regex.charAt(i) == '(') {
                    bracketNumber++;
                } else if (regex.charAt(i) == ')') {
                    bracketNumber--;
                }
                if (bracketNumber == 0) {
                    leftBracketPos = i;
                    break;
                }
            }
            rightBracketPos++;
            //2.2将这部分替换掉
            //这是个字符串就更方便了，直接删掉两个位置的字符串就行
            regex = regex.substring(0, leftBracketPos) + regex.substring(zeroCountingRightSquareBracketPos + 5);
        }
        zeroCountingRightSquareBracketPos = regex.length();
        // The same backward pass for "[0]"; this text cannot occur inside "[0,0]".
        while((zeroCountingRightSquareBracketPos = regex.lastIndexOf("[0]", zeroCountingRightSquareBracketPos - 1)) != -1) {
            //找到右括号位置及其配对的左括号
            int rightBracketPos = zeroCountingRightSquareBracketPos - 1;
            int bracketNumber = -1, leftBracketPos = 0;
            for (int i = rightBracketPos - 1; i >= 0; i--) {
                if (regex.charAt(i) == '(') {
                    bracketNumber++;
                } else if (regex.charAt(i) == ')') {
                    bracketNumber--;
                }
                if (bracketNumber == 0) {
                    leftBracketPos = i;
                    break;
                }
            }
            rightBracketPos++;
            //2.2将这部分替换掉
            regex = regex.substring(0, leftBracketPos) + regex.substring(zeroCountingRightSquareBracketPos + 3);
        }
        //5.把不确定次数的做了，
        int infiniteCountingRightSquareBracketPos = 0;
        // Open-ended counts are found by their ",]" end, and the search resumes one past the
        // previous hit. The lower bound is read between the nearest '[' to the left and the comma,
        // so an empty bound, as in "[,]", makes parseInt throw NumberFormatException.
        while((infiniteCountingRightSquareBracketPos = regex.indexOf(",]", infiniteCountingRightSquareBracketPos + 1)) != -1) {
            //找到左括号位置，并取出counting信息
            int infiniteCountingLeftSquareBracketPos = regex.lastIndexOf("[", infiniteCountingRightSquareBracketPos);
            int counting = Integer.parseInt(regex.substring(infiniteCountingLeftSquareBracketPos + 1, infiniteCountingRightSquareBracketPos));
            //找到左括号位置及其配对的左括号
            int rightBracketPos = infiniteCountingLeftSquareBracketPos - 1;
            int bracketNumber = -1, leftBracketPos = 0;
            for (int i = rightBracketPos - 1; i >= 0; i--) {
                if (regex.charAt(i) == '(') {
                    bracketNumber++;
                } else if (regex.charAt(i) == ')') {
                    bracketNumber--;
                }
                if (bracketNumber == 0) {
                    leftBracketPos = i;
                    break;
                }
            }
            rightBracketPos++;
            //2.2复制这部分内容
            String newString = regex.substring(leftBracketPos + 1, rightBracketPos - 1);
            if (counting == 0) {
                newString = "(" + newString + ")*";
            } else {
                // (a)[2,] becomes (a).(a).(a)*, and a bound of 0 gives only (a)*.
                newString = repeatString(newString, counting) + "." + "(" + newString + ")*";
            }
            //2.3替换掉这一段
            StringBuilder sb = new StringBuilder(regex);
            // The whole span from '(' through ",]" is replaced in one step, so no position has to
            // be adjusted first.
            sb.replace(leftBracketPos, infiniteCountingRightSquareBracketPos + 2, newString);
            regex = sb.toString();
        }
        //6.解决数量为1的，再优先解决数量为确定数值的
        leftSquareBracketPos = -1;
        // Only fixed and ranged counts remain. Scanning left to right reaches a count nested
        // inside a group before the count of that group, so outer copies are made from already
        // expanded text: ((a)[2])[3] first becomes ((a).(a))[3].
        while((leftSquareBracketPos = regex.indexOf("[", leftSquareBracketPos + 1)) != -1) {
            //找到右括号位置及有几个数字
            int rightSquareBracketPos = regex.indexOf("]", leftSquareBracketPos);
            // commaPos is relative to the '[', so the lower bound ends at leftSquareBracketPos +
            // commaPos.
            int commaPos = regex.substring(leftSquareBracketPos, rightSquareBracketPos).indexOf(",");
            //如果中间不是逗号，则证明他是单数字型
            if (commaPos == -1) {
                int counting = Integer.parseInt(regex.substring(leftSquareBracketPos + 1, rightSquareBracketPos));
                //找到左括号位置及其配对的左括号
                int rightBracketPos = leftSquareBracketPos - 1;
                int bracketNumber = -1, leftBracketPos = 0;
                for (int i = rightBracketPos - 1; i >= 0; i--) {
                    if (regex.charAt(i) == '(') {
                        bracketNumber++;
                    } else if (regex.charAt(i) == ')') {
                        bracketNumber--;
                    }
                    if (bracketNumber == 0) {
                        leftBracketPos = i;
                        break;
                    }
                }
                rightBracketPos++;
                //2.2复制这部分内容
                String newString = regex.substring(leftBracketPos + 1, rightBracketPos - 1);
                newString = repeatString(newString, counting);
                //2.3替换掉这一段
                StringBuilder sb = new StringBuilder(regex);
                sb.replace(leftBracketPos, rightSquareBracketPos + 1, newString);
                regex = sb.toString();
            } else {//不是就证明它是00型双数字
                // Only the lower bound is read; a bound of 0 gives one optional copy, so (a)[0,3]
                // becomes (a)?, and (a)[2,3] becomes (a).(a).
                int counting = Integer.parseInt(regex.substring(leftSquareBracketPos + 1, leftSquareBracketPos + commaPos));
                //找到左括号位置及其配对的左括号
                int rightBracketPos = leftSquareBracketPos - 1;
                int bracketNumber = -1, leftBracketPos = 0;
                for (int i = rightBracketPos - 1; i >= 0; i--) {
                    if (regex.charAt(i) == '(') {
                        bracketNumber++;
                    } else if (regex.charAt(i) == ')') {
                        bracketNumber--;
                    }
                    if (bracketNumber == 0) {
                        leftBracketPos = i;
                        break;
                    }
                }
                rightBracketPos++;
                //2.2复制这部分内容
                String newString = regex.substring(leftBracketPos + 1, rightBracketPos - 1);
                if (counting == 0) {
                    newString = "(" + newString + ")?";
                } else {
                    newString = repeatString(newString, counting);
                }
                //2.3替换掉这一段
                StringBuilder sb = new StringBuilder(regex);
                sb.replace(leftBracketPos, rightSquareBracketPos + 1, newString);
                regex = sb.toString();
            }
        }
        // Connectors are turned from ',' to '.' before the cleanup, so steps 7 to 9 also see
        // a ',' left beside a deleted zero count.
        regex = regex.replace(",", ".");
        //7.去除.. 或 || 之间多余的.或
        while (regex.contains("..") || regex.contains("||")) {
            // String.replace handles non-overlapping pairs from the left, so "a...b" becomes
            // "a..b" after one pass and "a.b" after the next; a mixed pair such as ".|" is left as
            // it is.
            regex = regex.replace("..", ".").replace("||", "|");
        }
        //8.去掉头部和尾部多余的.或
        if (regex.startsWith(".") || regex.startsWith("|")) {
            // At most one operator is dropped at each end.
            regex = regex.substring(1, regex.length());
        }
        if (regex.endsWith(".") || regex.endsWith("|")) {
            regex = regex.substring(0, regex.length() - 1);
        }
        //9.删除成一对括号中多余的.或|符号
        regex = regex.replace("(.", "(").replace("(|", "(").replace(".)", ")").replace("|)",")");
        return regex;
    }

    /**
     * Keeps every count but parenthesizes bare symbols, and turns ',' connectors into '.' while
     * keeping the commas inside counts: a*,b{2,3} becomes (a)*.(b)[2,3].
     */
    public static String reWriteREForWeakDRE(String regex) {
        regex = regex.replace("{", "[");
        regex = regex.replace("}", "]");
        // An empty lower bound becomes 0, so [,n] reads the same as [0,n].
        regex = regex.replace("[,", "[0,");
        // '*', '?' and '+' are spelled as bracket counts, with Integer.MAX_VALUE as the open upper
        // bound, so that the wrapping loop below also parenthesizes symbols in front of them. They
        // are turned back after the wrap, which also turns an explicit [0,1] from the input into
        // '?'.
        regex = regex.replace("*", "[0," + Integer.MAX_VALUE + "]");
        regex = regex.replace("?", "[0,1]");
        regex = regex.replace("+", "[1," + Integer.MAX_VALUE + "]");
        int leftSquareBracketPos = -1;
        while((leftSquareBracketPos = regex.indexOf("[", leftSquareBracketPos + 1)) != -1) {
            //如果不是右括号，说明模式前面没有括号需要添加
            if (regex.charAt(leftSquareBracketPos - 1) != ')') {
                int i = leftSquareBracketPos;
                for (; i >= 0; i--) {
                    if (Character.isLetter(regex.charAt(i))) {
                        break;
                    }
                }
                regex = regex.substring(0, i) + "(" + regex.substring(i, leftSquareBracketPos) + ")" + regex.substring(leftSquareBracketPos);
            }
        }
        regex = regex.replace("[0," + Integer.MAX_VALUE + "]", "*");
        regex = regex.replace("[0,1]", "?");
        regex = regex.replace("[1," + Integer.MAX_VALUE + "]", "+");
        // Each distinct count text maps to a token "<k>" and back, and equal counts share one
        // token. The '>' closes each token, so "<1>" never occurs inside "<10>" when tokens are
        // restored.
        Map<String, String> countingToNum = new HashMap<>();
        Map<String, String> numToCounting = new HashMap<>();
        int num = 0;
        Stack<Pair<Integer, Integer>> stack = new Stack<>();
        Matcher matcher = extendCountingPattern.matcher(regex);
        // Positions come from one pass over the unchanged string and are pushed on a stack, so
        // they are replaced rightmost first, and each replacement leaves the stored positions to
        // its left valid.
        while (matcher.find()) {
            int pos = regex.lastIndexOf("[", matcher.end());
            stack.push(new Pair<>(pos, matcher.end()));
        }
        while (!stack.isEmpty()) {
            Pair<Integer, Integer> pair = stack.pop();
            String counting = regex.substring(pair.getKey(), pair.getValue());
            //新出现的模式
            if (!countingToNum.containsKey(counting)) {
                //记录该模式对应的序号，未来好回填
                countingToNum.put(counting, "<" + num + ">");
                numToCounting.put("<" + num + ">", counting);
                //回填序号
                regex = regex.substring(0, pair.getKey()) + "<" + num + ">" + regex.substring(pair.getValue());
                //递增序号
                num++;
            } else {
                regex = regex.substring(0, pair.getKey()) + countingToNum.get(counting) + regex.substring(pair.getValue());
            }
        }
        // 计数占位后，把连接符,换成.
        regex = regex.replace(",", ".");
        // With the connectors changed and the count commas hidden in tokens, every token is turned
        // back into its original count text.
        for (Map.Entry<String, String> entry : numToCounting.entrySet()) {
            regex = regex.replace(entry.getKey(), entry.getValue());
        }
        // A count "[,]" becomes '*', and empty bounds are written out: a missing lower bound as 0
        // and a missing upper bound as '*', so [2,] becomes [2,*].
        regex = regex.replace("[,]", "*").replace("[,","[0,").replace(",]",",*]");
        return regex;
    }

    public static String reWriteREForStrongDRE(String regex) {
        // The connectors of reWriteRE3's output come back as ',' instead of '.'.
        return reWriteRE3(regex).replace(".",",");
    }

    /**
     * A lazy match from a '(' to the first ")[...]" count after it. It can span several groups, as
     * in the whole of (a)(b)[2], but only its end is used to find the count's '['.
     */
    public static final String innermostCountingRegex = "\\(.*?\\)\\[\\d*,?\\d*]";
    public static final Pattern innermostCountingPattern = Pattern.compile(innermostCountingRegex);
    /**
     * A bracket count made of optional digits, an optional comma and either digits or '*', so it
     * matches [2], [2,], [2,5], [2,*] and [,].
     */
    public static final String extendCountingRegex = "\\[\\d*,?(?:\\d*|\\*)]";
    public static final Pattern extendCountingPattern = Pattern.compile(extendCountingRegex);
    /**
     * Normalizes braces and empty lower bounds and parenthesizes bare symbols through the same
     * round trip via bracket counts as reWriteREForWeakDRE, but leaves '.' and ',' connectors as
     * given: a*.b{2,3} becomes (a)*.(b)[2,3].
     */
    public static String reWriteRE3(String regex) {//是上一个的升级版
        //1.将{}换成[]
        regex = regex.replace("{", "[");
        regex = regex.replace("}", "]");
        regex = regex.replace("[,", "[0,");
        regex = regex.replace("*", "[0," + Integer.MAX_VALUE + "]");
        regex = regex.replace("?", "[0,1]");
        regex = regex.replace("+", "[1," + Integer.MAX_VALUE + "]");
        //2.符号为字符处加括号
        int leftSquareBracketPos = -1;
        while((leftSquareBracketPos = regex.indexOf("[", leftSquareBracketPos + 1)) != -1) {
            //如果不是右括号，说明模式前面没有括号需要添加
            if (regex.charAt(leftSquareBracketPos - 1) != ')') {
                int i = leftSquareBracketPos;
                for (; i >= 0; i--) {
                    if (Character.isLetter(regex.charAt(i))) {
                        break;
                    }
                }
                regex = regex.substring(0, i) + "(" + regex.substring(i, leftSquareBracketPos) + ")" + regex.substring(leftSquareBracketPos);
            }
        }
        //3.回复成原来的，不能留着别人的地盘了
        regex = regex.replace("[0," + Integer.MAX_VALUE + "]", "*");
        regex = regex.replace("[0,1]", "?");
        regex = regex.replace("[1," + Integer.MAX_VALUE + "]", "+");
        //4.编号，用编号暂时替换计数
        Map<String, String> countingToNum = new HashMap<>();
        Map<String, String> numToCounting = new HashMap<>();
        int num = 0;
        Stack<Pair<Integer, Integer>> stack = new Stack<>();
        Matcher matcher = innermostCountingPattern.matcher(regex);
        // Positions are pushed and then replaced rightmost first, as in reWriteREForWeakDRE, and
        // each token is turned back into the exact count text it stood for.
        while (matcher.find()) {
            int pos = regex.lastIndexOf("[", matcher.end());
            stack.push(new Pair<>(pos, matcher.end()));
        }
        while (!stack.isEmpty()) {
            Pair<Integer, Integer> pair = stack.pop();
            String counting = regex.substring(pair.getKey(), pair.getValue());
            //新出现的模式
            if (!countingToNum.containsKey(counting)) {
                //记录该模式对应的序号，未来好回填
                countingToNum.put(counting, "<" + num + ">");
                numToCounting.put("<" + num + ">", counting);
                //回填序号
                regex = regex.substring(0, pair.getKey()) + "<" + num + ">" + regex.substring(pair.getValue());
                //递增序号
                num++;
            } else {
                regex = regex.substring(0, pair.getKey()) + countingToNum.get(counting) + regex.substring(pair.getValue());
            }
        }
        for (Map.Entry<String, String> entry : numToCounting.entrySet()) {
            regex = regex.replace(entry.getKey(), entry.getValue());
        }
        regex = regex.replace("[,]", "*").replace("[,","[0,").replace(",]",",*]");
        return regex;
    }

    /**
     * Each assignment replaces the previous sample, so only the last one is rewritten by
     * reWriteRE2, reWriteRE3 and reWriteREForWeakDRE in turn and printed.
     */
    public static void main(String[] args) {
        String regex = "(a{0,3}|b).(a|b{2,7}&c)";
        regex = "(a1)*.(b1)?";
        regex = "((a0.(a0))[2,3]|a1)[4,5].a0.(a0)[6,7]|(a3)[8].(a10.a11)[9,]";
        regex = "c[5,].(a?.b*.a*)[0].a[2,3].b[4].a[3,3].(a|b)[4,]";
        regex = "(((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2})|((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2})|((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){3},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){1})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){1},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){3},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2})|((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){3},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){1})|((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){1},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){3},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2})|((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){3},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){1})|((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){1},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){3})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){1},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){3})|((a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){3},a52?,(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51){2},a52?,(a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){1}))";
        regex = "((a0|a1+)+,((a0,a2|a6|a7,a10[2,10],(a8|a9)[3,10])*,a3*)*|(a6[2,4]|a4|a5+)+),((a8+,a9[3,5])[2,10])+";
        regex = "(a0[2,3])[4,5]";
        regex = "((a0[1,4],((a0[1,4])[1,4]),(a0[1,4])[2,8],a0,(a1,a2)[1,4])[3,6]";
        regex = "(a0+,(a1)?){1,6}";
        regex = "(((a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62)+,(a63){1},(a0|a1|a2|a3|a4|a5|a6|a7|a8|a9|a10|a11|a12|a13|a14|a15|a16|a17|a18|a19|a20|a21|a22|a23|a24|a25|a26|a27|a28|a29|a30|a31|a32|a33|a34|a35|a36|a37|a38|a39|a40|a41|a42|a43|a44|a45|a46|a47|a48|a49|a50|a51|a52|a53|a54|a55|a56|a57|a58|a59|a60|a61|a62){2,})){1,320}";
        regex = "a4.a4.a4.((a0|b1)|b1.(a4.(a0{2,}|a2)){3})*.a3";
        System.out.println(reWriteRE2(regex));
        System.out.println(reWriteRE3(regex));
        System.out.println(reWriteREForWeakDRE(regex));
    }
}
