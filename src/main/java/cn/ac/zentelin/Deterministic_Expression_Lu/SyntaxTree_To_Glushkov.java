/*
 * Builds a Glushkov automaton from a parsed regular-expression syntax tree. Each position gets one
 * state and slot 0 holds the initial state; edges come from the First and Follow sets, and final
 * states from Last and nullability. Construct_Glushkov builds the automaton for the whole tree and
 * then checks determinism, while Construct_Glushkov_WithSubTree keeps only positions under one
 * subtree and rejects at the first state with two successors on one symbol.
 * Fin_MiniWord_WithTwoPosition runs the depth-first distance search to build a word crossing an
 * edge between two positions and then reaching a final state, and bIs_Word_Of_Language runs the
 * automaton on a symbol sequence. NodeList, nMiniDistArray and the level counters are shared
 * mutable state, so a build must come before any search, and each search needs nMiniDistArray
 * refilled with -1 and its counter reset first.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class SyntaxTree_To_Glushkov
{
	String EPSILON = "~";
	String EMPTYSET = "#";
	/**
	 * Symbol stored on the initial state in slot 0; ConstructMinWord skips it when writing a word,
	 * but Find_Char_List lists it like any other symbol.
	 */
	String ININISTATE = "*";
	int MAX_CHAR = 300000;																	//图最多的顶点个数	
	autoNode inintState;
	/**
	 * Indexed by position: slot 0 holds the initial state, slot p the state for position p, and
	 * slots without a state stay null. A state's adjNode holds stub copies (position, symbol,
	 * index) of its successors rather than the real states, so code follows an edge by looking up
	 * NodeList at the stub's nPosition.
	 */
	public Vector < autoNode > NodeList = new Vector < autoNode > ();						//顶点集合
	/**
	 * Number of slots in NodeList: the tree's position count plus one for the initial state.
	 */
	int nTotalNode;																			//顶点的个数
	/**
	 * Distinct state symbols sit in the first nTotalChar slots, filled by Find_Char_List; the
	 * remaining slots stay empty strings.
	 */
	Vector < String > pCharList = new Vector < String > ();									//字母表列表
	int nTotalChar;																			//字母表元素个数
	/**
	 * Holds 1 at each position inside the subtree given to Construct_Glushkov_WithSubTree; it is
	 * only meaningful during that call, which clears it on every return.
	 */
	public Vector < Integer > bInThisSubTree = new Vector < Integer > ();					//子树标记数组

	/**
	 * Per-position search result: -1 means not known yet or no path, -2 means on the current
	 * search path, and 0 or more is the edge count to the target.
	 */
	public Vector < Integer > nMiniDistArray = new Vector < Integer > ();					//最短路径距离数组

	Exp_To_SyntaxTree theSyntaxTree;

	/**
	 * Marks the states for the given root's Last positions as final, skipping null slots; state 0
	 * follows the nullability of theSyntaxTree.root.
	 */
	void Find_Final_State_WithPara(BiTreeNode root)
	{
		int nIndex = root.nIndex;
		int nLastIndex = -1;
		Iterator <SetElem> Iter = root.Last.iterator();

		while(Iter.hasNext())
		{
			SetElem LastNode = Iter.next();
			nLastIndex = LastNode.nPosition;

			if(NodeList.elementAt(nLastIndex) != null)
				NodeList.elementAt(nLastIndex).isFinal = true;
		}

		if(theSyntaxTree.root.bNullable == true)
			NodeList.elementAt(0).isFinal = true;
	}

	/**
	 * Rebuilds NodeList for one subtree and reports whether it is deterministic. Positions are
	 * numbered over the whole tree, so every slot is allocated, but only positions under root get
	 * states. It returns false at the first state found with two successors of one symbol, leaving
	 * NodeList partly built. It does not mark final states or point inintState at slot 0.
	 */
	boolean Construct_Glushkov_WithSubTree(Exp_To_SyntaxTree SyntaxTree, BiTreeNode root)
	{
		theSyntaxTree = SyntaxTree;
		nTotalNode = theSyntaxTree.nTotalPosition + 1;							//位置0留给初始状态
		NodeList.clear();
		bInThisSubTree.clear();
		pCharList.clear();
        boolean bIsDeterministic = true;

		for(int i = 0; i < nTotalNode; i++)
		{
			NodeList.add(null);
			bInThisSubTree.add(0);
			pCharList.add("");
		}

		// The flags must be set before building, since the edge builders drop First and Follow
		// targets whose flag is 0.
		FillSubTreeMember(root);

		bIsDeterministic = construct_Position_Node_WithoutComplete(root);

		if(bIsDeterministic == false)
		{
			bInThisSubTree.clear();
			return false;
		}

		inintState = null;

		// 可能为空语言,此时定义为确定的，返回true
		if(root.First.size() != 0)
		{
			bIsDeterministic = construct_Init_Node_WithParameter_WithoutComplete(root);

			if(bIsDeterministic == false)
			{
				bInThisSubTree.clear();
				return false;
			}
		}

		bInThisSubTree.clear();

		return true;
	}

	/**
	 * Post-order walk that flags every node with nDataType 0 and a position; nodes with position
	 * -1 are skipped.
	 */
	void FillSubTreeMember(BiTreeNode root)
	{
		if(root == null) return;

		FillSubTreeMember(root.leftChild);
		FillSubTreeMember(root.rightChild);

		if(root.nDataType == 0 && root.nPosition != -1)
		{
			bInThisSubTree.setElementAt(1,root.nPosition);
		}
	}

	/**
	 * The build order matters: position states first, then slot 0, then final flags, which need
	 * the states in place, then the symbol list, which Is_Deterministic reads.
	 */
	boolean Construct_Glushkov(Exp_To_SyntaxTree SyntaxTree)
	{
		theSyntaxTree = SyntaxTree;
		nTotalNode = theSyntaxTree.nTotalPosition + 1;							//位置0留给初始状态
		NodeList.clear();
		pCharList.clear();
		boolean bIsDeterministic = true;

		for(int i = 0; i < nTotalNode; i++)
		{
			NodeList.add(null);
			pCharList.add("");
		}

		construct_Position_Node(SyntaxTree.root);
		inintState = null;
		constrct_Init_Node();
		Find_Final_State();
		Find_Char_List();

		inintState = NodeList.elementAt(0);

		bIsDeterministic = Is_Deterministic();

		return bIsDeterministic;
	}

	/**
	 * Collects each distinct symbol of the non-null states in slot order, so the initial state's
	 * marker comes first; bNewChar is true when the symbol is already listed. For example, states
	 * *, a, b, a give pCharList *, a, b and nTotalChar 3. The count never exceeds nTotalNode, so
	 * the slots always suffice.
	 */
	void Find_Char_List()
	{
		int i, j;
		nTotalChar = 0;

		for(i = 0; i < nTotalNode; i++)
		{
			boolean bNewChar = false;

			if(NodeList.elementAt(i) == null)
				continue;

			for(j = 0; j < nTotalChar; j++)
			{
				if(NodeList.elementAt(i) != null && pCharList.elementAt(j) != null)
					if((NodeList.elementAt(i).pChar).equals(pCharList.elementAt(j)) == true)
					{
						bNewChar = true;
						break;
					}
			}


			if(bNewChar == false)
			{
				pCharList.setElementAt(NodeList.elementAt(i).pChar,nTotalChar);
				nTotalChar++;
			}
		}
	}

	/**
	 * Post-order walk creating a state for each node that has a position, with one successor stub
	 * per Follow element; stubs have no adjacency of their own, and edgeNum counts them.
	 */
	void construct_Position_Node(BiTreeNode root)
	{

		if(root == null)  return;

		construct_Position_Node(root.leftChild);
		construct_Position_Node(root.rightChild);
		int nPosition = root.nPosition;
		int nIndex = root.nIndex;
		String mychar = root.sData;

		if(nPosition == -1)  return;

		autoNode addNode = new autoNode();

		addNode.adjNode = new Vector < autoNode > ();
		addNode.pChar = mychar;
		addNode.nIndex = nIndex;
		addNode.nPosition = nPosition;
		NodeList.setElementAt(addNode,nPosition);

		autoNode newNode = null;
		Iterator < SetElem > iter = root.Follow.iterator();
		while(iter.hasNext())
		{
			SetElem iterElem = iter.next();

			NodeList.elementAt(nPosition).edgeNum++;
			newNode = new autoNode();
			newNode.adjNode = null;
			newNode.edgeNum = 0;
			newNode.nIndex = iterElem.nIndex;
			newNode.pChar = iterElem.pChar;
			newNode.nPosition = iterElem.nPosition;
			NodeList.elementAt(nPosition).adjNode.add(newNode);
		}
	}

	/**
	 * Same walk as construct_Position_Node, but it keeps only Follow targets flagged in
	 * bInThisSubTree and compares each new stub's symbol with those already added. A repeat means
	 * two transitions from one state on one symbol, so it returns false, and the recursion unwinds
	 * at once without building later nodes.
	 */
	boolean construct_Position_Node_WithoutComplete(BiTreeNode root)
	{
		if(root == null)  return true;

		boolean bIsDeterministic = true;

		bIsDeterministic = construct_Position_Node_WithoutComplete(root.leftChild);
		
		if(bIsDeterministic == false)
		{
			return false;
		}

		bIsDeterministic =  construct_Position_Node_WithoutComplete(root.rightChild);

		if(bIsDeterministic == false)
		{
			return false;
		}

		int nPosition = root.nPosition;
		int nIndex = root.nIndex;
		String mychar = root.sData;
		if(nPosition == -1)
		{
			return true;
		}

		autoNode addNode = new autoNode();
		
		NodeList.setElementAt(addNode,nPosition);
		NodeList.elementAt(nPosition).adjNode = new Vector < autoNode > ();
		NodeList.elementAt(nPosition).pChar = mychar;
		NodeList.elementAt(nPosition).nIndex = nIndex;
		NodeList.elementAt(nPosition).nPosition = nPosition;

		autoNode newNode = null;
		Iterator < SetElem > iter = root.Follow.iterator();
		while(iter.hasNext())
		{
			SetElem IterNode = iter.next();
		
			// Targets outside the subtree are dropped before the duplicate check, so they never
			// cause a rejection.
			if(bInThisSubTree.elementAt(IterNode.nPosition) == 0)
			{
				continue;
			}

			Iterator < autoNode > IterCheck = NodeList.elementAt(nPosition).adjNode.iterator();
			while(IterCheck.hasNext())
			{
				autoNode checkNode = IterCheck.next();

				// Example: Follow {a at 2, a at 4} adds a stub for 2, then position 4 matches its
				// symbol a and the call fails.
				if(IterNode.pChar.equals(checkNode.pChar) == true)
				{
					return false;
				}
			}

			NodeList.elementAt(nPosition).edgeNum++;
			newNode = new autoNode();
		
			newNode.adjNode = null;
			newNode.edgeNum = 0;
			newNode.nIndex = IterNode.nIndex;
			newNode.pChar = IterNode.pChar;
			newNode.nPosition = IterNode.nPosition;
			NodeList.elementAt(nPosition).adjNode.add(newNode);
		}

		return true;
 	}

	/**
	 * Creates slot 0 with the ININISTATE marker and one stub per First position inside the
	 * subtree. It returns false if two such positions share a symbol, and slot 0 then keeps only
	 * the stubs added so far.
	 */
	boolean construct_Init_Node_WithParameter_WithoutComplete(BiTreeNode root)
	{
		int nPostion = 0;
		int nIndex = root.nIndex;
		autoNode addNode = new autoNode();

		addNode.adjNode = new Vector < autoNode > ();
		addNode.pChar = ININISTATE;
		addNode.nIndex = nIndex;
		addNode.nPosition = nPostion;
		NodeList.setElementAt(addNode,nPostion);

		autoNode newNode = null;
		Iterator < SetElem > iter = root.First.iterator();

		while(iter.hasNext())
		{
			SetElem FirstNode = iter.next();

			if(bInThisSubTree.elementAt(FirstNode.nPosition) == 0)
			{
				continue;
			}

			Iterator < autoNode > Iter11 = NodeList.elementAt(nPostion).adjNode.iterator();

			while(Iter11.hasNext())
			{
				autoNode checkNode = Iter11.next();

				if(FirstNode.pChar.equals(checkNode.pChar))
				{
					return false;
				}
			}

			NodeList.elementAt(nPostion).edgeNum++; 
			newNode = new autoNode();
			newNode.adjNode = null;
			newNode.edgeNum = 0;
			newNode.nIndex = FirstNode.nIndex;
			newNode.pChar = FirstNode.pChar; 
			newNode.nPosition = FirstNode.nPosition; 
			NodeList.elementAt(nPostion).adjNode.add(newNode);
		}

		return true;
	}

	/**
	 * Takes every First position of root, with no subtree filter and no duplicate check.
	 */
	void constrct_Init_Node_WithParameter(BiTreeNode root)			//构造初始状态(位置0)
	{
		int nPostion = 0;
		int nIndex = root.nIndex;
		autoNode addNode = new autoNode();

		addNode.adjNode = new Vector < autoNode > ();
		addNode.pChar = ININISTATE;
		addNode.nIndex = nIndex;
		addNode.nPosition = nPostion;
		NodeList.setElementAt(addNode,nPostion);

		autoNode newNode = null;
		Iterator < SetElem > iter = root.First.iterator();

		while(iter.hasNext())
		{
			SetElem FirstNode = iter.next();
			NodeList.elementAt(nPostion).edgeNum++;
			newNode = new autoNode();
			newNode.adjNode = null;
			newNode.edgeNum = 0;
			newNode.nIndex = FirstNode.nIndex;
			newNode.pChar = FirstNode.pChar;
			newNode.nPosition = FirstNode.nPosition;
			NodeList.elementAt(nPostion).adjNode.add(newNode);
		}
	}

	/**
	 * Builds slot 0 from the First set of the stored tree's root; unlike the other builders, its
	 * stubs get empty adjacency vectors instead of null.
	 */
	void constrct_Init_Node()			//构造初始状态(位置0)
	{
		int nPostion = 0;
		int nIndex = theSyntaxTree.root.nIndex;
		autoNode addNode = new autoNode();
		
		addNode.adjNode = new Vector < autoNode > ();
		addNode.pChar = ININISTATE;
		addNode.nIndex = nIndex;
		addNode.nPosition = nPostion;
		NodeList.setElementAt(addNode,nPostion);

		autoNode newNode = null;
		Iterator < SetElem > Iter = theSyntaxTree.root.First.iterator();

		while(Iter.hasNext())
		{
			SetElem FirstNode = Iter.next();
			NodeList.elementAt(nPostion).edgeNum++;
			newNode = new autoNode();
			newNode.adjNode = new Vector < autoNode > ();
			newNode.edgeNum = 0;
			newNode.nIndex = FirstNode.nIndex;
			newNode.pChar = FirstNode.pChar;
			newNode.nPosition = FirstNode.nPosition;
			NodeList.elementAt(nPostion).adjNode.add(newNode);
		}
	}

	/**
	 * Marks each state in the root's Last set as final, skipping null slots, and marks state 0
	 * when the root is nullable, so the empty word is accepted.
	 */
	void Find_Final_State()
	{
		int nLastIndex = -1;
		Iterator < SetElem > iter = theSyntaxTree.root.Last.iterator();

		while(iter.hasNext())
		{
			SetElem LastNode = iter.next();
			nLastIndex = LastNode.nPosition;

			if(NodeList.elementAt(nLastIndex) != null)
				NodeList.elementAt(nLastIndex).isFinal = true;

			LastNode = LastNode.next;
		}

		if(theSyntaxTree.root.bNullable == true)
			NodeList.elementAt(0).isFinal = true;
	}

	/**
	 * Prints states as position(symbol), then each edge as source->target(symbol), then the final
	 * positions; null slots and states without adjacency are skipped.
	 */
	void Show_The_Glushkov()
	{
		System.out.print("==================================================================================\n");
		System.out.print("The Glushkov automata of the expression is:\n");
		int i;
		System.out.print("the state:\n");

		for(i = 0; i < nTotalNode; i++)
		{
			if(NodeList.elementAt(i) != null)
				System.out.print(NodeList.elementAt(i).nPosition +"("+NodeList.elementAt(i).pChar + ") ");

		}

		System.out.print("\n");
		System.out.print("the edge:\n");
	
		for(i = 0; i < nTotalNode; i++)
		{
			if(NodeList.elementAt(i) != null && NodeList.elementAt(i).adjNode != null)
			{
				Iterator < autoNode > Iter = NodeList.elementAt(i).adjNode.iterator();

				while(Iter.hasNext())
				{
					autoNode nowNode = Iter.next();
					System.out.print(NodeList.elementAt(i).nPosition + "->" + nowNode.nPosition + "(" + nowNode.pChar + ")\n");
				}
			}
		}

		System.out.print("the final state:\n");

		for(i = 0; i < nTotalNode; i++)
		{
		
			if(NodeList.elementAt(i) != null && NodeList.elementAt(i).isFinal == true)
				System.out.print(NodeList.elementAt(i).nPosition + " ");
		}

		System.out.print("\n");
		System.out.print("\n");
	}

	/**
	 * Returns the position of the lowest-index state that has both nDest1 and nDest2 among its
	 * successors, or -1 if none does; the flags reset for each state. Because the second test sits
	 * in an else, equal arguments only ever set the first flag, and the result is -1.
	 */
	int Find_Common_PreNode(int nDest1, int nDest2)
	{
		int i;
		boolean bFindDest1 = false;
		boolean bFindDest2 = false;

		for(i = 0; i < nTotalNode; i++)
		{
			if(NodeList.elementAt(i) != null && NodeList.elementAt(i).adjNode != null)
			{
				Iterator < autoNode > Iter = NodeList.elementAt(i).adjNode.iterator();
				bFindDest1 = bFindDest2 = false;

				while(Iter.hasNext())
				{
					autoNode nowNode = Iter.next();

					if(nowNode.nPosition == nDest1)
					{
						bFindDest1 = true;
					}
					else
					{
						if(nowNode.nPosition == nDest2)
							bFindDest2 = true;
					}

					if(bFindDest1 && bFindDest2)
						return NodeList.elementAt(i).nPosition;
				}
			}
		}

		return -1;
	}

	/**
	 * Rebuilds the word along the distances stored by the last path search. At each step it takes
	 * the first successor whose stored distance equals the remaining count, and stops where no
	 * successor has it. The vector gets
	 * nMinDest+3 slots, and unused slots stay "".
	 */
	Vector<String> ConstructMinWord(int nStartNode, int nMinDest)				//根据最短路径数组构造最短字符序列
	{
		Vector <String> resultStr = new Vector <String>();

		if(NodeList == null || nStartNode >= nTotalNode)  return resultStr;

		int nPosition = NodeList.elementAt(nStartNode).nPosition;

		// The stored distance must equal nMinDest, which ties the call to the search just run
		// through this node; otherwise the empty vector is returned.
		if(nMiniDistArray.elementAt(nPosition) != nMinDest)
			return resultStr;

		for(int i = 0; i < nMinDest + 3; i++)
			resultStr.add("");

		autoNode nowNode = NodeList.elementAt(nStartNode);
		autoNode nextNode = null;
		Iterator < autoNode > Iter;
		int ncharIndex = 0;
		int nCountIndex = nMinDest;

		// The initial state writes no symbol, so one fewer is needed. Trace: for 0 -a-> 1 -b-> 2
		// with distances 2, 1 and 0, nMinDest drops to 1, the walk visits 0, 1 and 2, and it
		// writes a and b into slots 0 and 1. From a non-initial start, the start's own symbol is
		// written as well.
		if(nowNode.pChar.equals(ININISTATE) == true)
		{
			nMinDest--;
		}

		while(ncharIndex <= nMinDest)
		{
			if(!nowNode.pChar.equals(ININISTATE))
			{
				resultStr.setElementAt(nowNode.pChar,ncharIndex);
				ncharIndex++;
			}

			// nCountIndex is the distance the next state must have; the inner loop leaves nextNode
			// at the first successor with that distance, or at the last one examined.
			nCountIndex--;
			Iter = nowNode.adjNode.iterator();

			while(Iter.hasNext())
			{
				nextNode = Iter.next();
				int nPosition1 = nextNode.nPosition;
				if(nMiniDistArray.elementAt(nPosition1) == nCountIndex)
				{
					break;
				}
			}

			// nextNode keeps its value from the previous step when adjNode is empty, so the
			// distance test, not the null test alone, ends the walk.
			if(nextNode == null || nMiniDistArray.elementAt(nextNode.nPosition) != nCountIndex) break;             

			nowNode = NodeList.elementAt( nextNode.nPosition);
		}

		if(resultStr.size() == 0)
		{
			resultStr = null;
		}

		return resultStr;
	}

    /**
     * True when the last search stored a distance of 0 or more at any state.
     */
    public static boolean checkGenerateMiniPathSuccessByGlushkov(Vector<Integer> vi){
        for(Integer i:vi){
            if(i>=0){
                return true;
            }
        }
        return false;
    }

	/**
	 * Builds a word that crosses the edge between the two positions: the prefix reaches the later
	 * position of the pair from state 0, and the suffix runs from it to a final state. It returns
	 * an empty string when neither position is a successor of the other, and an interrupted thread
	 * makes the searches throw.
	 */
	String Fin_MiniWord_WithTwoPosition(String regex,String ambiguousPointString,int nDest1, int nDest2, boolean bSpecialUse) throws Exception
    {
		if(NodeList == null) return "";

		int nMinPath1, nMinPath2;
		int nSource = -1;
		int nDest = -1;
		// Whichever position is a successor of the other becomes nDest; nDest1 is tried as the
		// source first.
		boolean badj = Check_adj(nDest1, nDest2);

		if(badj == true)
		{
			nSource = nDest1;
			nDest = nDest2;
		}
		else
		{
			badj = Check_adj(nDest2, nDest1);

			if(badj == true)
			{
				nSource = nDest2;
				nDest = nDest1;
			}
			else
				return "";
		}

		// Every slot must be -1 before a search, because -1 is what marks a state as unvisited.
		nMiniDistArray.clear();

		for(int i = 0; i < nTotalNode; i++)
		{
			nMiniDistArray.add(-1);
		}

		Vector <String> firstPart ;
		// level must restart at 0 for each search, since it caps the number of recursive calls at
		// nTotalNode.
		level = 0;
		nMinPath1 = Mini_Path_Of_Two_Position(0, nDest);
		// When the search stored any distance of 0 or more, the prefix comes from
		// generateCounterExamplePrefixByNewlyttree, given the regex and nDest; ConstructMinWord is
		// used only when no distance was stored.
		if(checkGenerateMiniPathSuccessByGlushkov(nMiniDistArray)){
		    firstPart = Main_Deterministic_Expression_Mix_Lu_and_Chen.generateCounterExamplePrefixByNewlyttree(regex,nDest);
        } else{
            firstPart = ConstructMinWord(0, nMinPath1);
        }
		nMiniDistArray.clear();

		for(int i = 0; i < nTotalNode; i++)
		{
			nMiniDistArray.add(-1);
		}

		Vector <String> SecondPart ;
		level = 0;
		level2 = 0;
		// A target of -1 makes the search stop at any final state.
		nMinPath2 = Mini_Path_Of_Two_Position_For_Counter_Example( nDest, -1);
        // When the suffix search stored a distance, the suffix is ambiguousPointString as a single
        // element.
        if(checkGenerateMiniPathSuccessByGlushkov(nMiniDistArray)){
            SecondPart = new Vector<>(Collections.singleton(ambiguousPointString));
        } else{
            SecondPart = ConstructMinWord( nDest, nMinPath2);
        }

		String resultStr = "";

		// Without bSpecialUse, index 0 of the suffix is bracketed when the prefix is empty or both
		// parts exist, and the last prefix slot is bracketed when only the prefix exists; with it,
		// nothing is bracketed. Both parts empty gives an empty string.
		if(bSpecialUse == false)
		{
			if(firstPart.size() == 0)			//此时应该返回最短长度的一条路径
			{
				resultStr = VectoToString(SecondPart, 0);

			}
			else if(SecondPart.size() == 0)
			{
				resultStr = VectoToString(firstPart, firstPart.size() - 1);
			}
			else if(firstPart.size() != 0 && SecondPart.size() != 0)
			{
				resultStr = VectoToString(firstPart,-1) + VectoToString(SecondPart, 0);
			}
		}
		else
		{
			if(firstPart.size() == 0)			//此时应该返回最短长度的一条路径
			{
				resultStr = VectoToString(SecondPart,-1);
				
			}
			else if(SecondPart.size() == 0)
			{
				resultStr = VectoToString(firstPart,-1);
			}
			else if(firstPart.size() != 0 && SecondPart.size() != 0)
			{
				resultStr = VectoToString(firstPart,-1) + VectoToString(SecondPart,-1);
			}
		}

		// Leaves nMiniDistArray empty until the next search refills it.
		nMiniDistArray.clear();

		return resultStr;
	}

	/**
	 * Joins the elements with a leading space each and wraps the element at index nMarkID in
	 * brackets. A mark of -1 brackets nothing, and empty or blank elements are left out. For
	 * example, ["a","b"] with mark 1 gives " a [b]".
	 */
	String VectoToString(Vector <String> StrV,int nMarkID)
	{
		String result = "";
		Iterator < String > iter =  StrV.iterator();
		int nIndex = 0;

		while(iter.hasNext())
		{
			String IterString = iter.next();

			if(IterString.equals(" ") == false && IterString.equals("") == false)
				if(nIndex == nMarkID)
					result = result +" ["+ IterString+"]"  ;
				else
                result = result + " " + IterString ;

			// The index also advances over skipped elements, so the mark refers to the vector
			// index, not to the position in the output.
			nIndex++;
		}

		return result;
	}

	/**
	 * True when nDest is among the successor stubs of the state at nSource; false for an
	 * out-of-range source or a state without adjacency.
	 */
	boolean Check_adj(int nSource,int nDest)
	{
		if(NodeList == null) return false;

		if(nSource < 0 || nSource >= nTotalNode) return false;

		if(NodeList.elementAt(nSource).adjNode != null)
		{
			Iterator <autoNode> Iter = NodeList.elementAt(nSource).adjNode.iterator();

			while(Iter.hasNext())
			{
				autoNode nowNode = Iter.next();

				if(nowNode.nPosition == nDest)
					return true;
			}
		}

		return false;
	}
	
	/**
	 * Counts calls since the caller reset it to 0. When the count reaches the size of
	 * nMiniDistArray (nTotalNode), the call gives up without searching, as if no successor reached
	 * the target, which caps the recursion.
	 */
	int level = 0;
	/**
	 * Depth-first search for the edge count from nSource to nDest, or to any final state when
	 * nDest is -1, storing results in nMiniDistArray so later visits reuse them. It returns -1 on
	 * bad input or a null slot, and -2 when no path is found or the call cap is hit.
	 */
	int Mini_Path_Of_Two_Position(int nSource,int nDest) throws InterruptedException
    {
		level++;
		// This check runs on every call, so interrupting the thread can stop a long search.
		if(Thread.currentThread().isInterrupted()){
			throw new InterruptedException();
		}
		if(level == nMiniDistArray.size()) return -2;

		if(NodeList.size() == 0) return -1;

		if(nSource < 0 || nSource >= nTotalNode || nMiniDistArray == null) return -1;

		if(NodeList.elementAt(nSource) == null)
		{
			nMiniDistArray.setElementAt(-1, nSource);
			return -1;
		}

		if(nSource == nDest)
		{
			nMiniDistArray.setElementAt(0, nSource);
			return 0;
		}

		if(nDest == -1 && NodeList.elementAt(nSource).isFinal == true)
		{
			nMiniDistArray.setElementAt(0, nSource);

			return 0;
		}

		int nMinDist = -1;
		// -2 marks this state as on the current path; successors marked -2 are skipped, which
		// keeps cycles from recursing forever.
		nMiniDistArray.setElementAt(-2, nSource);

		if(NodeList.elementAt(nSource).adjNode.size() != 0)
		{
			Iterator < autoNode > Iter11 = NodeList.elementAt(nSource).adjNode.iterator();
			

			while(Iter11.hasNext())
			{
				autoNode nowNode = Iter11.next();

				if(nMiniDistArray.elementAt(nowNode.nPosition) == -2)  continue;

				int nTempDist = -2;

				// A cached distance is reused, and only -1 starts a recursive search, so a state
				// that failed earlier is searched again.
				if(nMiniDistArray.elementAt(nowNode.nPosition) != -1)
				{
					nTempDist = nMiniDistArray.elementAt(nowNode.nPosition);
				}
				else
				{
					nTempDist = Mini_Path_Of_Two_Position(nowNode.nPosition, nDest);
				}

				if(nTempDist >= 0)
				{
					if(nMinDist == -1 || nTempDist < nMinDist)
					{
						nMinDist = nTempDist;
					}
				}

				// The loop stops at the first successor that yields a distance, so the stored
				// value follows adjacency order instead of comparing all successors. Trace: for 0
				// -> 1 -> 2 with 2 final and nDest -1, state 2 gets 0, state 1 gets 1 and state 0
				// gets 2.
				if(nMinDist >= 0)  break;
			}
		}

		if(NodeList.elementAt(nSource).adjNode.size() != 0 && nMinDist >= 0)
		{
			nMiniDistArray.setElementAt(nMinDist + 1, nSource);
			return (nMinDist + 1);
		}
		else
		{
			// On failure the slot goes back to -1 instead of staying -2, so the state no longer
			// counts as on the path.
			nMiniDistArray.setElementAt(-1, nSource);
			return -2;
		}
	}
	
	int level2 = 0;
	/**
	 * Performs the same steps as Mini_Path_Of_Two_Position for the top call only. Successors are
	 * searched by Mini_Path_Of_Two_Position, so level, not level2, counts the deeper calls, and
	 * the caller must reset both.
	 */
	int Mini_Path_Of_Two_Position_For_Counter_Example(int nSource,int nDest) throws InterruptedException
    {
		level2++;
		if(Thread.currentThread().isInterrupted()){
			throw new InterruptedException();
		}
		if(level2 == nMiniDistArray.size()) return -2;

		if(NodeList.size() == 0) return -1;

		if(nSource < 0 || nSource >= nTotalNode || nMiniDistArray == null) return -1;

		if(NodeList.elementAt(nSource) == null)
		{
			nMiniDistArray.setElementAt(-1, nSource);
			return -1;
		}

		if(nSource == nDest)
		{
			nMiniDistArray.setElementAt(0, nSource);
			return 0;
		}

		if(nDest == -1 && NodeList.elementAt(nSource).isFinal == true)
		{
			nMiniDistArray.setElementAt(0, nSource);

			return 0;
		}


		int nMinDist = -1;
		nMiniDistArray.setElementAt(-2, nSource);

		if(NodeList.elementAt(nSource).adjNode.size() != 0)
		{
			Iterator < autoNode > Iter11 = NodeList.elementAt(nSource).adjNode.iterator();
			

			while(Iter11.hasNext())
			{
				autoNode nowNode = Iter11.next();

				if(nMiniDistArray.elementAt(nowNode.nPosition) == -2)  continue;

				int nTempDist = -2;

				if(nMiniDistArray.elementAt(nowNode.nPosition) != -1)
				{
					nTempDist = nMiniDistArray.elementAt(nowNode.nPosition);
				}
				else
				{
					nTempDist = Mini_Path_Of_Two_Position(nowNode.nPosition, nDest);
				}

				if(nTempDist >= 0)
				{
					if(nMinDist == -1 || nTempDist < nMinDist)
					{
						nMinDist = nTempDist;
					}
				}

				if(nMinDist >= 0)  break;
			}
		}

		if(NodeList.elementAt(nSource).adjNode.size() != 0 && nMinDist >= 0)
		{
			nMiniDistArray.setElementAt(nMinDist + 1, nSource);
			return (nMinDist + 1);
		}
		else
		{
			nMiniDistArray.setElementAt(-1, nSource);
			return -2;
		}
	}
	
	/**
	 * Starts with empty vectors and no slots; one of the Construct_ methods must run before any
	 * search or word test.
	 */
	SyntaxTree_To_Glushkov()
	{
		nTotalNode = 0;
		NodeList = new Vector < autoNode >();
		pCharList = new Vector < String >();
		bInThisSubTree = new Vector < Integer > ();
		nMiniDistArray = new Vector < Integer > ();
	}

	/**
	 * Checks each state's successors for a repeated symbol, using ExistTrans as a seen flag per
	 * pCharList index and resetting it between states; Find_Char_List must have run first.
	 * Successors whose slot is null or whose symbol is missing from pCharList are skipped.
	 * Example: a state with successors a, b, a fails on the second a.
	 */
	boolean Is_Deterministic()
	{
		int i, j, k;
		int nCharIndex;
		Vector <Integer> ExistTrans = new Vector <Integer> ();
		for(i=0;i<nTotalNode;i++)
			ExistTrans.add(0);

		for(i = 0; i < nTotalNode; i++)
		{
			if(NodeList.elementAt(i) == null)
				continue;

			if(NodeList.elementAt(i).adjNode != null)
			{
				Iterator < autoNode > Iter11 = NodeList.elementAt(i).adjNode.iterator();
				autoNode nowNode;

				while(Iter11.hasNext())
				{
					nowNode = Iter11.next();
					nCharIndex = -1;

					for(j = 0; j < nTotalChar; j++)
					{
						if(NodeList.elementAt(nowNode.nPosition) != null && (nowNode.pChar).equals(pCharList.elementAt(j)) == true)
						{
							nCharIndex = j;
							break;
						}
					}

					if(nCharIndex == -1)
						continue;

					if((int)ExistTrans.elementAt(nCharIndex) == 1)
					{
						return false;
					}

					ExistTrans.setElementAt(1,nCharIndex);
				}
			}

			ExistTrans.clear();

			for(k=0;k<nTotalNode;k++)
				ExistTrans.add((Integer)0);
		}

		return true;
	}

	/**
	 * Performs the same scan as Is_Deterministic but returns the index of the first state, in slot
	 * order, that has two successors on one symbol, or -1 if there is none; here ExistTrans is
	 * sized by nTotalChar.
	 */
	int Find_First_NonDeterministic_Position(int oneNextPositiopn)
	{
		int i, j, k;
		int nCharIndex;
		int nNonPosition = -1;
		Vector <Integer> ExistTrans = new Vector < Integer > ();
		for(i=0;i<nTotalChar;i++)
			ExistTrans.add(0);

		for(i = 0; i < nTotalNode; i++)
		{
			if(NodeList.elementAt(i) == null)
				continue;

			if(NodeList.elementAt(i).adjNode != null)
			{
				Iterator < autoNode > Iter11 = NodeList.elementAt(i).adjNode.iterator();
				autoNode nowNode;

				while(Iter11.hasNext())
				{
					nowNode = Iter11.next();
					nCharIndex = -1;

					for(j = 0; j < nTotalChar; j++)
					{
						if(NodeList.elementAt(nowNode.nPosition) != null && (nowNode.pChar).equals(pCharList.elementAt(j)) == true)
						{
							nCharIndex = j;
							break;
						}
					}

					if(nCharIndex == -1)
						continue;

					if((int)(ExistTrans.elementAt(nCharIndex)) == 1)
					{
						nNonPosition = i;
						oneNextPositiopn = nowNode.nPosition;
						return nNonPosition;
					}

					ExistTrans.setElementAt(1,nCharIndex);
				}
			}

			ExistTrans.clear();

			for(k=0;k<nTotalChar;k++)
				ExistTrans.add(0);
		}

		oneNextPositiopn = -1;
		return -1;
	}

	/**
	 * Runs the automaton on the symbol sequence by tracking the set of reachable states, starting
	 * from state 0.
	 */
	boolean bIs_Word_Of_Language(Vector <String> testStr)
	{
		// An empty word is accepted when the automaton has just slot 0 and it is null, or when the
		// initial state is final.
		if(testStr.isEmpty() && nTotalNode == 1 && NodeList.elementAt(0) == null)
			return true;

		if(testStr.isEmpty() == true)
			return nTotalNode != 0 && NodeList.elementAt(0) != null && NodeList.elementAt(0).isFinal;

		if(nTotalNode == 0)
		{
			return false;
		}

		int i;

		Vector < Integer > ReachStack = new Vector < Integer > ();
		Vector < Integer > bakReachStack = new Vector < Integer > ();
		Vector < Integer > bReachIndex = new Vector < Integer > ();

		for(i = 0; i < nTotalNode; i++)
		{
			ReachStack.add(new Integer(0));
			bakReachStack.add(new Integer(0));
			bReachIndex.add(new Integer(0));
		}

		int nReachStackTop = 0;
		int nBakTopReachStackTop = 0;
		int k;
		// Seeds the back buffer with state 0; the swap at the start of the first step moves it
		// into ReachStack.
		bakReachStack.setElementAt(0,nReachStackTop);

		int nLen = testStr.size();

		for(k = 0; k < nLen; k++)
		{
			// Swaps the buffers so the states reached by the previous symbol become the current
			// set, then resets the back buffer to collect the next set.
			Vector < Integer > temp = bakReachStack;
			bakReachStack = ReachStack;
			ReachStack = temp;
			nReachStackTop = nBakTopReachStackTop;
			bakReachStack.clear();
			bReachIndex.clear();

			for(i = 0; i < nTotalNode; i++)
			{
				bakReachStack.add(-1);
				bReachIndex.add(new Integer(0));
			}

			// A top of -1 means the next set is empty; if it stays empty, later steps process no
			// states and the word is rejected.
			nBakTopReachStackTop = -1;

			while(nReachStackTop >= 0)
			{
				Iterator < autoNode > Iter11 = NodeList.elementAt(ReachStack.elementAt(nReachStackTop)).adjNode.iterator();

				while(Iter11.hasNext())
				{
					autoNode adjNode = Iter11.next();
		
					// bReachIndex lets each target enter the next set once per symbol, even when
					// several current states lead to it.
					if(adjNode.pChar.equals( testStr.elementAt(k)) && bReachIndex.elementAt(adjNode.nPosition) == 0)
					{
						bReachIndex.setElementAt(1,adjNode.nPosition);
						
						nBakTopReachStackTop++;
						bakReachStack.setElementAt(adjNode.nPosition,nBakTopReachStackTop);
					}
				}

				nReachStackTop--;
			}
		}

		boolean CheckResult = false;

		// Accepts when any state reached after the last symbol is final.
		for(i = 0; i <= nBakTopReachStackTop; i++)
		{
			autoNode reachNode = NodeList.elementAt(bakReachStack.elementAt(i));

			if(reachNode.isFinal)
			{
				CheckResult = true;
				break;
			}
		}

		return CheckResult;
	}
}
