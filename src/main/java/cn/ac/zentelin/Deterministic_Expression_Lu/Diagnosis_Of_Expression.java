/*
 * Decides whether a regular expression, given as a binary syntax tree whose nodes carry bNullable,
 * First, FollowLast, alphabet and a bCt flag, is deterministic, and also tests the tree against
 * several structural classes (practical, epsilon-free, single-operator and chain forms).
 * Is_Deterministic_Expression works bottom-up and, at the first union or concatenation that fails,
 * stores the offending nodes, the conflicting positions and copies of the child sets in instance
 * fields. ShowErrorMessage turns those fields into an HTML report, and getCounterExample combines
 * the stored conflict with ExpToTree to build a witness word, so both must be called after a
 * failing check on the same instance. Set comparisons go through VectorToSet, which keeps only
 * symbol strings, so checkIntersectEmpty and checkEqual ignore positions while getConflictPosition
 * uses them.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

//Determining deterministic expression algorithm
public class Diagnosis_Of_Expression {
	
	/**
	 * Holds the error type and copies of the four child sets for the last failure; setErrorMessage
	 * fills it and ShowErrorMessage reads its nErrorType.
	 */
	Error_Message errorMsg = new Error_Message();
	/**
	 * The operator node where the check failed, with its two operands in the next two fields;
	 * until a failure overwrites them, these are blank nodes.
	 */
	BiTreeNode errorNode = new BiTreeNode();
	BiTreeNode errorleftNode = new BiTreeNode();
	BiTreeNode errorrightNode = new BiTreeNode();
	/**
	 * getCounterExample returns an empty string while this is null.
	 */
	Exp_To_SyntaxTree ExpToTree = null;
	
	
	/**
	 * Last conflict found; besides the positions, getCounterExample reads its sSymbol1, so it must
	 * come from the failing check it is meant to explain.
	 */
	ConflictPair conPos = new ConflictPair();
	/**
	 * One call of Is_Deterministic_Expression adds at most one pair: ancestors of a failing node
	 * see a false child and skip their own tests, and && skips the right subtree once the left
	 * fails. The list is not cleared, so it grows across calls on the same instance.
	 */
	List<ConflictPair> conPosList = new LinkedList<ConflictPair>();
	/**
	 * Symbol found at conPos.nPosition1 by FindPositionChair, or an empty string when that
	 * position is not in the searched set.
	 */
	String errorPosChair = "";
	
	/**
	 * Fresh vectors are allocated on every call, so these copies share no storage with an earlier
	 * report; a null argument leaves the matching copy empty.
	 */
	void setErrorMessage(int nErrorType, Vector<SetElem> firstLeft, Vector<SetElem> followLastLeft, Vector<SetElem> firstRight, Vector<SetElem> followLastRight){
		errorMsg.firstLeft 		= new Vector<SetElem>();
		errorMsg.followLastLeft = new Vector<SetElem>();
		errorMsg.firstRight     = new Vector<SetElem>();
		errorMsg.followLastRight= new Vector<SetElem>();

		errorMsg.nErrorType = nErrorType;
		
		errorMsg.firstLeft.clear();
		if(firstLeft != null)
			errorMsg.firstLeft.addAll(firstLeft);
		
		errorMsg.followLastLeft.clear();
		if(followLastLeft!=null)
			errorMsg.followLastLeft.addAll(followLastLeft);
		
		errorMsg.firstRight.clear();
		if(firstRight!=null)
			errorMsg.firstRight.addAll(firstRight);
		
		errorMsg.followLastRight.clear();
		if(followLastRight !=null)
			errorMsg.followLastRight.addAll(followLastRight);
	}

	//Output are three error report.
	String ShowErrorMessage(){
		// The report is meaningful only after Is_Deterministic_Expression returned false; types 1
		// to 3 come from a union node and 4 to 7 from a concatenation. A type outside 1 to 7
		// leaves the three message strings empty, so only the fixed headline, line breaks and
		// buttons are returned.
		String resultTxt = "";
		int nErrorType = errorMsg.nErrorType;
		// ExpOfTree turns each recorded subtree back into expression text; the whole node's text
		// is only printed below.
		String leftStr = Exp_To_SyntaxTree.ExpOfTree(errorleftNode);
		
		String rightStr= Exp_To_SyntaxTree.ExpOfTree(errorrightNode);
		
		String whileStr= Exp_To_SyntaxTree.ExpOfTree(errorNode);
		System.out.println("leftStr = " + leftStr);
		System.out.println("rightStr = " + rightStr);
		System.out.println("whileStr = " + whileStr);
		// Only the two operand strings are escaped for the HTML; errorNode.sData is inserted as it
		// stands.
		leftStr = escapeHtml(leftStr);
		rightStr = escapeHtml(rightStr);
		String warnsubTxt = "";
		String warnTxt = "";
		String warnTxt1 = "";
		System.out.println("错误类型" + nErrorType);
		// Type 1: the two branches of a union share a First symbol, for example a|ab, where both
		// branches start with a.
		if(nErrorType == 1){
			warnsubTxt =   "<font color=red>" + leftStr + "</font> &nbsp;" + errorNode.sData + "&nbsp; <font color=blue>" + rightStr + "</font>";
			warnTxt    =   " First(<font color=red>" + leftStr + "</font>) &cap; First(<font color=blue>" + rightStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 | e2,<br> it requires first(e1) &cap; First(e2) = &empty;";
		}else if(nErrorType == 2){
			warnsubTxt =   "<font color=red>" + leftStr + "</font> &nbsp;" + errorNode.sData + " &nbsp;<font color=blue>" + rightStr + "</font>";
			warnTxt    =   " followLast(<font color=red>" + leftStr + "</font>) &cap; First(<font color=blue>" + rightStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 | e2,<br> when this subexpression can appear consecutively, it requires followLast(e1) &cap; First(e2) = &empty;";
		}else if(nErrorType == 3){
			// For types 3 and 7 the colours of the two operands are swapped relative to the other
			// types.
			warnsubTxt =   "<font color=blue>" + leftStr + "</font>&nbsp; " + errorNode.sData + "&nbsp; <font color=red>" + rightStr + "</font>";
			warnTxt=       " followLast(<font color=blue>" + rightStr + "</font>) &cap; First(<font color=red>" + leftStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 | e2,<br> when this subexpression can appear consecutively, it requires followLast(e2) &cap; First(e1) = &empty;";
		}else if(nErrorType == 4){
			warnsubTxt =   "<font color=red>" + leftStr + "</font> &nbsp;" + errorNode.sData + "&nbsp; <font color=blue>" + rightStr + "</font>";
			warnTxt =      " followLast(<font color=red>" + leftStr + "</font>) &cap; First(<font color=blue>" + rightStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 . e2,<br> it requires followLast(e1) &cap; First(e2) = &empty;";
		}else if(nErrorType == 5){
			warnsubTxt = 
				"<font color=red>" + leftStr + "</font> &nbsp;" + errorNode.sData + "&nbsp; <font color=blue>" + rightStr + "</font>";
			warnTxt=   " First(<font color=red>" + leftStr + "</font>) &cap; First(<font color=blue>" + rightStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 . e2,<br> when &epsilon;&isin;L(e1), it requires First(e1) &cap; First(e2) = &empty;";
		}else if(nErrorType == 6){
			warnsubTxt =   "<font color=red>" + leftStr + "</font>&nbsp;" + errorNode.sData + "&nbsp;<font color=blue>" + rightStr + "</font>";
			warnTxt=       " First(<font color=red>" + leftStr + "</font>) &cap; followLast(<font color=blue>" + rightStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 . e2,<br> when this subexpression can appear consecutively, it requires First(e1) &cap; followLast(e2) = &empty;";
		}else if(nErrorType == 7){
			warnsubTxt =   "<font color=blue>" + leftStr + "</font>&nbsp;" + errorNode.sData + "&nbsp;<font color=red>" + rightStr + "</font>";
			warnTxt=       " followLast(<font color=blue>" + rightStr + "</font>) &cap; First(<font color=red>" + leftStr+"</font>) &ne; &empty;";
			warnTxt1    =   "This constradicts with the condition that for a subexpression e1 . e2,<br> when this subexpression can appear consecutively, &epsilon;&notin;L(e1), and &epsilon;&isin;L(e2), it requires followLast(e2) &cap; First(e1) = &empty;";
		}
		resultTxt      += "The regular expression is non-deterministic!<br><br> One error making the above expression non-deterministic was found:<br>";
		resultTxt      += warnsubTxt;
		
		resultTxt += "<br>";
		resultTxt += warnTxt;
		// The two buttons show or hide an element with id divID in whatever page displays this
		// HTML.
		resultTxt += "<br> <input type=button value= \"why?\" onclick='document.getElementById(\"divID\").style.display=\"block\"'><input type=button value= \"hide\" onclick='document.getElementById(\"divID\").style.display=\"none\"'>";
		resultTxt += "<br>";
		resultTxt += warnTxt1;
		resultTxt += "<br>";
		
		return resultTxt;
	}

	/**
	 * Replaces the five HTML-special characters; for example a<b&c becomes a&lt;b&amp;c. Null
	 * comes back as null.
	 */
	private static String escapeHtml(String text){
		if(text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		// Each character is mapped on its own, so text that already holds an entity is escaped
		// again: &amp; becomes &amp;amp;.
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
   
    
    //Use nullable, first, followlast to check the deterministc of an expression
    public boolean Is_Deterministic_Expression(BiTreeNode treeRoot){  
        
        // A missing subtree counts as deterministic, which lets unary nodes without a right child,
        // or a null root, pass.
        if(treeRoot==null) 
            return true;  
        boolean bResult=false;  
        BiTreeNode leftChild= treeRoot.leftChild;  
        BiTreeNode rightChild=treeRoot.rightChild;  	
       
        // Leaves are accepted without any test; conflicts can only arise at union and
        // concatenation nodes.
        if(treeRoot.nDataType == 0)   //leaf node, no subexpression of subtree
        {
        	bResult = true;
        }
        else if(treeRoot.sData.equals("|")){
            // Children are checked first, so the deepest failing node on the leftmost failing path
            // is the one reported; a left failure skips the right subtree entirely.
            if(Is_Deterministic_Expression(leftChild) && Is_Deterministic_Expression(rightChild))
            { 
                   // checkIntersectEmpty compares symbols only; getConflictPosition then picks two
                   // distinct positions carrying the shared symbol.
                   if(!checkIntersectEmpty(leftChild.First, rightChild.First)){
                	   conPos = getConflictPosition(leftChild.First, rightChild.First); 
                	   conPosList.add(conPos);
                	   System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
                	   // nPosition1 is the smaller of the two conflict positions, which may belong
                	   // to the right branch; then this lookup in the left set yields an empty
                	   // string.
                	   errorPosChair = FindPositionChair(leftChild.First, conPos.nPosition1);
                	   setErrorMessage(1, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
                	   errorleftNode  = leftChild;
                	   errorrightNode = rightChild;
                	   errorNode = treeRoot;
                       bResult = false;
                    }  
               	else if(treeRoot.bCt && !checkIntersectEmpty(leftChild.FollowLast, rightChild.First)){
               		conPos = getConflictPosition(leftChild.FollowLast, rightChild.First);
               		conPosList.add(conPos);
               	    System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
               		errorPosChair = FindPositionChair(leftChild.FollowLast, conPos.nPosition1); 
               		setErrorMessage(2, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
               		errorleftNode  = leftChild;
               		errorrightNode = rightChild;
               		errorNode = treeRoot;
               		bResult = false;
                }
             	else if(treeRoot.bCt && !checkIntersectEmpty(rightChild.FollowLast, leftChild.First)){
             		conPos = getConflictPosition(leftChild.First, rightChild.FollowLast);
             		conPosList.add(conPos);
             		System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
             		errorPosChair = FindPositionChair(leftChild.First, conPos.nPosition1); 
             		setErrorMessage(3, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
             		errorleftNode  = leftChild;
             		errorrightNode = rightChild;
             		errorNode = treeRoot;
             		bResult = false;
               	} 
                else{
                	bResult = true;              	  
                }                     
            }  
            else{
            	// A failing child keeps its own recorded error; this node adds nothing.
            	bResult = false;   
            }
        }//end for treeRoot.sData.equals("|")
        else if(treeRoot.sData.equals("."))//concatenation·
        {  
            if(Is_Deterministic_Expression(leftChild) && Is_Deterministic_Expression(rightChild) ){
                // Type 4: something that can follow the end of e1 is also a start of e2; for a*a,
                // if FollowLast(a*) holds a, the reader cannot tell whether to loop or move on.
                if(!checkIntersectEmpty(leftChild.FollowLast, rightChild.First)){
                	conPos = getConflictPosition(leftChild.FollowLast, rightChild.First);
                	conPosList.add(conPos);
                	System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
                	errorPosChair = FindPositionChair(leftChild.FollowLast, conPos.nPosition1); 
                	setErrorMessage(4, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
                	errorleftNode = leftChild;
                	errorrightNode = rightChild;
                	errorNode = treeRoot;
                	bResult = false;                 
                }                       
                    else if(leftChild.bNullable && !checkIntersectEmpty(leftChild.First, rightChild.First) ) {  // ε∈L(e1) and First(e1) ∩ First(e2) ≠ ∅
                        	System.out.println("5");
                        	conPos = getConflictPosition(leftChild.First, rightChild.First);
                        	conPosList.add(conPos);
                        	System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
                        	errorPosChair = FindPositionChair(leftChild.First, conPos.nPosition1);
                        	setErrorMessage(5, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
                        	System.out.println("?");
                        	errorleftNode = leftChild;
                        	errorrightNode = rightChild;
                        	errorNode = treeRoot;
                        	bResult = false;   
                    } // when the subexpression e1.e2 can appear consecutively, First(e1) and followLast(e2) need to be disjoint
                    else if(treeRoot.bCt && !checkIntersectEmpty(leftChild.First, rightChild.FollowLast)) {
                    	conPos = getConflictPosition(leftChild.First, rightChild.FollowLast);
                    	conPosList.add(conPos);
                    	System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
                    	errorPosChair = FindPositionChair(leftChild.First, conPos.nPosition1);
                    	setErrorMessage(6, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
                    	errorleftNode = leftChild;
                    	errorrightNode = rightChild;
                    	errorNode = treeRoot;
                    	bResult = false;
                    }   
                    else if(treeRoot.bCt && !leftChild.bNullable && rightChild.bNullable && !checkIntersectEmpty(rightChild.First,leftChild.First) ){//ε∉L(e1), ε∈L(e2)
                    	conPos = getConflictPosition(leftChild.First, rightChild.First);
                    	conPosList.add(conPos);
                    	System.out.println("conPos.nPosition1 = " + conPos.nPosition1+" conPos.nLength1 = " + conPos.nLength1 +" conPos.sSymbol1 = " + conPos.sSymbol1 + " conPos.nPosition2 = " + conPos.nPosition2 + " conPos.nLength2 = " + conPos.nLength2 + " conPos.sSymbol2 = " + 	conPos.sSymbol2); 
                    	errorPosChair = FindPositionChair(leftChild.First, conPos.nPosition1);
                    	setErrorMessage(7, leftChild.First, leftChild.FollowLast, rightChild.First, rightChild.FollowLast);
                    	errorleftNode = leftChild;
                    	errorrightNode = rightChild;
                    	errorNode = treeRoot;
                    	bResult = false;
                    }else{
                   	 bResult = true;               
                    }
               }
               else{
            	   bResult = false;
               }
        }//end for treeRoot.sData.equals(".")
        else if(treeRoot.sData.equals("*")||treeRoot.sData.equals("?")||treeRoot.sData.equals("+")|| treeRoot.sData.startsWith("["))
        {
            if( Is_Deterministic_Expression(leftChild) )
            {
            	bResult = true;
            }
            else{
            	bResult = false;
            }
        }       
        System.out.println("bResult = " + bResult);
       return bResult;  
    }   
  
    //use it to check if the union of first set is equal to alphabet symbols.
    public boolean checkUnion(Vector sum, Vector... args){
    	// Compares the symbol set of sum with the union of all the others; positions are ignored,
    	// so {a@1} equals {a@3}. Each vector must be non-null, since VectorToSet returns null for
    	// a null one.
    	Set setSum = VectorToSet(sum);
    	Set setSum1 = new HashSet<String>();
    	for(int i = 0; i < args.length; i++){
    		Set set1 = VectorToSet(args[i]);
    		setSum1.addAll(set1);
    	}
    	
    	boolean bEqual = setSum.equals(setSum1);
    	return bEqual;
    }
  
    
    /**
     * True when the given vectors share no symbol; with no arguments it is true, and with one
     * argument it reports whether that set is empty. For {a@1,b@2} and {b@5}, retainAll leaves {b}
     * and the result is false.
     */
    public boolean checkIntersectEmpty(Vector<SetElem>... args) {
		if(args.length == 0)
			return true;
		// The loop starts again at index 0 so that a null first set is caught before retainAll
		// runs. VectorToSet returns null for a null vector and an empty set for an empty one, so
		// any empty or null operand makes the sets count as disjoint and the result true.
		Set<String> setSum1 = VectorToSet(args[0]);			
		for(int i = 0; i < args.length; i++){
			Set<String> set1 = VectorToSet(args[i]);
			if(set1 ==null) //first or last of a character is null
			{
				return true;
			}
			setSum1.retainAll(set1);
		}		
		// setSum1 is mutated by retainAll but is a private copy built by VectorToSet, so the
		// callers' vectors are untouched.
		boolean bEqual = setSum1.isEmpty() ;
		return bEqual; 
	}
    
    //get the conflict position of two sets
    public ConflictPair getConflictPosition(Vector<SetElem> set1, Vector<SetElem> set2){   
    	// Positions start at -1 and stay so, with symbols unset, when no conflicting pair exists.
    	ConflictPair result  = new ConflictPair();
    	result.nPosition1 = -1;
    	result.nPosition2 = -1;
    	
    	Iterator<SetElem> iter1 = set1.iterator();
    	// set1 is scanned in vector order and, for each element, set2 in order; the first
    	// same-symbol pair with distinct positions wins.
    	while(iter1.hasNext()){
    		SetElem iterNode1 = iter1.next();
    		Iterator<SetElem> iter2 = set2.iterator();
    		boolean bGet = false;
    		while(iter2.hasNext()){
    			SetElem iterNode2 = iter2.next();
    			if(iterNode1.pChar.equals(iterNode2.pChar)){
    				// Equal positions are one occurrence present in both sets, not a conflict; if
    				// every common symbol comes from such a shared position, the result keeps -1.
    				if(iterNode1.nPosition == iterNode2.nPosition)// equal elements
    					continue;
    				// The pair is stored with the smaller position first: set1 {a@3} and set2
    				// {a@1} give nPosition1 = 1 and nPosition2 = 3.
    				if(iterNode1.nPosition < iterNode2.nPosition){
    					result.nPosition1 = iterNode1.nPosition;
    					result.sSymbol1 = iterNode1.pChar;
    					
    					result.nPosition2 = iterNode2.nPosition;
    					result.sSymbol2 = iterNode2.pChar;
    					
    				}else{
    					result.nPosition2 = iterNode1.nPosition;
    					result.sSymbol2 = iterNode1.pChar;
    					
    					result.nPosition1 = iterNode2.nPosition;
    					result.sSymbol1 = iterNode2.pChar;
    				}
    				bGet = true;
    				break;
    			}
    			else
    				continue;
    		}
    		if(bGet)
    			return result;
    	}
    			
        return result;
    }
    
    public String FindPositionChair(Vector<SetElem> set1, int nPosition){
    	// Linear search for the first element at nPosition; the empty string is returned when none
    	// matches, for example for position -1.
    	String result = "";
    	Iterator<SetElem> iter1 = set1.iterator();
    	while(iter1.hasNext()){
    		SetElem iterNode1 = iter1.next();
    		if(iterNode1.nPosition == nPosition){
    			result =iterNode1.pChar;
    			break;
    		}
    	}
    	return result;	    	
    }
    
    // builds the Glushkov automaton, looks up the common predecessor of the two positions and
    // returns the shortest word from it to pos2, the symbol at pos2 bracketed
    String getCounterExample(String regex, int pos1, int pos2){
    	String result = "";
    	// Without a syntax tree there is nothing to build the automaton from, so no example is
    	// produced.
    	if(ExpToTree == null)
    	{
    		return result;
    	}
    	SyntaxTree_To_Glushkov con = new SyntaxTree_To_Glushkov();
    	// The automaton is rebuilt on every call from ExpToTree.
    	con.Construct_Glushkov(ExpToTree);
    	// pos1 and pos2 are meant to be the two conflicting positions; their common predecessor is
    	// where the word must branch.
    	int nCommonPre = con.Find_Common_PreNode(pos1, pos2);
    	System.out.println("nCommonPre = " + nCommonPre);
    	try {
    		// Uses the symbol from the last recorded conflict; if the search throws, the trace is
    		// printed and the empty result is returned.
    		result = con.Fin_MiniWord_WithTwoPosition(regex, conPos.sSymbol1, nCommonPre, pos2, false);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
    
	/**
	 * Compares symbol sets only. A null nSet1 makes set1 null, so nSet1 must be present; a null
	 * nSet2 just gives false.
	 */
	public boolean checkEqual(Vector nSet1, Vector nSet2){
		Set set1 = VectorToSet(nSet1);
		Set set2 = VectorToSet(nSet2);
		boolean bEqual =  set1.equals(set2);
		return bEqual;
	}
  
   /**
    * Returns null for a null vector and an empty set for an empty one. Callers that use the
    * result without a null check need a vector.
    */
   HashSet<String> VectorToSet(Vector<SetElem> inArray) {
		HashSet<String> resultSet = new HashSet<String>();
		if(inArray == null)
			return null;
		
		// Duplicate symbols collapse: [a@1, a@4] becomes {a}.
		for(int i=0;i < inArray.size();i++){
			resultSet.add(inArray.elementAt(i).pChar);
		}
		return resultSet;
	}
   
  //bInUnionB(T) := for some (b ∈ B) E = b
  public boolean bInUnionB(BiTreeNode treeRoot, String sHead){
	  // True for a leaf other than sHead, for a concatenation whose left operand is such a leaf,
	  // or for a union whose branches both qualify. With sHead "c", (a.x)|b gives true and (c.x)|b
	  // gives false.
	  boolean result = false;
	  // The children are read for every node but dereferenced only in the concatenation and union
	  // branches, so leaves with null children pass through.
	  BiTreeNode leftChild = treeRoot.leftChild;
	  BiTreeNode rightChild = treeRoot.rightChild;	
	  if(treeRoot.sData.equals(".")){
			if(leftChild.nDataType == 0 && !leftChild.sData.equals(sHead) )
				result = true;
		}
		else if(treeRoot.sData.equals("|")){
			boolean leftresult  = bInUnionB(leftChild, sHead);
			boolean rightresult = bInUnionB(rightChild, sHead);
			result = leftresult && rightresult;
		}
		else if(treeRoot.nDataType == 0 && !treeRoot.sData.equals(sHead)){
			result = true;
		}
		return result;
  }

  
  public boolean bInConcatC(BiTreeNode treeRoot ){
	  //follows the right operand of concatenations down to a leaf or a union of symbols
	  boolean result = false;
	  BiTreeNode leftChild = treeRoot.leftChild;
	  BiTreeNode rightChild = treeRoot.rightChild;
	  // For a.(b.(c|d)) the walk reaches c|d and asks bInUnionAlpha; a starred right end gives
	  // false.
	  if(treeRoot.sData.equals(".")){
		  result = bInConcatC(rightChild);
	  }else if(treeRoot.nDataType == 0){
		  result = true;
	  }else if(treeRoot.sData.equals("|")){
		  result = bInUnionAlpha(treeRoot);
	  }
	  return result;
  }
  
//   bInUnionAlpha(e) := if e = e1 U e2 then
//	   bInUnionAlpha(e1) and bInUnionAlpha(e2);
//	   otherwise e is a symbol b ∈ Σ
  
   public boolean bInUnionAlpha(BiTreeNode treeRoot){
	   boolean result = false;
	   BiTreeNode leftChild = treeRoot.leftChild;
	   BiTreeNode rightChild = treeRoot.rightChild;
	   if(treeRoot.sData.equals("|")){
		   boolean leftresult = bInUnionAlpha(leftChild);
		   boolean rightresult= bInUnionAlpha(rightChild);
		   result = leftresult && rightresult;
	   }
	   else if(treeRoot.nDataType == 0){
		   result= true;
	   }
	   return result;
   }
  
   //  bInConcatAlpha(e) := if e = e1e2 then
   //	   bInUnionAlpha(e1) and bInUnionAlpha(e2);
   //	   otherwise e is a symbol other than "~"
   public  boolean bInConcatAlpha(BiTreeNode treeRoot){
	   boolean result = false;
	   BiTreeNode leftChild  = treeRoot.leftChild;
	   BiTreeNode rightChild = treeRoot.rightChild;			
		// Each operand is tested with bInUnionAlpha, which accepts only leaves and unions, so a
		// left operand that is itself a concatenation, as in (a.b).c, fails.
		if(treeRoot.sData.equals(".")){
			boolean leftresult  = bInUnionAlpha(leftChild);
			boolean rightresult = bInUnionAlpha(rightChild);
			result = leftresult && rightresult;
		}
		else if(treeRoot.nDataType == 0 && !treeRoot.sData.equals("~")){
			result = true;
		}
		return result;   
   }
   
   //根据为.符号的情况下
   public  String bGetConcatHead(BiTreeNode treeRoot){
	   String result = "";
	   BiTreeNode leftChild  = treeRoot.leftChild;
	   BiTreeNode rightChild = treeRoot.rightChild;
	   // Follows left operands down to the leftmost leaf; a "~" leaf or any other operator on the
	   // way, as in (a|b).c, gives the empty string.
	   if(treeRoot.sData.equals(".")){
		   result = bGetConcatHead(leftChild);			
		}
		else if(treeRoot.nDataType == 0 && !treeRoot.sData.equals("~")){
			result = treeRoot.sData;
		}
	   return result;
   }
   
   // algorithm to check whether the regular expression E which is given to us is actually a disjunction of practical regex
   public boolean Is_Practical_Expression(BiTreeNode treeRoot){  
       
       // Null subtrees count as practical; a "~" leaf and any operator not handled below give
       // false.
       if(treeRoot==null) 
           return true;  
       boolean bResult=false;  
       BiTreeNode leftChild= treeRoot.leftChild;  
       BiTreeNode rightChild=treeRoot.rightChild;  	
      
       if(treeRoot.nDataType == 0 && !treeRoot.sData.equals("~"))   //leaf node, no subexpression of subtree
       {
       	bResult = true;
       }
       else if(treeRoot.sData.equals("|")){
           if(Is_Practical_Expression(leftChild) && Is_Practical_Expression(rightChild))
           {             	
              	// A copy of the left alphabet is intersected so the children's alphabets are not
              	// modified.
              	Set interSect = new HashSet<String>(leftChild.alphabet);
               	interSect.retainAll(rightChild.alphabet);
               	if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
               		bResult = true;
               	else 
               	{
               	 //e2 is of the form c E2'
               		String sHead = bGetConcatHead(rightChild);
               		if((!sHead.equals("")) && bInUnionB(leftChild, sHead) == true){
               			bResult = true;
               		}
               	}			
           }  
           else{
           	bResult = false;   
           }
       }//end for treeRoot.sData.equals("|")
       else if(treeRoot.sData.equals("."))//concatenation·
       {  
           if(Is_Practical_Expression(leftChild) && Is_Practical_Expression(rightChild) ){
        	   
               Set<String> interSect = new HashSet<String>(leftChild.alphabet);
               interSect.retainAll (rightChild.alphabet);
               // Overlapping alphabets are still accepted when the left operand ends, along its
               // right spine, in a symbol or a union of symbols.
               if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
               	bResult = true;
               else if(bInConcatC(leftChild))  //e1 is of form u0E1'
               	 bResult = true;  	
           
              }
              else{
           	   bResult = false;
              }
       }//end for treeRoot.sData.equals(".")
       else if(treeRoot.sData.equals("*")||treeRoot.sData.equals("+"))
       {
           // The second branch accepts on bInConcatAlpha alone, without the recursive practical
           // check on the child.
           if (Is_Practical_Expression(leftChild) && bInUnionAlpha(leftChild))
           	bResult = true;  //E1 = E2U        
           else if (bInConcatAlpha(leftChild))
           	bResult = true; //e1 = e2u     
       }//end for condition *, +
       else if(treeRoot.sData.equals("?")){
           // A node whose data begins with "[" matches no branch here and yields false.
           if( Is_Practical_Expression(leftChild) )
           {
           	bResult = true;
           }
       }// end for ?
             
      return bResult;  
   }   

   //Algorithms that turn out to check if an expression is epsilon_free
   
   //P_1(e) := if e = (e1|e2) then
   //		   P_1(e1) ∧ P_1(e2) ∧ Fl(e1) ∩ F(e2) = ∅ ∧ Fl(e2) ∩ F(e1) = ∅
   //		    ∧ M(e1) ∧ M(e2);
   //    if e = e1.e2 then
   //		   P_1(e1) ∧ P_1(e2) ∧ Fl(e1) ∩ F(e2) = ∅
   //		   ∧ M(e1);
   //    otherwise b =+ T.
   public boolean Is_Epsilon_free(BiTreeNode treeRoot){  
       
       if(treeRoot==null) 
           return true;  
       boolean bResult=false;  
       BiTreeNode leftChild= treeRoot.leftChild;  
       BiTreeNode rightChild=treeRoot.rightChild;  	
      
       // A "~" leaf is not accepted; it falls through and yields false.
       if(treeRoot.nDataType == 0 && !treeRoot.sData.equals("~"))   //leaf node, no subexpression of subtree
       {
       	bResult = true;
       }
       else if(treeRoot.sData.equals("|")){
           if(Is_Epsilon_free(leftChild) && Is_Epsilon_free(rightChild))
           {       
              	   // Only the First sets of the two branches are compared here; the cross
              	   // conditions appear in bP_1_For_epsilon_free, which the + case uses.
              	   if(!checkIntersectEmpty(leftChild.First, rightChild.First)){
              		   bResult = false;
                   }     
                  else{
                  	bResult = true;  
                  }                     
              }  
              else{
              	bResult = false;   
              }
       }//end for treeRoot.sData.equals("|")
       else if(treeRoot.sData.equals("."))//concatenation·
       {  
           if(Is_Epsilon_free(leftChild) && Is_Epsilon_free(rightChild) ){
               if(!checkIntersectEmpty(leftChild.FollowLast, rightChild.First)){
               	   bResult = false;                 
                  }    
                  else{
               	   bResult = true;               	  
                  }
              }
              else{
           	   bResult = false;
              }
       }//end for treeRoot.sData.equals(".")
       else if(treeRoot.sData.equals("+"))
       {
           // Four shapes are accepted under +: a plain symbol, a concatenation whose First and
           // FollowLast share no symbol, a union passing bP_1_For_epsilon_free, or a nested +.
           if (leftChild.nDataType == 0 && !leftChild.sData.equals("~"))
           	bResult = true;  //e1 = b         
           else if (Is_Epsilon_free(leftChild) && leftChild.sData.equals(".") && checkIntersectEmpty(leftChild.First, leftChild.FollowLast))
           	bResult = true; //e1 = e2.e3 && F(e1) ∩ Fl(e1) = ∅
           else if (Is_Epsilon_free(leftChild) && leftChild.sData.equals("|") && bP_1_For_epsilon_free(leftChild))
               	bResult = true;  //e1 = e2 | e3 && P_1(e1)
           else if (Is_Epsilon_free(leftChild) && leftChild.sData.equals("+"))
                   	bResult = true;  //e1 = e2+
           else
           	bResult = false;
       }//end for condition +
       
       

      return bResult;  
   }   
   
   
   boolean bP_1_For_epsilon_free(BiTreeNode treeRoot){
	   
	   if(treeRoot==null) 
           return true;  
       boolean bResult=false;  
       BiTreeNode leftChild= treeRoot.leftChild;  
       BiTreeNode rightChild=treeRoot.rightChild;  	
      
       if(treeRoot.nDataType == 0 && !treeRoot.sData.equals("~"))   //leaf node, no subexpression of subtree
       {
       	bResult = true;
       }
       else if(treeRoot.sData.equals("|")){
           if(bP_1_For_epsilon_free(leftChild) && bP_1_For_epsilon_free(rightChild))
           {       
              	   // Both cross conditions must hold: FollowLast of each branch must be disjoint
              	   // from First of the other.
              	   if(checkIntersectEmpty(leftChild.FollowLast, rightChild.First) 
              			   && checkIntersectEmpty(rightChild.FollowLast, leftChild.First)){
              		   bResult = true;
                  }     
                  else{
                  	bResult = false;  
                  }                     
              }  
              else{
              	bResult = false;   
              }
       }//end for treeRoot.sData.equals("|")
       else if(treeRoot.sData.equals("."))//concatenation·
       {  
    	   // A concatenation is judged by this one test on its operands' sets without recursing
    	   // into them.
    	   if(!checkIntersectEmpty(leftChild.First,rightChild.FollowLast))
          	   bResult = false;
             else
          	   bResult = true;
              }
       else if(treeRoot.sData.equals("+"))
       {
           // + passes the property through from its child; "~" leaves, * and ? yield false.
           if (bP_1_For_epsilon_free(leftChild))
           	bResult = true;  
           else
           	bResult = false;
       }//end for condition +

       return bResult;
   }
   
   //Algorithms to give out the chain form regular expressions
  //first try to implement a single operator has form
   boolean bISSOR(BiTreeNode treeRoot){
	   
       if(treeRoot==null) 
           return true;  
       boolean bResult=false;  
       BiTreeNode leftChild= treeRoot.leftChild;  
       BiTreeNode rightChild=treeRoot.rightChild;  	
      
       // Every leaf passes, including "~".
       if(treeRoot.nDataType == 0)   //leaf node, no subexpression of subtree
       {
       	bResult = true;
       }
	  else if(treeRoot.sData.equals("|")||treeRoot.sData.equals(".")){
	           // Union and concatenation need both operands in this form and disjoint alphabets,
	           // so a.b passes and a.a fails.
	           if( bISSOR(leftChild) && bISSOR(rightChild))
	           {     
	              	Set<String> interSect = new HashSet<String>(leftChild.alphabet);
	               	interSect.retainAll(rightChild.alphabet);
	               	if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
	               		bResult = true;                             
	              }  
	              else{
	              	bResult = false;   
	              }
      }//end for treeRoot.sData.equals("|") or "."
     else if((treeRoot.sData.equals("*")||treeRoot.sData.equals("?")||treeRoot.sData.equals("+")) && bISSOR(leftChild)){
		   bResult = true;
	   }
	   return bResult;
   }
   
   boolean bIs_In_CHAIN_Form(BiTreeNode treeRoot){


       if(treeRoot==null) 
           return true;  
       boolean bResult=false;  
       BiTreeNode leftChild= treeRoot.leftChild;  
       BiTreeNode rightChild=treeRoot.rightChild;  	
      
       if(treeRoot.nDataType == 0)   //leaf node, no subexpression of subtree
       {
       	bResult = true;
       }
       else if(treeRoot.sData.equals("|")){
           // A union needs both branches in single-operator form with disjoint alphabets; unlike
           // concatenation it does not recurse into this method.
           if(bISSOR(leftChild) && bISSOR(rightChild))
           {             	
              	Set<String> interSect = new HashSet<String>(leftChild.alphabet);
               	interSect.retainAll(rightChild.alphabet);
               	if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
               		bResult = true;                             
              }  
              else{
              	bResult = false;   
              }
       }//end for treeRoot.sData.equals("|")
       else if(treeRoot.sData.equals(".")){  
           // Concatenation recurses into this method, so a chain of factors such as (a|b).c*.d is
           // checked factor by factor, each pair of operands needing disjoint alphabets.
           if(bIs_In_CHAIN_Form(leftChild) && bIs_In_CHAIN_Form(rightChild) ){
               Set<String> interSect = new HashSet<String>(leftChild.alphabet);
               interSect.retainAll(rightChild.alphabet);
               if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
            	   bResult = true;            	  
              }
              else{
           	   bResult = false;
              }
       }//end for treeRoot.sData.equals(".")
       else if(treeRoot.sData.equals("*")||treeRoot.sData.equals("?")||treeRoot.sData.equals("+")){
           if( bISSOR(leftChild)){
           	bResult = true;
           }
        }// end for *, ?, +

      return bResult;
   }
	
   boolean bIs_Element_Of_CHAIN(BiTreeNode treeRoot){ 	   
       if(treeRoot==null) 
           return true;  
       boolean bResult=false;  
       BiTreeNode leftChild= treeRoot.leftChild;  
       BiTreeNode rightChild=treeRoot.rightChild;  	
      
       if(treeRoot.nDataType == 0)   //leaf node, no subexpression of subtree
       {
       	bResult = true;
       }
       else if(treeRoot.sData.equals("|")){
           if( bISSOR(leftChild) && bISSOR(rightChild))
           {     
              	Set<String> interSect = new HashSet<String>(leftChild.alphabet);
               	interSect.retainAll(rightChild.alphabet);
               	if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
               		bResult = true;                             
              }  
              else{
              	bResult = false;   
              }
      }//end for treeRoot.sData.equals("|")
         
      else if(treeRoot.sData.equals(".")){
           // Unlike bIs_In_CHAIN_Form, both operands of a concatenation are judged by bISSOR
           // rather than recursively by this method.
           if(  bISSOR(leftChild) && bISSOR(rightChild)){
               Set<String> interSect = new HashSet<String>(leftChild.alphabet);
               interSect.retainAll (rightChild.alphabet);
               if (interSect.isEmpty()) //Σ( E1) ∩ Σ( E2) = ∅
               	bResult = true;
           
              }
              else{
           	   bResult = false;
              }
       }//end for treeRoot.sData.equals(".")
       else if(treeRoot.sData.equals("*")||treeRoot.sData.equals("?")||treeRoot.sData.equals("+")){
           // As in the chain check, unary operators only need a single-operator child.
           if( bISSOR(leftChild))
           {
           	bResult = true;
           }
        }// end for *, ?, +
      return bResult;
   }
	
   
}
