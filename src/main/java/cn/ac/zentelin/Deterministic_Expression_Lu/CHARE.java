/*
 * Classifies a regular expression given as a binary tree of symbol and operator nodes. One path,
 * bCHAREType(treeRoot), returns 2 when GetNotInChainForm or GetinnerOperatorPos finds an offending
 * subexpression, else 1. The other path needs Decompose_Factor to run first. It splits the
 * top-level concatenation into factors, storing the nodes in FactorNode and their Is_An_Factor
 * descriptions (outer operator, inner operator, alphabet) in FactorInfo. bCHAREType() then tests
 * each factor against its predecessors with bSeqA to bSeqD. Decompose_Factor only appends to the
 * two vectors, so repeated runs accumulate.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Vector;

public class CHARE extends Syntax_For_Expression{
	/**
	 * Every factor node Decompose_Factor visits, even when Is_An_Factor rejects it, so a size
	 * difference from FactorInfo signals a rejection.
	 */
	Vector<BiTreeNode> FactorNode=new Vector<BiTreeNode>();
	Vector<Factor> FactorInfo=new Vector<Factor>();
	int nConflictIndex1;
	int nConflictIndex2;
	
	/**
	 * Returns 2 when either search reports a start position other than -1, otherwise 1; the
	 * positions found are discarded.
	 */
	int bCHAREType(BiTreeNode treeRoot){
		/*
		1-------CHARE exp
		2-------DTD1 exp
		*/
		
		SubExp bCheck=GetNotInChainForm(treeRoot, 2,2);
		if(bCheck.nStartPoint!=-1){
			return 2;
		}
		

		ConflictPair bCheckConflic=GetinnerOperatorPos(treeRoot); //看是否有同起始输入符号的操作符  精确到是两个操作符的两个节点
		if(bCheckConflic.nPosition1!=-1){
			return 2;
		}
		return 1;
	}
	
	
	/**
	 * A size mismatch means a factor was rejected, which gives 2, as does any factor that fits
	 * none of the four sequence rules. Otherwise the result is 1 if any alphabet entry is a linear
	 * concatenation (SymbolType 1), else 0. For a.b* both factors pass and the result is 0; for
	 * (a.b)* it is 1.
	 */
	int bCHAREType(){
		int nResult=0;
		if(FactorNode.size()!=FactorInfo.size())
			return 2;
		for(int i=0;i<FactorInfo.size();i++){
			if((!bSeqA(FactorInfo,i)) && (!bSeqB(FactorInfo,i)) && (!bSeqC(FactorInfo,i)) && (!bSeqD(FactorInfo, i)) ){
				return 2;
			}
		}
		
		// The outer break is needed because the inner one only leaves the symbol loop.
		for(int i=0;i<FactorInfo.size();i++){
			Factor ft=FactorInfo.elementAt(i);
			for(int j=0;j<ft.symbolList.size();j++){
				if(ft.symbolList.elementAt(j).SymbolType==1){
					nResult=1;
					break;
				}
			}
			if(nResult==1){
				break;
			}
		}
		return nResult;
	}
	

	
	/**
	 * Descends only through concatenations, so each symbol, alternation or repetition on the
	 * top-level chain becomes one factor: a.(b|c)* gives a and (b|c)*. Other operator texts are
	 * skipped.
	 */
	void Decompose_Factor(BiTreeNode treeRoot){
		if(treeRoot==null)
			return;
		
		if(treeRoot.nDataType==0){
			FactorNode.add(treeRoot);
			Factor nFactor=Is_An_Factor(treeRoot);
			if(nFactor!=null){
				FactorInfo.add(nFactor);
			}
		}
		else{
			if(treeRoot.sData.equals("|")){
				FactorNode.add(treeRoot);
				Factor nFactor=Is_An_Factor(treeRoot);
				if(nFactor!=null){
					FactorInfo.add(nFactor);
				}
			}
			else{
				if(treeRoot.sData.equals(".")){
					BiTreeNode leftChild=treeRoot.leftChild;
					BiTreeNode rightChild=treeRoot.rightChild;
					Decompose_Factor(leftChild);
					Decompose_Factor(rightChild);
				}
				else{
					if(treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")){
						FactorNode.add(treeRoot);
						Factor nFactor=Is_An_Factor(treeRoot);
						if(nFactor!=null){
							FactorInfo.add(nFactor);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Rejected factors print too, since this reads FactorNode.
	 */
	void print_Factors(){
		for(int i=0;i<FactorNode.size();i++){
			BiTreeNode treeRoot=FactorNode.elementAt(i);
			String factorExp=Exp_Of_Tree(treeRoot);
			System.out.print(" "+factorExp+"; ");
		}
		System.out.println();
	}
	
	/**
	 * Follows left children to the leftmost node and returns its start, or -1 for null.
	 */
	int getSubExpStartInTxt(BiTreeNode treeRoot){
		if(treeRoot==null)
			return -1;
		int nStart=-1;
		BiTreeNode leftChild=treeRoot.leftChild;
		if(leftChild==null)
			return treeRoot.nStartPos;
		
		nStart=getSubExpStartInTxt(leftChild);
		return nStart;
	}
	
	/**
	 * Returns the position just past the text of the last node without a right child. For a* with
	 * the star at position 1, that node is the star, giving 2.
	 */
	int getSubExpEndInTxt(BiTreeNode treeRoot){
		if(treeRoot==null)
			return -1;
		
		int nEnd=-1;
		BiTreeNode rightChild=treeRoot.rightChild;
		if(rightChild==null)
			return treeRoot.nStartPos+treeRoot.sData.length();
		
		nEnd=getSubExpEndInTxt(rightChild);
		return nEnd;
	}
	
	/**
	 * Uses the node's stored span; a null node gives start -1, the not-found marker in
	 * GetNotInChainForm.
	 */
	SubExp getSubExpInTxt(BiTreeNode treeRoot){
		SubExp result=new SubExp();
		if(treeRoot==null){
			result.nStartPoint=-1;
			result.nLength=0;
		}
		else{
			result.nStartPoint=treeRoot.nStartPos;
			result.nLength=treeRoot.nLength;
		}
		
		return result;
	}
	
	/**
	 * Returns null when the alternatives disagree on their operator, their alphabets share a first
	 * symbol, a concatenation holds other operators, or the operator is unknown. For example,
	 * (a*|b*) gives outer 0, inner * and alphabet a, b; (a|b)+ gives outer + and inner 0; (a|b*)
	 * is rejected because 0 differs from *.
	 */
	Factor Is_An_Factor(BiTreeNode treeRoot){
		Factor oneFactor=new Factor();
		
		if(treeRoot.nDataType==0){//symbol
			oneFactor.sOuterOperator="0";
			oneFactor.sInnerOperator="0";
			Vector<FactorType> inalpha=new Vector<FactorType>();
			FactorType ft=new FactorType();
			ft.Symbol.add(treeRoot.sData);
			ft.SymbolType=0;
			inalpha.add(ft);
			oneFactor.symbolList=inalpha;
		}
		else{

                        if(treeRoot.sData.equals("|")){
				oneFactor.sOuterOperator="0";

                                String sInnerOp=GetInnerOperator(treeRoot);
				if(sInnerOp.equals("")){
                                    return null;
				}
				oneFactor.sInnerOperator=sInnerOp;
                                Vector<FactorType> inalpha=GetAlphabet(treeRoot);
				if(inalpha==null){
                                    return null;
				}
				oneFactor.symbolList=inalpha;
			}
			else{

                                // Decompose_Factor never passes a concatenation here; the whole
                                // chain becomes one SymbolType 1 entry listing its symbols in
                                // order.
                                if(treeRoot.sData.equals(".")){
					oneFactor.sOuterOperator="0";					
					oneFactor.sInnerOperator="0";
					if(!bIsLinearExpression(treeRoot)){
						return null;
					}
					Vector<FactorType> inalpha=new Vector<FactorType>();
					FactorType ft=new FactorType();
					ft.Symbol.addAll(LinearExpression(treeRoot));
					ft.SymbolType=1;
					inalpha.add(ft);
					oneFactor.symbolList=inalpha;
				}
				else{
                                    if(treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")){
                                        oneFactor.sOuterOperator=treeRoot.sData;
                                String sInnerOp=GetInnerOperator(treeRoot.leftChild);
                                 if(sInnerOp.equals("")){

                                     return null;
                                        }
                                 oneFactor.sInnerOperator=sInnerOp;
                                 Vector<FactorType> inalpha=GetAlphabet(treeRoot.leftChild);

                                 if(inalpha==null){

                                     return null;
                                        }
                                 oneFactor.symbolList=inalpha;
                                }
                                else{
					return null;
				}
                                }
			}
		}
               
		return oneFactor;
	}
	
	/**
	 * Returns the span of the first subexpression, searching left before right, that breaks the
	 * chain shape, or start -1 if there is none. The two codes describe the enclosing context, and
	 * each node chooses its children's codes; a pair not listed for a node returns not-found
	 * without descending. From (2,2), a concatenation keeps (2,2), an alternation passes (2,1), a
	 * concatenation below that passes (1,2), and an alternation or repetition met with (1,2) is
	 * reported.
	 */
	SubExp GetNotInChainForm(BiTreeNode treeRoot, int nOperTypeOut, int nOperTypeIn){
		/*
		1-------大的operator
		2-------小的operator
		3-------*，？ 确定2--->1单独处理
		*/
				
		SubExp result=new SubExp();
		result.nStartPoint=-1;
		result.nLength=0;
		
		if(treeRoot==null)
			return result;
		BiTreeNode leftChild=treeRoot.leftChild;
		BiTreeNode rightChild=treeRoot.rightChild;
		
		if(treeRoot.sData.equals("|")){
			SubExp leftCon=new SubExp();
			SubExp rightCon=new SubExp();
			if(nOperTypeOut==1 && nOperTypeIn==1){//  |  |
				leftCon=GetNotInChainForm(leftChild,1,1);
				rightCon=GetNotInChainForm(rightChild,1,1);
			}
			else if(nOperTypeOut==1 && nOperTypeIn==2){//  | .，？，* 合并回symbol
				// For example, the b|c in a|(d.(b|c)) is reported whole.
				result=getSubExpInTxt(treeRoot);
				return result;
			}
			else if(nOperTypeOut==2 && nOperTypeIn==1){//  .
				leftCon=GetNotInChainForm(leftChild,1,1);
				rightCon=GetNotInChainForm(rightChild,1,1);
			}
			else if(nOperTypeOut==2 && nOperTypeIn==2){//  .
				leftCon=GetNotInChainForm(leftChild,2,1);
				rightCon=GetNotInChainForm(rightChild,2,1);
			}
			else if(nOperTypeOut==2 && nOperTypeIn==3){//  .
				leftCon=GetNotInChainForm(leftChild,2,1);
				rightCon=GetNotInChainForm(rightChild,2,1);
			}
			else if(nOperTypeOut==3 && nOperTypeIn==3){//  .
				result=getSubExpInTxt(treeRoot);
				return result;
			}
			
			if(leftCon.nStartPoint!=-1){
				return leftCon;
			}
			if(rightCon.nStartPoint!=-1){
				return rightCon;
			}
		}
		else{
			if(treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+") ){
				SubExp leftCon=new SubExp();
				if(nOperTypeIn==1 && nOperTypeOut==1){// .
					leftCon=GetNotInChainForm(leftChild,3,3);
				}
				else if(nOperTypeIn==1 && nOperTypeOut==2){// .
					leftCon=GetNotInChainForm(leftChild,3,3);
				}
				else if(nOperTypeIn==2 && nOperTypeOut==1){
					// In (a.b*)|c the walk reaches b* with outer 1 and inner 2 and reports it.
					result=getSubExpInTxt(treeRoot);
					return result;
				}
				else if(nOperTypeIn==2 && nOperTypeOut==2){
					leftCon=GetNotInChainForm(leftChild,2,3);
				}
				else if(nOperTypeIn==3 && nOperTypeOut==2){
					leftCon=GetNotInChainForm(leftChild,3,3);
				}
				else if(nOperTypeIn==3 && nOperTypeOut==3){
					// A repetition under a concatenation under a top-level repetition is reported,
					// as b* is in (a.b*)*.
					result=getSubExpInTxt(treeRoot);
					return result;
				}
				
				if(leftCon.nStartPoint!=-1){
					return leftCon;
				}
			}	
			else if(treeRoot.sData.equals(".")){
				SubExp leftCon=new SubExp();
				SubExp rightCon=new SubExp();
				if(nOperTypeOut==1 && nOperTypeIn==1){//  langle.rangle
					leftCon=GetNotInChainForm(leftChild,1,2);
					rightCon=GetNotInChainForm(rightChild,1,2);
				}
				else if(nOperTypeOut==1 && nOperTypeIn==2){//  langle.rangle
					leftCon=GetNotInChainForm(leftChild,1,2);
					rightCon=GetNotInChainForm(rightChild,1,2);
				}
				else if(nOperTypeOut==2 && nOperTypeIn==1){//  langle.rangle
					leftCon=GetNotInChainForm(leftChild,1,2);
					rightCon=GetNotInChainForm(rightChild,1,2);
				}
				else if(nOperTypeOut==2 && nOperTypeIn==2){//  langle.rangle
					leftCon=GetNotInChainForm(leftChild,2,2);
					rightCon=GetNotInChainForm(rightChild,2,2);
				}
				else if(nOperTypeOut==2 && nOperTypeIn==3){// 单独处理*，？ 的前孩子为非symbol
					leftCon=GetNotInChainForm(leftChild,3,3);
					rightCon=GetNotInChainForm(rightChild,3,3);
				}
				else if(nOperTypeOut==3 && nOperTypeIn==3){//   symbol，* ，？.symbol，* ，？ 
					leftCon=GetNotInChainForm(leftChild,3,3);
					rightCon=GetNotInChainForm(rightChild,3,3);
				}
				if(leftCon.nStartPoint!=-1){
					return leftCon;
				}
				if(rightCon.nStartPoint!=-1){
					return rightCon;
				}
			}
		}
		return result;
	}

	/**
	 * Descends through alternations only and returns a detached copy of the edge item's span. The
	 * copy is tagged 0 for a symbol or concatenation and with the operator for a repetition: for
	 * (a*|b)|c it covers a* with tag *.
	 */
	BiTreeNode getLeftMostParentNode(BiTreeNode treeRoot){
		BiTreeNode leftMost=new BiTreeNode();
		
		if(treeRoot.sData.equals(".") || treeRoot.nDataType==0){//如果节点为.或者为 symbol，都看做节点为 symbol
			leftMost.nStartPos=treeRoot.nStartPos;
			leftMost.nLength=treeRoot.nLength;
			leftMost.sData="0";
			return leftMost;
		}
		else{
			if(treeRoot.sData.equals("|")){
				BiTreeNode leftChild=treeRoot.leftChild;
				leftMost=getLeftMostParentNode(leftChild);
				return leftMost;
			}
			else{
				leftMost.nStartPos=treeRoot.nStartPos;
				leftMost.nLength=treeRoot.nLength;
				leftMost.sData=treeRoot.sData;
				return leftMost;
			}	
		}
	}
	
	BiTreeNode getRightMostParentNode(BiTreeNode treeRoot){
		BiTreeNode rightMost=new BiTreeNode();
		
		if(treeRoot.sData.equals(".") || treeRoot.nDataType==0){//如果节点为.或者为 symbol，都看做节点为 symbol
			rightMost.nStartPos=treeRoot.nStartPos;
			rightMost.nLength=treeRoot.nLength;
			rightMost.sData="0";
			return rightMost;
		}
		else{
			if(treeRoot.sData.equals("|")){
				BiTreeNode rightChild=treeRoot.rightChild;
				rightMost=getRightMostParentNode(rightChild);
				return rightMost;
			}
			else{
				rightMost.nStartPos=treeRoot.nStartPos;
				rightMost.nLength=treeRoot.nLength;
				rightMost.sData=treeRoot.sData;
				return rightMost;
			}	
		}
	}
	
	/**
	 * Only alternation nodes are examined, and a conflict deeper in either child wins. Otherwise
	 * the tag of the left child's leftmost item is compared with that of the right child's
	 * rightmost item, and differing tags record both spans: a*|b compares * with 0 and reports a*
	 * and b. Items between the two edges are not compared.
	 */
	ConflictPair GetConflictOper(BiTreeNode treeRoot){
		ConflictPair resultCon=new ConflictPair();
		resultCon.nPosition1=-1;
		resultCon.sSymbol1="";
		resultCon.nPosition2=-1;
		resultCon.sSymbol2="";
		
		if(treeRoot==null){
			return resultCon;
		}
		BiTreeNode leftChild=treeRoot.leftChild;
		BiTreeNode rightChild=treeRoot.rightChild;
		
		if(treeRoot.sData.equals("|")){
			ConflictPair LeftCon=new ConflictPair();
			ConflictPair RightCon=new ConflictPair();
			LeftCon=GetConflictOper(leftChild);
			RightCon=GetConflictOper(rightChild);
			if(LeftCon.nPosition1!=-1 && LeftCon.nPosition2!=-1){
				return LeftCon;
			}
			if(RightCon.nPosition1!=-1 && RightCon.nPosition2!=-1){
				return RightCon;
			}
			// Two bare symbols share tag 0, so no pair is recorded.
			if(leftChild.nDataType==0 && rightChild.nDataType==0){
				return resultCon;
			}
			BiTreeNode leftMostChild=new BiTreeNode();
			BiTreeNode rightMostChild=new BiTreeNode();
			leftMostChild=getLeftMostParentNode(leftChild);
			rightMostChild=getRightMostParentNode(rightChild);
			if(!leftMostChild.sData.equals(rightMostChild.sData)){
				resultCon.nPosition1=leftMostChild.nStartPos;
				resultCon.nLength1=leftMostChild.nLength;
				resultCon.sSymbol1=leftMostChild.sData;
				resultCon.nPosition2=rightMostChild.nStartPos;
				resultCon.sSymbol2=rightMostChild.sData;
				resultCon.nLength2=rightMostChild.nLength;
			}
		}
		return resultCon;
	}
	
	/**
	 * Passes through concatenations (left first) and repetitions to the first alternation and
	 * hands it to GetConflictOper, which recurses only into child alternations.
	 */
	ConflictPair GetinnerOperatorPos(BiTreeNode treeRoot){
		ConflictPair resultCon=new ConflictPair();
		resultCon.nPosition1=-1;
		resultCon.sSymbol1="";
		resultCon.nPosition2=-1;
		resultCon.sSymbol2="";
		
		if(treeRoot==null)
			return resultCon;
		BiTreeNode leftChild=treeRoot.leftChild;
		BiTreeNode rightChild=treeRoot.rightChild;
		
		if(treeRoot.sData.equals("|")){
			ConflictPair Con=GetConflictOper(treeRoot);
			if(Con.nPosition1!=-1){
				return Con;
			}
		}
		else{
			if(treeRoot.sData.equals("*") || treeRoot.sData.equals("?") || treeRoot.sData.equals("+")){
				resultCon=GetinnerOperatorPos(leftChild);
			}
			else{
                            if(treeRoot.sData.equals(".")){
					ConflictPair leftCon=new ConflictPair();
					ConflictPair rightCon=new ConflictPair();
					leftCon=GetinnerOperatorPos(leftChild);
					rightCon=GetinnerOperatorPos(rightChild);
					if(leftCon.nPosition1!=-1){
						return leftCon;
					}
					if(rightCon.nPosition1!=-1){
						return rightCon;
					}
				}
			}
		}
		return resultCon;
	}
	
	
	/**
	 * Returns 0 for a symbol or linear concatenation, the operator of a repetition over one of
	 * those, the common value of two alternatives, and the empty string otherwise. So a*|b* gives
	 * *, a|b.c gives 0, and a|b* gives the empty string.
	 */
	String GetInnerOperator(BiTreeNode treeRoot){

		/*
		1.判断空节点
		2.节点为 |

		3.节点为 线性表达式

		4.节点为 *,？
		5.节点为 symbol

		*/
		String sResult="";
		if(treeRoot==null)
			return sResult;
		
		BiTreeNode leftChild=treeRoot.leftChild;
		BiTreeNode rightChild=treeRoot.rightChild;
		
		if(treeRoot.sData.equals("|")){
			String bLeftOp="";
			String bRightOp="";
			bLeftOp=GetInnerOperator(leftChild);
                        bRightOp=GetInnerOperator(rightChild);
			if(!bLeftOp.equals(bRightOp))
				return "";
			return bLeftOp;
		}
		else{
			if(treeRoot.sData.equals("*") ||  treeRoot.sData.equals("?") || treeRoot.sData.equals("+")){
				if(leftChild.nDataType==0 || bIsLinearExpression(leftChild)){//对于symbol
					return treeRoot.sData;
				}
			}
			else{
				if(treeRoot.sData.equals(".")){
					if(bIsLinearExpression(treeRoot))
						return "0";
                                        else
						return "";
				}
				else{
					if(treeRoot.nDataType==0){
						return "0";
					}
				}
			}
		}
		return sResult;
	}
	
	/**
	 * Alternatives merge only when their first symbols are disjoint. a.b|c gives the entries {a,b}
	 * (SymbolType 1) and {c} (SymbolType 0), while a.b|a.c gives null, as do a null node and a
	 * concatenation holding other operators.
	 */
	Vector<FactorType> GetAlphabet(BiTreeNode treeRoot){
		Vector<FactorType> Inalpha=new Vector<FactorType>();
		FactorType ft=new FactorType();
		
		if(treeRoot==null)
			return null;

		if(treeRoot.nDataType==0){
			Vector<FactorType> inalpha=new Vector<FactorType>();
			ft.Symbol.add(treeRoot.sData);
			ft.SymbolType=0;
			inalpha.add(ft);
			return inalpha;
		}
		else{
			if(bIsLinearExpression(treeRoot)){
				ft.Symbol.addAll(LinearExpression(treeRoot));
				ft.SymbolType=1;
				Inalpha.add(ft);
				return Inalpha;
			}
		}
		BiTreeNode leftChild=treeRoot.leftChild;
		BiTreeNode rightChild=treeRoot.rightChild;
		if(treeRoot.sData.equals("|")){
			Vector<FactorType> LeftAlpha=new Vector<FactorType>();
			Vector<FactorType> RightAlpha=new Vector<FactorType>();
			LeftAlpha=GetAlphabet(leftChild);
			RightAlpha=GetAlphabet(rightChild);
			if(LeftAlpha!=null && RightAlpha!=null){
				if(chechIntersectEmpty(LeftAlpha,RightAlpha)){
					// The left result is extended in place and returned.
					Vector<FactorType> inAlpha=LeftAlpha;
					inAlpha.addAll(RightAlpha);
					return inAlpha;
				}
			}
		}
		else{
			if(treeRoot.sData.equals("*") ||  treeRoot.sData.equals("?") || treeRoot.sData.equals("+")){
				Vector<FactorType> inAlpha=new Vector<FactorType>();
				FactorType ft1=new FactorType();

				if(leftChild.nDataType==0){//对于symbol
					ft1.Symbol.add(leftChild.sData);
					ft1.SymbolType=0;
				}
				else if(bIsLinearExpression(leftChild)){//对于线性表达式
					ft1.Symbol.addAll(LinearExpression(leftChild));
					ft1.SymbolType=1;
				}
				inAlpha.add(ft1);
				return inAlpha;
			}
		}
		return null;
	}
	
	/**
	 * A null subtree counts as linear, so leaves pass; any operator other than . makes the result
	 * false.
	 */
	boolean bIsLinearExpression(BiTreeNode tRoot){ //判断树是否是连接符连接的的symbol组成

		if(tRoot==null){
			return true;
		}
		BiTreeNode leftTree=tRoot.leftChild;
		BiTreeNode rightTree=tRoot.rightChild;
		if(tRoot.nDataType==1 && !tRoot.sData.equals("."))
			return false;
		return (bIsLinearExpression(leftTree) && bIsLinearExpression(rightTree));
	}
	
	/**
	 * a.(b.c) gives a, b, c; a null or non-linear tree gives null.
	 */
	Vector<String> LinearExpression(BiTreeNode tRoot){
		if(tRoot==null || !bIsLinearExpression(tRoot))
			return null;
		BiTreeNode leftTree=tRoot.leftChild;
		BiTreeNode rightTree=tRoot.rightChild;
		Vector<String> resultVector=new Vector<String>();
		if(tRoot.nDataType==0){
			resultVector.add(tRoot.sData);
			return resultVector;
		}
		Vector<String> resultLeft=LinearExpression(leftTree);
		if(resultLeft!=null){
			resultVector.addAll(resultLeft);
		}
		Vector<String> resultRight=LinearExpression(rightTree);
		if(resultRight!=null){
			resultVector.addAll(resultRight);
		}
		return resultVector;
	}
	
	/**
	 * a|b becomes ( a | b ) padded by spaces; unknown operator text renders as the empty string.
	 */
	public String Exp_Of_Tree(BiTreeNode treeRoot){
		if(treeRoot==null){
			return "";
		}
		String resultExp="";
		BiTreeNode leftChild=treeRoot.leftChild;
		BiTreeNode rightChild=treeRoot.rightChild;
		
		if(treeRoot.nDataType==0){
			resultExp=" "+treeRoot.sData+" ";
		}
		else if(treeRoot.sData.equals("|")){
			String leftExp=Exp_Of_Tree(leftChild);
			String rightExp=Exp_Of_Tree(rightChild);
			resultExp=" ("+leftExp+"|"+rightExp+") ";
		}
		else if(treeRoot.sData.equals(".")){
			String leftExp=Exp_Of_Tree(leftChild);
			String rightExp=Exp_Of_Tree(rightChild);
			resultExp=" ("+leftExp+"."+rightExp+") ";
		}
		else if(treeRoot.sData.equals("*") || treeRoot.sData.equals("?")||treeRoot.sData.equals("+")){
			String leftExp=Exp_Of_Tree(leftChild);
			resultExp=" ("+leftExp+" "+treeRoot.sData+") ";
		}
		
		return resultExp;
	}
	
	/**
	 * Only first symbols are compared, so {a,b} and {a,c} overlap while {a,b} and {b} do not.
	 * Every entry must hold at least one symbol, and an empty list is disjoint from anything.
	 */
	boolean chechIntersectEmpty(Vector<FactorType> LeftAlpha,Vector<FactorType> RightAlpha){
		for(int i=0;i<LeftAlpha.size();i++){
			FactorType ft=LeftAlpha.elementAt(i);
			for(int j=0;j<RightAlpha.size();j++){
				FactorType ft2=RightAlpha.elementAt(j);
				if(ft.Symbol.elementAt(0).equals(ft2.Symbol.elementAt(0))){
					return false;
				}
			}
		}
		return true;
	}
	
	boolean bSeqA(Vector<Factor> FactorList,int nIndex){
		boolean bResult=false;
		if(nIndex==0){
			return true;
		}
		Factor ft=FactorList.elementAt(nIndex);
		if(ft.sInnerOperator.equals("0") && ft.sOuterOperator.equals("0")){
			bResult=true;
		}
		return bResult;
	}
	
	/**
	 * Holds when the previous factor has no ? or *, has 0 as one operator, and overlaps the
	 * current alphabet: a followed by a* passes through the shared a.
	 */
	boolean bSeqB(Vector<Factor> FactorList,int nIndex){
		boolean bResult=false;
		if(nIndex==0){
			return true;
		}
		int nT=nIndex-1;
		Factor ft=FactorList.elementAt(nT);
		if(ft.sInnerOperator.equals("0") || ft.sOuterOperator.equals("0")){
			if(!ft.sInnerOperator.equals("?") && !ft.sOuterOperator.equals("?") && !ft.sInnerOperator.equals("*") && !ft.sOuterOperator.equals("*")){
				if(!chechIntersectEmpty(ft.symbolList,FactorList.elementAt(nIndex).symbolList)){
					bResult=true;
				}
			}
		}
		return bResult;
	}
	
	/**
	 * Skips back over factors with ? or * to the nearest other factor, which must have a 0
	 * operator unless it sits at index 0 or none remains. Every skipped factor must be disjoint
	 * from the current one. In a, b?, c*, b the last factor fails because b? shares b.
	 */
	boolean bSeqC(Vector<Factor> FactorList,int nIndex){
		boolean bResult=false;
		if(nIndex==0){
			return true;
		}
		int nT=0;
		for(nT=nIndex-1;nT>=0;nT--){
			Factor ft=FactorList.elementAt(nT);
			if(ft.sInnerOperator.equals("?") || ft.sOuterOperator.equals("?") || ft.sInnerOperator.equals("*") || ft.sOuterOperator.equals("*")){
				continue;
			}
			else{
				break;
			}
		}
		if(nT>0){
			Factor ft=FactorList.elementAt(nT);
			if(!ft.sInnerOperator.equals("0") && !ft.sOuterOperator.equals("0")){
				return false;
			}
		}
		for(int i=nT+1;i<nIndex;i++){
			Factor ft=FactorList.elementAt(i);
			if(chechIntersectEmpty(ft.symbolList,FactorList.elementAt(nIndex).symbolList)==false){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * After the same backward skip, the stopping factor must carry + and sit at index 1 or later.
	 * Every factor from the one before it up to the current factor's predecessor must then be
	 * disjoint from the current one: in a, b+, c the check at c compares a and b against c and
	 * passes.
	 */
	boolean bSeqD(Vector<Factor> FactorList,int nIndex){
		boolean bResult=false;
		if(nIndex==0){
			return true;
		}
		int nT=0;
		for(nT=nIndex-1;nT>=0;nT--){
			Factor ft=FactorList.elementAt(nT);
			if(ft.sInnerOperator.equals("?") || ft.sOuterOperator.equals("?") || ft.sInnerOperator.equals("*") || ft.sOuterOperator.equals("*")){
				continue;
			}
			else{
				break;
			}
		}
		if(nT<1){
			return false;
		}
		Factor ft=FactorList.elementAt(nT);
		if(ft.sInnerOperator.equals("+") || ft.sOuterOperator.equals("+")){
			for(int i=nT-1;i<nIndex;i++){
				Factor ft1=FactorList.elementAt(i);
				if(chechIntersectEmpty(ft1.symbolList,FactorList.elementAt(nIndex).symbolList)==false){
					return false;
				}
			}
		}
		else{
			return false;
		}
		return true;
	}
	
}
