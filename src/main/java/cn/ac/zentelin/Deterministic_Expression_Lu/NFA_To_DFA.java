/*
 * Builds a DFA from a Glushkov automaton by subset construction: each DFA state holds a set of
 * Glushkov nodes identified by nPosition. Its edges come from following labelled adjacency lists
 * in GlushkovAuto.NodeList. SubSet_Construction stores the automaton, alphabet and a fresh DFA in
 * fields that the move, closure, final-state and printing methods then read, so it has to run
 * before them. Sets are Vectors kept free of repeated positions by Insert_NFANode_In_NFANodeList.
 * Their members are copies without adjacency, so every edge lookup goes back through NodeList, and
 * edges labelled EPSILON are followed by the closure step.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Iterator;
import java.util.Vector;

public class NFA_To_DFA
{
	private static final int Iterator = 0;
	/**
	 * Label of the edges that Epsilon_Move_Set_Char follows without consuming a symbol.
	 */
	String EPSILON = "~";
	String EMPTYSET = "#";
	String ININISTATE = "*";
	int MAX_CHAR = 300000;
	/**
	 * States in creation order; nDFANodeID equals the index, since IDs are handed out from
	 * nTotalDFANode as states are appended.
	 */
	Vector<DFANode> DFA = new Vector<DFANode>();
	SyntaxTree_To_Glushkov GlushkovAuto;
	/**
	 * Next free state ID; after construction it equals DFA.size().
	 */
	int nTotalDFANode;
	Vector<String> pCharList = new Vector<String>();
	int nTotalChar;

	/**
	 * Set equality by nPosition, ignoring order and duplicates: every position of target1 must
	 * occur in target2 and the reverse. The cost is quadratic in the list sizes.
	 */
	boolean Test_Equal_NFANodeList(Vector<autoNode> target1,
			Vector<autoNode> target2)
	{
		Vector<autoNode> pNode1 = target1;
		Vector<autoNode> pNode2 = target2;
		boolean isEqual = true;
		Iterator<autoNode> iter1 = pNode1.iterator();
		Iterator<autoNode> iter2 = pNode2.iterator();
		boolean bFound = false;

		while (iter1.hasNext())
		{
			autoNode iterNode1 = new autoNode();
			bFound = false;
			iterNode1 = iter1.next();
			// scan the whole second list for every node of the first one
			iter2 = pNode2.iterator();
			while (iter2.hasNext())
			{
				autoNode iterNode2 = iter2.next();
				if (iterNode1.nPosition == iterNode2.nPosition)
				{
					bFound = true;
					break;
				} 
			}
			if (bFound == false)
			{
				isEqual = false;
				break;
			} 
		}

		// The reverse pass catches a proper superset: [1] against [1,2] passes the first loop but
		// fails here on 2.
		if (isEqual)
		{
			iter2 = pNode2.iterator();
			while (iter2.hasNext())
			{
				autoNode iterNode2 = new autoNode();
				bFound = false;
				iterNode2 = iter2.next();
				iter1 = pNode1.iterator();
				while (iter1.hasNext())
				{
					autoNode iterNode1 = iter1.next();
					if (iterNode1.nPosition == iterNode2.nPosition)
					{
						bFound = true;
						break;
					} 
				} 
				if (bFound == false)
				{
					isEqual = false;
					break;
				} 
			} 
		} 

		return isEqual;

	}

	/**
	 * Adds a copy of newnode unless its position is already present; the given list itself is
	 * changed and returned, and no new list is made.
	 */
	Vector<autoNode> Insert_NFANode_In_NFANodeList(Vector<autoNode> list,
			autoNode newnode)
	{
		Vector<autoNode> pNode1 = list;
		Vector<autoNode> resultHead = new Vector<autoNode>();
		boolean isEqual = false;

		Iterator<autoNode> iter = pNode1.iterator();
		while (iter.hasNext())
		{
			autoNode iterNode = iter.next();
			if (iterNode.nPosition == newnode.nPosition)
			{
				resultHead = list;
				isEqual = true;
				break;
			} 
		}
		if (isEqual == false)
		{
			resultHead = list;
			// The copy drops adjacency, so set members never carry edges of their own.
			autoNode addNode = new autoNode();
			Copy_autoNode(addNode, newnode);
			resultHead.add(addNode);
		}

		return resultHead;
	}

	/**
	 * Membership is tested by nPosition only; no other field is compared.
	 */
	boolean Test_In_NFANodeList(Vector<autoNode> list, autoNode newnode)
	{
		boolean isEqual = false;

		Iterator<autoNode> Iter = list.iterator();
		while (Iter.hasNext())
		{
			autoNode IterNode = Iter.next();
			if (IterNode.nPosition == newnode.nPosition)
			{
				isEqual = true;
				break;
			} 
		}

		return isEqual;
	}

	/**
	 * Copies label, index, position and final flag; adjNode is set to null and edgeNum to 0.
	 */
	void Copy_autoNode(autoNode desc, autoNode source)
	{
		desc.nIndex = source.nIndex;
		desc.nPosition = source.nPosition;
		desc.pChar = source.pChar;
		desc.adjNode = null;
		desc.edgeNum = 0;
		desc.isFinal = source.isFinal;

	}

	/**
	 * Builds a new list of copies with repeated positions dropped, so later inserts into the
	 * result leave the input untouched.
	 */
	Vector<autoNode> Copy_ListNode(Vector<autoNode> list)
	{
		Vector<autoNode> pNode1 = list;
		Vector<autoNode> resultHead = new Vector<autoNode>();

		Iterator<autoNode> iter = pNode1.iterator();
		while (iter.hasNext())
		{
			autoNode iterNode = iter.next();

			autoNode addNode = new autoNode();
			Copy_autoNode(addNode, iterNode);
			if(resultHead.size()==0)
			{
				resultHead.add(addNode);
			}
			else
			{
				resultHead = Insert_NFANode_In_NFANodeList(resultHead, addNode);
			}
		}
		return resultHead;

	}

	/**
	 * For each member position, follows the Glushkov node's edges and keeps the targets whose own
	 * pChar equals the label, so an edge is matched by its target's symbol. Positions with no
	 * adjacency list are skipped, and the result has no repeated positions.
	 */
	Vector<autoNode> Move_Set_Char(Vector<autoNode> sourceSet, String lable)
	{
		Vector<autoNode> resultHead = new Vector<autoNode>();

		Iterator<autoNode> iter = sourceSet.iterator();

		while (iter.hasNext())
		{
			autoNode IterNode = iter.next();
			int nPosition = IterNode.nPosition;
			if (GlushkovAuto.NodeList.elementAt(nPosition).adjNode != null)
			{
				Iterator<autoNode> Iter11 = GlushkovAuto.NodeList
						.elementAt(nPosition).adjNode.iterator();

				while (Iter11.hasNext())
				{
					autoNode nowNode = Iter11.next();
					if (nowNode.pChar.equals(lable))
					{
						autoNode addNode = new autoNode();
						Copy_autoNode(addNode, nowNode);
						resultHead = Insert_NFANode_In_NFANodeList(resultHead,
								addNode);
					} 
				}
			} 
		}
		return resultHead;
	}

	/**
	 * Same as Move_Set_Char for a single node, but the Glushkov node at its position must have a
	 * non-null adjNode, since its iterator is taken without a check.
	 */
	Vector<autoNode> Move_Node_Char(autoNode sourceSet, String lable)
	{

		autoNode pNode1 = sourceSet;
		Vector<autoNode> resultHead = new Vector<autoNode>();
		int nPosition = pNode1.nPosition;

		Iterator<autoNode> Iter = GlushkovAuto.NodeList.elementAt(nPosition).adjNode
				.iterator();

		while (Iter.hasNext())
		{
			autoNode nowNode = Iter.next();
			if (nowNode.pChar.equals(lable))
			{
				autoNode addNode = new autoNode();
				Copy_autoNode(addNode, nowNode);
				resultHead = Insert_NFANode_In_NFANodeList(resultHead, addNode);
			} 
		}
		return resultHead;
	}

	/**
	 * Epsilon closure: it starts from a copy of the source so the caller's list is not extended,
	 * then appends each EPSILON target not yet present. Each position enters once, so the loop
	 * ends.
	 */
	Vector<autoNode> Epsilon_Move_Set_Char(Vector<autoNode> sourceSet)
	{
		Vector<autoNode> stackHead = Copy_ListNode(sourceSet);
		Vector<autoNode> resultelem = new Vector<autoNode>();

		// Walked by index: positions the closure adds to stackHead are visited in turn.
		for (int i = 0; i < stackHead.size(); i++)
		{
			autoNode IterNode = stackHead.elementAt(i);

			resultelem = Move_Node_Char(IterNode, EPSILON);

			Iterator<autoNode> Iter11 = resultelem.iterator();
			while (Iter11.hasNext())
			{
				autoNode returnNode = Iter11.next();
				if (false == Test_In_NFANodeList(stackHead, returnNode))
				{
					stackHead = Insert_NFANode_In_NFANodeList(stackHead,
							returnNode);
				} 
			}
		}

		return stackHead;
	}

	/**
	 * Resets the DFA and the ID counter, so each call builds a new state list from scratch.
	 */
	Vector<DFANode> SubSet_Construction(SyntaxTree_To_Glushkov inGlushkovAuto)
	{
		GlushkovAuto = inGlushkovAuto;
		nTotalDFANode = 0;
		DFA = new Vector<DFANode>();

		// generate the initial state of the DFA
		DFANode addNode = new DFANode();
		addNode.mark = false;
		addNode.bIsFinalState = false;
		addNode.nDFANodeID = nTotalDFANode;
		nTotalDFANode++;
		addNode.nextLableNode = new Vector<DFANode>();
		pCharList = inGlushkovAuto.pCharList;
		nTotalChar = inGlushkovAuto.nTotalChar;

		Vector<autoNode> NFASet = new Vector<autoNode>();
		// The Glushkov node at index 0 and its epsilon closure form start state 0.
		NFASet.add(GlushkovAuto.NodeList.elementAt(0));
		addNode.NFANodeList = Epsilon_Move_Set_Char(NFASet);
		DFA.add(addNode);

		// An index loop over the growing list acts as the work queue: states appended below are
		// processed in later rounds, and the finite number of subsets bounds it.
		for (int iterNum = 0; iterNum < DFA.size(); iterNum++)
		{
			DFANode IterNode = DFA.elementAt(iterNum);
			// A state is final when any member's Glushkov node is final.
			IterNode.bIsFinalState = Test_Is_FinalState(IterNode.NFANodeList);

			if (IterNode.mark == false)
			{
				IterNode.mark = true;
				for (int i = 0; i < GlushkovAuto.nTotalChar; i++)
				{
					String moveChar = GlushkovAuto.pCharList.elementAt(i);
					Vector<autoNode> resultelem = Move_Set_Char(IterNode.NFANodeList, moveChar);
					resultelem = Epsilon_Move_Set_Char(resultelem);

					// An empty move creates neither a state nor an edge, so a missing symbol has
					// no explicit dead state.
					if (resultelem.size() != 0)
					{
						boolean bExist = false; // whether this subset has
												// existed
						int nDFAID = -1;

						// Linear search for a state with the same position set, compared by
						// Test_Equal_NFANodeList.
						Iterator<DFANode> Iter = DFA.iterator();
						while (Iter.hasNext())
						{
							DFANode testNode = Iter.next();
							if (true == Test_Equal_NFANodeList(resultelem,
									testNode.NFANodeList))
							{
								nDFAID = testNode.nDFANodeID;
								bExist = true;
								break;
							} 
						}

						if (bExist == false)
						{
							DFANode newNode = new DFANode();
							newNode.mark = false;
							newNode.NFANodeList = resultelem;
							newNode.nDFANodeID = nTotalDFANode;
							newNode.nextLableNode = new Vector<DFANode>();
							nDFAID = nTotalDFANode;
							nTotalDFANode++;
							DFA.add(newNode);
						} 

						// Edges are stored as DFANode records: nDFANodeID holds the target, and
						// edgeLable and edgeIndex hold the symbol and its index in pCharList.
						DFANode newDtNode = new DFANode();
						newDtNode.mark = false;
						newDtNode.edgeLable = moveChar;
						newDtNode.edgeIndex = i;
						newDtNode.NFANodeList = new Vector<autoNode>();
						newDtNode.nDFANodeID = nDFAID;
						newDtNode.nextDFANode = new Vector<DFANode>();
						boolean isDelete = false;

						// isDelete marks that an edge to this target is already listed, and then
						// no second edge is added. So when two symbols lead to the same state,
						// only the earlier symbol in pCharList appears; e.g. 'a' and 'b' both
						// reaching state 1 leave just the 'a' edge.
						Iterator<DFANode> iter2 = IterNode.nextLableNode
								.iterator();
						DFANode itDtNode = new DFANode();
						while (iter2.hasNext())
						{
							itDtNode = iter2.next();
							if (itDtNode.nDFANodeID == nDFAID)
							{
								isDelete = true;
								break;
							} 
						}
						if ((itDtNode.nDFANodeID != nDFAID) && (!isDelete))
						{
							IterNode.nextLableNode.add(newDtNode);
						} 
					}
				}
			}
		}
		return DFA;
	}

	/**
	 * Prints each state with its final flag, the labels and positions of its members, then its
	 * edges as (from -> to [label]).
	 */
	void show_DFA()
	{
		System.out
				.print("==================================================================================\n");
		System.out.print("The DFA of the expression is :\n");
		Iterator<DFANode> IterDFA = this.DFA.iterator();
		while (IterDFA.hasNext())
		{
			DFANode showNode = IterDFA.next();
			System.out.print("DFA Node :" + showNode.nDFANodeID + "{"
					+ showNode.bIsFinalState + "}\n");
			Iterator<autoNode> Iter = showNode.NFANodeList.iterator();
			while (Iter.hasNext())
			{
				autoNode resultelem = Iter.next();
				System.out.print(resultelem.pChar + " ( " + resultelem.nPosition
						+ " ) ,");
			} 
			if (showNode.nextLableNode.size() != 0)
				System.out.print("\nedge:");

			Iterator<DFANode> Iter11 = showNode.nextLableNode.iterator();
			while (Iter11.hasNext())
			{
				DFANode edgelem = Iter11.next();
				System.out.print("( " + showNode.nDFANodeID + " -> "
						+ edgelem.nDFANodeID + " [" + edgelem.edgeLable
						+ "]) ,");
			}
			System.out.print("\n");
		}
		System.out
				.print("************************************************************************************\n");
	}

	/**
	 * Reads isFinal from NodeList by position rather than the copied flag; an empty list gives
	 * false.
	 */
	boolean Test_Is_FinalState(Vector<autoNode> list)
	{
		boolean bIsFinal = false;
		Vector<autoNode> pNode1 = list;

		Iterator<autoNode> iter = pNode1.iterator();
		while (iter.hasNext())
		{
			autoNode iterNode = iter.next();
			if (GlushkovAuto.NodeList.elementAt(iterNode.nPosition).isFinal)
			{
				bIsFinal = true;
				break;
			} 
		}
		return bIsFinal;
	}

	/**
	 * DFA already starts as an empty Vector, so clear leaves it empty.
	 */
	NFA_To_DFA()
	{
		this.DFA.clear();
	}
}
