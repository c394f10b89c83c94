/*
 * Extends Syntax_For_Expression by filling the inherited productList with grammar products built
 * from the inherited variable and alphabet tables, then reshaping them for a normal-form
 * conversion. Each product is a list of ProductElement whose first entry is the left-hand
 * variable; element type 0 carries a variable index and type 1 a terminal string. Alphabet symbols
 * get one base rule and one symbol '+' rule each. Every ordered variable triple or pair whose
 * Set1Index, Set2Index, bNullable and bContinueing fields pass the matching Check method gets a
 * union, concatenation or bracketed '+' product. ConvertToCNF then registers the operator
 * terminals and rewrites the list.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

public class freeGrammar extends Syntax_For_Expression {
   /**
    * Runs the builders in a fixed order, so productList holds base rules, then union,
    * concatenation, symbol '+', and the B, C and D plus rules, in that order. Union, concatenation
    * and bracketed plus products are appended with bValid false, while base and symbol '+'
    * products start true. setValidProduct runs only after every builder has appended its products.
    */
   @Override
    public void construct_general_grammar() {
        construct_Base_Product();
        construct_Union_Product();
        construct_Concat_Product();
        construct_PlusA_Product();
        construct_PlusB_Product();
        construct_PlusC_Product();
        construct_PlusD_Product();
        setValidProduct();
   }
   /**
    * Adds one rule per alphabet position i: the variable from get_VariableID2(i) derives the
    * single terminal AlphabetList.elementAt(i) as a string. construct_PlusA_Product reuses the
    * same get_VariableID2(i) call, so these left-hand variables become the operands of the symbol
    * '+' rules. nAlphabet must not exceed the size of AlphabetList, or elementAt throws.
    */
   public void construct_Base_Product(){
       for(int i=0;i<nAlphabet;i++){
           Product subProduct2=new Product();
           subProduct2.productType=0;
           subProduct2.bValid=true;
           int nVariableID=get_VariableID2(i);
               ProductElement subelement1=new ProductElement();
               subelement1.nVariableType=0;
               subelement1.nVariableIndex=nVariableID;
               subProduct2.productElem.add(subelement1);
               ProductElement subelement2=new ProductElement();
               subelement2.nVariableType=1;
               subelement2.nTerminal=(AlphabetList.elementAt(i)).toString();
               subProduct2.productElem.add(subelement2);
           productList.add(subProduct2);
       }
   }
    /**
     * Tries every ordered triple (i, j, k), including repeats such as i == j == k, and appends i
     * -> j '|' k for each triple CheckUnion accepts. The search is cubic: 20 variables mean 8000
     * checks. Each triple is visited once, so no product repeats.
     */
    public void construct_Union_Product(){
        for(int i=0;i<variableList.size();i++){
            for(int j=0;j<variableList.size();j++){
                for(int k=0;k<variableList.size();k++){
                    if(CheckUnion(i,j,k)){
                        Product subProduct1=new Product();
                        subProduct1.productType=1;
                        subProduct1.bValid=false;
                        ProductElement element1=new ProductElement();
                        element1.nVariableType=0;
                        element1.nVariableIndex=i;
                        subProduct1.productElem.add(element1);
                        ProductElement element2=new ProductElement();
                        element2.nVariableType=0;
                        element2.nVariableIndex=j;
                        subProduct1.productElem.add(element2);
                        ProductElement element3=new ProductElement();
                        element3.nVariableType=1;
                        element3.nTerminal="|";
                        subProduct1.productElem.add(element3);
                        ProductElement element4=new ProductElement();
                        element4.nVariableType=0;
                        element4.nVariableIndex=k;
                        subProduct1.productElem.add(element4);
                        productList.add(subProduct1);
                    }
                }
            }
        }
    }
    /**
     * Decides whether variable i may stand for the union of j and k, using only each variable's
     * two set indices and two flags. All three must be non-nullable. i's Set1Index and Set2Index
     * must pass chechUnion against those of j and k, and the Set1Index values of j and k must pass
     * chechIntersectEmpty.
     */
    public boolean CheckUnion(int i, int j, int k){
        boolean result;
        int setS = variableList.elementAt(i).Set1Index;
        int setR = variableList.elementAt(i).Set2Index;
        boolean alp = variableList.elementAt(i).bNullable;
        boolean beta = variableList.elementAt(i).bContinueing;
        int setS1 = variableList.elementAt(j).Set1Index;
        int setR1 = variableList.elementAt(j).Set2Index;
        boolean alp1 = variableList.elementAt(j).bNullable;
        boolean beta1 = variableList.elementAt(j).bContinueing;
        int setS2 = variableList.elementAt(k).Set1Index;
        int setR2 = variableList.elementAt(k).Set2Index;
        boolean alp2 = variableList.elementAt(k).bNullable;
        boolean beta2 = variableList.elementAt(k).bContinueing;

        result=!alp&&!alp1&& !alp2;
        result=result&& chechUnion(setS,setS1,setS2);
        result=result&& chechIntersectEmpty(setS1,setS2);
        result=result&& chechUnion(setR,setR1,setR2);
        // i must be continuing exactly when j and k are both continuing and each one's Set1Index
        // passes chechIntersectEmpty against the other's Set2Index. So a continuing i is rejected
        // if either operand is not continuing, and a non-continuing i is rejected when all four
        // parts hold.
        result=result&& (beta==(beta1&&beta2&& chechIntersectEmpty(setS1,setR2) && chechIntersectEmpty(setR1,setS2)));
        return result;
    }
    /**
     * Same triple search as the union builder, but each accepted triple gives i -> j '.' k with
     * product type 2.
     */
    public void construct_Concat_Product(){
        for(int i=0;i<variableList.size();i++){
            for(int j=0;j<variableList.size();j++){
                for(int k=0;k<variableList.size();k++){
                    if(CheckConcat(i,j,k)){
                        Product subProduct1=new Product();
                        subProduct1.productType=2;
                        subProduct1.bValid=false;
                        ProductElement element1=new ProductElement();
                        element1.nVariableType=0;
                        element1.nVariableIndex=i;
                        subProduct1.productElem.add(element1);
                        ProductElement element2=new ProductElement();
                        element2.nVariableType=0;
                        element2.nVariableIndex=j;
                        subProduct1.productElem.add(element2);
                        ProductElement element3=new ProductElement();
                        element3.nVariableType=1;
                        element3.nTerminal=".";
                        subProduct1.productElem.add(element3);
                        ProductElement element4=new ProductElement();
                        element4.nVariableType=0;
                        element4.nVariableIndex=k;
                        subProduct1.productElem.add(element4);
                        productList.add(subProduct1);
                    }
                }
            }
        }
    }
    /**
     * Accepts i as j followed by k when none of the three is nullable. i must match j's Set1Index
     * and k's Set2Index under chechEqual, and j's Set2Index and k's Set1Index must pass
     * chechIntersectEmpty.
     */
    public boolean CheckConcat(int i, int j, int k){
        boolean result;
        int setS = variableList.elementAt(i).Set1Index;
        int setR = variableList.elementAt(i).Set2Index;
        boolean alp = variableList.elementAt(i).bNullable;
        boolean beta = variableList.elementAt(i).bContinueing;
        int setS1 = variableList.elementAt(j).Set1Index;
        int setR1 = variableList.elementAt(j).Set2Index;
        boolean alp1 = variableList.elementAt(j).bNullable;
        boolean beta1 = variableList.elementAt(j).bContinueing;
        int setS2 = variableList.elementAt(k).Set1Index;
        int setR2 = variableList.elementAt(k).Set2Index;
        boolean alp2 = variableList.elementAt(k).bNullable;
        boolean beta2 = variableList.elementAt(k).bContinueing;

        result=!(alp||alp1||alp2);
        result=result&& chechEqual(setS,setS1);
        result=result&& chechEqual(setR,setR2);
        result=result&& chechIntersectEmpty(setR1,setS2);
        // Unlike the union test, i's bContinueing depends only on whether j's Set1Index and k's
        // Set2Index pass chechIntersectEmpty; the operands' own continuing flags play no part.
        result=result&& (beta==chechIntersectEmpty(setS1,setR2));
        return result;
    }
    /**
     * Adds one rule per alphabet position: the variable from get_VariableID3(i) derives the base
     * variable of the same symbol, taken from get_VariableID2(i), followed by '+'. The operand
     * therefore equals the left-hand side of the base rule for that symbol.
     */
    public void construct_PlusA_Product(){
        for(int i=0;i<nAlphabet;i++){
            Product subProduct2=new Product();
            subProduct2.productType=3;
            subProduct2.bValid=true;
            int nVariableID=get_VariableID3(i);
            ProductElement subelement1=new ProductElement();
            subelement1.nVariableType=0;
            subelement1.nVariableIndex=nVariableID;
            subProduct2.productElem.add(subelement1);
            int nVariableID1=get_VariableID2(i);
            ProductElement subelement2=new ProductElement();
            subelement2.nVariableType=0;
            subelement2.nVariableIndex=nVariableID1;
            subProduct2.productElem.add(subelement2);
            ProductElement subelement3=new ProductElement();
            subelement3.nVariableType=1;
            subelement3.nTerminal="+";
            subProduct2.productElem.add(subelement3);
            productList.add(subProduct2);
        }
    }
    /**
     * Tries every variable triple and, for each one CheckPlusB accepts, appends the seven-element
     * product i -> '(' j '.' k ')' '+'.
     */
    public void construct_PlusB_Product(){
        for(int i=0;i<variableList.size();i++){
            for(int j=0;j<variableList.size();j++){
                for(int k=0;k<variableList.size();k++){
                    if(CheckPlusB(i,j,k)){
                        Product subProduct1=new Product();
                        // construct_PlusC_Product also uses type 5, so productType alone does not
                        // separate these two bracketed shapes; the middle terminal does ('.' here,
                        // '|' there).
                        subProduct1.productType=5;
                        subProduct1.bValid=false;
                        ProductElement element1=new ProductElement();
                        element1.nVariableType=0;
                        element1.nVariableIndex=i;
                        subProduct1.productElem.add(element1);
                        ProductElement element2=new ProductElement();
                        element2.nVariableType=1;
                        element2.nTerminal="(";
                        subProduct1.productElem.add(element2);
                        ProductElement element3=new ProductElement();
                        element3.nVariableType=0;
                        element3.nVariableIndex=j;
                        subProduct1.productElem.add(element3);
                        ProductElement element4=new ProductElement();
                        element4.nVariableType=1;
                        element4.nTerminal=".";
                        subProduct1.productElem.add(element4);
                        ProductElement element5=new ProductElement();
                        element5.nVariableType=0;
                        element5.nVariableIndex=k;
                        subProduct1.productElem.add(element5);
                        ProductElement element6=new ProductElement();
                        element6.nVariableType=1;
                        element6.nTerminal=")";
                        subProduct1.productElem.add(element6);
                        ProductElement element7=new ProductElement();
                        element7.nVariableType=1;
                        element7.nTerminal="+";
                        subProduct1.productElem.add(element7);
                        productList.add(subProduct1);
                    }
                }
            }
        }
    }
    /**
     * Accepts i as the '+' of j followed by k when none is nullable. The pairs (j's Set2Index, k's
     * Set1Index) and (k's Set2Index, j's Set1Index) must pass chechIntersectEmpty, and j must
     * share i's Set1Index. i's Set2Index must pass chechUnion against k's Set2Index and j's
     * Set1Index.
     */
    public boolean CheckPlusB(int i, int j, int k ){
        boolean result;
        int setS = variableList.elementAt(i).Set1Index;
        int setR = variableList.elementAt(i).Set2Index;
        boolean alp = variableList.elementAt(i).bNullable;
        boolean beta = variableList.elementAt(i).bContinueing;
        int setS1 = variableList.elementAt(j).Set1Index;
        int setR1 = variableList.elementAt(j).Set2Index;
        boolean alp1 = variableList.elementAt(j).bNullable;
        boolean beta1 = variableList.elementAt(j).bContinueing;
        int setS2 = variableList.elementAt(k).Set1Index;
        int setR2 = variableList.elementAt(k).Set2Index;
        boolean alp2 = variableList.elementAt(k).bNullable;
        boolean beta2 = variableList.elementAt(k).bContinueing;

        result=!(alp||alp1||alp2);
        result=result&& chechIntersectEmpty(setR1,setS2);
        result=result&& chechEqual(setS1,setS);
        result=result&& chechUnion(setR,setR2,setS1);
        result=result&& chechIntersectEmpty(setR2,setS1);
        result=result&& (beta==chechIntersectEmpty(setS1,setR2));
        return result;
    }
    /**
     * Searches only pairs, so n variables cost n*n checks. Each accepted pair gives the
     * eight-element product i -> '(' '(' j ')' '+' ')' '+' with type 6.
     */
    public void construct_PlusD_Product(){
        for(int i=0;i<variableList.size();i++){
            for(int j=0;j<variableList.size();j++){
                if(CheckPlusD(i,j)){
                    Product subProduct1=new Product();
                    subProduct1.productType=6;
                    subProduct1.bValid=false;
                    ProductElement element1=new ProductElement();
                    element1.nVariableType=0;
                    element1.nVariableIndex=i;
                    subProduct1.productElem.add(element1);
                    ProductElement element2=new ProductElement();
                    element2.nVariableType=1;
                    element2.nTerminal="(";
                    subProduct1.productElem.add(element2);
                    ProductElement element3=new ProductElement();
                    element3.nVariableType=1;
                    element3.nTerminal="(";
                    subProduct1.productElem.add(element3);
                    ProductElement element4=new ProductElement();
                    element4.nVariableType=0;
                    element4.nVariableIndex=j;
                    subProduct1.productElem.add(element4);
                    ProductElement element5=new ProductElement();
                    element5.nVariableType=1;
                    element5.nTerminal=")";
                    subProduct1.productElem.add(element5);
                    ProductElement element6=new ProductElement();
                    element6.nVariableType=1;
                    element6.nTerminal="+";
                    subProduct1.productElem.add(element6);
                    ProductElement element7=new ProductElement();
                    element7.nVariableType=1;
                    element7.nTerminal=")";
                    subProduct1.productElem.add(element7);
                    ProductElement element8=new ProductElement();
                    element8.nVariableType=1;
                    element8.nTerminal="+";
                    subProduct1.productElem.add(element8);
                    productList.add(subProduct1);
                }

            }
        }
    }
    /**
     * Two-variable test for the nested '+' shape. Both i and j must be non-nullable and share one
     * Set1Index under chechEqual before the union and continuing conditions are checked.
     */
    public boolean CheckPlusD(int i, int j ){
        boolean result;
        int setS = variableList.elementAt(i).Set1Index;
        int setR = variableList.elementAt(i).Set2Index;
        boolean alp = variableList.elementAt(i).bNullable;
        boolean beta = variableList.elementAt(i).bContinueing;
        int setS1 = variableList.elementAt(j).Set1Index;
        int setR1 = variableList.elementAt(j).Set2Index;
        boolean alp1 = variableList.elementAt(j).bNullable;
        boolean beta1 = variableList.elementAt(j).bContinueing;

        result=!(alp||alp1);
        result=result&& chechEqual(setS1,setS);
        // As in the plus rule of DERG: i's Set2Index is j's Set2Index plus the shared Set1Index,
        // and both are continuing.
        result=result&& chechUnion(setR,setR1,setS1);
        result=result&& (beta&&beta1);
        return result;
    }
    /**
     * Triple search for i -> '(' j '|' k ')' '+'. construct_general_grammar calls it before
     * construct_PlusD_Product, so its products precede the type 6 ones in productList.
     */
    public void construct_PlusC_Product(){
        for(int i=0;i<variableList.size();i++){
            for(int j=0;j<variableList.size();j++){
                for(int k=0;k<variableList.size();k++){
                    if(CheckPlusC(i,j,k)){
                        Product subProduct1=new Product();
                        subProduct1.productType=5;
                        subProduct1.bValid=false;
                        ProductElement element1=new ProductElement();
                        element1.nVariableType=0;
                        element1.nVariableIndex=i;
                        subProduct1.productElem.add(element1);
                        ProductElement element2=new ProductElement();
                        element2.nVariableType=1;
                        element2.nTerminal="(";
                        subProduct1.productElem.add(element2);
                        ProductElement element3=new ProductElement();
                        element3.nVariableType=0;
                        element3.nVariableIndex=j;
                        subProduct1.productElem.add(element3);
                        ProductElement element4=new ProductElement();
                        element4.nVariableType=1;
                        element4.nTerminal="|";
                        subProduct1.productElem.add(element4);
                        ProductElement element5=new ProductElement();
                        element5.nVariableType=0;
                        element5.nVariableIndex=k;
                        subProduct1.productElem.add(element5);
                        ProductElement element6=new ProductElement();
                        element6.nVariableType=1;
                        element6.nTerminal=")";
                        subProduct1.productElem.add(element6);
                        ProductElement element7=new ProductElement();
                        element7.nVariableType=1;
                        element7.nTerminal="+";
                        subProduct1.productElem.add(element7);
                        productList.add(subProduct1);
                    }
                }
            }
        }
    }
    /**
     * Accepts i as the '+' of the union of j and k. The Set1Index checks are the same as in
     * CheckUnion. i's Set2Index must pass the four-argument chechUnion against j's and k's
     * Set2Index and i's own Set1Index.
     */
    public boolean CheckPlusC(int i, int j, int k ){
        boolean result;
        int setS = variableList.elementAt(i).Set1Index;
        int setR = variableList.elementAt(i).Set2Index;
        boolean alp = variableList.elementAt(i).bNullable;
        boolean beta = variableList.elementAt(i).bContinueing;
        int setS1 = variableList.elementAt(j).Set1Index;
        int setR1 = variableList.elementAt(j).Set2Index;
        boolean alp1 = variableList.elementAt(j).bNullable;
        boolean beta1 = variableList.elementAt(j).bContinueing;
        int setS2 = variableList.elementAt(k).Set1Index;
        int setR2 = variableList.elementAt(k).Set2Index;
        boolean alp2 = variableList.elementAt(k).bNullable;
        boolean beta2 = variableList.elementAt(k).bContinueing;

        // i must be continuing before anything else is checked. With beta true, the final equality
        // then requires j and k both continuing and both cross Set1Index/Set2Index pairs to pass
        // chechIntersectEmpty. Example: beta1 true and beta2 false give true == false, so the
        // triple is rejected.
        result=!(alp||alp1||alp2)&&beta;

        result=result&& chechUnion(setS,setS1,setS2);
        result=result&& chechIntersectEmpty(setS1,setS2);
        result=result&& chechUnion(setR,setR1,setR2,setS);
        result=result&& (beta==(beta1&&beta2&& chechIntersectEmpty(setS1,setR2) && chechIntersectEmpty(setR1,setS2)));

        return result;
    }

    /**
     * Registers the five operator terminals the builders place in products ('|', '.', '+', '(' and
     * ')'), then runs ProductToLength2, addPar and trimProduct on the inherited product list, in
     * that order. Alphabet symbols are not passed to addTerm here.
     */
    @Override
    void ConvertToCNF() {
        addTerm("|");
        addTerm(".");
        addTerm("+");
        addTerm("(");
        addTerm(")");
        ProductToLength2();
        addPar();
        trimProduct();
    }
}
