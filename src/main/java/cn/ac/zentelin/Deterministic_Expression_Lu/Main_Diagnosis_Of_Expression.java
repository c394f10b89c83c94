/*
 * Checks a regular expression, held as a binary syntax tree of BiTreeNode, for determinism, and
 * sorts it into structural subclasses. The tree's nodes already carry First, FollowLast,
 * bNullable, bCt and alphabet values. Is_Deterministic_Expression walks the tree and adds each
 * conflicting position pair to conPosList, with a matching error code in nErrorTypeList. It also
 * keeps the last conflicting node and its two children, which ShowErrorMessage turns into text, so
 * that call must come first. getCounterExample builds a witness word for a conflict, either from
 * the regex string or from the Glushkov construction over ExpToTree, which must be set beforehand.
 * The remaining predicates test practical, epsilon-free, SOR and chain shapes using only
 * operators, leaves and alphabets.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import cn.ac.zentelin.TreeNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class Main_Diagnosis_Of_Expression {
    /**
     * Conflict context for ShowErrorMessage: the operator node and its two children from the most
     * recent check that found an overlap. Each later conflict overwrites all three.
     */
    BiTreeNode errorNode = new BiTreeNode();
    BiTreeNode errorleftNode = new BiTreeNode();
    BiTreeNode errorrightNode = new BiTreeNode();
    /**
     * Stays null unless something outside this class sets it; while null, the Glushkov branch of
     * getCounterExample returns an empty string.
     */
    Exp_To_SyntaxTree ExpToTree = null;
    ConflictPair conPos = new ConflictPair();
    /**
     * Filled in step with nErrorTypeList: entry i here is described by error code i there. Nothing
     * in this class clears either list, so repeated runs keep adding to them.
     */
    List<ConflictPair> conPosList = new LinkedList<ConflictPair>();
    List<Integer> nErrorTypeList = new LinkedList<Integer>();

    /**
     * Builds a message from the stored error children, with spaces removed from their expression
     * text. Codes 1 to 3 come from union nodes and 4 to 7 from concatenation nodes. Several codes
     * print the same formula, so the code, not the text, tells which rule fired.
     */
    String ShowErrorMessage(int nErrorType) {
        String leftStr = Exp_To_SyntaxTree.ExpOfTree(errorleftNode);
        leftStr = leftStr.replace(" ", "");
        String rightStr = Exp_To_SyntaxTree.ExpOfTree(errorrightNode);
        rightStr = rightStr.replace(" ", "");
        // Any code outside 1 to 7 returns null.
        if (nErrorType == 1)
            return "First(" + leftStr + ") ∩ First(" + rightStr + ") ≠ ∅";
        else if (nErrorType == 2)
            return "FollowLast(" + leftStr + ") ∩ First(" + rightStr + ") ≠ ∅";
        else if (nErrorType == 3)
            return "FollowLast(" + rightStr + ") ∩ First(" + leftStr + ") ≠ ∅";
        else if (nErrorType == 4)
            return "FollowLast(" + leftStr + ") ∩ First(" + rightStr + ") ≠ ∅";
        else if (nErrorType == 5)
            return "First(" + leftStr + ") ∩ First(" + rightStr + ") ≠ ∅";
        else if (nErrorType == 6)
            return "First(" + leftStr + ") ∩ FollowLast(" + rightStr + ") ≠ ∅";
        else if (nErrorType == 7)
            return "FollowLast(" + rightStr + ") ∩ First(" + leftStr + ") ≠ ∅";
        else
            return null;
    }

    // 收集所有冲突位置及错误类型，始终返回true
    public boolean Is_Deterministic_Expression(BiTreeNode treeRoot) {
        // Post-order walk: both subtrees are checked before the node's own sets are compared.
        // Because every branch returns true, the && in each operator case always visits both
        // children, so conflicts are collected from the whole tree.
        if (treeRoot == null)
            return true;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        // A leaf (nDataType 0) is a single symbol and cannot conflict by itself.
        if (treeRoot.nDataType == 0) {
            return true;
        } else {
            // Union E|F: code 1 if the First sets share a symbol. When bCt is set on this node,
            // code 2 checks FollowLast(E) against First(F) and code 3 checks the reverse.
            if (treeRoot.sData.equals("|")) {
                if (Is_Deterministic_Expression(leftChild) && Is_Deterministic_Expression(rightChild)) {
                    if (!checkIntersectEmpty(leftChild.First, rightChild.First))//first(E)⋂first(F)=空集
                    {
                        // Only pairs whose symbols match and whose positions differ are listed.
                        // For example, First(E) = {a1, a2} and First(F) = {a3} give pairs (1,3)
                        // and (2,3), so code 1 is added twice.
                        List<ConflictPair> conflictPairList = getConflictPositionList(leftChild.First,
                                rightChild.First);
                        conPosList.addAll(conflictPairList);
                        for (int i = 0; i < conflictPairList.size(); i++) {
                            nErrorTypeList.add(new Integer(1));
                        }
                        // Set whenever the symbol intersection is non-empty, even if the pair list
                        // above came back empty.
                        errorleftNode = leftChild;
                        errorrightNode = rightChild;
                        errorNode = treeRoot;
                    }
                    if (treeRoot.bCt && !checkIntersectEmpty(leftChild.FollowLast, rightChild.First))//若not ct(E.F)，则省略此条件
                    {
                        List<ConflictPair> conflictPairList = getConflictPositionList(leftChild.FollowLast,
                                rightChild.First);
                        conPosList.addAll(conflictPairList);
                        for (int i = 0; i < conflictPairList.size(); i++) {
                            nErrorTypeList.add(new Integer(2));
                        }
                        errorleftNode = leftChild;
                        errorrightNode = rightChild;
                        errorNode = treeRoot;
                    }
                    // Arguments are swapped, so in each pair the smaller position is still
                    // nPosition1, as getConflictPositionList orders them.
                    if (treeRoot.bCt && !checkIntersectEmpty(rightChild.FollowLast, leftChild.First))//若not ct(E.F)，则省略此条件
                    {
                        List<ConflictPair> conflictPairList = getConflictPositionList(rightChild.FollowLast,
                                leftChild.First);
                        conPosList.addAll(conflictPairList);
                        for (int i = 0; i < conflictPairList.size(); i++) {
                            nErrorTypeList.add(new Integer(3));
                        }
                        errorleftNode = leftChild;
                        errorrightNode = rightChild;
                        errorNode = treeRoot;
                    }
                }
            } else {
                if (treeRoot.sData.equals(".")) {
                    if (Is_Deterministic_Expression(leftChild) && Is_Deterministic_Expression(rightChild)) {
                        // Concatenation E.F: code 4 is a symbol that can follow the end of E and
                        // also start F.
                        if (!checkIntersectEmpty(leftChild.FollowLast, rightChild.First)) {
                            List<ConflictPair> conflictPairList = getConflictPositionList(leftChild.FollowLast,
                                    rightChild.First);
                            conPosList.addAll(conflictPairList);
                            for (int i = 0; i < conflictPairList.size(); i++) {
                                nErrorTypeList.add(new Integer(4));
                            }
                            errorleftNode = leftChild;
                            errorrightNode = rightChild;
                            errorNode = treeRoot;
                        }
                        // Code 5 applies only when E is nullable, because then F's first symbols
                        // can also start E.F.
                        if (leftChild.bNullable && !checkIntersectEmpty(leftChild.First, rightChild.First)) {
                            List<ConflictPair> conflictPairList = getConflictPositionList(leftChild.First,
                                    rightChild.First);
                            conPosList.addAll(conflictPairList);
                            for (int i = 0; i < conflictPairList.size(); i++) {
                                nErrorTypeList.add(new Integer(5));
                            }
                            errorleftNode = leftChild;
                            errorrightNode = rightChild;
                            errorNode = treeRoot;
                        }
                        // Code 6 needs bCt on this node; it compares First(E) with FollowLast(F).
                        if (treeRoot.bCt && !checkIntersectEmpty(leftChild.First, rightChild.FollowLast)) {
                            List<ConflictPair> conflictPairList = getConflictPositionList(leftChild.First,
                                    rightChild.FollowLast);
                            conPosList.addAll(conflictPairList);
                            for (int i = 0; i < conflictPairList.size(); i++) {
                                nErrorTypeList.add(new Integer(6));
                            }
                            errorleftNode = leftChild;
                            errorrightNode = rightChild;
                            errorNode = treeRoot;
                        }
                        // Code 7 needs bCt, a non-nullable E and a nullable F. In that case E.F
                        // can end after E, so F's first symbols are compared with E's.
                        if (treeRoot.bCt && !leftChild.bNullable && rightChild.bNullable
                                && !checkIntersectEmpty(rightChild.First,
                                leftChild.First))//!nullable(leftChild) && ct(leftChild,rightChild) && nullable(rightChild)
                        {
                            List<ConflictPair> conflictPairList = getConflictPositionList(rightChild.First,
                                    leftChild.First);
                            conPosList.addAll(conflictPairList);
                            for (int i = 0; i < conflictPairList.size(); i++) {
                                nErrorTypeList.add(new Integer(7));
                            }
                            errorleftNode = leftChild;
                            errorrightNode = rightChild;
                            errorNode = treeRoot;
                        }
                    }
                } else if (treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")
                        || treeRoot.sData.startsWith("[")) {
                    return Is_Deterministic_Expression(leftChild);
                }
            }
        }
        return true;
    }

    /**
     * Compares symbol sets only, so positions and repeated symbols are ignored. For example, sum
     * {a1, b2} equals the union of {a3} and {b4}.
     */
    public boolean checkUnion(Vector sum, Vector... args)//验证sum是否是args的并集
    {
        Set setSum = VectorToSet(sum);
        Set setSum1 = new HashSet<String>();
        for (int i = 0; i < args.length; i++) {
            Set set1 = VectorToSet(args[i]);
            setSum1.addAll(set1);
        }
        boolean bEqual = setSum.equals(setSum1);
        return bEqual;
    }

    /**
     * Compares symbols only, ignoring positions. A null vector among args makes the result true,
     * because VectorToSet gives null and the loop returns early; an empty one leaves nothing to
     * share.
     */
    public boolean checkIntersectEmpty(Vector<SetElem>... args) {//验证args之间的交集是否为空集
        if (args.length == 0) {
            return true;
        }
        // Starts from args[0] and intersects it with every vector, including itself. For example,
        // {a1, b2} and {a3} share {a}, so the result is false.
        Set<String> setSum1 = VectorToSet(args[0]);
        for (int i = 0; i < args.length; i++) {
            Set<String> set1 = VectorToSet(args[i]);
            if(set1 == null)
                return true;
            setSum1.retainAll(set1);
        }
        boolean bEqual = setSum1.isEmpty();
        return bEqual;
    }

    /**
     * Returns only the first matching pair in iteration order. If no pair is found, both positions
     * stay -1 and the symbols are never assigned.
     */
    public ConflictPair getConflictPosition(Vector<SetElem> set1, Vector<SetElem> set2)//查找存在交集符号在第一，集合中的位置
    {
        ConflictPair result = new ConflictPair();
        result.nPosition1 = -1;
        result.nPosition2 = -1;
        Iterator<SetElem> iter1 = set1.iterator();
        while (iter1.hasNext()) {
            SetElem iterNode1 = iter1.next();
            Iterator<SetElem> iter2 = set2.iterator();
            boolean bGet = false;
            while (iter2.hasNext()) {
                SetElem iterNode2 = iter2.next();
                // Same symbol at different positions is a conflict; an element paired with its own
                // position is skipped.
                if (iterNode1.pChar.equals(iterNode2.pChar) && iterNode1.nPosition != iterNode2.nPosition) {
                    // Orders the pair so that nPosition1 < nPosition2 whichever vector each came
                    // from. For example, a5 in set1 and a2 in set2 give (2, 5).
                    if (iterNode1.nPosition < iterNode2.nPosition) {
                        result.nPosition1 = iterNode1.nPosition;
                        result.sSymbol1 = iterNode1.pChar;
                        result.nPosition2 = iterNode2.nPosition;
                        result.sSymbol2 = iterNode2.pChar;
                    } else {
                        result.nPosition2 = iterNode1.nPosition;
                        result.sSymbol2 = iterNode1.pChar;
                        result.nPosition1 = iterNode2.nPosition;
                        result.sSymbol1 = iterNode2.pChar;
                    }
                    bGet = true;
                    break;
                }
            }
            if (bGet)
                break;
        }
        return result;
    }

    /**
     * Same test as getConflictPosition, but keeps every pair. The list can hold one pair twice:
     * with set1 = set2 = {a1, a2}, (1,2) is added once from a1/a2 and again from a2/a1.
     */
    public List<ConflictPair> getConflictPositionList(Vector<SetElem> set1, Vector<SetElem> set2)//查找存在交集符号在第一，集合中的位置
    {
        List<ConflictPair> conflictPairList = new LinkedList<ConflictPair>();
        Iterator<SetElem> iter1 = set1.iterator();
        while (iter1.hasNext()) {
            SetElem iterNode1 = iter1.next();
            Iterator<SetElem> iter2 = set2.iterator();
            while (iter2.hasNext()) {
                SetElem iterNode2 = iter2.next();
                if (iterNode1.pChar.equals(iterNode2.pChar) && iterNode1.nPosition != iterNode2.nPosition) {
                    if (iterNode1.nPosition < iterNode2.nPosition) {
                        ConflictPair result = new ConflictPair();
                        result.nPosition1 = iterNode1.nPosition;
                        result.sSymbol1 = iterNode1.pChar;
                        result.nPosition2 = iterNode2.nPosition;
                        result.sSymbol2 = iterNode2.pChar;
                        conflictPairList.add(result);
                    } else {
                        ConflictPair result = new ConflictPair();
                        result.nPosition2 = iterNode1.nPosition;
                        result.sSymbol2 = iterNode1.pChar;
                        result.nPosition1 = iterNode2.nPosition;
                        result.sSymbol1 = iterNode2.pChar;
                        conflictPairList.add(result);
                    }
                }
            }
        }
        return conflictPairList;
    }

    /**
     * Returns the symbol of the first element at nPosition, or an empty string if no element is at
     * that position.
     */
    public String FindPositionChair(Vector<SetElem> set1, int nPosition)//查找集合中位置为nPosition的符号
    {
        String result = "";
        Iterator<SetElem> iter1 = set1.iterator();
        while (iter1.hasNext()) {
            SetElem iterNode1 = iter1.next();
            if (iterNode1.nPosition == nPosition) {
                result = iterNode1.pChar;
                break;
            }
        }
        return result;
    }

    /**
     * Joins entries with a leading space and wraps the entry at index nMarkID in brackets. Pass -1
     * to mark nothing.
     */
    String VectoToString(Vector<String> StrV, int nMarkID) {
        String result = "";
        Iterator<String> iter = StrV.iterator();
        int nIndex = 0;
        while (iter.hasNext()) {
            String IterString = iter.next();
            // Blank entries are dropped, but nIndex still counts them. For example, ["a1", " ",
            // "a2"] with mark 2 gives " a1 [a2]".
            if (!IterString.equals(" ") && !IterString.equals("")) {
                if (nIndex == nMarkID)
                    result += " [" + IterString + "]";
                else
                    result += " " + IterString;
            }
            nIndex++;
        }
        return result;
    }
    
    /**
     * Builds the prefix of a counterexample that leads to the ambiguousPoint-th occurrence of 'a'
     * in regex, counting from 1. That occurrence is renamed to 'b' so that getMatchStr can find
     * it, then renamed back. The result is one symbol per entry, for example [a1, a3, a2, a3].
     */
    public static Vector<String> generateCounterExamplePrefixByNewlyttree(String regex, int ambiguousPoint) throws Exception {
        StringBuilder signAmbiguousPointRegexStringBuilder = new StringBuilder(regex);
        String ambiguousPointString = "";
        int counter_a = 0;
        // Reads from the unchanged regex while indexing the builder. This works because the single
        // replacement keeps both strings the same length.
        for(int i = 0; i < signAmbiguousPointRegexStringBuilder.length(); i++){
            if(regex.charAt(i) == 'a') {
                counter_a++;
                if(counter_a == ambiguousPoint) {
                    // Marks the chosen occurrence, for example "a3" becomes "b3". The digits that
                    // follow are kept with it so the whole marked symbol can be searched for
                    // later.
                    signAmbiguousPointRegexStringBuilder.replace(i, i+1, "b");
                    int j = i+1;
                    for(; j < signAmbiguousPointRegexStringBuilder.length() && Character.isDigit(signAmbiguousPointRegexStringBuilder.charAt(j)); j++)
                        ;
                    ambiguousPointString = signAmbiguousPointRegexStringBuilder.substring(i, j);
                    break;
                }
            }
        }
        // Concatenation dots are turned into commas before the string is parsed by
        // TreeNode.regex2newlyttree.
        TreeNode newlyttree = TreeNode.regex2newlyttree(signAmbiguousPointRegexStringBuilder.toString().replace(".", ","));
        String counterExamplePrefixString = newlyttree.getMatchStr(ambiguousPointString);
		
		// Inserts a comma wherever a digit is directly followed by a symbol letter, splitting the
		// match string into symbols. For example, "a1a2b3" becomes "a1,a2,b3" after the 'a' and
		// 'b' passes.
		counterExamplePrefixString = counterExamplePrefixString.replace("0a", "0,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("1a", "1,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("2a", "2,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("3a", "3,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("4a", "4,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("5a", "5,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("6a", "6,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("7a", "7,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("8a", "8,a");
		counterExamplePrefixString = counterExamplePrefixString.replace("9a", "9,a");
		
		counterExamplePrefixString = counterExamplePrefixString.replace("0b", "0,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("1b", "1,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("2b", "2,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("3b", "3,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("4b", "4,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("5b", "5,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("6b", "6,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("7b", "7,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("8b", "8,b");
		counterExamplePrefixString = counterExamplePrefixString.replace("9b", "9,b");
		
        // No match string means there is no prefix; an empty vector makes getCounterExample show
        // only the conflicting symbol.
        if(counterExamplePrefixString.equals(""))
            return new Vector<String>();
        
        // Cuts the string just after the last occurrence of the marked symbol, then renames 'b'
        // back to 'a'. For example, "a1,b3,a2,b3,a4" with "b3" becomes [a1, a3, a2, a3].
        int b_pos = counterExamplePrefixString.lastIndexOf(ambiguousPointString);
        if(b_pos != -1) {
			counterExamplePrefixString = counterExamplePrefixString.substring(0, b_pos + ambiguousPointString.length());
			String[] counterExampleStringSplitList = counterExamplePrefixString.replace("b", "a").split(",");
			return new Vector<String>(Arrays.asList(counterExampleStringSplitList));
        }
        // If the marked symbol does not appear, it is appended so that the prefix still ends at
        // the ambiguous point.
        counterExamplePrefixString = counterExamplePrefixString+","+ambiguousPointString;
        String[] counterExampleStringSplitList = counterExamplePrefixString.replace("b", "a").split(",");
        return new Vector<String>(Arrays.asList(counterExampleStringSplitList));
    }
    
    /**
     * The onlyCallPQCFlag path uses only pos1 and the regex string. The other path uses the
     * Glushkov construction over ExpToTree and both positions.
     */
    String getCounterExample(boolean onlyCallPQCFlag, String regex, String ambiguousPointString, int pos1, int pos2) throws Exception {
        if(onlyCallPQCFlag){
			// Rewrites bracket bounds into brace form before the regex is parsed; ",*]" becomes
			// ",}" before the other bracket replacements run.
			regex = regex.replace(",*]", ",}").replace("[", "{").replace("]", "}");
            Vector<String> firstPart = generateCounterExamplePrefixByNewlyttree(regex, pos1);
            Vector<String> SecondPart = new Vector<String>(Collections.singleton(ambiguousPointString));
            String resultStr = "";
            // SecondPart always holds exactly one entry here. The result is therefore " [x]" for
            // an empty prefix, or the unmarked prefix followed by " [x]", for example " a1 a2
            // [a3]".
            if (firstPart.size() == 0)
                resultStr = VectoToString(SecondPart, 0);
            else if (SecondPart.size() == 0)
                resultStr = VectoToString(firstPart, firstPart.size() - 1);
            else if (firstPart.size() != 0 && SecondPart.size() != 0)
                resultStr = VectoToString(firstPart, -1) + VectoToString(SecondPart, 0);
            return resultStr;
        } else {
            String result = "";
            if (ExpToTree == null)
                return result;
            // Builds the Glushkov structure, finds the common predecessor of pos1 and pos2, and
            // passes that node with pos2 to Fin_MiniWord_WithTwoPosition. The false argument is
            // passed through unchanged.
            SyntaxTree_To_Glushkov con = new SyntaxTree_To_Glushkov();
            con.Construct_Glushkov(ExpToTree);
            int nCommonPre = con.Find_Common_PreNode(pos1, pos2);
            result = con.Fin_MiniWord_WithTwoPosition(regex, ambiguousPointString, nCommonPre, pos2, false);
            return result;
        }
    }

    /**
     * Set equality on symbols only. A null vector gives a null set, and calling equals on it would
     * throw.
     */
    public boolean checkEqual(Vector nSet1, Vector nSet2) {
        Set set1 = VectorToSet(nSet1);
        Set set2 = VectorToSet(nSet2);
        boolean bEqual = set1.equals(set2);
        return bEqual;
    }

    /**
     * Returns null for a null vector, so callers must test for null; an empty vector gives an empty set.
     * Only pChar is kept, so entries that differ only in position collapse into one.
     */
    HashSet<String> VectorToSet(Vector<SetElem> inArray) {
        HashSet<String> resultSet = new HashSet<String>();
        if (inArray == null)
            return null;
        for (int i = 0; i < inArray.size(); i++) {
            resultSet.add(inArray.elementAt(i).pChar);
        }
        return resultSet;
    }

    /**
     * True when every branch of a union fails to start with sHead. A concatenation counts only if
     * its left child is a leaf other than sHead, and a bare leaf must differ from sHead. Any other
     * operator gives false. For example, (b.x | c) with sHead "a" gives true.
     */
    public boolean bInUnionB(BiTreeNode treeRoot, String sHead) {
        boolean result = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.sData.equals(".")) {
            if (leftChild.nDataType == 0 && !leftChild.sData.equals(sHead)) {
                result = true;
            }
        } else if (treeRoot.sData.equals("|")) {
            boolean leftresult = bInUnionB(leftChild, sHead);
            boolean rightresult = bInUnionB(rightChild, sHead);
            result = leftresult && rightresult;
        } else if (treeRoot.nDataType == 0 && !treeRoot.sData.equals(sHead)) {
            result = true;
        }
        return result;
    }

    /**
     * Follows the right spine of nested concatenations. It succeeds if that spine ends in a leaf
     * or in a union built only of leaves.
     */
    public boolean bInConcatC(BiTreeNode treeRoot) {
        boolean result = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.sData.equals(".")) {
            result = bInConcatC(rightChild);
        } else if (treeRoot.nDataType == 0) {
            result = true;
        } else if (treeRoot.sData.equals("|")) {
            result = bInUnionAlpha(treeRoot);
        }
        return result;
    }

    /**
     * True only for a single leaf or for nested unions whose every leaf is a symbol node. The "~"
     * leaf is accepted here, unlike in bInConcatAlpha.
     */
    public boolean bInUnionAlpha(BiTreeNode treeRoot) {
        boolean result = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.sData.equals("|")) {
            boolean leftresult = bInUnionAlpha(leftChild);
            boolean rightresult = bInUnionAlpha(rightChild);
            result = leftresult && rightresult;
        } else if (treeRoot.nDataType == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Accepts a single concatenation whose two sides are each a union of leaves, or a lone leaf
     * other than "~". Deeper concatenations fail because each side goes to bInUnionAlpha, which
     * rejects ".".
     */
    public boolean bInConcatAlpha(BiTreeNode treeRoot) {
        boolean result = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.sData.equals(".")) {
            boolean leftresult = bInUnionAlpha(leftChild);
            boolean rightresult = bInUnionAlpha(rightChild);
            result = leftresult && rightresult;
        } else if (treeRoot.nDataType == 0 && !treeRoot.sData.equals("~")) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the symbol at the left end of a chain of concatenations. It returns an empty string
     * if that left end is "~" or an operator node.
     */
    public String bGetConcatHead(BiTreeNode treeRoot) {
        String result = "";
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.sData.equals(".")) {
            result = bGetConcatHead(leftChild);
        } else if ((treeRoot.nDataType == 0 && !treeRoot.sData.equals("~"))) {
            result = treeRoot.sData;
        }
        return result;
    }

    /**
     * Bottom-up test. A leaf other than "~" passes, and a "~" leaf fails because it matches no
     * branch. Operators not listed below, such as "[" nodes, also give false.
     */
    public boolean Is_Practical_Expression(BiTreeNode treeRoot) {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        // The epsilon leaf "~" is excluded, so on its own it is not practical.
        if (treeRoot.nDataType == 0 && !treeRoot.sData.equals("~")) {
            bResult = true;
        } else if (treeRoot.sData.equals("|")) {
            if (Is_Practical_Expression(leftChild) && Is_Practical_Expression(rightChild)) {
                Set interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty()) {
                    bResult = true;
                } else {
                    // With shared symbols, a union still passes if F begins with a concrete symbol
                    // and no branch of E begins with that same symbol. For example, (b | c) |
                    // (a.b) has head "a", which neither left branch starts with.
                    String sHead = bGetConcatHead(rightChild);
                    if ((!sHead.equals("") && bInUnionB(leftChild, sHead))) {
                        bResult = true;
                    }
                }
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals(".")) {
            if (Is_Practical_Expression(leftChild) && Is_Practical_Expression(rightChild)) {
                Set<String> interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty()) {
                    bResult = true;
                } else if (bInConcatC(leftChild)) {
                    bResult = true;
                }
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals("*") || treeRoot.sData.equals("+")) {
            // Unlike the other cases, the bInConcatAlpha branch does not require the operand to
            // pass Is_Practical_Expression.
            if (Is_Practical_Expression(leftChild) && bInUnionAlpha(leftChild)) {
                bResult = true;
            } else if (bInConcatAlpha(leftChild)) {
                bResult = true;
            }
        } else if (treeRoot.sData.equals("?")) {
            if (Is_Practical_Expression(leftChild))
                bResult = true;
        }
        return bResult;
    }

    /**
     * Returns false for "*", "?", the "~" leaf and any operator not listed. A union must have
     * disjoint First sets; a concatenation needs FollowLast(E) disjoint from First(F).
     */
    public boolean Is_Epsilon_free(BiTreeNode treeRoot) {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.nDataType == 0 && !treeRoot.sData.equals("~")) {
            bResult = true;
        } else if (treeRoot.sData.equals("|")) {
            if (Is_Epsilon_free(leftChild) && Is_Epsilon_free(rightChild)) {
                if (!checkIntersectEmpty(leftChild.First, rightChild.First)) {
                    bResult = false;
                } else {
                    bResult = true;
                }
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals(".")) {
            if (Is_Epsilon_free(leftChild) && Is_Epsilon_free(rightChild)) {
                if (!checkIntersectEmpty(leftChild.FollowLast, rightChild.First)) {
                    bResult = false;
                } else {
                    bResult = true;
                }
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals("+")) {
            if (leftChild.nDataType == 0 && !leftChild.sData.equals("~")) {
                bResult = true;
            } else if (Is_Epsilon_free(leftChild) && leftChild.sData.equals(".")
                    && checkIntersectEmpty(leftChild.First, leftChild.FollowLast)) {
                bResult = true;
            } else if (Is_Epsilon_free(leftChild) && leftChild.sData.equals("|") && bP_1_For_epsilon_free(leftChild)) {
                bResult = true;
            } else if (Is_Epsilon_free(leftChild) && leftChild.sData.equals("+")) {
                bResult = true;
            } else {
                bResult = false;
            }
        }
        return bResult;
    }

    /**
     * Helper used for the operand of "+". A union needs both children to pass and no symbol shared
     * between FollowLast of either side and First of the other.
     */
    boolean bP_1_For_epsilon_free(BiTreeNode treeRoot) {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.nDataType == 0 && !treeRoot.sData.equals("~")) {
            bResult = true;
        } else if (treeRoot.sData.equals("|")) {
            if (bP_1_For_epsilon_free(leftChild) && bP_1_For_epsilon_free(rightChild)) {
                if (checkIntersectEmpty(leftChild.FollowLast, rightChild.First)
                        && checkIntersectEmpty(rightChild.FollowLast, leftChild.First)) {
                    bResult = true;
                } else {
                    bResult = false;
                }
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals(".")) {
            // A concatenation is judged only by First(E) against FollowLast(F); its children are
            // not checked recursively.
            if (!checkIntersectEmpty(leftChild.First, rightChild.FollowLast)) {
                bResult = false;
            } else {
                bResult = true;
            }
        } else if (treeRoot.sData.equals("+")) {
            if (bP_1_For_epsilon_free(leftChild)) {
                bResult = true;
            } else {
                bResult = false;
            }
        }
        return bResult;
    }

    /**
     * Requires each "|" or "." node to join children with disjoint alphabets, recursively down to
     * the leaves. Every leaf passes, "~" included. Unary operators pass if their operand does, and
     * any other operator, such as "[", gives false.
     */
    boolean bISSOR(BiTreeNode treeRoot) {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.nDataType == 0) {
            bResult = true;
        } else if (treeRoot.sData.equals("|") || treeRoot.sData.equals(".")) {
            if (bISSOR(leftChild) && bISSOR(rightChild)) {
                Set<String> interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty())
                    bResult = true;
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")) {
            if (bISSOR(leftChild)) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * The chain test differs from bISSOR in where it recurses. Concatenations recurse with this
     * test, while union operands and operands of "*", "?" and "+" must pass bISSOR.
     */
    boolean bIs_In_CHAIN_Form(BiTreeNode treeRoot) {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.nDataType == 0) {
            bResult = true;
        } else if (treeRoot.sData.equals("|")) {
            if (bISSOR(leftChild) && bISSOR(rightChild)) {
                Set<String> interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty())
                    bResult = true;
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals(".")) {
            // Children of a concatenation must themselves be in chain form, and the two sides must
            // have disjoint alphabets.
            if (bIs_In_CHAIN_Form(leftChild) && bIs_In_CHAIN_Form(rightChild)) {
                Set<String> interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty())
                    bResult = true;
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")) {
            if (bISSOR(leftChild)) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Every operand of "|", ".", "*", "?" and "+" must pass bISSOR. For "|" and ".", the two
     * children's alphabets must also be disjoint.
     */
    boolean bIs_Element_Of_CHAIN(BiTreeNode treeRoot) {
        if (treeRoot == null)
            return true;
        boolean bResult = false;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if (treeRoot.nDataType == 0) {
            bResult = true;
        } else if (treeRoot.sData.equals("|")) {
            if (bISSOR(leftChild) && bISSOR(rightChild)) {
                Set<String> interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty())
                    bResult = true;
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals("|") || treeRoot.sData.equals(".")) {
            if (bISSOR(leftChild) && bISSOR(rightChild)) {
                Set<String> interSect = new HashSet<String>(leftChild.alphabet);
                interSect.retainAll(rightChild.alphabet);
                if (interSect.isEmpty())
                    bResult = true;
            } else {
                bResult = false;
            }
        } else if (treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")) {
            if (bISSOR(leftChild)) {
                bResult = true;
            }
        }
        return bResult;
    }


}
