/*
 * Parses a regular expression written as text into a binary syntax tree and derives position-based
 * First, Last and Follow sets from it. DecomposeExp splits the text into symbol and operator
 * tokens, inserting implicit '.' concatenations and recording each token's start offset in the
 * text. ToRPN turns those tokens into postfix with an operator stack, ConstructSyntaxTree builds
 * the tree from the postfix, setStartPos maps each node back to a span of the text, and
 * computeNodeContribute fills the per-position follow vectors. Parse and ParseCatch run these
 * steps in that order, and the steps pass data to each other through fields (vChangeExp,
 * vStartPos, vStringIndex, postFix, FollowSetList), so none can run before the one it reads from.
 * The other methods walk a finished tree to mark nullability and flexibility bounds, print or
 * rebuild it as text, check chain and epsilon-free shapes, and compare two trees.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class Exp_To_SyntaxTree
{
    /**
     * Keyed by each symbol word DecomposeExp meets, with the word itself as the value; it only
     * serves to tell a new word, which raises nSigmaSize, from one already seen.
     */
    Map  map = new HashMap();
    /**
     * Maps a leaf's position number to the leaf node; ConstructSyntaxTree adds an entry each time
     * it numbers a leaf.
     */
    Map  Positionmap = new HashMap();
    /**
     * Counts distinct symbol words, so a repeated word does not raise it.
     */
    int  nSigmaSize = 0; //记录字母表大小

    /////////////////////////////////////////
    //以下字段用于ToRPN函数。
    Vector<String> vChangeExp;  //转化后的表达式串中的符号数组，用于存放转化得到的(数字-字符)映射
    /**
     * Kept parallel to vChangeExp: every token added there, including an implicit '.', gets
     * exactly one offset here, so the same index works in both vectors.
     */
    Vector<Integer> vStartPos;  //存储转化表达式串中每个符号在原字符串中的开始位置
    /**
     * Indexed by postfix position, holding the vChangeExp index of the token that landed there.
     * DecomposeExp fills it with one -1 per token, ToRPN overwrites the slots it uses, and
     * ConstructSyntaxTree copies each slot into a node's nStringIndex so setStartPos can locate
     * its text.
     */
    Vector<Integer> vStringIndex;

    /**
     * Output of ToRPN: operands and operators in postfix order with no parentheses, or null after
     * a failed conversion.
     */
    public Vector<String> postFix;
    /**
     * Operator stack for ToRPN; vProceePos holds the vChangeExp index of each entry at the same
     * slot, and nStackTop is the top slot (-1 when empty), which must move in step with both
     * vectors.
     */
    Vector<String> vProceeStack = new Vector<String>();
    Vector<Integer> vProceePos = new Vector<Integer>();

    //以下字段用于构造语法分析树
    int  nStackTop;
    /**
     * Set by ConstructSyntaxTree to the built tree, or to null when the postfix does not form
     * exactly one tree.
     */
    BiTreeNode root = new BiTreeNode();

    /**
     * Follow vectors indexed by leaf position number; Parse appends nTotalPosition+1 empty
     * vectors, computeNodeContribute adds the entries, and SetFollowSet hands each leaf its own
     * vector.
     */
    public Vector<Vector<SetElem>> FollowSetList = new Vector<Vector<SetElem>>();
    /**
     * Last position number given to a leaf; ConstructSyntaxTree increments it before each leaf, so
     * a tree's positions start one above its value on entry.
     */
    int nTotalPosition;

    boolean     bCompute;
    int         nMalloc;
    public Vector<Integer>  GetTrans;

    int         nAphabatSize;
    public Vector<Integer>      uselessSigma;
    public Vector<Integer>      elemIndexMap;
    int         nMapRound;
    public Vector<Integer>    CheckReck;

    public Vector<SetElem> FreeSetElemHead;
    public Vector<NodeElem> FreeTreeNodeHead;

    String  CharSymbleTable;
    public Vector<Integer>   CharSymbleTableIndex;
    int []  SymbolIndex = new int[128];

    String      errorMassage;
    boolean     bSetErrorMessage;
    int         ExtendCacheSize;
    int         nTotalNode;
    double      startT;
    double      endT;
    double      TotalTime;

    //模糊歧义判定字段
    int         nStr1MinPos;
    int         nStr2MinPos;
    NodeElem    AmbiguousRoot;
    NodeElem    AmbiguousStartPartRoot;
    int         nAmibugousPosition1;
    int         nAmibugousPosition2;

    boolean     bExistOcc;
    int         nShowErrorType;

    /****************************************************************************/
    //将字符串转换成逆波兰表达式，放在postFix中。
    /****************************************************************************/
    public Vector<String>  ToRPN()
    {
        // Worked example: tokens [a, ., (, b, |, c, ), *] give postfix [a, b, c, |, *, .] with
        // vStringIndex starting [0, 3, 5, 4, 7, 1]; ')' pops '|', '*' (precedence 3) stacks above
        // '.' (2), and both leave at the end, top first.
        try
        {
            postFix = new Vector<String>();  //每新调用一次ToRPN就重新建立
            //初始化符号栈
            nStackTop = -1;
            vProceeStack.clear();
            vProceePos.clear();

            int  nLen = vChangeExp.size(); //正规化后表达式串的中符号个数
            // An empty token list gives an empty, non-null postfix.
            if ( nLen == 0 )    return postFix;

            for ( int i = 0; i < nLen; i++ )
            {
                String  cThisChar = vChangeExp.elementAt(i).toString();
                // Parentheses and operators, including a whole bracket token such as "[1,3]", go
                // through the stack; any other token is an operand and goes straight to the
                // output.
                if ( cThisChar.equals("(") || cThisChar.equals(")") || cThisChar.equals("|") || cThisChar.equals("*") || cThisChar.equals(".")||cThisChar.equals("?") || cThisChar.equals("+") || cThisChar.charAt(0)=='[')
                    ProcessChar( i, cThisChar );
                else
                {
                    int  nPostFixIndex = postFix.size();  //转换后符号的位置索引
                    postFix.add( cThisChar );
                    // vStringIndex was sized to the token count by DecomposeExp, and the postfix
                    // is never longer than that because parentheses are dropped, so this slot
                    // exists.
                    vStringIndex.setElementAt( i, nPostFixIndex ); //记录该符号是整个表达式第i个符号，其后缀表达式中的顺序位置
                }
            }
            // Operators still stacked leave top first. A parenthesis left on the stack means the
            // brackets did not balance, and the thrown exception is caught below, making postFix
            // null.
            while ( nStackTop >= 0 )  //若栈非空
            {
                 String topElement = vProceeStack.elementAt(nStackTop).toString();
                 int topIndex =  vProceePos.elementAt(nStackTop).intValue();
                 if ( topElement.equals("(") || topElement.equals(")"))
                 {
                    throw new Exception("Error expression!");
                 }
                 int  nPostFixIndex = postFix.size();  //转换后符号的位置索引
                 vStringIndex.setElementAt( topIndex, nPostFixIndex ); //记录该符号是整个表达式第i个符号，其后缀表达式中的顺序位置
                 postFix.add( topElement );
                 vProceePos.remove(nStackTop);
                 vProceeStack.remove(nStackTop);
                 nStackTop--;
            }
        }
        catch ( Exception ex )
        {
            // Parse and ParseCatch test for this null and stop before building a tree.
            postFix = null;
        }

        return postFix;
    }

    /****************************************************************************/
    //  将运算符入栈
    /****************************************************************************/
    public void  ProcessChar( int nIndex, String inChar )
    {
        // A '(' or an empty stack always pushes. A ')' pops operators to the output until it meets
        // '(' and then discards that '('; if the stack runs out first it just returns. Any other
        // operator first pops every stacked operator of equal or higher precedence, so operators
        // of the same level group left to right, and then pushes itself.
        if ( ( nStackTop != -1) && !(inChar.equals("(")) )
        {
            String topElement = vProceeStack.elementAt(nStackTop).toString();
            if ( inChar.equals(")") )
            {
                if ( !topElement.equals("(") ) //当栈顶不等于“（”时
                {
                    while ( !topElement.equals("(") )
                    {
                        int  nPostFixIndex = postFix.size();  //转换后符号的位置索引
                        postFix.add( topElement );
                        int nPos =  vProceePos.elementAt(nStackTop).intValue();
                        vStringIndex.setElementAt( nPos, nPostFixIndex ); //记录该符号是整个表达式第i个符号，其后缀表达式中的顺序位置
                        vProceePos.remove(nStackTop);
                        vProceeStack.remove(nStackTop);
                        nStackTop--;
                        if ( nStackTop == -1 )   break;
                        topElement = vProceeStack.elementAt(nStackTop).toString();
                    }
                    if ( nStackTop != -1 )  //若栈不为空就弹出运算符“（”
                    {
                        vProceePos.remove(nStackTop);
                        vProceeStack.remove(nStackTop);
                        nStackTop--;
                    }
                    return ;
                }
                else
                {
                    // A '(' directly on top, as in "()", is removed and the ')' is not pushed.
                    vProceePos.remove(nStackTop);
                    vProceeStack.remove(nStackTop);
                    nStackTop--;
                }
            } //if(inChar == ')')

            else if ( Precedence_of_Operator( inChar )  > Precedence_of_Operator( topElement ) )  //当前符号优先级高于栈顶运算符
            {
                    // '(' ranks 0 in Precedence_of_Operator, so every operator stacks above it and
                    // the popping loop below never passes it.
                    nStackTop++;
                    vProceePos.add(nIndex);  //入栈
                    vProceeStack.add(inChar);
            }
            else //当前表达式的优先级低于栈顶符号的优先级
            {
                // For example, '|' arriving over a stack [., *] pops '*' and then '.', since 1 is
                // not above 3 or 2.
                while ( (nStackTop>=0) && ( Precedence_of_Operator( inChar )  <= Precedence_of_Operator( topElement ) ) )
                {
                    int  nPostFixIndex = postFix.size();  //转换后符号的位置索引
                    postFix.add( topElement );
                    int nPos =  vProceePos.elementAt(nStackTop).intValue();
                    vStringIndex.setElementAt( nPos, nPostFixIndex ); //记录该符号是整个表达式第i个符号，其后缀表达式中的顺序位置
                    vProceePos.remove(nStackTop);
                    vProceeStack.remove(nStackTop);
                    //弹一位入栈直到当前符号级别大于栈顶符号或是栈空
                    nStackTop--;
                    if ( nStackTop >= 0 )
                    {
                        topElement = vProceeStack.elementAt(nStackTop).toString();
                    }
                }
                nStackTop++;
                vProceePos.add( nIndex );  //入栈
                vProceeStack.add( inChar );
            }// else //当前表达式的优先级低于栈顶符号的优先级

        }// 若栈为空或当前符号为'('都要压入栈中
        else
        {
            // A ')' arriving on an empty stack is pushed as well; ToRPN then finds it left over
            // and rejects the expression.
            nStackTop++;
            vProceePos.add(nIndex);  //入栈
            vProceeStack.add(inChar);
        }

    } // ProcessChar( int nIndex, String inChar )

    /****************************************************************************/
    //  判断操作符的优先级函数,数字越大，优先级别越高
    /****************************************************************************/
    public int  Precedence_of_Operator( String inOper )
    {
        // Postfix operators ('*', '+', '?' and any bracket token, which starts with '[') bind
        // tightest, then '.', then '|'; '(' and any other text give 0.
        switch ( inOper.charAt(0) )
        {
            case  '*':
                return 3;
            case  '+':
                return 3;
            case  '?':
                return 3;
            case  '[':
                return 3;
            case  '.':
                return 2;
            case  '|':
                return 1;
        }
        return 0;
    } // Precedence_of_Operator( String inOper )


    //求原字符串中第nPos个字符符号在串中的开始位置
    int  nGetPositionStart( int nPos, String inExp )
    {
        // Returns the offset of the nPos-th word, counting from 1, where a word is a run of
        // characters other than space, parentheses, '.', '|', '*', '?', '+' and '['. Unlike
        // DecomposeExp, ',' and ']' count as word characters here. For "ab|cd" and nPos 2 the
        // result is 3; when no word has number nPos it returns the start of the last word, and 0
        // if there is none.
        int  nExpStart = 0;
        int  nLen = inExp.length();
        char pChar;
        int  nPositionCount = 0;
        boolean bStart = false;
        boolean  bWordEnd = true; //当前符号是字符还是操作符的标识

        for ( int i = 0; i < nLen; i++ )
        {
            pChar = inExp.charAt(i);
            if ( ( bStart || pChar != ' ' ) )
            {
                bStart = true;
                //按照符号是字符还是运算符分别处理
                if ( pChar == ' ' || pChar == '(' || pChar == ')' || pChar == '.' || pChar == '|' || pChar == '*' || pChar == '?' || pChar == '+' || pChar == '['  ) //运算符
                {
                    bWordEnd = true;
                }
                else  //当前的是一个字符
                {
                    // Only the first character of a run starts and counts a word.
                    if ( bWordEnd )  //之前的符号不是字符
                    {
                        nExpStart = i;
                        nPositionCount++;
                        if ( nPositionCount == nPos )  break;
                    }
                    bWordEnd = false;  //可以开始一个新的字符了
                }
            }
        }
        return nExpStart;
    }

    public void DecomposeExp( String inExp )
    {
        String  parseText = inExp;
        // The trailing space is a final separator, so a word at the very end is still closed and
        // stored by the operator branch.
        parseText += " "; // 增加结束空格,添加一个特殊符号用于标识结束。
        int nStringLen = parseText.length();
        String  sTempSymbol = ""; //用于存放正在分析的字符串

        nSigmaSize = 0;  //变量，存储表达式串中字符的个数。

        vChangeExp = new Vector<String>( ); //转化后的表达式串中的符号数组，用于存放转化得到的(数字-字符)映射
        vStartPos = new Vector<Integer>();   //存储转化表达式串中每个符号在原字符串中的开始位置
        vStringIndex = new Vector<Integer>();

        // bPreWord is set once a token that can end an operand has been emitted: a word, ')', '*',
        // '+', '?' or a bracket. While it is set, a following word or '(' gets an implicit '.' in
        // front of it.
        boolean bPreWord = false; //设置前一个字符是什么的标志, 默认为运算符：即为false
        char preChar = ' ';
        // For "a(b|c)*" the tokens become [a, ., (, b, |, c, ), *] with offsets [0, 1, 1, 2, 3, 4,
        // 5, 6]; for "ab c" they become [ab, ., c] with offsets [0, 3, 3].
        for(int i = 0; i < nStringLen; i++ ) {
            // Space, comma, parentheses, '.', '|', '*', '?', '+' and '[' end the word being read.
            // Space and comma only separate and get neither a token nor an offset; every other
            // operator character records its offset first.
            if ( ( parseText.charAt(i) ==' ' || parseText.charAt(i) ==',' ||
                 parseText.charAt(i) == '(' || parseText.charAt(i) == ')' || parseText.charAt(i) =='.' ||
                 parseText.charAt(i) == '|' || parseText.charAt(i) == '*' ||
                 parseText.charAt(i) == '?' || parseText.charAt(i) == '+' ||
                 parseText.charAt(i) == '['  ))//分析的当前符号是否为运算符？
            {
                //记录对应的符号开始的位置
                if ( parseText.charAt(i)  != ' ' && parseText.charAt(i)  != ',' ) addStartPos(i);
                String occOp = "";
                // A bracket "[m,n]" is copied whole up to ']', comma included, so its comma does
                // not act as a separator; i is left on the ']'. With no ']' after the '[', i stops
                // on the appended end space and ConstructSyntaxTree rejects the bracket.
                if (parseText.charAt(i)=='[') {
                    while (i < nStringLen-1&&parseText.charAt(i)!=']') {
                        occOp += parseText.charAt(i);
                        i++;
                    }
                    occOp += parseText.charAt(i);
                }
                if (sTempSymbol.equals("")) { //若上一个分析的符号不是字符
                    if (parseText.charAt(i) == ' ' || parseText.charAt(i) ==',') {
                        // A separator with no pending word is skipped, but preChar still records
                        // it so the next word can tell it needs an implicit '.'.
                        preChar = parseText.charAt(i);
                        continue;
                    }
                    // '(' directly after an operand, as in "a*(b)", means concatenation, so a '.'
                    // with the same offset goes in before it.
                    if ( bPreWord && parseText.charAt(i) == '(' && i != 0 ) {			  /////////////////////////////////
                        addStartPos( i );
                        vChangeExp.add( "." );
                    }
                    if (occOp == "")
                        vChangeExp.add(parseText.charAt(i) + "");
                    else
                        vChangeExp.add(occOp);
                    //判断前一个字符是连接或是运算符，对后面的判断有用
                    if ( parseText.charAt(i) == '*' || parseText.charAt(i) == '+' || parseText.charAt(i) == ')' || parseText.charAt(i) == '?'||(occOp != "") )
                        bPreWord = true; //前面的当前符号为*，+，）,后必定为运算符
                    else bPreWord = false;
                    preChar = parseText.charAt(i);
                }
                else
                { //若上一个分析的符号为字符！！！
                    //将字符转化为(数字-字符)形式存放在vChangeExp中
                    if ( nSigmaSize == 0 )  //建立符号表
                    {
                        nSigmaSize++;  //则该符号放在第一位
                        vChangeExp.add(sTempSymbol);
                        map.put(sTempSymbol, sTempSymbol);
                    }
                    else
                    { //若已经建立了符号表
                        // The stored token is the word itself either way; the map only decides
                        // whether nSigmaSize grows.
                        if( map.containsKey(sTempSymbol) )  //从散列表中查找是否存在该字符
                            vChangeExp.add(map.get(sTempSymbol) + "");
                        else
                        { //若不存在
                            nSigmaSize++;  //则该符号放在sigamsize
                            vChangeExp.add(sTempSymbol);
                            map.put(sTempSymbol, sTempSymbol);
                        } // if i-th symbol is not exist in map
                    } // if sigma Size
                    // The word just closed is an operand, so by default a following word or '(' is
                    // joined to it by '.'.
                    bPreWord = true;//把该运算符放在vChangeExp中
                    if (occOp == "") {
                        char pCurrentChar = parseText.charAt(i);
                        if (pCurrentChar == ' ' || pCurrentChar == ',') {
                        } else {
                            // A word directly before '(' gets the implicit '.', with the same
                            // start offset as the '('.
                            if (pCurrentChar == '(') {
                                addStartPos( i );
                                vChangeExp.add( "." );
                            }
                            vChangeExp.add(parseText.charAt(i) + "");
                        }
                    } else vChangeExp.add(occOp);
                    // A word followed by '.', '|' or '(' needs no implicit '.'; after any other
                    // operator bPreWord stays set.
                    if ( parseText.charAt(i) == '.' || parseText.charAt(i) == '|' || parseText.charAt(i) == '(' )
                        bPreWord = false;
                    preChar = parseText.charAt(i);
                    sTempSymbol = "";
                }
            } //分析的当前符号是运算符
            else  //分析的当前符号不是运算符
            {
                // A new word after a separator or a closing token (')', '*', '+', '?', ']') while
                // bPreWord is set gets an implicit '.' carrying the word's own start offset.
                if ( bPreWord && (preChar == ' ' || (preChar == ',' ) || preChar == '*' || preChar == ')' || preChar == '+' || preChar == '?' || preChar == ']') && i != 0 )//////////
                {
                    addStartPos(i);
                    vChangeExp.add( "." ); ///可能还会有问题，若此时没有进行，sTempSymbol, preChar变化了，现在已经变化为(,后面加上了.
                }
                // The offset is taken only at a word's first character; later characters only
                // extend sTempSymbol.
                if ( sTempSymbol.equals("") ) {
                    addStartPos(i);
                }
                sTempSymbol += parseText.charAt(i);
            } //else  //分析的当前符号是非运算符
            preChar = parseText.charAt(i); //标记前一个字符
        } //for ( int i = 0; i < nStringLen; i++ )
        // One -1 slot per token prepares vStringIndex for ToRPN, which writes each postfix
        // position's token index into it.
        int nChangeExpLen = vChangeExp.size();
        for ( int i=0; i < nChangeExpLen; i++ )
            vStringIndex.add(-1);
    }

    /****************************************************************************/
    //   记录转换表达式后每个新符号在原表达式中的起始位置
    /****************************************************************************/
    void addStartPos ( int nPosition )
    {
        // Called once for each token added to vChangeExp, which keeps the two vectors
        // index-aligned.
        vStartPos.add(nPosition);  ///把开始位置放入
    } //void addStartPos(int nPosition)

    /****************************************************************************/
    //   分析表达式，构造语法树，计算follow集合
    /****************************************************************************/
    public boolean Parse( String inExp )
    {
        // The steps depend on each other in this order: tokens and offsets, then postfix and
        // vStringIndex, then the tree, then text spans, then follow sets.
        DecomposeExp( inExp ); //分解输入的表达式
        ToRPN( );  //转换中缀表达式到后缀表达式，存储在字符串postFix
        // Unbalanced parentheses stop here with root cleared.
        if ( postFix == null )
        {
            root = null;
            return false;
        }
        Vector<Symbol> symlist = expressionToVector ( postFix ); //同上利用函数转化为向量
        // This local shadows the field, but ConstructSyntaxTree also sets the field, so both hold
        // the same tree, or null for a malformed postfix.
        BiTreeNode root = ConstructSyntaxTree( symlist );

        try {
            // setStartPos throws when the thread is interrupted during the walk; that, or any
            // other throwable, makes Parse return false.
            setStartPos(root);
        } catch (Throwable e) {
            return false;
        }
        // One vector per index from 0 to nTotalPosition, so every leaf position, which is at most
        // nTotalPosition, is a valid index.
        for ( int i = 0; i < nTotalPosition+1; i++ )
        {
            Vector<SetElem> newSet = new Vector<SetElem>();
            FollowSetList.add( newSet );
        }

        // bNullable and First/Last are set here, not by MarkNullable; a null root returns at once.
        computeNodeContribute( root, false );
        SetFollowSet( root );

        // A null tree reaches this point too, since the walks above return at once on null, and
        // the result is then false.
        if ( root == null )  return false;
        else  return true;
    }

    /****************************************************************************/
    //   分析表达式，构造语法树，计算follow集合
    /****************************************************************************/
    public boolean ParseCatch( String inExp ) throws Throwable
    {
        // Same steps as Parse, except that a throwable from setStartPos, such as the one raised on
        // thread interruption, reaches the caller instead of becoming false.
        DecomposeExp( inExp ); //分解输入的表达式
        ToRPN( );  //转换中缀表达式到后缀表达式，存储在字符串postFix
        if ( postFix == null )
        {
            root = null;
            return false;
        }
        Vector<Symbol> symlist = expressionToVector ( postFix ); //同上利用函数转化为向量
        BiTreeNode root = ConstructSyntaxTree( symlist );

        setStartPos(root);

        for ( int i = 0; i < nTotalPosition+1; i++ )
        {
            Vector<SetElem> newSet = new Vector<SetElem>();
            FollowSetList.add( newSet );
        }
        computeNodeContribute( root, false );

        SetFollowSet( root );

        if ( root == null )  return false;
        else  return true;
    }


    /****************************************************************************/
    //  去除掉表达式中出现的重复的括号
    /****************************************************************************/
    public static String  TrimExp(String inExp)
    {
        // Drops each '(' directly followed by ')' together with that ')': "a()b" gives "ab". The
        // check looks at the previous input character, not the previous kept one, so "(())" gives
        // "()". Input starting with ')' gives null, and an empty string gives an empty string.
        String  result = "";
        Vector<String> outExp = new Vector<String>();

        int nTop=-1;
        char cPre=' ';
        int nLen = inExp.length();
        for(int i=0;i<nLen;i++)
        {
            if ((i==0)&&(inExp.charAt(i)==')')) return null;
            if (inExp.charAt(i)!=')')
            {
                    nTop++;
                    outExp.add(inExp.charAt(i)+"");
            }
            else
            { //i==')'
                // outExp works as a stack with nTop as its top index, so removing at nTop undoes
                // the '(' just pushed.
                if(cPre=='(')
                {
                    outExp.remove(nTop);
                    nTop--;
                }
                else
                {
                    nTop++;
                    outExp.add(inExp.charAt(i)+"");
                }
            }
            cPre=inExp.charAt(i);
        }
        for (int i=0;i<=nTop;i++)
            result = result + outExp.elementAt(i).toString();
        return result;
    }

    /****************************************************************************/
    //将后缀表达式转换为由符号组成的向量。
    /****************************************************************************/
    Vector<Symbol> expressionToVector ( Vector<String> postfixExpression )
    {
        // Class 1 marks an operator and class 0 an operand; ConstructSyntaxTree tests for class 0
        // and then tells operators apart by their text. Parentheses never reach here, as ToRPN
        // drops them.
        Vector<Symbol> SymbolVect = new Vector<Symbol>();
        for ( int i = 0; i < postfixExpression.size(); i++ )
        {
            Symbol newSym = new Symbol();
            String currentStr = postfixExpression.elementAt(i);
            if ( currentStr.equals("|") || currentStr.equals(".") || currentStr.equals("*")||currentStr.equals("+")||currentStr.equals("?") || currentStr.charAt(0)=='[') //OP
            {
                newSym.symbolClassIndex = 1;
                newSym.sSymbol = currentStr;
            }
            else //NODE
            {
                newSym.symbolClassIndex = 0;
                newSym.sSymbol = currentStr;
            }

            SymbolVect.add(newSym);
        }

        return SymbolVect;
    }

    /****************************************************************************/
    //将后缀表达式转换为字符串。
    /****************************************************************************/
    String postfixToString ( Vector<String> postfixExpression )
    {
        // Joins with no separator, so the tokens "ab" and "c" read the same as "a" and "bc".
        String resultStr = "";
        for ( int i = 0; i < postfixExpression.size(); i++ )
        {

            resultStr = resultStr + postfixExpression.elementAt(i).toString();
        }
        return resultStr;
    }

    /****************************************************************************/
    //读取符号表达式构造一个表达式树
    /****************************************************************************/
    BiTreeNode ConstructSyntaxTree( Vector<Symbol> postFixExpression )
    {
        // Evaluates the postfix with a node stack: an operand pushes a leaf, '|' and '.' pop two
        // nodes, a unary or bracket operator pops one, and each new node is pushed. A stack
        // underflow, a malformed bracket, or anything other than one node at the end gives null.
        Vector<BiTreeNode> nodeStack = new Vector<BiTreeNode>(); //初始化中间节点栈
        root = null;
        BiTreeNode newNode;
        // nIndex numbers every node in postfix order, leaves and operators alike.
        int nIndex=0;

        for ( int i = 0; i < postFixExpression.size(); i++ )
        {
            Symbol elem = postFixExpression.elementAt(i);
             //在操作数栈中是叶子节点
            if ( elem.symbolClassIndex.intValue() == 0 )
            {
                // Leaves get increasing position numbers, which key Positionmap and FollowSetList.
                nTotalPosition++;
                newNode = new BiTreeNode();
                newNode.nDataType = 0;
                newNode.sData = elem.sSymbol;
                newNode.nPosition = nTotalPosition;
                // i is the postfix index and also the index into vStringIndex, because
                // expressionToVector keeps the postfix order.
                newNode.nStringIndex = vStringIndex.elementAt(i).intValue();
                newNode.nIndex = nIndex;
                nodeStack.add(newNode);
                Positionmap.put ( nTotalPosition, newNode );  /////////////////////////////////////////////////
                nIndex++;
            }
            else if ( elem.sSymbol.equals("|") || elem.sSymbol.equals( "." ) )
            {
                newNode = new BiTreeNode();
                int nTop = (nodeStack.size() - 1);
                if ( nTop < 1 )
                  return null;
                // The right operand is on top, so it is popped first.
                BiTreeNode rightNode = nodeStack.remove(nTop);
                BiTreeNode leftNode = nodeStack.remove(nTop - 1);
                newNode.nDataType = 1;
                newNode.sData = elem.sSymbol;
                newNode.leftChild = leftNode;
                newNode.rightChild = rightNode;
                // -1 marks an inner node; SetFollowSet skips such nodes.
                newNode.nPosition = -1;
                newNode.nStringIndex = vStringIndex.elementAt(i).intValue();
                newNode.nIndex = nIndex;
                nIndex++;
                nodeStack.add(newNode);
            }
            else if ( elem.sSymbol.equals("*")||elem.sSymbol.equals( "+" )||elem.sSymbol.equals("?") )
            {
              	newNode = new BiTreeNode();
                int nTop = (nodeStack.size() - 1);
                if ( nTop < 0 )
                   return null;
                BiTreeNode leftNode = nodeStack.remove(nTop);
                newNode.leftChild = leftNode;
                newNode.nDataType = 1;
                newNode.sData = elem.sSymbol;
                newNode.nPosition = -1;
                newNode.nStringIndex = vStringIndex.elementAt(i).intValue();
                newNode.nIndex = nIndex;
                nIndex++;
                nodeStack.add(newNode);
            }
            else if (elem.sSymbol.charAt(0) == '[') {
                newNode = new BiTreeNode();
                // "[2,*]" gives MinOcc 2 and MaxOcc -1, where -1 means no upper bound; "[0,3]"
                // gives 0 and 3. A bracket without a comma or a closing ']', or with bounds that
                // are not numbers, gives no tree.
                int nElemIndex=elem.sSymbol.indexOf(",");
                if (nElemIndex < 0 || !elem.sSymbol.endsWith("]"))
                    return null;
                String nMin = elem.sSymbol.substring(1,nElemIndex);
                String nMax = elem.sSymbol.substring(nElemIndex+1,elem.sSymbol.length()-1).trim();
                int nTop = (nodeStack.size() - 1);
                if ( nTop < 0 )
                    return null;

                BiTreeNode leftNode = nodeStack.remove(nTop);  //不要写leftChild=
                newNode.leftChild = leftNode;
                newNode.nDataType = 1;
                newNode.sData = elem.sSymbol;
                try {
                    // Double.parseDouble accepts decimals, so "[1.5,2]" is accepted too.
                    newNode.MinOcc = Double.parseDouble(nMin);
                    if(nMax.equals("*"))
                        nMax="-1";
                    newNode.MaxOcc = Double.parseDouble(nMax);
                } catch (NumberFormatException e) {
                    return null;
                }
                newNode.nPosition = -1;
                newNode.nStringIndex = vStringIndex.elementAt(i).intValue();
                newNode.nIndex = nIndex;
                nIndex ++;
                nodeStack.add( newNode );
            } //(elem.symbolClassIndex == 1)
        }

        // For the postfix "a b |" one node remains; "a b" with no operator leaves two and gives
        // null.
        if ( nodeStack.size() != 1 )  return null;

        root =  nodeStack.elementAt(0);
        return root;
    }

    //递归的标记所有节点是否是有限次的，返回从该节点到叶子节点长度的上界
    double MarkFlexible(BiTreeNode treeRoot, double N ) //N is the uplimit in the Children Node
    {
        // Returns a bound for the subtree and stores it in dFlexible, with -1 meaning unbounded
        // and a leaf giving 1. N is the bound handed down from the parent and is used only at
        // bracket nodes. It reads bNullable, so MarkNullable or computeNodeContribute must have
        // run first. A null node gives -1.
        if(treeRoot==null) return -1;
        BiTreeNode leftChild = treeRoot.leftChild;
        BiTreeNode rightChild = treeRoot.rightChild;
        if(treeRoot.nDataType == 0) //叶子节点
        {
            treeRoot.dFlexible = 1;
            return 1;
        }
        if(treeRoot.sData.equals("|"))
        {
            double dLeft,dRight;
            dLeft = MarkFlexible(leftChild,N);
            dRight = MarkFlexible( rightChild,N);
            double nMax;
            nMax = (dLeft>dRight) ? dLeft:dRight;  //取两个子节点上界大的作为上界
            treeRoot.dFlexible = nMax;
            return nMax;
        }
        else if(treeRoot.sData.equals("."))
        {
            // Each side of '.' keeps the parent's N only when the other side can be empty, and is
            // otherwise bounded by 1. The recursive call's result overwrites the child's own
            // dFlexible.
            if(rightChild.bNullable)
            {
                leftChild.dFlexible = MarkFlexible(leftChild, N);  //大于optional的上界
            }
            else leftChild.dFlexible = MarkFlexible(leftChild,1); //rightChild not optional

            if(leftChild.bNullable)
            {
                rightChild.dFlexible = MarkFlexible(rightChild, N);  //大于optional的上界
            }
            else rightChild.dFlexible = MarkFlexible(rightChild,1); //leftChild not optional

            // The node takes its value from the side that cannot be empty: both nullable gives -1,
            // and neither nullable gives 1.
            if(leftChild.bNullable && rightChild.bNullable)
                treeRoot.dFlexible = -1;
            if(leftChild.bNullable && !rightChild.bNullable)
                treeRoot.dFlexible = rightChild.dFlexible;
            if(!leftChild.bNullable && rightChild.bNullable)
                treeRoot.dFlexible = leftChild.dFlexible;
            if(!leftChild.bNullable && !rightChild.bNullable)
                treeRoot.dFlexible = 1;
            return treeRoot.dFlexible;
        }
        else if(treeRoot.sData.equals("*"))
        {
            double nMin = 0;
            double nMax = -1;
            // Under '*' and '+' the child gets N = -1, and the node is always marked flexible with
            // an unbounded value.
            leftChild.dFlexible = MarkFlexible(leftChild, -1);
            treeRoot.bFlexible = true;
            treeRoot.dFlexible = -1;
            return -1;
        }
        else if(treeRoot.sData.equals("?"))
        {
            // '?' passes N through unchanged and does not set bFlexible.
            MarkFlexible(leftChild, N);
            treeRoot.dFlexible = -1;
            return -1;
        }
        else if(treeRoot.sData.equals("+"))
        {
            double nMin = 1;
            double nMax = -1;
            leftChild.dFlexible = MarkFlexible(leftChild, -1);
            treeRoot.bFlexible = true;
            treeRoot.dFlexible = -1;
            return -1;
        }
        else if(treeRoot.sData.charAt(0)=='['&&(treeRoot.MaxOcc-1>0.1||treeRoot.MaxOcc + 1<0.1))
        {
            // Only brackets whose MaxOcc is above about 1.1, or is -1 for no bound, get here;
            // "[0,1]" or "[1,1]" falls to the final return -1 without visiting the child or
            // setting dFlexible.
            double nMin = treeRoot.MinOcc;
            double nMax = treeRoot.MaxOcc;
            // The child's N is the parent's N times MaxOcc.
            leftChild.dFlexible = MarkFlexible(leftChild, N*nMax);
            // A bounded bracket whose MinOcc equals MaxOcc is flexible only if the child's value
            // reaches N*MaxOcc/(N*MaxOcc-1), or is -1: for "[2,2]" with N 1 and a leaf child, 1 is
            // below 2/1 = 2, so bFlexible is not set here.
            if ((nMax+1<0.1)||(nMin<nMax))  ////re could still be flexible,nMin<nMax
                treeRoot.bFlexible = true;
            else if(leftChild.dFlexible >= (N*nMax)/(N*nMax-1))/////////flexible
                treeRoot.bFlexible = true;
            else if(leftChild.dFlexible == -1) treeRoot.bFlexible = true;
            // With a child value of 1 on "[2,3]" this gives 1*3/2 = 1.5; a MinOcc of 0, no upper
            // bound or an unbounded child gives -1.
            if(!(nMin<0.01)&&!(nMax+1<0.1)&&!(leftChild.dFlexible+1<0.1))
                treeRoot.dFlexible = (leftChild.dFlexible * nMax*1)/nMin;
            else treeRoot.dFlexible = -1;
            return treeRoot.dFlexible;
        }
        // Any other node text, and the narrow brackets above, end here with -1.
        return -1;
    }

	public void setStartPos( BiTreeNode treeRoot ) throws Throwable //求每个节点覆盖的字符串的开始位置，中序遍历
    {
        // Walks in order, so a leaf's start is known before a unary parent copies it. Each node
        // gets nStartPos, an offset into the original text, and nLength; offsets come from
        // vStartPos at the token index held in nStringIndex. Bracket nodes are not assigned here.
        // The interruption check at each node lets a caller stop a long walk, leaving the tree
        // partly filled.
        if(Thread.currentThread().isInterrupted())  throw new Throwable();
		if(treeRoot==null) return;
		BiTreeNode leftChild = treeRoot.leftChild;
		BiTreeNode rightChild = treeRoot.rightChild;
		setStartPos( leftChild );

		int  nThisIndex = treeRoot.nStringIndex;
		if(treeRoot.nDataType==0) //操作数
        {
			treeRoot.nStartPos = vStartPos.elementAt(nThisIndex).intValue();
			treeRoot.nLength = treeRoot.sData.length();
		}
        else if(treeRoot.sData.equals( "|" )) //非操作数
        {
			int LeftStart;
			int LeftParent = 0;
			int RightEnd;
			int rightParent = 0;
			int nStartIndex; //非终结符覆盖的字符串中最左终结符的下标
            String str;
            //向左找到包含该运算符的左括号的位置

            nStartIndex = treeRoot.nStringIndex;
            // Scans left through the tokens counting parentheses until a '(' is unmatched, so the
            // span of '|' is the whole group enclosing it, parentheses included, or the whole
            // expression at top level.
            while ( nStartIndex >= 0 )
            {
               	str = vChangeExp.elementAt(nStartIndex).toString();
               	if(str.equals("("))
               		LeftParent--;
               	else if(str.equals(")"))
               		LeftParent++;
                if ( LeftParent < 0 )
                    break;
                nStartIndex--;
            }
            LeftStart = nStartIndex;
            // -1 means the scan ran off the start with no enclosing '('.
            if(LeftStart==-1)  LeftStart=0;

			//向右找到包含该运算符的右括号的位置
			nStartIndex = treeRoot.nStringIndex;
 			while ( nStartIndex < vChangeExp.size() )
			{
				str = vChangeExp.elementAt(nStartIndex).toString();
				if(str.equals("("))
               		rightParent++;
               	else if(str.equals(")"))
               		rightParent--;
               	if ( rightParent < 0 )
                    break;
				nStartIndex++;
			}
			RightEnd = nStartIndex;

            // A scan that ran off the end is pulled back to the last token.
            if(RightEnd==vChangeExp.size())  RightEnd=vChangeExp.size()-1;
			treeRoot.nStartPos = vStartPos.elementAt(LeftStart).intValue();
			// Length runs from the left bound's offset to the end of the right bound token. For
			// "(ab|c)", tokens [(, ab, |, c, )] at offsets [0, 1, 3, 4, 5], the '|' gets start 0
			// and length 5 - 0 + 1 = 6.
			treeRoot.nLength = vStartPos.elementAt(RightEnd).intValue() -
				 vStartPos.elementAt(LeftStart).intValue() +
					vChangeExp.elementAt(RightEnd).length();//四者之间的距离。
		}
        else if(treeRoot.sData.equals(".")) //非操作数
        {
			int LeftStart;
			int LeftParent = 0;
			int RightEnd;
			int rightParent = 0;
			int nStartIndex; //非终结符覆盖的字符串中最左终结符的下标
			int nCountParentheses;
            String str;
            //向左找到同一层的第一个|或包含该运算符的左括号的位置

            nStartIndex = treeRoot.nStringIndex;
            // Same scans as for '|', except that a '|' at the operator's own nesting depth also
            // stops them and becomes the bound. For "a|b c", tokens [a, |, b, ., c] at offsets [0,
            // 1, 2, 4, 4], the '.' gets start 1 and length 4 - 1 + 1 = 4.
            nCountParentheses = 0;
            while ( nStartIndex >= 0 )
            {
               	str = vChangeExp.elementAt(nStartIndex).toString();
               	if(str.equals("("))
               	{
               		LeftParent--;
                    nCountParentheses++;
               	}
               	else if(str.equals(")"))
               	{
               		LeftParent++;
                    nCountParentheses--;
               	}
                if ( ((nCountParentheses == 0) && (str.equals("|"))) || (LeftParent < 0) )
                    break;
                nStartIndex--;
            }
            LeftStart = nStartIndex;
            if(LeftStart==-1)  LeftStart=0;

			//向右找到同一层的第一个|或包含该运算符的右括号的位置
			nStartIndex = treeRoot.nStringIndex;
            nCountParentheses = 0;
 			while ( nStartIndex < vChangeExp.size() )
			{
				str = vChangeExp.elementAt(nStartIndex).toString();
				if(str.equals("("))
               	{
                    nCountParentheses++;
               		rightParent++;
                }
               	else if(str.equals(")"))
               	{
                    nCountParentheses--;
               		rightParent--;
                }
               	if ( ((nCountParentheses == 0) && (str.equals("|"))) || (rightParent < 0) )
                    break;
				nStartIndex++;
			}
			RightEnd = nStartIndex;

            if(RightEnd==vChangeExp.size())  RightEnd=vChangeExp.size()-1;
			treeRoot.nStartPos = vStartPos.elementAt(LeftStart).intValue();
			treeRoot.nLength = vStartPos.elementAt(RightEnd).intValue() -
				 vStartPos.elementAt(LeftStart).intValue() +
					vChangeExp.elementAt(RightEnd).length();//四者之间的距离。
		}
        else if(treeRoot.sData.equals("*") ||treeRoot.sData.equals("?") ||treeRoot.sData.equals("+"))
        {
           	// The scan starts at the token before the operator and stops where the parenthesis
           	// count first returns to 0: at the '(' matching a ')' found there, or at that token
           	// itself when it is not a parenthesis. For "(a|b)*" the '*' gets start 0 and length 5
           	// - 0 + 1 = 6.
           	if((leftChild.nDataType)!=0)   //子节点不是叶子时，向左找到与之匹配的左括号的位置
           	{
           		int LeftParent = 0;
           		int LeftStart;
				int nStartIndex = treeRoot.nStringIndex; //非终结符覆盖的字符串中最左终结符的下标
           		nStartIndex --;

               	while ( nStartIndex >= 0 )
				{
					String str = vChangeExp.elementAt ( nStartIndex ).toString();
					if(str.equals("("))
                   		LeftParent = LeftParent - 1;
                	else if(str.equals(")"))
                   		LeftParent = LeftParent + 1;
					if ( LeftParent == 0 )  break;
					nStartIndex --;
				}
				LeftStart = nStartIndex; //与之匹配的左括号的位置
               	treeRoot.nStartPos = vStartPos.elementAt(LeftStart).intValue();
               	treeRoot.nLength = vStartPos.elementAt(nThisIndex).intValue()
                   			- vStartPos.elementAt(LeftStart).intValue() + treeRoot.sData.length();
            }
                             //若为叶子则开始的位置即为左子树的开始位置
           	else
            {
           		// The leaf child was visited first, so its start is already set.
           		treeRoot.nStartPos = leftChild.nStartPos;
               	treeRoot.nLength = vStartPos.elementAt(nThisIndex).intValue()
							- leftChild.nStartPos+treeRoot.sData.length();
            }
      }
      setStartPos( rightChild );  //右节点的开始位置
	}



	public void inVisitTree(BiTreeNode treeRoot)   //中序遍历 ，有括号
	{
		// Prints to standard output, wrapping every operator node in parentheses, so the tree of
		// "a.b*" prints as (a.(b*)).
		if(treeRoot == null)
			return ;
		BiTreeNode leftChild = treeRoot.leftChild;
		BiTreeNode rightChild = treeRoot.rightChild;
		if(treeRoot.nDataType == 1)  System.out.print("(");

		inVisitTree( treeRoot.leftChild);

		System.out.print(treeRoot.sData);

		inVisitTree( treeRoot.rightChild );
		if(treeRoot.nDataType == 1)  System.out.print(")");
	}

	/****************************************************************************/
	//  设置每个节点的Follow集合
	/****************************************************************************/
    public void  SetFollowSet(BiTreeNode treeRoot)
    {
    	// Gives each leaf the FollowSetList vector at its position number as Follow, so the leaf
    	// and the list share that vector object. It must run after computeNodeContribute has
    	// filled the list; inner nodes, with position -1, get nothing.
    	if(treeRoot == null)
    		return ;
    	SetFollowSet(treeRoot.leftChild);
		SetFollowSet(treeRoot.rightChild);
		if(treeRoot.nPosition==-1) return;
		treeRoot.Follow = FollowSetList.elementAt(treeRoot.nPosition);
    }//SetFollowSet

	/****************************************************************************/
	//根据语法树获得正规表达式
	/****************************************************************************/
	public static String  ExpOfTree(BiTreeNode treeRoot) 	//传树的根
    {
		// Rebuilds text from a tree: leaves give their symbol, "~" vanishes on either side of '.',
		// a '|' child of '.' is wrapped in parentheses, and a unary or bracket operator wraps its
		// operand unless the operand text is one character long. A null tree gives the empty
		// string.
		String  left="", right="", resultExp="";
		if(treeRoot == null){ return "";}
		BiTreeNode leftChild = treeRoot.leftChild;
		BiTreeNode rightChild = treeRoot.rightChild;
		if(treeRoot.nDataType == 0) { return treeRoot.sData; }		//叶子节点返回字母
		if(treeRoot.sData.equals("|"))
		{
			left = ExpOfTree(leftChild);
			right = ExpOfTree(rightChild);
			resultExp = left +" | " + right;	    //无换行符
		}
		else if(treeRoot.sData.equals("."))
		{
			left = ExpOfTree(leftChild);			//递归计算左子树、右子树
			right = ExpOfTree(rightChild);
			if(left.equals("~") && right.equals("~"))
			{
				resultExp = "~"; 					//空*空还是空
			}
			else if(!left.equals("~") && right.equals("~"))
			{
				resultExp = left; 					//left *空还是left
		    }
			else if(left.equals("~") && !right.equals("~"))
			{
				resultExp = right; 					//空*right还是right
			}
			else if(leftChild.sData.equals("|") && rightChild.sData.equals("|"))
			{
				resultExp = "( " + left + " ) . ( " + right + ")";//(left)*(right)
			}
			else if (leftChild.sData.equals("|") && !rightChild.sData.equals("|"))
			{
				// No '.' is written between ')' and the right side; DecomposeExp inserts one again
				// when the text is parsed.
				resultExp = "( " + left + " ) " + right;  	//(left)right
			}
			else if (!leftChild.sData.equals("|") &&  rightChild.sData.equals("|"))
			{
				resultExp = left + " . ( " + right + ")"; 	//left*(right)
			}
			else if (!leftChild.sData.equals("|") &&  !rightChild.sData.equals("|"))
			{
				resultExp = left + " . " + right; 			//left*right
			}
		}
		else if(treeRoot.sData.equals("*") ||treeRoot.sData.equals("?") ||treeRoot.sData.equals("+")||treeRoot.sData.startsWith("["))
		{
			left = ExpOfTree(leftChild);
			// A one-character symbol stays bare; a longer one such as "ab" is wrapped too, giving
			// " ( ab ) *".
			if (left.length()==1)	//如果左叶子节点只有一个符号，不用加括号
				resultExp = left + " " + treeRoot.sData;
			else
				resultExp = " ( " + left + " ) " + treeRoot.sData;
	 	}
		return resultExp;
	}//  ExpOfTree

    public String  Exp_Of_Tree(BiTreeNode treeRoot) 	//传树的根
    {
		// Gives the same text as ExpOfTree, as an instance method.
		String  left="", right="", resultExp="";
		if(treeRoot == null){ return "";}
		BiTreeNode leftChild = treeRoot.leftChild;
		BiTreeNode rightChild = treeRoot.rightChild;
		if(treeRoot.nDataType == 0)
        	return treeRoot.sData;		//叶子节点返回字母

		if(treeRoot.sData.equals("|"))
		{
			left = Exp_Of_Tree(leftChild);
			right = Exp_Of_Tree(rightChild);
			resultExp = left +" | " + right;	//无换行符
		}
		else if(treeRoot.sData.equals("."))
		{		//递归计算左子树、右子树
			left = Exp_Of_Tree(leftChild);
			right = Exp_Of_Tree(rightChild);
			if(left.equals("~") && right.equals("~"))
			{
				resultExp = "~"; 					//空*空还是空
			}
			else if(!left.equals("~") && right.equals("~"))
			{
				resultExp = left; 					//left *空还是left
		    }
			else if(left.equals("~") && !right.equals("~"))
			{
				resultExp = right; 					//空*right还是right
			}
			else if(leftChild.sData.equals("|") && rightChild.sData.equals("|"))
			{
				resultExp = "( " + left + " ) . ( " + right + ")";//(left)*(right)
			}
			else if (leftChild.sData.equals("|") && !rightChild.sData.equals("|"))
			{
				resultExp = "( " + left + " ) " + right;  	//(left)right
			}
			else if (!leftChild.sData.equals("|") && rightChild.sData.equals("|"))
			{
				resultExp = left + " . ( " + right + ")"; 	//left*(right)
			}
			else if (!leftChild.sData.equals("|") && !rightChild.sData.equals("|"))
			{
				resultExp = left + " . " + right; 			//left*right
			}
		}
		else if(treeRoot.sData.equals("*") ||treeRoot.sData.equals("?") || treeRoot.sData.equals("+")||treeRoot.sData.startsWith("["))
		{
			left = Exp_Of_Tree(leftChild	);
			//如果左叶子节点只有一个符号，不用加括号
			if (left.length()==1) 
				resultExp = left + " " + treeRoot.sData;
			else
				resultExp = " ( " + left + " ) " + treeRoot.sData;
	 	}
		return resultExp;
	}//  Exp_Of_Tree

	/****************************************************************************/
	//  计算每个节点的First、Last、FollowLast集合，并填写各位置的Follow集合
	/****************************************************************************/

    public void  computeNodeContribute( BiTreeNode treeRoot,  boolean bParentCt )
    {
    	// Post-order walk that rebuilds First, Last, FollowLast and alphabet on every node and
    	// sets bNullable. A follow entry added to FollowSetList at a source position keeps the
    	// source's nIndex with the target's symbol and position. bParentCt is the bCt value chosen
    	// for this node by its parent, and Parse starts the root with false. FollowSetList must
    	// already hold a vector for every leaf position.
    	if ( treeRoot == null )  return ;
		BiTreeNode leftChild = treeRoot.leftChild;
		BiTreeNode rightChild = treeRoot.rightChild;

        //初始化节点的属性
        treeRoot.First = new Vector<SetElem>();
        treeRoot.FollowLast = new Vector<SetElem>();
        treeRoot.alphabet = new HashSet<String>();
        treeRoot.Last = new Vector<SetElem>();

    	if ( treeRoot.nDataType == 0 ) //操作数
        {
            // The leaf "~" is nullable and contributes no positions, so its First and Last stay
            // empty.
            if( treeRoot.sData.equals("~") )
            	treeRoot.bNullable = true;
            else
            {
            	treeRoot.bNullable = false;
               	SetElem addElem = new SetElem();

                addElem.pChar = treeRoot.sData;
                addElem.nIndex = treeRoot.nIndex;
                addElem.nPosition = treeRoot.nPosition;

                treeRoot.First.add( addElem );
                treeRoot.Last.add( addElem );
                treeRoot.alphabet.add( treeRoot.sData );
            }
        } // if ( treeRoot.nDataType == 0 ) //操作数
    	else if( treeRoot.sData.equals("|") )  // 加法
	    {
            // Both branches inherit the parent's bCt; every set is the union of the two sides, and
            // the node is nullable if either side is.
            leftChild.bCt = bParentCt;
            rightChild.bCt = bParentCt;
           	computeNodeContribute( leftChild, bParentCt );
        	computeNodeContribute( rightChild, bParentCt );

            treeRoot.First.addAll( leftChild.First );
       	   	treeRoot.First.addAll( rightChild.First );

            treeRoot.Last.addAll( leftChild.Last );
       	   	treeRoot.Last.addAll( rightChild.Last );
            treeRoot.FollowLast.addAll( leftChild.FollowLast );
            treeRoot.FollowLast.addAll( rightChild.FollowLast ) ;

            treeRoot.alphabet.addAll( leftChild.alphabet );
            treeRoot.alphabet.addAll( rightChild.alphabet );

            treeRoot.bNullable = leftChild.bNullable || rightChild.bNullable;
		}  // treeRoot.sData == '|'
        else if( treeRoot.sData.equals(".") ) //连接操作
        {
            // A side of '.' gets bCt only when the parent has it and the other side can be empty.
            if ( (leftChild.bNullable) && bParentCt ) rightChild.bCt = true;
            else rightChild.bCt = false;

            if ( (rightChild.bNullable) && bParentCt ) leftChild.bCt = true;
            else leftChild.bCt = false;

            computeNodeContribute( leftChild, leftChild.bCt );
           	computeNodeContribute(rightChild, rightChild.bCt );

            //执行正则表达式的连接操作，计算First，Last集合
            Iterator<SetElem>   iterSetE = leftChild.Last.iterator();
    		while ( iterSetE.hasNext() )
            {
    			SetElem iterElem = iterSetE.next();
    			Iterator< SetElem >   iterSetF = rightChild.First.iterator();
    			while( iterSetF.hasNext() )
    			{
    				SetElem iter2 = iterSetF.next();
    				SetElem addElem = new SetElem();
    				addElem.nIndex = iterElem.nIndex;
    				addElem.pChar = iter2.pChar;
    				addElem.nPosition = iter2.nPosition;
    				FollowSetList.elementAt( iterElem.nPosition ).add( addElem );
    			}   // while(iterSetF.hasNext())
    		}   // while(iterSetE.hasNext())

            // First adds the right side's First only when the left can be empty, and Last adds the
            // left side's Last only when the right can be empty. FollowLast is the right side's
            // FollowLast, plus the left side's FollowLast and the right side's First when the
            // right side can be empty.
            if( (leftChild.bNullable) && (rightChild.bNullable) )
            {
               	treeRoot.First.addAll( leftChild.First );
               	treeRoot.First.addAll( rightChild.First );

               	treeRoot.Last.addAll( leftChild.Last );
               	treeRoot.Last.addAll( rightChild.Last );

               	treeRoot.FollowLast.addAll( leftChild.FollowLast );
               	treeRoot.FollowLast.addAll( rightChild.FollowLast );
               	treeRoot.FollowLast.addAll( rightChild.First );
            }
            else if( (leftChild.bNullable) && !(rightChild.bNullable) )
            {
               	treeRoot.First.addAll( leftChild.First );
               	treeRoot.First.addAll( rightChild.First );
               	treeRoot.Last.addAll( rightChild.Last );
               	treeRoot.FollowLast.addAll( rightChild.FollowLast );
             }
            else if( !(leftChild.bNullable)  && (rightChild.bNullable) )
            {
            	treeRoot.First.addAll( leftChild.First );
               	treeRoot.Last.addAll( leftChild.Last );
              		treeRoot.Last.addAll( rightChild.Last );
                treeRoot.FollowLast.addAll( leftChild.FollowLast );
                treeRoot.FollowLast.addAll( rightChild.FollowLast );
                treeRoot.FollowLast.addAll( rightChild.First );
            }
            else if( !(leftChild.bNullable) && !(rightChild.bNullable) )
            {
               	treeRoot.First.addAll( leftChild.First );
               	treeRoot.Last.addAll( rightChild.Last );
               	treeRoot.FollowLast.addAll( rightChild.FollowLast );
            }
            treeRoot.alphabet.addAll(leftChild.alphabet);
            treeRoot.alphabet.addAll(rightChild.alphabet);
            treeRoot.bNullable = (leftChild.bNullable) && (rightChild.bNullable);

        } // 连接操作
        else if( treeRoot.sData.equals("*") ) //分支节点 //closure如果*下面的字母相同。
        {
            // The child of '*' always gets bCt true. For each last position of the child, every
            // first position of the child is added as a follower: in "(a.b)*", b is followed by a.
            leftChild.bCt = true;
            computeNodeContribute( leftChild, leftChild.bCt );

            //transfer first to follow
           	Iterator<SetElem>   iterSetE = leftChild.Last.iterator();
        		while ( iterSetE.hasNext() )
            {
        			SetElem iterElem = iterSetE.next();
        			Iterator< SetElem >   iterSetF = leftChild.First.iterator();
        			while( iterSetF.hasNext() )
        			{
        				SetElem iter2 = iterSetF.next();
        				SetElem addElem = new SetElem();
        				addElem.nIndex = iterElem.nIndex;
        				addElem.pChar = iter2.pChar;
        				addElem.nPosition = iter2.nPosition;
        				FollowSetList.elementAt( iterElem.nPosition ).add( addElem );
        			}   // while(iterSetF.hasNext())
        		} // for First Set

        		treeRoot.First.addAll(leftChild.First);
            treeRoot.Last.addAll(leftChild.Last);
            treeRoot.FollowLast.addAll(leftChild.First);
            treeRoot.FollowLast.addAll(leftChild.FollowLast);
            treeRoot.alphabet.addAll(leftChild.alphabet);
            treeRoot.bNullable = true;
       } // treeRoot.sData == '*'
       else if( treeRoot.sData.equals("?") ) //分支节点
        {
            // '?' adds no follow entries and passes bCt through; only nullability changes.
            leftChild.bCt = bParentCt;
            computeNodeContribute( leftChild, leftChild.bCt);
            treeRoot.First.addAll(leftChild.First);
            treeRoot.Last.addAll(leftChild.Last);
            treeRoot.FollowLast.addAll(leftChild.FollowLast);
            treeRoot.alphabet.addAll(leftChild.alphabet);
            treeRoot.bNullable = true;
        } // treeRoot.sData == '?'
        else if( treeRoot.sData.equals("+") ) //分支节点 //closure如果+下面的字母相同。
        {
            // '+' builds the same sets and loop entries as '*', but is nullable only if its child
            // is.
            leftChild.bCt = true;
            computeNodeContribute( leftChild, leftChild.bCt );
            //transfer first to follow
           Iterator<SetElem> iterSetE = leftChild.Last.iterator();
           while ( iterSetE.hasNext() )
           {
                SetElem iterElem = iterSetE.next();
                Iterator< SetElem >   iterSetF = leftChild.First.iterator();
                while( iterSetF.hasNext() )
                {
                    SetElem iter2 = iterSetF.next();
                    SetElem addElem = new SetElem();
                    addElem.nIndex = iterElem.nIndex;
                    addElem.pChar = iter2.pChar;
                    addElem.nPosition = iter2.nPosition;
                    FollowSetList.elementAt( iterElem.nPosition ).add( addElem );
                } // while(iterSetF.hasNext())
            } // for First Set
            treeRoot.First.addAll(leftChild.First);
            treeRoot.Last.addAll(leftChild.Last);
            treeRoot.FollowLast.addAll(leftChild.First);
            treeRoot.FollowLast.addAll(leftChild.FollowLast);
            treeRoot.alphabet.addAll(leftChild.alphabet);
            treeRoot.bNullable = leftChild.bNullable;
        } //treeRoot.sData == '+'
        else if(treeRoot.sData.charAt(0)=='[')// [int,int]
        {
            // A bracket whose MaxOcc is below about 1.1 and is not -1 passes bCt through, while a
            // wider or unbounded one forces it true. Loop entries from the child's Last to its
            // First are added only when the child's bCt is true, and FollowLast takes the child's
            // First only when MarkFlexible has set bFlexible.
            if((treeRoot.MaxOcc-1<0.1) && (treeRoot.MaxOcc!=-1))
                leftChild.bCt = bParentCt;
            else
                leftChild.bCt = true;
            computeNodeContribute( leftChild, leftChild.bCt );
            treeRoot.First.addAll(leftChild.First);
            treeRoot.Last.addAll(leftChild.Last);
            if(leftChild.bCt)
            {
            Iterator<SetElem> iterSetE = leftChild.Last.iterator();
            while ( iterSetE.hasNext() )
            {
            SetElem iterElem = iterSetE.next();
            Iterator< SetElem > iterSetF = leftChild.First.iterator();
            while( iterSetF.hasNext() )
            {
                SetElem iter2 = iterSetF.next();
                SetElem addElem = new SetElem();
                addElem.nIndex = iterElem.nIndex;
                addElem.pChar = iter2.pChar;
                addElem.nPosition = iter2.nPosition;
                FollowSetList.elementAt( iterElem.nPosition ).add( addElem );
            } // while(iterSetF.hasNext())
            } // for First Set
            }//if leftChild.Ct
            treeRoot.FollowLast.addAll(leftChild.FollowLast);
            if(treeRoot.bFlexible)
                treeRoot.FollowLast.addAll(leftChild.First);
            treeRoot.alphabet.addAll(leftChild.alphabet);
            // Nullable when MinOcc is 0; otherwise it follows its child, as in MarkNullable.
            if(treeRoot.MinOcc<0.1)
                treeRoot.bNullable = true;
            else treeRoot.bNullable = leftChild.bNullable;
        }
    }  //computeNodeContribute

     /****************************************************************************/
    //  标记所有的节点是否为Nullable
    /****************************************************************************/
    public void MarkNullable(BiTreeNode treeRoot)
    {
    	// Sets bNullable bottom-up with the same rules computeNodeContribute uses: "~" leaves,
    	// '*', '?' and brackets with MinOcc 0 are nullable; '|' needs one side, '.' needs both,
    	// and '+' and other brackets follow the child. Other node texts are left unchanged.
    	if(treeRoot == null)
    		return ;
		BiTreeNode leftChild = treeRoot.leftChild;
		BiTreeNode rightChild = treeRoot.rightChild;
		if(treeRoot.nDataType == 0)
		{
			if(treeRoot.sData.equals("~"))
                treeRoot.bNullable = true;
			else treeRoot.bNullable = false;
		}
    	else if(treeRoot.sData.equals("|"))
		{
    		MarkNullable(leftChild);
    		MarkNullable(rightChild);
    		treeRoot.bNullable = ((leftChild.bNullable)||(rightChild.bNullable));
		}
		else if(treeRoot.sData.equals("."))
		{
			MarkNullable(leftChild);
			MarkNullable(rightChild);
			treeRoot.bNullable = ((leftChild.bNullable)&&(rightChild.bNullable));
		}
		else if(treeRoot.sData.equals("*"))
		{
			MarkNullable(leftChild);
			treeRoot.bNullable = true;
		}
		else if(treeRoot.sData.equals("?"))
		{
			MarkNullable(leftChild);
			treeRoot.bNullable = true;
		}
		else if(treeRoot.sData.equals("+"))
		{
			MarkNullable(leftChild);
			treeRoot.bNullable = leftChild.bNullable;
		}
		else if(treeRoot.sData.charAt(0)=='[')
		{
			MarkNullable(leftChild);
			if(treeRoot.MinOcc<0.1)
                treeRoot.bNullable = true;
			else treeRoot.bNullable = leftChild.bNullable;

		}
	} //MarkNullable

	public String getSetString ( Vector<String> Symbolset )
    {
       	String sResult = "";
        // {"a","b"} gives "{a, b}"; an empty vector gives "{}".
        for ( int i = 0; i < Symbolset.size(); i++ )
        	if ( sResult.equals("") )
          		sResult = sResult + "{" + Symbolset.elementAt(i);
            else  sResult = sResult + ", " + Symbolset.elementAt(i);
        // Only an empty vector leaves the text empty, so "{" is supplied before the closing brace.
        if ( sResult.equals("") )
        	sResult = "{";
        sResult = sResult + "}";
        return sResult;
    }

	public boolean  Check_ChainExpression(BiTreeNode treeRoot)
	{
		// True when the tree is a '.' chain whose every factor passes Check_Item_Of_Chain. For
		// "a.(b|c*).d?" it is true; for "(a.b)*" it is false, since a '.' sits under the '*'.
		// treeRoot must not be null, as its sData is read first.
		boolean  bLeft = false;
		boolean  bRight = false;
		boolean  bResult = false;

		if ( ((treeRoot.sData)).equals(".") )
		{
			bLeft = Check_ChainExpression(treeRoot.leftChild);
			bRight = Check_ChainExpression(treeRoot.rightChild);
			bResult = bLeft && bRight;
		}
		else if (((treeRoot.sData)).equals("|") )
		{
			bLeft = Check_Item_Of_Chain(treeRoot.leftChild);
			bRight = Check_Item_Of_Chain(treeRoot.rightChild);
			bResult = bLeft && bRight;
		}
		else //NodeElem
		{
			bResult = Check_Item_Of_Chain(treeRoot);
		}
		return bResult;
	}

	public boolean  Check_Item_Of_Chain(BiTreeNode treeRoot)
	{
		// An item is a leaf, a '*', '?' or '+' applied directly to a leaf, or a '|' of items; '.',
		// brackets and nested operators give false.
		boolean  bLeft = false;
		boolean  bRight = false;
		boolean  bResult = false;

		if ( ((treeRoot.sData)).equals(".") )
		{
			bResult = false;
		}
		else if ( ( (treeRoot.sData)).equals("|") )
		{
			bLeft = Check_Item_Of_Chain(treeRoot.leftChild);
			bRight = Check_Item_Of_Chain(treeRoot.rightChild);
			bResult = bLeft && bRight;
		}
		else if ( ( ((treeRoot.sData)).equals("*") ) || ( ((treeRoot.sData)).equals("?") ) || 				( ((treeRoot.sData)).equals("+") ) )
		{
			if (treeRoot.leftChild == null) bResult = false;
			else if (treeRoot.leftChild.nDataType == 0)
			{
			 	bResult = true;
			}
		}
		else //NodeElem
		{
			if (treeRoot.nDataType == 0)
				bResult = true;
		}
		return bResult;
	}

	/******************************************************/
	//   Check_epsilon_free  判断是否不包含\epsilon
	/******************************************************/
	public boolean Check_epsilon_free( BiTreeNode treeRoot )
	{
		// True only when no "~" leaf, '*', '?' or bracket node appears anywhere in the tree: those
		// give false, '.' and '|' need both sides true, and '+' follows its child. A null node
		// gives false.
		if(treeRoot == null)
            return false;
		boolean  bEpsilonFree = false;
		BiTreeNode  leftChild = treeRoot.leftChild;
		BiTreeNode  rightChild = treeRoot.rightChild;

		if(treeRoot.nDataType == 0)
		{
			if(treeRoot.sData.equals("~"))
            	bEpsilonFree = false;
			else bEpsilonFree = true;
		}
    	else if(((treeRoot.sData).equals(".")) || (((treeRoot.sData).equals("|"))) )
		{
			boolean bLeft = Check_epsilon_free(treeRoot.leftChild);
			boolean bRight = Check_epsilon_free(treeRoot.rightChild);
			bEpsilonFree = bLeft && bRight;
		}
		else if((((treeRoot.sData)).equals("*"))||(((treeRoot.sData)).equals("?")))
		{
			bEpsilonFree = false;
		}
		else if ( ((treeRoot.sData)).equals("+") )
		{
			boolean bLeft = Check_epsilon_free(treeRoot.leftChild);
			bEpsilonFree = bLeft;
		}
		return bEpsilonFree;
	}

    //判定两棵树是否相等
    public boolean bEqual_Tree( BiTreeNode root1, BiTreeNode root2 )
    {

        // Structural equality: the same node text in the same shape, with null matching only null;
        // positions and indexes are ignored. Bracket nodes must also have MinOcc and MaxOcc equal
        // within a small tolerance.
        if ( ( root1 == null && root2 != null ) || ( root1 != null && root2 == null ) ) return false;
        else if ( root1 == null && root2 == null ) return true;

        if ( root1.sData.equals(root2.sData) )
        {
            if(root1.sData.charAt(0)=='['&&
               ((Math.abs(root1.MinOcc-root2.MinOcc)>0.0001)||(Math.abs(root1.MaxOcc-root2.MaxOcc)>0.001))) return false;
            BiTreeNode  leftChild1 = root1.leftChild;
            BiTreeNode  rightChild1 = root1.rightChild;

            BiTreeNode  leftChild2 = root2.leftChild;
            BiTreeNode  rightChild2 = root2.rightChild;

            return ( bEqual_Tree( leftChild1, leftChild2 ) && bEqual_Tree( rightChild1, rightChild2 ) );
        }
        else return false;
    }

}
