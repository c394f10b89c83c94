/*
 * Builds a context-free grammar over a generated alphabet and tests strings against it with a CYK
 * table. init_alphabet names the letters, and init_variable creates one variable per pair of
 * alphabet subsets and per pair of flags. setValidProduct marks variables and products valid by
 * iterating to a fixed point. addTerm, addStartTerm, ProductToLength2, changeProduct and addPar
 * then append helper variables and rules to the public productList, bringing rules toward a binary
 * form that CYKAlgorithm can read. Every helper appends one entry each to variableList,
 * variableStringList and VariableValidList, so a variable's index is the same in all three lists.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

//尝试一次搞定多个语法树的工具类
public class Syntax_For_Expression {
    public int nAlphabet;//字母表数目，字母表的大小
    public int nTotalVariable;//变量总数目
    
    /**
     * Letters used as the digits of generated alphabet names; the position in this array is the
     * digit value.
     */
    char[] alpha={'a','b','c','d','e','f','g','h','i','j','k','l',
        'm','n','o','p','q','r','s','t','u','v','w','x','y','z'};
    //符号列表
    char[] operator={'+','.','*','?'};
    /**
     * Powers of 26 stored from index 0 (1, 26, 676, ...); init_alphabet uses them as digit
     * weights.
     */
    Vector <Integer>nPowerList=new Vector();
    //对于大小为n的字母表，在数组中排布的25进制数（达不到26，因为a就是0）
    Vector AlphabetList=new Vector();
    //字母表子集上的0-1向量编号,比如字母表大小为5，则{a，b}表示取第0,1位为1,那么其编号为00011即3
    Vector SubsetOfAlphabetList=new Vector();
    //存放有效变量
    Vector <Integer>VariableValidList=new Vector();
    //保存具体变量内容的列表
    Vector <SyntaxVariable>variableList=new Vector();
    //显示变量的串
    Vector <String>variableStringList=new Vector();
    //存放产生式
    public Vector<Product>productList=new Vector<Product>();   

     //初始化字母表
    public void init_alphabet(int size) {
        // Fills AlphabetList with one generated name per letter, so the names must exist before
        // init_variable copies them into the subsets.
        this.nAlphabet=size;
        String sSymbol="";
        // The loop below stops at the first power of 26 that is greater than size; for size 5 the
        // list stays [1, 26] and nPowerSize is 1, so every name has one digit.
        int ntempPower=26;
        int nPowerSize=1;
        //26的各次幂
        nPowerList.add(0, 1);
        nPowerList.add(nPowerSize, ntempPower);
        while (ntempPower <= size) {
            ntempPower = ntempPower * 26;
            nPowerSize = nPowerSize + 1;
            nPowerList.add(nPowerSize, ntempPower);
        }
        
        for (int nIter = 0; nIter < size; nIter++) {
            sSymbol = "";
            int nRemain = nIter;
            // Builds the name from the highest digit down; for size 5 only j = 0 runs, and nIter =
            // 3 gives 3 / 1 = 3, which is 'd'.
            for (int j = nPowerSize - 1; j >= 0; j--) {
                if (nPowerList.elementAt(j) <= nRemain && (nPowerList.elementAt(j) * 26) > nRemain) {
                    int nSymbolIndex = nRemain / nPowerList.elementAt(j);
                    sSymbol = sSymbol + alpha[nSymbolIndex];
                    nRemain = nIter - nSymbolIndex * nPowerList.elementAt(j);
                } else {
                    // A position whose weight does not fit the remainder gets the zero digit 'a';
                    // this is also how nIter = 0 becomes "a".
                    sSymbol = sSymbol + alpha[0];
                }
            }
            AlphabetList.add(sSymbol);
        }
    }
     //重新设置字母序列 oldAlphabet:老字母表名
     public void ResetAlphabet(Vector oldAlphabet)
     {
         // Overwrites the first oldAlphabet.size() names in place, so AlphabetList must already be
         // at least that long. Subsets built earlier keep the names they copied, so this must run
         // before init_variable for new names to reach subsets and variable names.
         for (int i = 0; i < oldAlphabet.size(); i++)
         {
             AlphabetList.set(i, oldAlphabet.elementAt(i));
         }
     }
    //取得内容，形如{1,2}，空集为#
    String getArrayContent(Vector inArray)
    {
        // Joins the elements with commas inside braces, so a vector holding a and c gives "{a,c}",
        // and an empty vector gives "#".
        String result = "{";
        for (int i = 0; i < inArray.size(); i++)
        {
            if (result != "{")
                result = result + "," + inArray.get(i);
            else
                result = result + inArray.get(i);
        }
        result = result + "}";
        if (result.equals("{}"))
            result = "#";
        return result;
    }
    //创建变量
    public void init_variable() {
        // For nAlphabet = 2, nPower is 4 and nTotalVariable is 3 * 4 * 2 + 1 = 25, while the loops
        // below add 4 * 4 * 4 = 64 entries to variableList.
        int nPower = (int) Math.pow(2, nAlphabet);
        //总变量数目：（2^n-1）*2^n*2+1
        nTotalVariable = (nPower - 1) * nPower * 2 + 1;
        //初始化字母表子集
        for (int i = 0; i < nPower; i++) {
            // The subset at index i holds letter j exactly when bit j of i is set; with three
            // letters, index 5 (binary 101) gives {a,c}, and index 0 gives the empty subset.
            Vector subsetAlpha = new Vector();
            for (int j = 0; j < nAlphabet; j++) {
                int nTempPower = (int) Math.pow(2, j);
                if ((i&nTempPower) != 0) {
                    subsetAlpha.add(AlphabetList.elementAt(j));
                }
            }
            SubsetOfAlphabetList.add(subsetAlpha);
        }

        //存储各角标存储的变量列表
        for (int i = 0; i < nPower; i++) {
            // Variables are appended in i, j, k, l order, so a variable's index is ((i * nPower +
            // j) * 2 + k) * 2 + l; with one letter, i = 1, j = 0, k = 0, l = 1 lands at index 9.
            for (int j = 0; j < nPower; j++) {
                for (int k = 0; k < 2; k++) {
                    for (int l = 0; l < 2; l++) {
                        SyntaxVariable var = new SyntaxVariable();
                        var.Set1Index = i;
                        var.Set2Index = j;
                        if (k == 0) {
                            var.bNullable = false;
                        } else {
                            var.bNullable = true;
                        }
                        if (l == 0) {
                            var.bContinueing = false;
                        } else {
                            var.bContinueing =true;
                        }
                        variableList.add(var);
                        // The display name uses the two subsets and both flags; the variable at
                        // index 9 in the one-letter case is shown as X<{a},#,0,1>.
                        String eleSet = getArrayContent((Vector) SubsetOfAlphabetList.elementAt(i));
                        String eleSet1 = getArrayContent((Vector) SubsetOfAlphabetList.elementAt(j));
                        String variableName = "X<" + eleSet + "," + eleSet1 + "," + k + ","+l+">";
                        variableStringList.add(variableName);
                    }
                }

            }
        }
    }
    /**
     * Reads VariableValidList at every variable index, so setValidProduct must have filled it;
     * only entries marked 1 are printed.
     */
    void showVariable() {
        System.out.println("Show Variable:");
        for (int i = 0; i < variableList.size(); i++) {
            if (VariableValidList.elementAt(i).equals(1)) {
                System.out.println(i + "(" + VariableValidList.elementAt(i) + "):" + variableStringList.elementAt(i));
            }
        }
    }
    //初始化语法
    public void Init_Syntax(int nSyntaxID) {
    }


    //检测给定各集合的并是否等于第一个集合
    public boolean chechUnion(int nSetsumIndex, int... args) {
        // Compares the subset at nSetsumIndex with the union of the argument subsets; with two
        // letters, chechUnion(3, 1, 2) tests {a,b} against {a} ∪ {b} and is true. With no
        // arguments the union is empty, so the result is true only for subset 0.
        Set setSum = VectorToSet((Vector) SubsetOfAlphabetList.elementAt(nSetsumIndex));
        Set setSum1 = new HashSet();
        for (int i = 0; i < args.length; i++) {
            Set set1 = VectorToSet((Vector) SubsetOfAlphabetList.elementAt(args[i]));
            setSum1.addAll(set1);
        }
        boolean bEqual = setSum.equals(setSum1);
        return bEqual;
    }

    //检测有无交,若无参数则返回true
    public boolean chechIntersectEmpty(int... args) {
        if(args.length==0) return true;
        // Starts from the first subset and intersects every argument into it, the first included;
        // a single argument therefore gives true only when that subset is empty.
        Set setSum1 = VectorToSet((Vector) SubsetOfAlphabetList.elementAt(args[0]));
        for (int i = 0; i < args.length; i++) {
            Set set1 = VectorToSet((Vector) SubsetOfAlphabetList.elementAt(args[i]));
            setSum1.retainAll(set1);
        }
        boolean bEqual = setSum1.isEmpty();
        return bEqual;
    }

    //判断两个集合是否相等
    public boolean chechEqual(int nSet1, int nSet2) {
        // Compares the two subsets as sets of letter names, so element order inside the vectors
        // does not matter.
        Set set1 = VectorToSet((Vector) SubsetOfAlphabetList.elementAt(nSet1));
        Set set2 = VectorToSet((Vector) SubsetOfAlphabetList.elementAt(nSet2));
        boolean bEqual = set1.equals(set2);
        return bEqual;
    }

    //构造普通的文法内容
    public void construct_general_grammar() {

    }

    /**
     * Prints each valid rule as left -> right with its index in productList, then the total and
     * valid counts.
     */
    public void print_Product() {
        int nValidProduct = 0;
        for (int i = 0; i < productList.size(); i++) {
            Product subProduct1 = productList.elementAt(i);
            if (subProduct1.bValid) {
                nValidProduct++;
                int nProductType = subProduct1.productType;
                ProductElement elemt1 = subProduct1.productElem.elementAt(0);
                // Element 0 of a product is always read as the left-hand variable; the right-hand
                // side starts at element 1.
                String printStr = i + ":" + variableStringList.elementAt(elemt1.nVariableIndex) + " -> ";
                for (int j = 1; j < subProduct1.productElem.size(); j++) {
                    ProductElement elemt2 = subProduct1.productElem.elementAt(j);
                    // Type 0 elements print as variable names and type 1 elements as quoted
                    // terminals; any other type is left out of the line.
                    if (elemt2.nVariableType == 0) {
                        printStr = printStr + " " + variableStringList.elementAt(elemt2.nVariableIndex) + " ";
                    } else if (elemt2.nVariableType == 1) {
                        printStr = printStr+ " '" + elemt2.nTerminal + "' ";
                    }
                }

                System.out.println(printStr);
            }
        }
        System.out.println("Total Product:" + productList.size());
        System.out.println("Total Valid Product:" + nValidProduct);
    }
    //vector转化成set
    HashSet VectorToSet(Vector inArray) {
        HashSet returnSet = new HashSet();
        for (int i = 0; i < inArray.size(); i++) {
            returnSet.add(inArray.elementAt(i));
        }
        return returnSet;
    }

    //执行CYK算法
    boolean CYKAlgorithm(String inputStr) {
        //初始化串形式输入
        int nArraySize = inputStr.length() + 1;
        // arr is indexed from 1: arr[i][j] holds the variable indices deriving characters i to j
        // of the input, inclusive; row and column 0 stay empty. An empty input is no expression.
        int nCheckSize = inputStr.length();
        if (nCheckSize == 0)
            return false;
        Set[][] arr = new HashSet[nArraySize][nArraySize];
        int nBottomLevel = nArraySize - 1;
        for (int i = 0; i < nArraySize; i++) {
            for (int j = 0; j < nArraySize; j++) {
                arr[i][j] = new HashSet();
            }
        }
        //初始化待检测位置
        for (int i = 1; i <= nCheckSize; i++) {
            String nSymbol = inputStr.charAt(i - 1) + "";
            for (int j = 0; j < productList.size(); j++) {
                Product subProduct = productList.elementAt(j);
                boolean bValidProduct = subProduct.bValid;
                // Fills the diagonal from two-element rules whose right side is a terminal equal
                // to the character; such a rule is used even when bValid is false.
                if (bValidProduct||subProduct.productElem.size()==2) {
                    ProductElement elemt = subProduct.productElem.elementAt(0);
                    ProductElement elemt1 = subProduct.productElem.elementAt(1);
                    if (elemt1.nVariableType == 1) {
                        if (elemt1.nTerminal.equals(nSymbol)) {
                            arr[i][i].add(elemt.nVariableIndex);
                        }
                    }
                }
            }
        }
        //所有位置都得有值，否则肯定不在文法
        for (int i = 1; i <= nCheckSize; i++) {
            // One character that no terminal rule produces is enough to reject, because every span
            // containing it would stay empty.
            if (arr[i][i].size() == 0) {
                System.out.println("!Not In Language!"+inputStr);
                return false;
            }
        }
        //进行递推检测
        ComputeCYKUp(nCheckSize, arr);
        //最大数组取得结果位置
        boolean bExistValid = false;
        // Accepts when any variable marked valid in VariableValidList derives the whole input, not
        // only a start variable. Unit rules such as those from addStartTerm are never applied in
        // the table, so this check carries the decision.
        for (Iterator it = arr[1][nCheckSize].iterator(); it.hasNext();) {
            int varIndex = (Integer) it.next();
            int bvalid = VariableValidList.elementAt(varIndex);
            if (bvalid == 1) {
                bExistValid = true;
            }
        }
        if (bExistValid) {
            System.out.println("In Language!");
            return true;
        }
        System.out.println("Not In Language!");
        return false;
    }
    //CYK自底向上递推
    void ComputeCYKUp(int nSize, Set[][] arr) {
        // Here i is the span length minus one, j the start and k the split; for length 3, i = 2
        // and j = 1 combines [1][1] with [2][3] and [1][2] with [3][3]. Shorter spans are finished
        // before longer ones read them.
        for (int i = 1; i <= nSize; i++) {
            for (int j = 1; j <= nSize - i; j++) {
                for (int k =j; k <j+i; k++) {
                    
                for (int l = 0; l < productList.size(); l++) {
                        Product subProduct = productList.elementAt(l);
                        boolean bValidProduct = subProduct.bValid;
                        // Only valid rules with other than two elements are combined, and only
                        // elements 1 and 2 are read, so each such rule is taken as A -> B C with
                        // variable indices on the right.
                        if (bValidProduct&&subProduct.productElem.size()!=2) {
                            ProductElement elemt1 = subProduct.productElem.elementAt(0);

                            ProductElement elemt2 = subProduct.productElem.elementAt(1);
                            ProductElement elemt3 = subProduct.productElem.elementAt(2);
                            // A is added to cell [j][j+i] when B derives the left part and C
                            // derives the right part of the split.
                            if (arr[j][k].contains(elemt2.nVariableIndex) && arr[k+1][j+i].contains(elemt3.nVariableIndex)) {
                                arr[j][j+i].add(elemt1.nVariableIndex);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * VariableValidList must be empty on entry, because the first pass appends one entry per
     * variable and entry i must line up with variable i.
     */
    void setValidProduct() {
        boolean bGetValidOne = false;
        //先寻找到基本的变量,基本的产生式
        for (int i = 0; i < variableList.size(); i++) {
            // Every variable here must have subset indices in range, so this pass must run before
            // addTerm, addStartTerm, changeProduct and addPar append helpers whose indices are -1.
            Vector set1 = (Vector) SubsetOfAlphabetList.elementAt(variableList.elementAt(i).Set1Index);
            Vector set2 = (Vector) SubsetOfAlphabetList.elementAt(variableList.elementAt(i).Set2Index);
            boolean bNull = variableList.elementAt(i).bNullable;
            boolean bContinuing=variableList.elementAt(i).bContinueing;
            // Two kinds of variable start out valid: both subsets empty with both flags set, and a
            // single letter with an empty second subset, not nullable, continuing.
            if (set1.size() == 0 && set2.size() == 0 && bNull&&bContinuing) {
                VariableValidList.add(1);
            } //寻找{a}，且是非空
            else if(set1.size()==1&&set2.size()==0&&!bNull&&bContinuing)
            {
                VariableValidList.add(1);
            }
            else {
                VariableValidList.add(0);
            }
        }
        // Repeats until a full pass validates nothing new; each further pass turns at least one
        // invalid rule valid, and the rule count is finite, so the loop ends.
        while (true) //进行多步迭代
        {
            bGetValidOne = false;
            for (int i = 0; i < productList.size(); i++) {
                Product subProduct1 = productList.elementAt(i);
                int nProductType = subProduct1.productType;
                boolean bValidProduct = subProduct1.bValid;
                ProductElement elemt0 = subProduct1.productElem.elementAt(0);
                // Only rules still invalid are checked, and terminals on the right never block a
                // rule.
                if (!bValidProduct) {
                    boolean bValid = true;
                    for (int j = 1; j < subProduct1.productElem.size(); j++) {
                        ProductElement elemt1 = subProduct1.productElem.elementAt(j);
                        //右部所有变量都有效时，产生式才有效
                        if (elemt1.nVariableType == 0) {
                            if (VariableValidList.elementAt(elemt1.nVariableIndex).equals(0)) {
                                bValid = false;
                            }
                        }
                    }
                    if (bValid) {
                        subProduct1.bValid = true;
                        bGetValidOne = true;
                        // Validating a rule marks its left variable valid, which may validate more
                        // rules on the next pass.
                        VariableValidList.setElementAt(1, elemt0.nVariableIndex);
                    }
                }
            }
            if (bGetValidOne == false) {
                break;
            }
        }

    }
    //转化成CNF范式
    void ConvertToCNF()
    {
        
        
    }
    //添加单终结符，所有终结符均需改为变量
    void addTerm(String op) {
        // Adds a valid variable "<op>" with a type 7 rule "<op> -> 'op'", then rewrites every
        // valid rule to use this variable in place of the terminal op.
        SyntaxVariable var = new SyntaxVariable();
        var.Set1Index = -1;
        var.Set2Index = -1;
        var.bNullable = false;
        var.bContinueing = false;
        variableList.add(var);
        VariableValidList.add(1);
        String variableName = "<" + op + ">";
        variableStringList.add(variableName);
        // indexOf returns the first entry with this name, so nIndex is the variable just added
        // only when op has not been added before.
        int nIndex = variableStringList.indexOf(variableName);
        Product subProduct1 = new Product();
        subProduct1.productType = 7;
        subProduct1.bValid = true;
        ProductElement element1 = new ProductElement();
        element1.nVariableType = 0;
        element1.nVariableIndex = nIndex;
        subProduct1.productElem.add(element1);
        ProductElement element2 = new ProductElement();
        element2.nVariableType = 1;
        element2.nTerminal = op;
        subProduct1.productElem.add(element2);
        productList.add(subProduct1);
        //将有效产生式右部中的该终结符替换为新变量
        for (int i = 0; i < productList.size(); i++) {
            Product subProduct = productList.elementAt(i);
            int nProductType = subProduct.productType;
            boolean bValidProduct = subProduct.bValid;
            ProductElement elemt0 = subProduct.productElem.elementAt(0);
            // Invalid rules are left untouched and keep the terminal.
            if (bValidProduct) {
                ProductElement elemt3 = subProduct.productElem.elementAt(0);
                for (int j = 1; j < subProduct.productElem.size(); j++) {
                    ProductElement elemt2 = subProduct.productElem.elementAt(j);
                    if (elemt2.nVariableType == 1) {
                        if (elemt2.nTerminal.equals(op)) {
                            // Skips rules whose left side is the new variable, so "<op> -> 'op'"
                            // keeps its terminal and the diagonal fill of CYKAlgorithm can still
                            // match it.
                            if (elemt3.nVariableIndex != nIndex) {
                                elemt2.nVariableType = 0;
                                elemt2.nVariableIndex = nIndex;
                            }
                        }
                    }
                }
            }
        }
    }

    //添加起始变量 S -> X
    void addStartTerm() {
        // nCurrentSize counts the variables before <S> is appended, so <S> is never added to its
        // own right side.
        int nCurrentSize = variableList.size();
        SyntaxVariable var = new SyntaxVariable();
        var.Set1Index = -1;
        var.Set2Index = -1;
        var.bNullable = false;
        var.bContinueing = false;
        variableList.add(var);
        VariableValidList.add(1);
        String variableName = "<S>";
        variableStringList.add(variableName);
        int nIndex = variableStringList.indexOf(variableName);
        // The same index i reads both VariableValidList and productList, so productList must hold
        // at least nCurrentSize rules here.
        for (int i = 0; i < nCurrentSize; i++) {
            Product subProduct = productList.elementAt(i);
            int nProductType = subProduct.productType;
            if (VariableValidList.elementAt(i).equals(1)) {
                //如果是有效的变量
                if (nProductType == 2 || nProductType == 3 || nProductType == 4 || nProductType == 5 || nProductType == 7 || nProductType == 8) {
                    // Adds the type 6 unit rule <S> -> variable i when entry i is valid and rule i
                    // has type 2, 3, 4, 5, 7 or 8.
                    Product subProduct1 = new Product();
                    subProduct1.productType = 6;
                    subProduct1.bValid = true;
                    ProductElement element1 = new ProductElement();
                    element1.nVariableType = 0;
                    element1.nVariableIndex = nIndex;
                    subProduct1.productElem.add(element1);
                    ProductElement element2 = new ProductElement();
                    element2.nVariableType = 0;
                    element2.nVariableIndex = i;
                    subProduct1.productElem.add(element2);
                    productList.add(subProduct1);
                }
            }
        }

    }
    
    //将产生式长度调低
    void ProductToLength2() {
        // The size is taken before the loop, so the chain rules that changeProduct appends are not
        // split again.
        int nOldSize = productList.size();
        for (int i = 0; i < nOldSize; i++) {
            Product subProduct = productList.elementAt(i);
            int nProductType = subProduct.productType;
            boolean bValidProduct = subProduct.bValid;
            ProductElement elemt0 = subProduct.productElem.elementAt(0);
            if (bValidProduct) {
                // More than three elements means a right side longer than two.
                if (subProduct.productElem.size() > 3) {
                    changeProduct(i, subProduct.productElem);
                }
            }
        }

    }
    //把长产生式拆成右部长度为2的产生式
    void changeProduct(int nProductID,Vector <ProductElement>ElemList)
    {
        //判断已经套用过
        int nIndex = variableStringList.indexOf("<"+nProductID+ "-" + 2+">");
        // A name "<id-2>" shows that rule nProductID was split already, so a second call adds
        // nothing.
        if(nIndex!=-1) return;
        Vector<Integer>variableIndex=new Vector();
        // Creates one helper "<id-i>" for each right-side position from 2 on; variableIndex[i-2]
        // holds helper i.
        for(int i=2;i<ElemList.size();i++)
        {
        SyntaxVariable var = new SyntaxVariable();
        var.Set1Index = -1;
        var.Set2Index = -1;
        var.bNullable = false;
        var.bContinueing = false;
        variableList.add(var);
        VariableValidList.add(1);
        String variableName = "<"+nProductID+ "-" + i+">";
        variableStringList.add(variableName);
        int nIndex1 = variableStringList.indexOf(variableName);
        variableIndex.add(nIndex1);
        }
        // For A -> B C D E at rule 7, this adds <7-2> -> C <7-3>; the step below adds <7-3> -> D
        // E, and the rule is then cut to A -> B <7-2>. Only variable indices are copied and every
        // new element is type 0.
        for (int i = 2; i<ElemList.size() -2 ; i++) {
            ProductElement elemt3 = ElemList.elementAt(i);
            Product subProduct1 = new Product();
            subProduct1.productType = 8;
            subProduct1.bValid = true;
            ProductElement element1 = new ProductElement();
            element1.nVariableType = 0;
            element1.nVariableIndex = variableIndex.elementAt(i-2);
            subProduct1.productElem.add(element1);
            ProductElement element2 = new ProductElement();
            element2.nVariableType = 0;
            element2.nVariableIndex = elemt3.nVariableIndex;
            subProduct1.productElem.add(element2);
            ProductElement element3 = new ProductElement();
            element3.nVariableType = 0;
            element3.nVariableIndex =variableIndex.elementAt(i-1);
            subProduct1.productElem.add(element3);
            productList.add(subProduct1);
        }
        //最后两个元素组成的产生式
        ProductElement elemt4 = ElemList.elementAt(ElemList.size()-2);
        // The last two elements are read before the truncation below removes them from the same
        // vector.
        ProductElement elemt5 = ElemList.elementAt(ElemList.size()-1);
            Product subProduct1 = new Product();
            subProduct1.productType = 8;
            subProduct1.bValid = true;
            ProductElement element1 = new ProductElement();
            element1.nVariableType = 0;
            // <id-(size-2)>, the variable the chain above ends on
            element1.nVariableIndex = variableIndex.elementAt(ElemList.size()-4);
            subProduct1.productElem.add(element1);
            ProductElement element2 = new ProductElement();
            element2.nVariableType = 0;
            element2.nVariableIndex = elemt4.nVariableIndex;
            subProduct1.productElem.add(element2);
            ProductElement element3 = new ProductElement();
            element3.nVariableType = 0;
            element3.nVariableIndex =elemt5.nVariableIndex;
            subProduct1.productElem.add(element3);
            productList.add(subProduct1);       
            //我们针对原产生式的处理
         Product subProduct = productList.elementAt(nProductID);
            int nProductType = subProduct.productType;
            boolean bValidProduct = subProduct.bValid;
            for(int i=subProduct.productElem.size()-1;i>2;i--)
            {
               subProduct.productElem.remove(i); 
            }
            ProductElement elemt2 =subProduct.productElem.elementAt(2);
            elemt2.nVariableType=0;
            elemt2.nVariableIndex=variableIndex.elementAt(0);

    }
    //对于所有变量添加括号终结符
    void addPar()
    {
        // Adds variables <(> and <)> with terminal rules, then gives each valid rule's left
        // variable v the rules v -> <(_v> <)> and <(_v> -> <(> v, so v also derives ( v ).
        SyntaxVariable var = new SyntaxVariable();
        var.Set1Index = -1;
        var.Set2Index = -1;
        var.bNullable = false;
        var.bContinueing = false;
        variableList.add(var);
        VariableValidList.add(1);
        String variableName = "<(>";
        variableStringList.add(variableName);
        int nIndex = variableStringList.indexOf(variableName);
        Product subProduct1 = new Product();
        subProduct1.productType = 7;
        subProduct1.bValid = true;
        ProductElement element1 = new ProductElement();
        element1.nVariableType = 0;
        element1.nVariableIndex = nIndex;
        subProduct1.productElem.add(element1);
        ProductElement element2 = new ProductElement();
        element2.nVariableType = 1;
        element2.nTerminal = "(";
        subProduct1.productElem.add(element2);
        productList.add(subProduct1);   
        
        SyntaxVariable var1 = new SyntaxVariable();
        var1.Set1Index = -1;
        var1.Set2Index = -1;
        var1.bNullable = false;
        var1.bContinueing = false;
        variableList.add(var1);
        VariableValidList.add(1);
        String variableName1 = "<)>";
        variableStringList.add(variableName1);
        int nIndex1 = variableStringList.indexOf(variableName1);
        Product subProduct2 = new Product();
        subProduct2.productType = 7;
        subProduct2.bValid = true;
        ProductElement element3 = new ProductElement();
        element3.nVariableType = 0;
        element3.nVariableIndex = nIndex1;
        subProduct2.productElem.add(element3);
        ProductElement element4 = new ProductElement();
        element4.nVariableType = 1;
        element4.nTerminal = ")";
        subProduct2.productElem.add(element4);
        productList.add(subProduct2);   

        //给所有的变量进行扩展
        int nOldSize=productList.size();
        // nOldSize is taken before the loop, so the bracket rules added inside it are not expanded
        // again.
        for(int i=0;i<nOldSize;i++)
        {
            Product subProduct = productList.elementAt(i);
            int nProductType = subProduct.productType;
            boolean bValidProduct = subProduct.bValid;
            ProductElement elemt0 =subProduct.productElem.elementAt(0); 
            //如果是新变量则不管
            String variableName2 = "<)_" +elemt0.nVariableIndex+ ">";
            // The name "<)_v>" marks v as done; several rules with the same left variable
            // therefore add the bracket rules once.
            int nIndex2 = variableStringList.indexOf(variableName2);
            if(nIndex2 == -1&&bValidProduct)
            {           
                SyntaxVariable var2 = new SyntaxVariable();
                var2.Set1Index = -1;
                var2.Set2Index = -1;
                var2.bNullable = false;
                var2.bContinueing = false;
                variableList.add(var2);
                VariableValidList.add(1);
                String variableName3 = "<)_" +elemt0.nVariableIndex+ ">";
                variableStringList.add(variableName3);
                variableStringList.indexOf(variableName3);

                
                SyntaxVariable var3 = new SyntaxVariable();
                var3.Set1Index = -1;
                var3.Set2Index = -1;
                var3.bNullable = false;
                var3.bContinueing = false;
                variableList.add(var3);
                VariableValidList.add(1);
                String variableName4 = "<(_" +elemt0.nVariableIndex+ ">";
                variableStringList.add(variableName4);
                int nIndex4 = variableStringList.indexOf(variableName4);
                
                //加碰到右括号的产生式
                Product subProduct3 = new Product();
                // v -> <(_v> <)>, the closing bracket on the right.
                subProduct3.productType=2;
                subProduct3.bValid=true;
                ProductElement element5 = new ProductElement();
                element5.nVariableType = 0;
                element5.nVariableIndex = elemt0.nVariableIndex;
                subProduct3.productElem.add(element5);
                ProductElement element6 = new ProductElement();
                element6.nVariableType = 0;
                element6.nVariableIndex = nIndex4;
                subProduct3.productElem.add(element6);
                ProductElement element7 = new ProductElement();
                element7.nVariableType = 0;
                element7.nVariableIndex = nIndex1;//手动添加的种类
                subProduct3.productElem.add(element7);
                productList.add(subProduct3);
                //加碰到左括号的产生式
                Product subProduct4 = new Product();
                // <(_v> -> <(> v, so v => <(_v> <)> => <(> v <)>.
                subProduct4.productType=2;
                subProduct4.bValid=true;
                ProductElement element8 = new ProductElement();
                element8.nVariableType = 0;
                element8.nVariableIndex = nIndex4;
                subProduct4.productElem.add(element8);
                ProductElement element9 = new ProductElement();
                element9.nVariableType = 0;
                element9.nVariableIndex = nIndex; //手动添加的种类
                subProduct4.productElem.add(element9);
                ProductElement element10 = new ProductElement();
                element10.nVariableType = 0;
                element10.nVariableIndex = elemt0.nVariableIndex;
                subProduct4.productElem.add(element10);
                productList.add(subProduct4);
            }
           
        }
    }
    void trimProduct()
    {
        int nOldSize=productList.size();
        // Removes invalid rules from the end backward, so a removal never shifts a rule that has
        // not yet been visited. Rule indices after a removal no longer match the numbers inside
        // "<id-i>" names.
        for(int i=nOldSize-1;i>=0;i--)
        {
            Product subProduct = productList.elementAt(i);
            boolean bValidProduct = subProduct.bValid;
            if(!bValidProduct)
            {
                productList.remove(i);
            }
        }
    }
    //目前总是返回0
    public int get_VariableID1()
    {
        int nVid=0;
                 
        
        return nVid;
    }
    //根据alpha得到的第二类型
    public int get_VariableID2(int nAlphaID)
    {
        //存放变量的表，alpha表
        int nVid=-1;
        // Returns the first variable whose first subset is exactly the letter nAlphaID, with an
        // empty second subset, not nullable and continuing. After init_variable this sits at index
        // ((2^a * nPower) * 2) * 2 + 1; with two letters and a = 1, that is 33.
        for (int i = 0; i < variableList.size(); i++) {
            Vector set1 = (Vector) SubsetOfAlphabetList.elementAt(variableList.elementAt(i).Set1Index);
            Vector set2 = (Vector) SubsetOfAlphabetList.elementAt(variableList.elementAt(i).Set2Index);
            boolean bNull = variableList.elementAt(i).bNullable;
            boolean bContinuing=variableList.elementAt(i).bContinueing;
            // Matches by the current name in AlphabetList, so names changed by ResetAlphabet after
            // init_variable will not match the subsets.
            String compareStr=this.AlphabetList.elementAt(nAlphaID).toString();
            if (set1.size() == 1 &&set1.elementAt(0).toString().equals(compareStr)&& set2.size() == 0 &&!bNull&&bContinuing)
            {
                nVid=i;
                return nVid;
            }
           
        }
        
        return nVid;
    }
    public int get_VariableID3(int nAlphaID)
    {
        //存放变量的表，alpha表
        int nVid=-1;
        for (int i = 0; i < variableList.size(); i++) {
            Vector set1 = (Vector) SubsetOfAlphabetList.elementAt(variableList.elementAt(i).Set1Index);
            Vector set2 = (Vector) SubsetOfAlphabetList.elementAt(variableList.elementAt(i).Set2Index);
            boolean bNull = variableList.elementAt(i).bNullable;
            boolean bContinuing=variableList.elementAt(i).bContinueing;
            String compareStr=this.AlphabetList.elementAt(nAlphaID).toString();
            // Like get_VariableID2, but the second subset must also be exactly that letter; with
            // two letters and a = 1, this is index ((2 * 4 + 2) * 2) * 2 + 1 = 41.
            if (set1.size() == 1 &&set1.elementAt(0).toString().equals(compareStr)
                    &&set2.size()==1&&set2.elementAt(0).toString().equals(compareStr)
                    &&!bNull&&bContinuing)
            {
                nVid=i;
                return nVid;
            }
           
        }
        
        return nVid;
    }
}
