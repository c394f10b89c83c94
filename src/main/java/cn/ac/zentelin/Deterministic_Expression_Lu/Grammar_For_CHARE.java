/*
 * Builds a grammar whose variables are tuples X<R,F,inner,outer> over pairs of alphabet subsets
 * and two operator codes, and whose terminals are non-empty letter sets paired with operator
 * codes, then works out which productions are valid. init_variable must run before init_terminal,
 * because the terminals read the SubsetOfAlphabetList it fills, and both must run before
 * construct_general_grammar. That step creates base productions (variable to terminal) and
 * sequence productions (variable to variable and terminal), then spreads validity from the base
 * ones. The alphabet, subset list, variable lists and product list are inherited from
 * Syntax_For_Expression.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class Grammar_For_CHARE extends Syntax_For_Expression{
    /**
     * Entry i lines up with terminalStringList entry i, and nTotalTerminal counts both.
     */
    Vector<CHAREOperComb> terminalList= new Vector<CHAREOperComb>();
    Vector<String> terminalStringList = new Vector<String>();
    int nTotalTerminal = 0;

    @Override
    public void init_variable()
    {
        // Example: nAlphabet 2 gives nPower 4, 16 subset pairs and 16*4*4 = 256 variables.
        int nPower = (int)Math.pow(2,nAlphabet);
        int nTotalSetOfAlphabet = nPower * nPower;//两个字母子集的组合数
        nTotalVariable = nTotalSetOfAlphabet*4*4;
        //变量形如X<I,J,k,l>

        //=================================================
        //子集i中包含的字母由i的二进制位决定
        //例如：a--->SubsetOfAlphabetList.elementAt(1)={a}
        //ab--->SubsetOfAlphabetList.elementAt(3)={a,b}
        //=================================================
        for(int i = 0; i<nPower; i++)
        {
            Vector subsetAlpha = new  Vector();
            for (int j = 0; j<nAlphabet; j++)
            {
                // Bit j of i selects AlphabetList element j; with alphabet [a,b], i = 2 gives {b},
                // i = 3 gives {a,b}, and i = 0 gives the empty subset.
                int nTempPower = (int)Math.pow(2,j);
                if((i&nTempPower)!=0)
                {
                    subsetAlpha.add(AlphabetList.elementAt(j));
                }
            }
            SubsetOfAlphabetList.add(subsetAlpha);
        }

        // Variables are appended in i, j, k, l order, so a variable's list index is ((i*nPower +
        // j)*4 + k)*4 + l, and variableList and variableStringList stay aligned index for index.
        for(int i = 0; i<nPower; i++) {
            for(int j = 0; j<nPower; j++) {
                for(int k = 0; k < 4; k++
                ) {
                    for(int l = 0; l < 4; l++) {
                        SyntaxVariable var = new SyntaxVariable();
                        var.Set1Index = i;
                        var.Set2Index = j;
                        var.nOperInner=k;
                        var.nOperOuter=l;
                        variableList.add(var);

                        String eleSet = getArrayContent((Vector)SubsetOfAlphabetList.elementAt(i));
                        String eleSet1 = getArrayContent((Vector)SubsetOfAlphabetList.elementAt(j));

                        //内操作符
                        String nInnerop="";
                        // Operator code 0 is '?', 1 is '*', 2 is '+', and 3 is shown as '0'.
                        if(k==0){
                            nInnerop="?";
                        }
                        else if(k==1)
                        {
                            nInnerop="*";
                        }
                        else if(k==2)
                        {
                            nInnerop="+";
                        }
                        else if(k==3)
                        {
                            nInnerop="0";
                        }

                        //外操作符
                        String nouterop = "";
                        if(l==0){
                            nouterop="?";
                        }
                        else if(l==1)
                        {
                            nouterop="*";
                        }
                        else if(l==2)
                        {
                            nouterop="+";
                        }
                        else if(l==3)
                        {
                            nouterop="0";
                        }

                        String variableName = "X<"+eleSet+","+eleSet1+","+nInnerop+","+nouterop+">";
                        variableStringList.add(variableName);

                    }
                }
            }
        }

    }

    //===============================================
    //为每个非空字母子集和每对内外操作符构建终结符
    public void init_terminal()
    {
        for(int i = 0; i<SubsetOfAlphabetList.size(); i++)//符号集构成
        {
            Vector AlSet = (Vector)SubsetOfAlphabetList.elementAt(i);
            // The empty subset is skipped, so there are (nPower-1)*16 terminals, for example 48
            // with two letters.
            if(AlSet.isEmpty())
                continue;
            for(int k = 0; k < 4; k++
            ) {
                for(int l = 0; l < 4; l++) {
                    CHAREOperComb var = new CHAREOperComb();
                    var.nInnerOp = k;
                    var.nOuterOp = l;
                    String nInnerop = "";
                    // Code 3 leaves the operator text empty in terminal names.
                    if(k==0)
                    {
                        nInnerop="?";
                    }
                    else if(k==1)
                    {
                        nInnerop="*";
                    }
                    else if(k==2)
                    {
                        nInnerop="+";
                    }
                    String nouterop="";
                    if(l==0)
                    {
                        nouterop="?";
                    }
                    else if(l==1)
                    {
                        nouterop="*";
                    }
                    else if(l==2)
                    {
                        nouterop="+";
                    }
                    String TerminalStr = "";
                    // The name always shows a literal 'a'; the terminal's actual letters are kept
                    // only in SymbolList.
                    TerminalStr = "(a"+nInnerop+")"+nouterop;
                    // This is the same Vector object held in SubsetOfAlphabetList, so changing it
                    // would change that subset too.
                    var.SymbolList = (Vector)SubsetOfAlphabetList.elementAt(i);

                    terminalList.add(var);
                    terminalStringList.add(TerminalStr);
                    nTotalTerminal++;
                }
            }
        }
    }

    @Override
    public void construct_general_grammar()
    {
        // setValidProduct reads the productType and bValid values set by the two constructors, so
        // it has to come last.
        construct_Base_Product();
        construct_Seq_Product();
        setValidProduct();
    }

    //2==============================================
    //生成BaseProduct
    public void construct_Base_Product()
    {
        // Every variable is tried against every terminal; each passing pair becomes a type 1
        // production laid out as [head variable, terminal] and valid from the start.
        for(int i = 0; i<nTotalVariable; i++)
        {
            for(int j = 0; j<nTotalTerminal; j++)
            {
                if(checkBaseCondition(i, j))
                {
                    Product subProduct = new Product();//创建产生式
                    subProduct.productType = 1;
                    subProduct.bValid = true;
                    ProductElement subelement = new ProductElement();
                    subelement.nVariableType = 0;//变量元素的类型为0
                    subelement.nVariableIndex=i;
                    subProduct.productElem.add(subelement);
                    subelement = new ProductElement();
                    subelement.nVariableType = 1;//终结符元素的类型为1
                    subelement.nTerminalIndex=j;
                    subProduct.productElem.add(subelement);//添加元素
                    productList.add(subProduct);
                }
            }
        }
    }
    //提供i,j双索引，查找是否满足一对一的规则
    public boolean checkBaseCondition(int nVariableIndex, int nTerminalIndex)
    {
        // Both operator codes must equal the terminal's. If either code is '*' or '+', R must hold
        // exactly the terminal's letters, otherwise R must be empty; if either is '*' or '?', F
        // must hold exactly those letters, otherwise F must be empty. Example: X<{a},{a},*,?>
        // matches terminal {a} with codes 1 and 0, and X<{},{a},?,?> matches {a} with codes 0 and
        // 0.
        boolean result = true;
        //================for index one ================
        int setR = variableList.elementAt(nVariableIndex).Set1Index;
        int setF = variableList.elementAt(nVariableIndex).Set2Index;
        int innerop = variableList.elementAt(nVariableIndex).nOperInner;
        int outerop = variableList.elementAt(nVariableIndex).nOperOuter;

        Vector R =new Vector();
        R.addAll((Vector)SubsetOfAlphabetList.elementAt(setR));
        Vector F = new Vector();
        F.addAll((Vector)SubsetOfAlphabetList.elementAt(setF));

        //================for terminal index================
        int innerop1 = terminalList.elementAt(nTerminalIndex).nInnerOp;
        int outerop1 = terminalList.elementAt(nTerminalIndex).nOuterOp;
        Vector symbolList=new Vector();
        symbolList.addAll(terminalList.elementAt(nTerminalIndex).SymbolList);

        if((innerop==innerop1)&&(outerop==outerop1))
        {
            if((innerop==1) || (innerop==2) || (outerop==1) || (outerop==2))
            {
                // Equality is tested as mutual containment, so element order does not matter.
                if(!( (R.containsAll(symbolList))&&(symbolList.containsAll(R)) ))
                    return false;
            }
            else
            {
                if(!(R.isEmpty()))
                    return false;
            }
            if((innerop==1)|| (innerop==0) || (outerop==1) || (outerop==0))
            {
                if(!( (F.containsAll(symbolList)) && (symbolList.containsAll(F)) ))
                    return false;
            }
            else
            {
                if(!(F.isEmpty()))
                    return false;
            }
        }
        else
        {
            return false;
        }
        return result;
    }

    //3==============================================
    //生成SeqProduct
    public void construct_Seq_Product()
    {
        // The cost is variables squared times terminals: with two letters that is 256*256*48 =
        // 3,145,728 condition checks.
        for(int i = 0; i<nTotalVariable; i++)
        {
            for(int j = 0; j<nTotalVariable; j++)
            {
                for(int k = 0; k<nTotalTerminal; k++)
                {
                    if(checkSeqCondition(i, j, k))
                    {
                        Product subProduct = new Product();//创建产生式
                        subProduct.productType = 2;
                        // Layout is [head, body variable, terminal]; these productions start
                        // invalid until setValidProduct enables them.
                        subProduct.bValid = false;
                        ProductElement subelement = new ProductElement();
                        subelement.nVariableType = 0;//变量元素的类型为0
                        subelement.nVariableIndex=i;
                        subProduct.productElem.add(subelement);
                        subelement = new ProductElement();
                        subelement.nVariableType = 0;//变量元素的类型为0
                        subelement.nVariableIndex=j;
                        subProduct.productElem.add(subelement);
                        subelement = new ProductElement();
                        subelement.nVariableType = 1;//终结符元素的类型为1
                        subelement.nTerminalIndex=k;
                        subProduct.productElem.add(subelement);//添加元素
                        productList.add(subProduct);
                    }
                }
            }
        }
    }

    //提供i,j,k三个索引，查找是否满足一对二的规则
    public boolean checkSeqCondition(int nVariableIndex1, int nVariableIndex2, int nTerminalIndex)
    {
        // Only the head variable's operator codes are compared with the terminal's; the body
        // variable contributes just its R1 and F1 sets.
        boolean result = true;
        //================for index one ================
        int setR = variableList.elementAt(nVariableIndex1).Set1Index;
        int setF = variableList.elementAt(nVariableIndex1).Set2Index;
        int innerop = variableList.elementAt(nVariableIndex1).nOperInner;
        int outerop = variableList.elementAt(nVariableIndex1).nOperOuter;

        Vector R = (Vector)SubsetOfAlphabetList.elementAt(setR);
        Vector F = (Vector)SubsetOfAlphabetList.elementAt(setF);

        //================for index two================
        int setR1 = variableList.elementAt(nVariableIndex2).Set1Index;
        int setF1 = variableList.elementAt(nVariableIndex2).Set2Index;
        int innerop1 = variableList.elementAt(nVariableIndex2).nOperInner;
        int outerop1 = variableList.elementAt(nVariableIndex2).nOperOuter;
        Vector R1 = (Vector)SubsetOfAlphabetList.elementAt(setR1);
        Vector F1 = (Vector)SubsetOfAlphabetList.elementAt(setF1);

        //==============for terminal index three=============================
        int innerop2 = terminalList.elementAt(nTerminalIndex).nInnerOp;
        int outerop2 = terminalList.elementAt(nTerminalIndex).nOuterOp;
        Vector symbolList= terminalList.elementAt(nTerminalIndex).SymbolList;

        if((innerop==innerop2)&&(outerop==outerop2))
        {
            //比较第一个变量的集合R

            if((innerop==0)||(innerop==1)||(outerop==0)||(outerop==1))
            {
                // With '?' or '*' among the head's codes, R must equal R1 plus the terminal's
                // letters. Example with alphabet [a,b]: head R {a,b} and F {}, codes '?' and '?',
                // body R1 {a} and F1 {}, terminal {b}; the union {a,b} equals R, F equals F1, and
                // the disjointness tests below pass, so the production is kept.
                Vector unionSet = new Vector();
                unionSet.addAll(R1);
                unionSet.addAll(symbolList);
                if(!( (R.containsAll(unionSet)) && (unionSet.containsAll(R)) ))
                    return false;
            }
            else if((innerop==2)||(outerop==2))
            {
                // Reached only when neither code is '?' or '*' but one is '+': R must equal the
                // terminal's letters alone.
                Vector unionSet = new Vector();;
                unionSet.addAll(symbolList);
                if(!( (R.containsAll(unionSet)) && (unionSet.containsAll(R)) ))
                    return false;
            }
            else
            {
                // Both codes are 3 here, so R must be empty.
                if(!(R.isEmpty()))
                    return false;
            }
            if((innerop==1)|| (innerop==0) || (outerop==1) || (outerop==0))
            {
                // F is carried over unchanged from the body variable when a code is '?' or '*';
                // otherwise it must be empty.
                if(!( (F.containsAll(F1)) && (F1.containsAll(F)) ))
                    return false;
            }
            else
            {
                if(!(F.isEmpty()))
                    return false;
            }
        }
        else
        {
            return false;
        }
        // The terminal's letters must not overlap R1 or F1; for example, R1 {a} with terminal
        // {a,b} is rejected.
        Vector intersect = new Vector();
        intersect.addAll(R1);
        intersect.retainAll(symbolList);
        if(!intersect.isEmpty())
            return false;

        intersect = new Vector();
        intersect.addAll(F1);
        intersect.retainAll(symbolList);
        if(!intersect.isEmpty())
            return false;

        return result;
    }
    //4==============================================
    //设置有效产生式：
    //先由有效的BaseProduct标记有效变量，
    //再反复将第二个变量有效的SeqProduct设为有效，直到不再变化
    @Override
    void setValidProduct()
    {
        boolean bGetValidOne = false;
        // VariableValidList is appended to, so it must start empty for entry i to describe
        // variable i. A variable starts valid (1) when it heads a valid type 1 production, and
        // every type 1 production is created valid.
        for(int i = 0; i<variableList.size(); i++)
        {
            int bValidV = 0;
            for(int j = 0; j<productList.size(); j++)
            {
                Product subProduct = productList.elementAt(j);
                if((subProduct.productType ==1) && (subProduct.bValid) &&(subProduct.productElem.elementAt(0).nVariableIndex==i))
                {
                    bValidV = 1;
                    break;
                }
            }
            VariableValidList.add(bValidV);
        }

        // Fixed point: an invalid type 2 production becomes valid once its body variable (element
        // 1) is valid, and it then marks its head valid, which may enable more productions on the
        // next pass. Each pass either validates at least one more production or ends the loop, so
        // the loop stops.
        while(true)
        {
            bGetValidOne = false;
            for(int i = 0; i<productList.size(); i++)
            {
                Product subProduct = productList.elementAt(i);
                int nProductType = subProduct.productType;
                boolean bValidProduct = subProduct.bValid;
                ProductElement elemt0 = subProduct.productElem.elementAt(0);
                if(bValidProduct || (nProductType!=2))
                    continue;
                boolean bValid = true;
                ProductElement elemt1 = subProduct.productElem.elementAt(1);
                int nVariableIndex = elemt1.nVariableIndex;
                // Entries are boxed Integers, so equals(0) compares against a boxed 0.
                if(VariableValidList.elementAt(nVariableIndex).equals(0))
                        bValid = false;

                if(bValid)
                {
                    subProduct.bValid = true;
                    bGetValidOne = true;
                    VariableValidList.setElementAt(1,elemt0.nVariableIndex);
                }
            }
            if(!bGetValidOne)
                break;
        }
    }

    //将产生式参数打印出来：
    @Override
    public void print_Product()
    {
        // Only valid productions are printed, each prefixed by its index in productList; the total
        // and valid counts follow.
        int nValidProduct = 0;
        for(int i = 0; i<productList.size(); i++)
        {
            Product subProduct = productList.elementAt(i);
            if(subProduct.bValid)
            {
                nValidProduct++;
                int nProductType = subProduct.productType;
                ProductElement elemt1 = subProduct.productElem.elementAt(0);
                String printStr=i+":"+variableStringList.elementAt(elemt1.nVariableIndex)+" -> ";
                for(int j = 1; j<subProduct.productElem.size(); j++)
                {
                    ProductElement elemt2 = subProduct.productElem.elementAt(j);
                    // Element type 0 prints a variable name and type 1 a terminal name.
                    if(elemt2.nVariableType == 0)
                    {
                        printStr += " "+variableStringList.elementAt(elemt2.nVariableIndex)+ " ";
                    }
                    else if(elemt2.nVariableType == 1)
                    {
                        printStr +=  " "+terminalStringList.elementAt(elemt2.nTerminalIndex).toString()+ " ";
                    }
                }
                System.out.println(printStr);
            }
        }
        System.out.println("Total Product:"+productList.size());
        System.out.println("Total Valid Product:"+nValidProduct);
    }

}
