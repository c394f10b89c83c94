package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Iterator;
import java.util.Vector;

public class One_Unambiguous
{
	/**
	 * Tally that the orbit and copy helpers adjust as they create objects; the decision methods
	 * reset it to zero before building orbits.
	 */
	int nTotalMalloc;
	/**
	 * EPSILON is returned for a null automaton, a final edgeless start node or a lone one-node
	 * component; EMPTYSET for a non-final edgeless start node.
	 */
	String EPSILON = "~";
	String EMPTYSET = "#";
	String ININISTATE = "*";
	/**
	 * Length limit on the alternation text in Get_Unambiguous_Expression_BKW; once the text for a
	 * component's leaving edges reaches it, that call returns an empty string instead.
	 */
	int MAX_CHAR = 3000000;
	/**
	 * Indexed by node id. A 0 marks a node inside the component being handled or, during
	 * get_Reachable_MFA, a node already visited. Nearly every helper refills it, so its contents
	 * only mean something right after the method that last set it.
	 */
	public Vector<Integer> outSideList = new Vector<Integer>();
	int nTotalExpression;
	/**
	 * Node count of the automaton last scanned by a decision or expression method; a count of 1
	 * makes the decision methods return true at once.
	 */
	int nMFACount;
	/**
	 * Depth of nested Get_Unambiguous_Expression_BKW calls on this instance; each call increments
	 * it on entry and decrements it on every return, and past 100 the call returns "&" without
	 * descending further.
	 */
	int nRecurDep;
	boolean bCase;
	/* the following fields support the O(m+n) strongly connected component search */
	Vector<MFANode> C_MFA = new Vector<MFANode>(); // the current MFA
	/**
	 * Holds 1 for ids of the searched automaton not yet visited and 0 otherwise;
	 * Check_Exist_NewNode picks the next search root from it.
	 */
	public Vector<Integer> isNewList = new Vector<Integer>(); // whether a node is new or not
	/**
	 * Next DFS number to hand out; Find_All_Orbit resets it to 0 and SearchC increments it on each
	 * visit.
	 */
	int nDFMFACount; //the count of MFA in the deep-first search
	public Vector<Integer> DFNUMBER = new Vector<Integer>(); //assigned in DFS search
	public Vector<Integer> LOWLINK = new Vector<Integer>(); //the smallest DFS number of a node to which
	// we can return through 0 or more tree edges followed by one cross-edge or back-edge
	public Vector<Integer> Stack = new Vector<Integer>(); // the stack holding the node in DFS search
	/**
	 * -1 means empty; Test_Is_On_Stack scans slots 0 through this index.
	 */
	int nStackTop;  //the top of stack
	/**
	 * Set by Find_All_Orbit and counting one-node components too, so the decision methods' test
	 * nOrbitNumber == 1 means every node lies in one component.
	 */
	int nOrbitNumber; // the number of components 
	/**
	 * Per label index (nLableIndex), the target id that Deterministic_Iter has chosen for that
	 * label in the current round, or -1; DeleteInOutConsisteEdge removes the gate edges that match
	 * it.
	 */
	public Vector<Integer> Tr = new Vector<Integer>();
	/**
	 * Number of label indices. It sizes Tr, so every nLableIndex must be below it, and
	 * Deterministic_Iter refuses to run while it is 0.
	 */
	int nTotalChar;

	/**
	 * Iterative form of the decision. After the same global checks as _1_Unambiguous_dec, it takes
	 * each node of the cut automaton and, while that node lies in a component with more than one
	 * member, removes the gate edges chosen in Tr, makes the gates final, recomputes the
	 * components and checks the node's new component. It returns false on the first failed check
	 * and true once every node's rounds finish. After the alphabet check, every return clears the
	 * shared vectors.
	 */
	boolean Deterministic_Iter(Vector<MFANode> showMfaP) {

		if (nTotalChar == 0) {
			System.out.print("Please input the number of charactor!\n");
			return false;
		}

		// One slot per label index, with -1 meaning no target chosen; node ids index vectors and
		// so cannot be negative, so -1 never matches an edge in DeleteInOutConsisteEdge.
		Tr.clear();
		for (int i = 0; i < nTotalChar; i++)
			Tr.add(-1);
		C_MFA = showMfaP;
		Vector<ConsisN> ConsistentHead = new Vector<ConsisN>(); // the consistent list
		Vector<OrbitN> OrbitList = new Vector<OrbitN>(); // the SIF
		nMFACount = 0;
		// Tables in this class are indexed directly by node id, so they get highest id plus one
		// slots; ids 0, 2 and 5 give 6 slots, with slots 1, 3 and 4 unused.
		int nMaxIndex = 0;
		Iterator<MFANode> iterMFA = C_MFA.iterator();
		while (iterMFA.hasNext()) {
			MFANode iterNode = iterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
			nMFACount++;
		}
		nMaxIndex++;
		outSideList.clear();
		for (int i = 0; i < nMaxIndex; i++)
			outSideList.add(1);

		ConsistentHead = Find_Consistent(C_MFA);

		// A lone node passes without any orbit work.
		if (nMFACount == 1) {
			OrbitList.clear();
			outSideList.clear();
			Tr.clear();
			outSideList.clear();
			return true;
		}
		nTotalMalloc = 0;
		OrbitList = Find_All_Orbit(C_MFA); // the SIF of C_MFA
		Find_Gate(OrbitList, C_MFA); // determine the gates of the SIF
		// nOrbitNumber comes from the Find_All_Orbit call just above: when the whole automaton is
		// one component and the final nodes share no outgoing edge, the test fails.
		if (nOrbitNumber == 1 && ConsistentHead.size() == 0) {
			OrbitList.clear();
			outSideList.clear();
			Tr.clear();
			return false;
		}
		// Consistent_Cut builds new nodes, so C_MFA and showMfaP keep their edges; components and
		// gates are then recomputed on the cut copy.
		Vector<MFANode> CutMFA = Consistent_Cut(C_MFA, ConsistentHead); // cut the found consistent edges  
		OrbitList.clear();
		OrbitList = Find_All_Orbit(CutMFA);// the SIF of the cutX  
		Find_Gate(OrbitList, CutMFA); // determine the gates

		// Each component of the cut copy must have all-or-none final gates and the same leaving
		// edges on every gate.
		if (!CheckOrbitProperty(CutMFA, OrbitList)) { // check the orbit property of the SIF
			OrbitList.clear();
			outSideList.clear();
			Tr.clear();
			return false;
		}
		iterMFA = CutMFA.iterator();
		while (iterMFA.hasNext()) {

			MFANode iterMFANode = iterMFA.next();

			// Null skips the rounds for this node: it is in no component of the cut copy, or in a
			// one-node one.
			Vector<OrbitMember> iterOrbit = FindTargetOrbit(OrbitList, iterMFANode.MFANodeID); //find the SCC around the node
			// Rounds for this node begin from the uncut input, not from CutMFA.
			Vector<MFANode> ProcessMFA = showMfaP;
			while (iterOrbit != null) {
				Tr.clear();
				for (int i = 0; i < nTotalChar; i++)
					Tr.add(-1);

				// With no consistent list this is a plain deep copy of the previous round's
				// automaton (showMfaP in the first round), so the edge removal and final-marking
				// done below keep what earlier rounds removed and never change showMfaP.
				ProcessMFA = Consistent_Cut(ProcessMFA, null);
				// find the edges leaving the orbit from its gates
				Vector<labelNode> FindLabel = Find_Out_Consistent(ProcessMFA, iterOrbit);
				// Tr takes, per label index, the target of each edge leaving the component from
				// its first gate; Find_Out_Consistent returns an empty list when the gates
				// disagree, which leaves those slots at -1.
				Iterator<labelNode> IterL = FindLabel.iterator();
				while (IterL.hasNext()) {
					labelNode releasLabel = IterL.next();
					Tr.setElementAt(releasLabel.MFANodeID, releasLabel.nLableIndex);
				}
				// find the consistent edges from the gates back into the orbit
				Vector<ConsisN> FindConsist = Find_Target_Consistent(ProcessMFA, iterOrbit);
				Iterator<ConsisN> IterC = FindConsist.iterator();
				while (IterC.hasNext()) {
					ConsisN iterConsist = IterC.next();
					// Edges from the gates back into the component are written after the leaving
					// edges, so for a shared label index the in-component target wins.
					Tr.setElementAt(iterConsist.nMFAIndex, iterConsist.nLableIndex);
				}
				//delete inconsistent-edges from ProcessMFA
				DeleteInOutConsisteEdge(ProcessMFA, iterOrbit, Tr);
				// Components and gates are recomputed on the trimmed copy, where the old gates are
				// now final, and the node's new component replaces iterOrbit for the checks and
				// the next round.
				OrbitList.clear();
				OrbitList = Find_All_Orbit(ProcessMFA);
				Find_Gate(OrbitList, ProcessMFA);
				iterOrbit = FindTargetOrbit(OrbitList, iterMFANode.MFANodeID);

				// CheckOrbitProperty_By_Orbit returns true for a null component, so a node that
				// ends up alone leaves the loop through the while test rather than failing here.
				boolean bOrbitProperty = CheckOrbitProperty_By_Orbit(ProcessMFA, iterOrbit); //check orbit property
				if (bOrbitProperty == false) {
					OrbitList.clear();
					outSideList.clear();
					Tr.clear();
					return false;
				}
				if (iterOrbit != null) {
					Vector<ConsisN> consisHead = Find_Target_Consistent(ProcessMFA, iterOrbit);
					// A component that is still non-trivial but whose gates share no edge back
					// into it fails the test; otherwise another round runs on it.
					if (iterOrbit.size() != 0 && consisHead.size() == 0) {
						OrbitList.clear();
						outSideList.clear();
						Tr.clear();
						return false;
					}
				}
			}

			// OrbitList is rebuilt from CutMFA, so the lookup for the next node at the top of the
			// loop does not see the components of this node's last working copy.
			OrbitList.clear();
			OrbitList = Find_All_Orbit(CutMFA);
			Find_Gate(OrbitList, showMfaP);
		}
		OrbitList.clear();
		outSideList.clear();
		Tr.clear();
		return true;
	}

	/**
	 * Returns the live members vector of the first component that contains nNodeID, or null when
	 * no component contains it or that component has a single member.
	 */
	Vector<OrbitMember> FindTargetOrbit(Vector<OrbitN> orbitList, int nNodeID) {
		Vector<OrbitMember> returnNode = new Vector<OrbitMember>();
		OrbitN IterNode = null;
		OrbitN returnOrbit = null;
		Vector<OrbitN> showOrbit = orbitList;
		Iterator<OrbitN> iter = showOrbit.iterator();
		while (iter.hasNext()) {
			IterNode = iter.next();
			Vector<OrbitMember> showMember = IterNode.members;
			Iterator<OrbitMember> iter1 = showMember.iterator();
			while (iter1.hasNext()) {
				if (iter1.next().MFAIndex == nNodeID) {
					returnOrbit = IterNode;
					break;
				}
			}
			if (returnOrbit != null)
				break;
		}

		// judge whether returnNode is only a trival SCC
		int nCount = 0;
		if (returnOrbit != null)
		{
			Vector<OrbitMember> showMember = returnOrbit.members;
			Iterator<OrbitMember> iter1 = showMember.iterator();
			while (iter1.hasNext()) {
				nCount++;
				iter1.next();
			}
		}
		if (returnOrbit == null || nCount == 1)
			returnNode = null;
		else
			returnNode = returnOrbit.members;
		return returnNode;
	}

	/**
	 * Collects, for each gate of the component, its edges whose target is also a member, and keeps
	 * only the (label, target) pairs that every gate has. The first gate met in targetMfaP order
	 * seeds the list and each later gate intersects it through Check_Consistent_List, so one gate
	 * with no edge back into the component empties the result. Example: gate 3 with a->4 and b->5
	 * and gate 6 with a->4 and b->7 give [a->4].
	 */
	Vector<ConsisN> Find_Target_Consistent(Vector<MFANode> targetMfaP, Vector<OrbitMember> orbitMem) {
		int nMaxIndex = 0;
		Iterator<MFANode> iter = targetMfaP.iterator();
		while (iter.hasNext()) {
			MFANode IterNode = iter.next();
			if (nMaxIndex < IterNode.MFANodeID)
				nMaxIndex = IterNode.MFANodeID;
		}
		nMaxIndex++;
		// Member ids and edge targets index these tables directly, so each must be at most the
		// highest node id in targetMfaP.
		Vector<Integer> MFAMember = new Vector<Integer>();
		for (int i = 0; i < nMaxIndex; i++)
			MFAMember.add(0);
		Vector<Integer> OrbitGate = new Vector<Integer>();
		for (int i = 0; i < nMaxIndex; i++)
			OrbitGate.add(0);

		Iterator<OrbitMember> iter1 = orbitMem.iterator();
		while (iter1.hasNext()) {
			OrbitMember iterNode = iter1.next();
			MFAMember.setElementAt(1, iterNode.MFAIndex);
		}
		iter1 = orbitMem.iterator();
		while (iter1.hasNext()) {
			OrbitMember iterNode = iter1.next();
			if (MFAMember.elementAt(iterNode.MFAIndex) == 1)
			{
				if (iterNode.isGate)
					OrbitGate.setElementAt(1, iterNode.MFAIndex);
			}
		}
		ConsisN addNode = null;
		Vector<ConsisN> resultCon = new Vector<ConsisN>();
		Vector<ConsisN> resultCon2 = new Vector<ConsisN>();
		boolean bInsert = true;
		iter = targetMfaP.iterator();
		while (iter.hasNext()) {
			MFANode MFANode1 = iter.next();
			if (MFANode1.MFANodeID >= nMaxIndex || MFAMember.elementAt(MFANode1.MFANodeID) == 0)
			{
				// y get the outside of orbit
				continue;
			}
			// Only gates contribute; other members are skipped.
			if (OrbitGate.elementAt(MFANode1.MFANodeID) == 0)
			{
				// y get the outside of orbit
				continue;
			}
			
			if (MFAMember.elementAt(MFANode1.MFANodeID) != 1)
			{
				// y get the outside of orbit
				continue;
			}
			for (labelNode listNode1 : MFANode1.labelTrans) {
				if (MFAMember.elementAt(listNode1.MFANodeID) == 0)
				{
					//outside of target orbit
					continue;
				}
				addNode = new ConsisN();
				addNode.label = listNode1.cLable;
				addNode.nLableIndex = listNode1.nLableIndex;
				addNode.nMFAIndex = listNode1.MFANodeID;
				resultCon.add(addNode);
			}

			// The first gate seeds resultCon2 and every later gate intersects it.
			if (bInsert)
			{
				resultCon2.addAll(resultCon);
			}
			if (bInsert == false)
			{
				resultCon2 = Check_Consistent_List(resultCon, resultCon2);
				if (resultCon2 == null)
				{
					resultCon.clear();
					MFAMember.clear();
					OrbitGate.clear();
					return resultCon;
				}
			}
			// Clearing resultCon empties only that vector; resultCon2 holds its own references to
			// the entries.
			resultCon.clear();
			bInsert = false;
		}
		resultCon = resultCon2;
		return resultCon;

	}

	/**
	 * Checks one component of testMfaP. If any gate is final, every gate must be final, and every
	 * gate must have the same set of (label, target) edges to nodes outside the component. A null
	 * component passes. Final flags are read from testMfaP's own nodes through fill_NodeList.
	 */
	boolean  CheckOrbitProperty_By_Orbit(Vector<MFANode> testMfaP, Vector<OrbitMember> OrbitHead) {
		Vector<MFANode> MFANodeList = fill_NodeList(testMfaP);

		boolean IsHaveOrbitProperty = true;
		Vector<OrbitMember> showOrbit = OrbitHead;
		Vector<MFANode> reach_MFA = testMfaP;
		int nMaxIndex = 0;
		Iterator<MFANode> iterNode = reach_MFA.iterator();
		while (iterNode.hasNext()) {
			MFANode iterMFA = iterNode.next();
			if (nMaxIndex < iterMFA.MFANodeID)
				nMaxIndex = iterMFA.MFANodeID;
		}
		nMaxIndex++;
		if (showOrbit != null)
		{
			Vector<OrbitMember> showMember = showOrbit;
			// find start gate
			boolean bIsFinal = false;
			Iterator<OrbitMember> iter = showMember.iterator();
			// Fails on a final member that is not a gate when no final gate has been met earlier
			// in member order; after the first final gate, later members are not tested in this
			// loop.
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				if (IterNode.MFAIndex >= nMaxIndex) {
					continue;
				}
				if (IterNode.isGate == true)
				{
					if (MFANodeList.elementAt(IterNode.MFAIndex).bIsFinal == true)
					{
						bIsFinal = true;
						continue;
					}

				}
				if (bIsFinal == false)
				{
					if (MFANodeList.elementAt(IterNode.MFAIndex).bIsFinal == true)
					{
						MFANodeList.clear();
						return false;
					}
				}

			}
			// Once one gate is final, a non-final gate fails the check.
			iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				if (IterNode.MFAIndex >= nMaxIndex)
					continue;
				if (bIsFinal == true && IterNode.isGate == true)
				{
					if (MFANodeList.elementAt(IterNode.MFAIndex).bIsFinal != true)
					{
						MFANodeList.clear();
						return false;
					}
				}

			}

			// outSideList now marks this component's members with 0, so the comparisons below keep
			// only edges that leave it.
			outSideList.clear();
			for (int i = 0; i < nMaxIndex; i++)
				outSideList.add(1);
			iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				outSideList.setElementAt(0, IterNode.MFAIndex);
			}


			//get the SCC trans
			Vector<labelNode> allLabelHead = new Vector<labelNode>();
			labelNode allLabel = null;
			boolean isAdd = true;
			// The first gate's leaving edges become the reference list and each later gate's list
			// must match it as a set; the first mismatch stops the scan with false.
			iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				if (IterNode.MFAIndex >= nMaxIndex)
				{
					continue;
				}
				if (IterNode.isGate == true)
				{
					if (isAdd)
					{
						Iterator<labelNode> IterL = MFANodeList.elementAt(IterNode.MFAIndex).labelTrans.iterator();
						while (IterL.hasNext()) {
							labelNode transLabel = IterL.next();
							if (outSideList.elementAt(transLabel.MFANodeID) == 0)
							{

								continue;
							}
							allLabel = new labelNode();
							nTotalMalloc += 1;
							allLabel.cLable = transLabel.cLable;
							allLabel.nLableIndex = transLabel.nLableIndex;
							allLabel.MFANodeID = transLabel.MFANodeID;
							allLabelHead.add(allLabel);
						}
					}
					else
					{
						Iterator<labelNode> IterL = MFANodeList.elementAt(IterNode.MFAIndex).labelTrans.iterator();
						Vector<labelNode> nextHead = new Vector<labelNode>();
						while (IterL.hasNext()) {
							labelNode transLabel = IterL.next();
							if (outSideList.elementAt(transLabel.MFANodeID) == 0)
							{

								continue;
							}
							allLabel = new labelNode();
							allLabel.cLable = transLabel.cLable;
							allLabel.nLableIndex = transLabel.nLableIndex;
							allLabel.MFANodeID = transLabel.MFANodeID;
							nextHead.add(allLabel);
						}
						IsHaveOrbitProperty = Check_Equal_Trans_Orbit(allLabelHead, nextHead);
						if (IsHaveOrbitProperty == false)
							break;
					}
					isAdd = false;
					if (IsHaveOrbitProperty == false)
						break;
				}
			}
		}
		MFANodeList.clear();
		return IsHaveOrbitProperty;

	}

	/**
	 * Returns copies of the edges that leave the component from its first gate. Two conditions
	 * must hold: if any gate is final, all gates are final, and every gate has the same leaving
	 * edges as a set. A failed condition or a null component also gives an empty list.
	 */
	Vector<labelNode>    Find_Out_Consistent(Vector<MFANode> testMfaP, Vector<OrbitMember> OrbitHead) {
		Vector<MFANode> MFANodeList = fill_NodeList(testMfaP);

		boolean IsHaveOrbitProperty = true;
		Vector<OrbitMember> showOrbit = OrbitHead;

		int nMaxIndex = 0;
		Iterator<MFANode> iterMFA = testMfaP.iterator();
		while (iterMFA.hasNext()) {
			MFANode IterNode = iterMFA.next();
			if (nMaxIndex < IterNode.MFANodeID)
				nMaxIndex = IterNode.MFANodeID;
		}
		nMaxIndex++;
		Vector<labelNode> allLabelHead = new Vector<labelNode>();
		labelNode allLabel = null;
		if (showOrbit != null)
		{
			Vector<OrbitMember> showMember = showOrbit;
			// find start gate
			boolean bIsFinal = false;
			showMember = showOrbit;
			Iterator<OrbitMember> iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				if (IterNode.MFAIndex >= nMaxIndex)
					continue;
				if (IterNode.isGate == true)
				{
					// Stops at the first final gate; unlike CheckOrbitProperty_By_Orbit, a final
					// member that is not a gate is not rejected here.
					if (MFANodeList.elementAt(IterNode.MFAIndex).bIsFinal == true)
					{
						bIsFinal = true;
						break;
					}
				}
			}
			iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				if (IterNode.MFAIndex >= nMaxIndex)
					continue;
				if (bIsFinal == true && IterNode.isGate == true)
				{
					if (MFANodeList.elementAt(IterNode.MFAIndex).bIsFinal != true)
					{
						MFANodeList.clear();
						allLabelHead.clear();
						return allLabelHead;
					}
				}
			}

			outSideList.clear();
			for (int i = 0; i < nMaxIndex; i++)
				outSideList.add(1);
			iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				outSideList.setElementAt(0, IterNode.MFAIndex);
			}
			//get the SCC trans
			boolean isAdd = true;
			iter = showMember.iterator();
			while (iter.hasNext()) {
				OrbitMember IterNode = iter.next();
				if (IterNode.MFAIndex >= nMaxIndex)
				{
					continue;
				}
				if (IterNode.isGate == true) {
					if (isAdd)
					{
						Iterator<labelNode> IterL = MFANodeList.elementAt(IterNode.MFAIndex).labelTrans.iterator();
						while (IterL.hasNext())
						{
							labelNode transLabel = IterL.next();
							if (outSideList.elementAt(transLabel.MFANodeID) == 0)
								;
							else
							{
								allLabel = new labelNode();
								nTotalMalloc += 1;
								allLabel.cLable = transLabel.cLable;
								allLabel.nLableIndex = transLabel.nLableIndex;
								allLabel.MFANodeID = transLabel.MFANodeID;

								allLabelHead.add(allLabel);

							}
						}
					}
					else
					{

						Iterator<labelNode> IterL = MFANodeList.elementAt(IterNode.MFAIndex).labelTrans.iterator();
						Vector<labelNode> nextHead = new Vector<labelNode>();
						while (IterL.hasNext())
						{
							labelNode transLabel = IterL.next();
							if (outSideList.elementAt(transLabel.MFANodeID) == 0)
								;
							else
							{
								allLabel = new labelNode();
								allLabel.cLable = transLabel.cLable;
								allLabel.nLableIndex = transLabel.nLableIndex;
								allLabel.MFANodeID = transLabel.MFANodeID;
								nextHead.add(allLabel);
							}
						}
						IsHaveOrbitProperty = Check_Equal_Trans_Orbit(allLabelHead, nextHead);
						if (IsHaveOrbitProperty == false)
							break;
					}
					isAdd = false;
					if (IsHaveOrbitProperty == false)
						break;
				}
			}
		}
		MFANodeList.clear();
		if (IsHaveOrbitProperty == false)
			allLabelHead.clear();
		return allLabelHead;
	}

	/**
	 * For each node that is a gate of the component, removes every edge whose target equals Target
	 * at that edge's label index, then marks those gates final. The nodes of testMfaP change in
	 * place; Deterministic_Iter passes a fresh copy each round. Example: Target[2] == 7 removes a
	 * gate's edge with label index 2 to node 7 but keeps its label-index-2 edge to node 4.
	 */
	void  DeleteInOutConsisteEdge(Vector<MFANode> testMfaP, Vector<OrbitMember> OrbitHead, Vector<Integer> Target) {
		int nMaxIndex = 0;

		Iterator<MFANode> iterM = testMfaP.iterator();
		while (iterM.hasNext()) {
			MFANode reach_MFA1 = iterM.next();
			if (nMaxIndex < reach_MFA1.MFANodeID)
				nMaxIndex = reach_MFA1.MFANodeID;
		}
		nMaxIndex++;
		Vector<Integer> MFAMember = new Vector<Integer>();
		for (int i = 0; i < nMaxIndex; i++)
			MFAMember.add(0);
		Iterator<OrbitMember> iter = OrbitHead.iterator();
		// initial the array
		while (iter.hasNext()) {
			OrbitMember IterNode = iter.next();
			MFAMember.setElementAt(1, IterNode.MFAIndex);
		}

		Vector<Integer> IsGate = new Vector<Integer>();
		for (int i = 0; i < nMaxIndex; i++)
			IsGate.add(0);
		iter = OrbitHead.iterator();
		while (iter.hasNext()) {
			OrbitMember IterNode = iter.next();
			if (IterNode.isGate)
				IsGate.setElementAt(1, IterNode.MFAIndex);
		}

		labelNode thisP = null;

		Iterator<MFANode> iterM1 = testMfaP.iterator();
		while (iterM1.hasNext()) {
			MFANode MfaP = iterM1.next();
			if (MFAMember.elementAt(MfaP.MFANodeID) == 1 &&
				IsGate.elementAt(MfaP.MFANodeID) == 1)
			{
				Iterator<labelNode> iterL = MfaP.labelTrans.iterator();
				while (iterL.hasNext()) {
					thisP = iterL.next();
					// Label indices must be below Target's size, nTotalChar in Deterministic_Iter;
					// removal goes through the iterator, so the loop over labelTrans stays valid.
					if (Target.elementAt(thisP.nLableIndex) == thisP.MFANodeID)
						iterL.remove();
				}
			}
		}

		iterM1 = testMfaP.iterator();
		int nMIndex = 0;

		while (iterM1.hasNext()) {
			MFANode MfaP = iterM1.next();
			if (MFAMember.elementAt(MfaP.MFANodeID) == 1 &&
				IsGate.elementAt(MfaP.MFANodeID) == 1)
			{
				// updateNode is the same object as MfaP, so setting the flag already changes the
				// node in testMfaP, and the write-back leaves the vector as it was.
				MFANode updateNode = MfaP;
				updateNode.bIsFinal = true;
				testMfaP.setElementAt(updateNode, nMIndex);
			}
			nMIndex++;
		}
	}

	/**
	 * Same decision as _1_Unambiguous_dec, with nLevel counting the recursion depth; after a
	 * successful check at a depth above 3 it prints a banner line. Each component of the cut
	 * automaton becomes its own automaton and is handed to a separate instance, so the recursion
	 * does not disturb this instance's shared vectors.
	 */
	boolean _1_Unambiguous_dec_recure(Vector<MFANode> showMfaP, int nLevel) {
		C_MFA = showMfaP;
		Vector<ConsisN> ConsistentHead = new Vector<ConsisN>();
		Vector<OrbitN> OrbitList = new Vector<OrbitN>();
		nMFACount = 0;
		int nMaxIndex = 0;
		Iterator<MFANode> iterMFA = C_MFA.iterator();
		while (iterMFA.hasNext()) {
			MFANode iterNode = iterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
			nMFACount++;
		}
		nMaxIndex++;
		outSideList.clear();
		for (int i = 0; i < nMaxIndex; i++)
			outSideList.add(1);
		ConsistentHead = Find_Consistent(C_MFA);

		if (nMFACount == 1)
		{

			OrbitList.clear();
			outSideList.clear();

			return true;
		}

		nTotalMalloc = 0;
		OrbitList = Find_All_Orbit(C_MFA);//the SIF of C_MFA  
		Find_Gate(OrbitList, C_MFA);

		if (nOrbitNumber == 1 && ConsistentHead.size() == 0)
		{
			OrbitList.clear();
			outSideList.clear();
			return false;// not 1-uambi
		}
		Vector<MFANode> CutMFA = null;
		CutMFA = Consistent_Cut(C_MFA, ConsistentHead); //cut the found consistent edges
		OrbitList.clear();
		OrbitList = Find_All_Orbit(CutMFA);
		Find_Gate(OrbitList, CutMFA);
		//judge orbit
		if (CheckOrbitProperty(CutMFA, OrbitList) == false)
		{
			OrbitList.clear();
			outSideList.clear();
			return false;// not orbit properties
		}
		Vector<OrbitN> Orbit = OrbitList;
		Vector<MFANode> OrbitLanguage = null;
		One_Unambiguous testClass = new One_Unambiguous();
		Iterator<OrbitN> iter1 = Orbit.iterator();

		while (iter1.hasNext()) {
			OrbitN iterNode1 = iter1.next();
			// The component's first member serves as the start node. get_Orbit_Language keeps it
			// first, makes the gates final and keeps only edges between members, so a one-member
			// component yields one node, which the recursive call accepts at once.
			OrbitLanguage = get_Orbit_Language(iterNode1.members, CutMFA, iterNode1.members.elementAt(0).MFAIndex);
			boolean isUnam = true;
			isUnam = testClass._1_Unambiguous_dec_recure(OrbitLanguage, nLevel + 1);
			if (isUnam == false)
			{
				OrbitList.clear();
				outSideList.clear();
				return false;
			}
		}
		OrbitList.clear();
		outSideList.clear();
		if (nLevel > 3)
		{
			System.out.print("=============================================================================================================case!!!!!\n");
		}
		return true;
	}

	/**
	 * Decides the property recursively. A single node passes, and a single component with no edge
	 * shared by all final nodes fails. Otherwise the shared edges are cut from the final nodes and
	 * every component of the cut copy must satisfy CheckOrbitProperty. Each component, rebuilt by
	 * get_Orbit_Language with its gates as final nodes, must then pass the same test.
	 */
	boolean _1_Unambiguous_dec(Vector<MFANode> showMfaP) {
		C_MFA = showMfaP;
		Vector<ConsisN> ConsistentHead = new Vector<ConsisN>(); //the consistent edges
		Vector<OrbitN> OrbitList = new Vector<OrbitN>();
		nMFACount = 0;
		int nMaxIndex = 0;
		Iterator<MFANode> IterMFA = C_MFA.iterator();
		while (IterMFA.hasNext()) {
			MFANode iterNode = IterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
			nMFACount++;
		}
		nMaxIndex++;
		outSideList.clear();
		for (int i = 0; i < nMaxIndex; i++)
			outSideList.add(1);
		ConsistentHead = Find_Consistent(C_MFA);
		if (nMFACount == 1)
		{
			OrbitList.clear();
			outSideList.clear();
			return true;// 1-unambi
		}
		nTotalMalloc = 0;
		OrbitList = Find_All_Orbit(C_MFA);// the SIF
		Find_Gate(OrbitList, C_MFA);
		/// only has one orbit and no coherent edge
		if (nOrbitNumber == 1 && ConsistentHead.size() == 0)
		{
			OrbitList.clear();
			outSideList.clear();
			return false;// not 1-uambi
		}
		Vector<MFANode> CutMFA = Consistent_Cut(C_MFA, ConsistentHead); //cut orginal consistent edges
		OrbitList.clear();
		OrbitList = Find_All_Orbit(CutMFA);  // the SIF of the cutX
		Find_Gate(OrbitList, CutMFA);
		if (CheckOrbitProperty(CutMFA, OrbitList) == false) //the property
		{
			OrbitList.clear();
			outSideList.clear();
			return false;// not orbit properties
		}
		Vector<OrbitN> Orbit = OrbitList;
		Vector<MFANode> OrbitLanguage = new Vector<MFANode>();
		// A fresh instance keeps the recursive calls from overwriting C_MFA, outSideList and the
		// search vectors of this one.
		One_Unambiguous testClass = new One_Unambiguous();
		Iterator<OrbitN> iter = Orbit.iterator();
		while (iter.hasNext()) {
			OrbitN iterOrbit = iter.next();
			OrbitLanguage = get_Orbit_Language(iterOrbit.members, CutMFA, iterOrbit.members.elementAt(0).MFAIndex);
			boolean isUnam = true;
			isUnam = testClass._1_Unambiguous_dec(OrbitLanguage);
			if (isUnam == false)
			{
				OrbitList.clear();
				outSideList.clear();
				return false;
			}
		}
		OrbitList.clear();
		outSideList.clear();
		return true;
	}

	/**
	 * Applies the checks of CheckOrbitProperty_By_Orbit to each component in OrbitHead whose first
	 * member is a node of testMfaP. If a gate is final, every gate must be final, and the gates'
	 * leaving edges must agree as sets. A final-gate violation returns false at once; a set
	 * mismatch stops the scan of that component.
	 */
	boolean  CheckOrbitProperty(Vector<MFANode> testMfaP, Vector<OrbitN> OrbitHead) {
		Vector<MFANode> MFANodeList = fill_NodeList(testMfaP);

		boolean IsHaveOrbitProperty = true;
		OrbitN showOrbit = new OrbitN();
		int nMaxIndex = 0;
		Iterator<MFANode> IterMFA = testMfaP.iterator();
		while (IterMFA.hasNext()) {
			MFANode iterNode = IterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
		}
		nMaxIndex++;
		Iterator<OrbitN> iter = OrbitHead.iterator();
		// scaning the  each orbit
		while (iter.hasNext()) {
			showOrbit = iter.next();
			Vector<OrbitMember> showMember = showOrbit.members;
			// Components whose first member is not in testMfaP are skipped whole; elementAt(0)
			// relies on every component having at least one member, which SearchC's do-while
			// ensures.
			if (showMember.elementAt(0).MFAIndex < nMaxIndex &&
				MFANodeList.elementAt(showMember.elementAt(0).MFAIndex) != null)
			{
				boolean bIsFinal = false;

				Iterator<OrbitMember> memberItr = showMember.iterator();

				while (memberItr.hasNext()) {
					OrbitMember iterNode = memberItr.next();
					// out of bound 
					if (iterNode.MFAIndex >= nMaxIndex)
						continue;
					if (iterNode.isGate == true)
					{
						if (MFANodeList.elementAt(iterNode.MFAIndex).bIsFinal == true)
						{
							bIsFinal = true;
							break;
						}
					}
				}
				memberItr = showMember.iterator();

				while (memberItr.hasNext()) {
					OrbitMember iterNode = memberItr.next();
					if (iterNode.MFAIndex >= nMaxIndex)
						continue;
					if (bIsFinal == true && iterNode.isGate == true)
					{
						if (MFANodeList.elementAt(iterNode.MFAIndex).bIsFinal != true)
						{
							MFANodeList.clear();
							return false;
						}
					}
				}

				// Refilled for each component, so outSideList marks only the current component's
				// members as inside.
				outSideList.clear();
				for (int i = 0; i < nMaxIndex; i++)
					outSideList.add(1);
				memberItr = showMember.iterator();
				while (memberItr.hasNext()) {
					OrbitMember iterNode = memberItr.next();
					outSideList.setElementAt(0, iterNode.MFAIndex);
				}

				//get the SCC trans
				Vector<labelNode> allLabelHead = new Vector<labelNode>();
				labelNode allLabel = new labelNode();
				boolean isAdd = true;
				memberItr = showMember.iterator();
				while (memberItr.hasNext()) {
					OrbitMember iterNode = memberItr.next();
					if (iterNode.MFAIndex >= nMaxIndex)
					{
						continue;
					}
					if (iterNode.isGate == true)
					{
						if (isAdd == true)
						{
							labelNode transLabel = null;
							Iterator<labelNode> iterL = MFANodeList.elementAt(iterNode.MFAIndex).labelTrans.iterator();
							while (iterL.hasNext()) {
								transLabel = iterL.next();
								if (outSideList.elementAt(transLabel.MFANodeID) == 0)
									;
								else
								{
									allLabel = new labelNode();
									nTotalMalloc += 1;
									allLabel.cLable = transLabel.cLable;
									allLabel.nLableIndex = transLabel.nLableIndex;
									allLabel.MFANodeID = transLabel.MFANodeID;

									allLabelHead.add(allLabel);

								}
							}
						}
						else
						{
							Vector<labelNode> nextHead = new Vector<labelNode>();
							Iterator<labelNode> iterL = MFANodeList.elementAt(iterNode.MFAIndex).labelTrans.iterator();
							while (iterL.hasNext()) {
								labelNode transLabel = iterL.next();
								if (outSideList.elementAt(transLabel.MFANodeID) == 0)
									;
								else
								{
									allLabel = new labelNode();
									allLabel.cLable = transLabel.cLable;
									allLabel.nLableIndex = transLabel.nLableIndex;
									allLabel.MFANodeID = transLabel.MFANodeID;

									nextHead.add(allLabel);
								}
							}
							IsHaveOrbitProperty = Check_Equal_Trans_Orbit(allLabelHead, nextHead);
							if (IsHaveOrbitProperty == false)
								break;
						}
						isAdd = false;
						if (IsHaveOrbitProperty == false)
							break;
					}
				}
			}
		}
		MFANodeList.clear();
		return IsHaveOrbitProperty;
	}

	/**
	 * Lists the edges from any member of the component, gate or not, to nodes outside it, keeping
	 * only the first edge met in member order for each label. Example: members 1 and 2 with 1 -a->
	 * 5, 2 -a-> 6 and 2 -b-> 7 give [a->5, b->7]. An empty component gives an empty list;
	 * otherwise outSideList is left marking the members as inside.
	 */
	Vector<ConsisN>   Get_Orbit_OutGoing(Vector<MFANode> testMfaP, Vector<OrbitMember> targetOrbit) {
		Vector<ConsisN> outGoing = new Vector<ConsisN>();
		Vector<MFANode> MFANodeList = fill_NodeList(testMfaP);

		Vector<OrbitMember> showOrbit = targetOrbit;
		if (showOrbit.size() == 0)
		{
			MFANodeList.clear();
			outGoing.clear();
			return outGoing;

		}
		int nMaxIndex = 0;
		Iterator<MFANode> IterMFA = testMfaP.iterator();
		while (IterMFA.hasNext()) {
			MFANode IterNode = IterMFA.next();
			if (nMaxIndex < IterNode.MFANodeID)
				nMaxIndex = IterNode.MFANodeID;
		}
		nMaxIndex++;

		outSideList.clear();
		for (int i = 0; i < nMaxIndex; i++)
			outSideList.add(1);
		Iterator<OrbitMember> iter = showOrbit.iterator();
		while (iter.hasNext()) {
			OrbitMember iterMem = iter.next();
			if (iterMem.MFAIndex >= nMaxIndex)
				continue;
			// Members absent from testMfaP stay marked outside, so edges into them count as
			// leaving.
			if (MFANodeList.elementAt(iterMem.MFAIndex) != null)
			{
				outSideList.setElementAt(0, iterMem.MFAIndex);

			}
		}

		ConsisN allNode = new ConsisN();

		iter = showOrbit.iterator();
		while (iter.hasNext()) {
			OrbitMember iterMem = iter.next();
			if (iterMem.MFAIndex >= nMaxIndex)
				continue;
			if (MFANodeList.elementAt(iterMem.MFAIndex) == null)
				continue;
			Iterator<labelNode> iterL = MFANodeList.elementAt(iterMem.MFAIndex).labelTrans.iterator();
			while (iterL.hasNext()) {
				labelNode transLabel = iterL.next();
				if (outSideList.elementAt(transLabel.MFANodeID) == 0)
					;
				else
				{
					boolean bInsert = true;
					Iterator<ConsisN> IterC = outGoing.iterator();
					while (IterC.hasNext()) {
						ConsisN IterNodeC = IterC.next();
						if (IterNodeC.label.equals(transLabel.cLable))
						{
							bInsert = false;
							break;
						}
					}
					if (bInsert)
					{
						allNode = new ConsisN();
						nTotalMalloc += 1;
						allNode.label = transLabel.cLable;
						allNode.nLableIndex = transLabel.nLableIndex;
						allNode.nMFAIndex = transLabel.MFANodeID;
						outGoing.add(allNode);
					}

				}
			}
		}
		MFANodeList.clear();
		return outGoing;
	}

	/**
	 * Returns a table indexed by node id, with each node of FillMFA in its slot and null in slots
	 * no node uses; when two nodes share an id, the later one wins. An empty input still gives one
	 * null slot, since the size is highest id plus one and the highest starts at 0.
	 */
	Vector<MFANode> fill_NodeList(Vector<MFANode> FillMFA) {
		MFANode MFAHead = null;

		int nMaxIndex = 0;

		Iterator<MFANode> iter = FillMFA.iterator();
		while (iter.hasNext()) {
			MFAHead = iter.next();
			if (nMaxIndex < MFAHead.MFANodeID)
				nMaxIndex = MFAHead.MFANodeID;
		}
		nMaxIndex++;
		Vector<MFANode> NodeList = new Vector<MFANode>();
		for (int i = 0; i < nMaxIndex; i++)
			NodeList.add(null);
		iter = FillMFA.iterator();
		while (iter.hasNext()) {
			MFAHead = iter.next();
			NodeList.setElementAt(MFAHead, MFAHead.MFANodeID);
		}
		return  NodeList;
	}

	/**
	 * Intersects the outgoing edges of all final nodes whose edge list is not null, matching on
	 * label and target. The first such node seeds the list and each later one narrows it through
	 * Check_Consistent_List. Example: final nodes with a->2, b->3 and with a->2, b->4 give [a->2].
	 * A final node with no edges empties the result, and an automaton without final nodes gives an
	 * empty list.
	 */
	Vector<ConsisN>  Find_Consistent(Vector<MFANode> targetMfaP) {
		ConsisN addNode = null;
		Vector<ConsisN> resultCon = new Vector<ConsisN>();
		Vector<ConsisN> resultCon2 = new Vector<ConsisN>();
		boolean bInsert = true;

		Iterator<MFANode> IterM = targetMfaP.iterator();


		while (IterM.hasNext()) {
			MFANode MFANode1 = IterM.next();
			if (MFANode1.bIsFinal)//for final node
			{
				if (MFANode1.labelTrans != null)
				{
					Iterator<labelNode> IterList = MFANode1.labelTrans.iterator();
					while (IterList.hasNext()) {
						labelNode listNode1 = IterList.next();
						addNode = new ConsisN();
						addNode.label = listNode1.cLable;

						addNode.nLableIndex = listNode1.nLableIndex;
						addNode.nMFAIndex = listNode1.MFANodeID;
						resultCon.add(addNode);
					}
					if (bInsert)
						resultCon2.addAll(resultCon);
					if (bInsert == false)
					{

						resultCon2 = Check_Consistent_List(resultCon, resultCon2);

						if (resultCon2 == null)
						{
							resultCon.clear();
							return resultCon;
						}
					}
					resultCon.clear();
					bInsert = false;
				}
			}
		}
		// The answer is copied into resultCon, which the loop cleared after each node.
		resultCon.addAll(resultCon2);
		return resultCon;
	}

	/**
	 * Returns, as a new list, the entries of ConsisList that ConsisList1 holds too (same label
	 * and target); empty when either input is empty.
	 */
	Vector<ConsisN> Check_Consistent_List(Vector<ConsisN> ConsisList, Vector<ConsisN>  ConsisList1) {
		Vector<ConsisN> result = new Vector<ConsisN>();
		if (ConsisList.size() == 0 || ConsisList1.size() == 0)
			return result;
		Iterator<ConsisN> iterCN = ConsisList.iterator();
		while (iterCN.hasNext()) {
			ConsisN ConNode = iterCN.next();
			Iterator<ConsisN> iterCN1 = ConsisList1.iterator();
			ConsisN ConNode1 = null;
			boolean bFound = false;
			while (iterCN1.hasNext()) {
				ConNode1 = iterCN1.next();
				// nLableIndex is not compared, and the result holds ConsisList's own entries
				// rather than copies.
				if (ConNode.label.equals(ConNode1.label) && ConNode.nMFAIndex == ConNode1.nMFAIndex)
				{
					bFound = true;
					break;
				}
			}
			if (bFound)
			{
				result.add(ConNode);
			}

		}
		return result;
	}

	/**
	 * Prints each entry's label and target id on its own line.
	 */
	void show_Consiste(Vector<ConsisN> ConHead) {
		Iterator<ConsisN> IterCN = ConHead.iterator();
		while (IterCN.hasNext()) {
			ConsisN ConNode = IterCN.next();
			System.out.print("consist:" + ConNode.label + ",f(" + ConNode.label + ") = " + ConNode.nMFAIndex + "\n");
		}
	}

	/**
	 * Lists the strongly connected components of FillMFA. It resets the shared search vectors to
	 * one slot per id, marks every present id as unvisited, and keeps starting SearchC from the
	 * lowest unvisited id until none remains. Components come out in the order SearchC completes
	 * them, with each component's members in stack-pop order and all gate marks false until
	 * Find_Gate runs. nOrbitNumber ends as the number of components, one-node ones included.
	 */
	Vector<OrbitN> Find_All_Orbit(Vector<MFANode> FillMFA) {
		Vector<MFANode> MFANodeList = fill_NodeList(FillMFA); // the nodes indexed by id
		nTotalMalloc += 1;// the counter
		Vector<OrbitN> OrbitHead = new Vector<OrbitN>();
		int nMaxIndex = 0;
		Iterator<MFANode> iterMFA = FillMFA.iterator();
		while (iterMFA.hasNext()) {
			MFANode iterNode = iterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
		}
		nMaxIndex++;
		// at first, should clear the last informations
		Stack.clear();
		Stack = new Vector<Integer>();
		isNewList.clear();
		isNewList = new Vector<Integer>();
		DFNUMBER.clear();
		DFNUMBER = new Vector<Integer>();
		LOWLINK.clear();
		LOWLINK = new Vector<Integer>();
		for (int i = 0; i < nMaxIndex; i++)
		{
			Stack.add(0);
			isNewList.add(0);
			DFNUMBER.add(0);
			LOWLINK.add(0);
		}
		nTotalMalloc += 4;// the counter
		iterMFA = FillMFA.iterator();
		while (iterMFA.hasNext()) {
			MFANode iterNode = iterMFA.next();
			isNewList.setElementAt(1, iterNode.MFANodeID);
		}

		nStackTop = -1; //initial the stack
		nDFMFACount = 0;
		nOrbitNumber = 0;
		// Returns -1 once every node has been visited, which ends the loop.
		int nNewNodeID = Check_Exist_NewNode(MFANodeList, nMaxIndex);
		while (nNewNodeID != -1)
		{
			Vector<OrbitN> NewOrbit = SearchC(nNewNodeID, FillMFA);
			if (NewOrbit != null)
				OrbitHead.addAll(NewOrbit);
			nNewNodeID = Check_Exist_NewNode(MFANodeList, nMaxIndex);
		}
		DFNUMBER.clear();
		LOWLINK.clear();
		Stack.clear();
		isNewList.clear();
		MFANodeList.clear();
		nTotalMalloc -= 5;
		DFNUMBER.clear();
		LOWLINK.clear();
		Stack.clear();
		isNewList.clear();
		MFANodeList.clear();
		return OrbitHead;
	}

	/**
	 * One step of Tarjan's search from node nMFAIndex. It gives the node the next DFS number,
	 * pushes it, recurses into unvisited targets, and lowers LOWLINK from children and from
	 * earlier nodes still on the stack. When LOWLINK equals the node's own DFS number, the node is
	 * a component root, and the nodes above it on the stack are popped as one component.
	 * Components found in deeper calls are returned with this call's own; recursion depth grows
	 * with the length of the search path.
	 */
	Vector<OrbitN>  SearchC(int nMFAIndex, Vector<MFANode> FillMFA) {
		// The id table is rebuilt on every call from the same FillMFA the caller passed.
		Vector<MFANode> MFANodeList = fill_NodeList(FillMFA);
		Vector<OrbitN> OrbitHead = new Vector<OrbitN>();
		isNewList.setElementAt(0, nMFAIndex);
		DFNUMBER.setElementAt(nDFMFACount, nMFAIndex);
		nDFMFACount++;
		LOWLINK.setElementAt(DFNUMBER.elementAt(nMFAIndex), nMFAIndex);
		nStackTop++;
		Stack.setElementAt(nMFAIndex, nStackTop);
		// deal each edge
		if (MFANodeList.elementAt(nMFAIndex) != null)
		{
			labelNode testMFA = null;
			Iterator<labelNode> iterTest = MFANodeList.elementAt(nMFAIndex).labelTrans.iterator();
			while (iterTest.hasNext()) {
				testMFA = iterTest.next();
				int wMFA = testMFA.MFANodeID;
				// isNewList is indexed by the edge target, so every target must be an id no higher
				// than the largest node id.
				if (isNewList.elementAt(wMFA) == 1)

				{

					Vector<OrbitN> NewOrbit = SearchC(wMFA, FillMFA);

					OrbitHead.addAll(NewOrbit);

					// After a tree edge, the child's LOWLINK can only lower this node's.
					if (LOWLINK.elementAt(nMFAIndex) > LOWLINK.elementAt(wMFA)) {

						LOWLINK.setElementAt(LOWLINK.elementAt(wMFA), nMFAIndex);
					}

				}
				else
				{
					// Only targets numbered earlier can lower the link, and only while they are
					// still on the stack, that is, not yet placed in a finished component.
					if (DFNUMBER.elementAt(wMFA)<DFNUMBER.elementAt(nMFAIndex))
					{

						boolean bIsStack = Test_Is_On_Stack(wMFA);
						if (bIsStack)
						{

							if (LOWLINK.elementAt(nMFAIndex) > DFNUMBER.elementAt(wMFA))
							{
								LOWLINK.setElementAt(LOWLINK.elementAt(wMFA), nMFAIndex);
							}
						}
					}
				}
			}
		}
		// Example: with stack 0, 1, 2 and node 1 as root, the pops take 2 and then 1, giving
		// members [2, 1] and leaving 0 on the stack.
		if (DFNUMBER.elementAt(nMFAIndex).equals(LOWLINK.elementAt(nMFAIndex)))
		{
			nOrbitNumber++;
			OrbitN addOrbit = new OrbitN();

			nTotalMalloc += 1;
			addOrbit.members = null;
			Vector<OrbitMember> Member = new Vector<OrbitMember>();
			int nPopNum = -1;
			do {
				nPopNum = Stack.elementAt(nStackTop);
				nStackTop--;
				OrbitMember addMember = new OrbitMember();
				nTotalMalloc += 1;
				addMember.MFAIndex = nPopNum;
				// Gate marks are set afterwards by Find_Gate.
				addMember.isGate = false;
				Member.add(addMember);
			} while (nMFAIndex != nPopNum && nStackTop > -1);
			addOrbit.members = Member;
			OrbitHead.add(addOrbit);
		}
		MFANodeList.clear();
		MFANodeList = null;
		return OrbitHead;
	}

	/**
	 * Scans ids 0 to nNum-1 for the lowest id that is a node in the table and still marked new in
	 * isNewList; -1 when there is none.
	 */
	int Check_Exist_NewNode(Vector<MFANode> NodeList, int nNum) {
		int NewNodeId = -1;
		for (int i = 0; i < nNum; i++)
		{
			if (NodeList.elementAt(i) != null && isNewList.elementAt(i) == 1)
			{
				NewNodeId = i;
				break;
			}
		}
		return NewNodeId;
	}

	/**
	 * Linear scan of the live part of Stack, slots 0 through nStackTop.
	 */
	boolean Test_Is_On_Stack(int nMFAIndex) {
		for (int i = 0; i <= nStackTop; i++)
		{
			if (Stack.elementAt(i) == nMFAIndex)
				return true;
		}
		return false;
	}

	/**
	 * Prints each component, numbered from 1, as its member ids with their gate flags.
	 */
	void show_Orbit(Vector<OrbitN> OrbitList) {
		System.out.print("=============================orbit=====================================================\n");
		int nOrbitNum = 1;
		Iterator<OrbitN> iter = OrbitList.iterator();
		while (iter.hasNext()) {
			OrbitN iterOrbit = iter.next();
			System.out.print("the orbit of " + nOrbitNum + " is :");
			Iterator<OrbitMember> iter1 = iterOrbit.members.iterator();
			while (iter1.hasNext()) {
				OrbitMember iterNode = iter1.next();
				System.out.print(" " + iterNode.MFAIndex + " (" + iterNode.isGate + ")");
			}
			System.out.print("\n");
			nOrbitNum++;
		}
	}

	/**
	 * Builds a new automaton with new node and edge objects. Edges whose target is not a node of
	 * OriMFA are dropped, and on final nodes every edge whose label matches any entry of Consi is
	 * dropped, whatever its target. Non-final nodes keep all their edges, and a null Consi makes
	 * this a plain copy. Example: a final node with a->2 and b->3 and Consi [a->2] keeps only
	 * b->3.
	 */
	Vector<MFANode> Consistent_Cut(Vector<MFANode> OriMFA, Vector<ConsisN> Consi) {
		Vector<MFANode> MFANodeList = fill_NodeList(OriMFA);
		Vector<MFANode> MfaP = OriMFA;
		Vector<MFANode> resultMFA = new Vector<MFANode>();
		MFANode addNode = null;
		labelNode thisP = null;
		labelNode nextP = null;
		int nMaxIndex = 0;
		Vector<MFANode> reach_MFA = OriMFA;
		Iterator<MFANode> iterM = reach_MFA.iterator();

		while (iterM.hasNext()) {
			MFANode IterNode = iterM.next();
			if (nMaxIndex < IterNode.MFANodeID)
				nMaxIndex = IterNode.MFANodeID;
		}
		nMaxIndex++;
		Vector<Integer> MFAMember = new Vector<Integer>();
		MFAMember.clear();
		for (int i = 0; i < nMaxIndex; i++)
			MFAMember.add(0);
		reach_MFA = OriMFA;
		iterM = reach_MFA.iterator();
		while (iterM.hasNext()) {
			MFANode IterNode = iterM.next();
			MFAMember.setElementAt(1, IterNode.MFANodeID);
		}
		iterM = MfaP.iterator();
		while (iterM.hasNext()) {
			MFANode iterNode = iterM.next();
			addNode = new MFANode();
			addNode.bIsFinal = iterNode.bIsFinal;
			addNode.MFANodeID = iterNode.MFANodeID;
			addNode.labelTrans = new Vector<labelNode>();
			Iterator<labelNode> iterL = iterNode.labelTrans.iterator();
			while (iterL.hasNext()) {
				thisP = iterL.next();
				// the target node is not in this MFA
				if (MFAMember.elementAt(thisP.MFANodeID) == 0)
				{
					thisP = nextP;
					continue;
				}
				Vector<ConsisN> ConNode = Consi;
				boolean bCanAdd = true;
				// Labels are compared alone, so a final node's a->9 is cut too when Consi holds
				// a->2.
				if (iterNode.bIsFinal && ConNode != null)
				{
					Iterator<ConsisN> iterCN = ConNode.iterator();
					while (iterCN.hasNext()) {
						ConsisN IterNodeCN = iterCN.next();
						if (IterNodeCN.label.equals(thisP.cLable))
						{
							bCanAdd = false;
							break;
						}
					}
				}
				if (bCanAdd)
				{
					labelNode addLabel = new labelNode();
					addLabel.cLable = thisP.cLable;
					addLabel.nLableIndex = thisP.nLableIndex;
					addLabel.MFANodeID = thisP.MFANodeID;
					addNode.labelTrans.add(addLabel);
				}
				thisP = nextP;
			}
			resultMFA.add(addNode);
		}
		MFANodeList.clear();
		return resultMFA;
	}

	/**
	 * Prints every node with its final flag, then its edges as source->target(label).
	 */
	void show_MFA(Vector<MFANode> showMfaP) {

		labelNode thisP = null;
		System.out.print("==================================================================================\n");
		Iterator<MFANode> iter = showMfaP.iterator();
		while (iter.hasNext()) {
			MFANode MfaP = iter.next();
			System.out.print("Node:" + MfaP.MFANodeID + "(" + MfaP.bIsFinal + ")\n");
			if (MfaP.labelTrans == null)
				continue;
			if (MfaP.labelTrans.size() != 0)
				System.out.print("edge:\n");
			Iterator<labelNode> iterL = MfaP.labelTrans.iterator();
			while (iterL.hasNext()) {
				thisP = iterL.next();

				System.out.print(MfaP.MFANodeID + "->" + thisP.MFANodeID + "(" + thisP.cLable + ")\n");
			}
		}
		System.out.print("***************************************************************************************\n");
	}

	/**
	 * Marks as gate each component member that is final or has an edge to a node outside its
	 * component, reading nodes from OriMfaP. Marks are only set to true here, never cleared, so a
	 * component list that already has gates keeps them. outSideList is refilled per component and
	 * afterwards describes the last one.
	 */
	void Find_Gate(Vector<OrbitN> OriOrbit, Vector<MFANode> OriMfaP) {
		Vector<MFANode> MFANodeList = fill_NodeList(OriMfaP);

		Vector<OrbitN> showOrbit = OriOrbit;
		int nMaxIndex = 0;

		Iterator<MFANode> iterMFA = OriMfaP.iterator();
		while (iterMFA.hasNext()) {
			MFANode IterNode = iterMFA.next();
			if (nMaxIndex < IterNode.MFANodeID)
				nMaxIndex = IterNode.MFANodeID;
		}
		nMaxIndex++;
		Iterator<OrbitN> Iter = showOrbit.iterator();
		while (Iter.hasNext()) {
			OrbitN iterOrbit = Iter.next();
			outSideList.clear();
			for (int i = 0; i < nMaxIndex; i++)
				outSideList.add(1);
			Iterator<OrbitMember> iter1 = iterOrbit.members.iterator();
			while (iter1.hasNext()) {
				OrbitMember iterMem = iter1.next();
				outSideList.setElementAt(0, iterMem.MFAIndex);
			}
			//get trans of each node
			iter1 = iterOrbit.members.iterator();
			int nIndex = 0;
			while (iter1.hasNext()) {
				OrbitMember iterMem = iter1.next();
				MFANode MfaP = MFANodeList.elementAt(iterMem.MFAIndex);
				// Members that are not nodes of OriMfaP get no mark.
				if (MfaP == null)
					continue;
				labelNode thisP = null;
				labelNode nextP = null;
				if (MfaP.bIsFinal == false)
				{
					Iterator<labelNode> IterL = MfaP.labelTrans.iterator();
					while (IterL.hasNext()) {
						thisP = IterL.next();
						if (outSideList.elementAt(thisP.MFANodeID) == 1)
						{
							iterMem.isGate = true;
							break;
						}
						thisP = nextP;
					}

				}
				else
				{
					iterMem.isGate = true;
				}
				iterOrbit.members.setElementAt(iterMem, nIndex);
				nIndex++;
			}
		}
		MFANodeList.clear();
		MFANodeList = null;
	}

	/**
	 * Tests whether the two edge lists hold the same (label, target) pairs as sets, ignoring label
	 * indices, order and repeats. Two empty lists are equal; an empty list against a non-empty one
	 * is not, because bEqual stays false. Example: [a->1, a->1] equals [a->1], while [a->1] and
	 * [a->2] differ.
	 */
	boolean Check_Equal_Trans_Orbit(Vector<labelNode> transList1, Vector<labelNode> transList2) {
		if (transList1.size() == 0 && transList2.size() == 0)
			return true;
		boolean bEqual = false;
		Iterator<labelNode> iter1 = transList1.iterator();
		while (iter1.hasNext()) {
			labelNode iterP1 = iter1.next();
			bEqual = false;
			Iterator<labelNode> iter2 = transList2.iterator();
			while (iter2.hasNext()) {
				labelNode iterP2 = iter2.next();
				if (iterP2.cLable.equals(iterP1.cLable) && iterP2.MFANodeID == iterP1.MFANodeID)
				{
					bEqual = true;
					break;
				}
			}
			if (bEqual == false)
				return false;
		}

		if (bEqual == false)
			return false;
		bEqual = false;
		Iterator<labelNode> iter2 = transList2.iterator();
		while (iter2.hasNext()) {
			labelNode iterP2 = iter2.next();
			bEqual = false;
			iter1 = transList1.iterator();
			while (iter1.hasNext()) {
				labelNode iterP1 = iter1.next();
				if (iterP2.cLable.equals(iterP1.cLable) && iterP2.MFANodeID == iterP1.MFANodeID)
				{
					bEqual = true;
					break;
				}

			}
			if (bEqual == false)
				return false;
		}
		return bEqual;
	}

	/**
	 * Builds the automaton of one component: a new node per member, final exactly when the member
	 * is a gate, carrying only the edges whose target is also a member. It first swaps nInitNodeID
	 * to the front of members, which changes the caller's vector. It then moves the node with
	 * inMFA's first id to the front when that node is a member. A null members list gives an empty
	 * automaton.
	 */
	Vector<MFANode> get_Orbit_Language(Vector<OrbitMember> members, Vector<MFANode> inMFA, int nInitNodeID) {
		Vector<MFANode> Orbit_Head = new Vector<MFANode>();
		MFANode Orbit_New = null;
		MFANode Orbit_init = null;

		int nMaxIndex = 0;
		Iterator<MFANode> iterMFA = inMFA.iterator();
		while (iterMFA.hasNext()) {
			MFANode iterNode = iterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
		}
		nMaxIndex++;
		Vector<MFANode> MFANodeList = fill_NodeList(inMFA);
		if (members == null)
		{
			MFANodeList.clear();
			Orbit_Head.clear();
			return Orbit_Head;
		}
		// outSideList must mark exactly the members as inside before Copy_Member_Trans runs below.
		outSideList.clear();
		for (int i = 0; i < nMaxIndex; i++)
			outSideList.add(1);
		Vector<OrbitMember> adjorbit = members;
		Iterator<OrbitMember> iter1 = adjorbit.iterator();
		int nIndexPos = 0;
		OrbitMember initNode = members.elementAt(0);
		// Example: members [4, 7, 9] with nInitNodeID 7 become [7, 4, 9]; setElementAt is not a
		// structural change, so the iterator keeps working.
		while (iter1.hasNext()) {
			OrbitMember iterMem = iter1.next();
			outSideList.setElementAt(0, iterMem.MFAIndex);
			if (iterMem.MFAIndex == nInitNodeID)
			{
				members.setElementAt(initNode, nIndexPos);
				members.setElementAt(iterMem, 0);
			}
			nIndexPos++;
		}
		iter1 = adjorbit.iterator();
		while (iter1.hasNext()) {
			OrbitMember iterMem = iter1.next();
			Orbit_New = new MFANode();
			MFANode Orbit_member = MFANodeList.elementAt(iterMem.MFAIndex);
			if (iterMem.isGate)
				Orbit_New.bIsFinal = true;
			else
				Orbit_New.bIsFinal = false;
			// Every member must be a node of inMFA, since its table entry is read without a null
			// check.
			Orbit_New.MFANodeID = MFANodeList.elementAt(iterMem.MFAIndex).MFANodeID;
			Orbit_New.labelTrans = Copy_Member_Trans(Orbit_member.labelTrans);
			Orbit_Head.add(Orbit_New);
			if (Orbit_New.MFANodeID == inMFA.elementAt(0).MFANodeID)
				Orbit_init = Orbit_New;
		}
		if (Orbit_Head.elementAt(0).MFANodeID != inMFA.elementAt(0).MFANodeID && Orbit_init != null)
		{
			//exchange head
			int nHeadIndex = 0;
			for (int i = 0; i < Orbit_Head.size(); i++)
			{
				if (Orbit_Head.elementAt(i).MFANodeID == inMFA.elementAt(0).MFANodeID)
				{
					nHeadIndex = i;
					break;
				}
				nHeadIndex++;
			}
			MFANode Exchange = Orbit_Head.elementAt(0);
			MFANode Targetchange = Orbit_Head.elementAt(nHeadIndex);
			Orbit_Head.setElementAt(Targetchange, 0);
			Orbit_Head.setElementAt(Exchange, nHeadIndex);
		}
		MFANodeList.clear();
		return Orbit_Head;
	}

	/**
	 * Copies the edges whose target outSideList marks as inside (0), so the caller must have
	 * filled outSideList for the current component; an empty list gives an empty copy.
	 */
	Vector<labelNode> Copy_Member_Trans(Vector<labelNode> transList1) {
		Vector<labelNode> trans_Head = new Vector<labelNode>();
		labelNode trans_New = null;
		if (transList1.size() == 0)
			return trans_Head;
		Iterator<labelNode> iter = transList1.iterator();
		while (iter.hasNext()) {
			labelNode trans = iter.next();
			//out of orbit
			if (outSideList.elementAt(trans.MFANodeID) == 1)
			{
				continue;
			}
			trans_New = new labelNode();
			trans_New.cLable = trans.cLable;
			trans_New.nLableIndex = trans.nLableIndex;
			trans_New.MFANodeID = trans.MFANodeID;
			trans_Head.add(trans_New);

		}
		return trans_Head;
	}

	/**
	 * Copies every edge into new labelNode objects; a null list gives an empty one.
	 */
	Vector<labelNode> Copy_Trans(Vector<labelNode> transList1) {
		Vector<labelNode> trans_Head = new Vector<labelNode>();
		labelNode trans_New = null;
		if (transList1 == null)
			return trans_Head;
		Iterator<labelNode> iter = transList1.iterator();
		while (iter.hasNext()) {
			labelNode trans = iter.next();
			trans_New = new labelNode();
			nTotalMalloc += 1;
			trans_New.cLable = trans.cLable;
			trans_New.nLableIndex = trans.nLableIndex;
			trans_New.MFANodeID = trans.MFANodeID;
			trans_Head.add(trans_New);
		}
		return trans_Head;
	}

	/**
	 * Collects the nodes of sourceRoot reachable from newRoot through edges to nodes of
	 * sourceRoot, root first and then in depth-first order, as new MFANode objects. outSideList
	 * serves as the visited set. The caller fills it with 1s and each visited id is set to 0, so a
	 * root already at 0 gives an empty list and cycles stop. The new nodes share sourceRoot's
	 * labelNode objects rather than copying them.
	 */
	Vector<MFANode> get_Reachable_MFA(MFANode newRoot, Vector<MFANode> sourceRoot) {
		Vector<MFANode> MFANodeList = fill_NodeList(sourceRoot);

		if (newRoot == null)
		{
			MFANodeList.clear();
			return MFANodeList;
		}
		//out of target orbit
		if (outSideList.elementAt(newRoot.MFANodeID) == 0)
		{
			MFANodeList.clear();
			return MFANodeList;
		}
		MFANode NodeP = newRoot;
		int nMaxIndex = 0;
		Iterator<MFANode> IterMFA = sourceRoot.iterator();
		while (IterMFA.hasNext()) {
			MFANode iterNode = IterMFA.next();
			if (nMaxIndex < iterNode.MFANodeID)
				nMaxIndex = iterNode.MFANodeID;
			// NodeP is switched to sourceRoot's node with the same id, so the walk follows
			// sourceRoot's edges even when newRoot comes from another automaton, such as the uncut
			// one when sourceRoot is the cut copy.
			if (NodeP.MFANodeID == iterNode.MFANodeID)
			{
				NodeP = iterNode;
			}
		}
		nMaxIndex++;
		if (NodeP.MFANodeID >= nMaxIndex)
		{
			MFANodeList.clear();
			return MFANodeList;
		}
		Vector<Integer> MFAMember = new Vector<Integer>();
		MFAMember.clear();
		for (int i = 0; i < nMaxIndex; i++)
			MFAMember.add(0);
		IterMFA = sourceRoot.iterator();
		while (IterMFA.hasNext()) {
			MFANode iterNode = IterMFA.next();
			MFAMember.setElementAt(1, iterNode.MFANodeID);
		}

		// if the SCC consistent edge is removed, need check
		if (MFAMember.elementAt(newRoot.MFANodeID) == 0)
		{
			MFANodeList.clear();
			MFAMember.clear();
			return MFANodeList;
		}

		// Marking before recursing keeps a cycle back to this node from being followed again.
		outSideList.setElementAt(0, newRoot.MFANodeID);
		Vector<MFANode> AddHead = new Vector<MFANode>();
		MFANode newNode = null;
		Vector<MFANode> addNode = new Vector<MFANode>();
		if (NodeP != null)
		{
			newNode = new MFANode();
			newNode.bIsFinal = NodeP.bIsFinal;
			newNode.MFANodeID = NodeP.MFANodeID;
			newNode.labelTrans = new Vector<labelNode>();
			AddHead.add(newNode);
			Iterator<labelNode> iterL = NodeP.labelTrans.iterator();
			while (iterL.hasNext()) {
				labelNode trans_Pre = iterL.next();
				// out of index bound
				if (trans_Pre.MFANodeID >= nMaxIndex)
				{
					continue;
				}
				// out of target orbit
				if (MFAMember.elementAt(trans_Pre.MFANodeID) == 0)
				{
					continue;
				}
				addNode = get_Reachable_MFA(MFANodeList.elementAt(trans_Pre.MFANodeID), sourceRoot);
				if (addNode == null)
				{
					continue;
				}
				AddHead.addAll(addNode);
			}
		}
		// Each copied node's edge list is then replaced by the full edge list of sourceRoot's node
		// with that id, including edges to ids that are not nodes of sourceRoot.
		Iterator<MFANode> ItertempNode = AddHead.iterator();
		while (ItertempNode.hasNext()) {
			MFANode tempNode = ItertempNode.next();
			tempNode.labelTrans.clear();
		}
		// construct the connection relation
		ItertempNode = AddHead.iterator();
		while (ItertempNode.hasNext()) {
			MFANode tempNode = ItertempNode.next();
			tempNode.labelTrans.addAll(MFANodeList.elementAt(tempNode.MFANodeID).labelTrans);
		}
		MFANodeList.clear();
		MFAMember.clear();
		MFANodeList = null;
		return AddHead;
	}

	/**
	 * Builds an expression string for MFARoot, whose first node is the start. When the whole
	 * automaton is one component with edges shared by all final nodes, the result is expr(cut
	 * copy).(a.expr(R_a)+b.expr(R_b))*, where R_a is the part of the cut copy reachable from a's
	 * target. Otherwise, if the orbit property holds, it is expr(start
	 * component).(a.expr(R_a)+...) over one leaving edge per label, ending in ? when the start
	 * component holds a final node. A failed orbit property or an over-long alternation gives an
	 * empty string.
	 */
	String Get_Unambiguous_Expression_BKW(Vector<MFANode> MFARoot) {
		String resultChar = "";
		nRecurDep++;
		// Past 100 nested calls the result is "&" instead of a further descent.
		if (nRecurDep > 100) {
			resultChar = "&";
			nRecurDep--;
			return resultChar;
		}
		if (MFARoot == null)
		{

			resultChar = EPSILON;
			nRecurDep--;
			return resultChar;
		}
		// A start node whose edge list is null ends the recursion: EPSILON when it is final,
		// EMPTYSET otherwise.
		if (MFARoot.elementAt(0).labelTrans == null)
		{

			if (MFARoot.elementAt(0).bIsFinal)
				resultChar = EPSILON;
			else
				resultChar = EMPTYSET;
			nRecurDep--;
			return resultChar;
		}
		//step1: get the orbit and coherent edges
		// but no the outgoing edges of orbit 
		Vector<MFANode> CutMFA;// the proocessed MFA by cutting eliminating coherent edges of current MFA
		Vector<ConsisN> newConHead;
		Vector<OrbitN> newOrbitList;
		int nMaxIndex = 0;
		nMFACount = 0;
		Iterator<MFANode> iterMFA = MFARoot.iterator();
		while (iterMFA.hasNext()) {
			MFANode IterNode = iterMFA.next();
			if (nMaxIndex < IterNode.MFANodeID)
				nMaxIndex = IterNode.MFANodeID;
			nMFACount++;
		}
		nMaxIndex++;
		Vector<MFANode> MFANodeList = fill_NodeList(MFARoot);// the nodes of current MFA indexed by id
		// the outSideList : 0 marks nodes inside the current orbit, 1 nodes outside
		outSideList.clear();
		for (int i = 0; i < nMaxIndex; i++)
			outSideList.add(1);
		newConHead = Find_Consistent(MFARoot); // find coherent edges of current MFA; 
		CutMFA = null;
		CutMFA = Consistent_Cut(MFARoot, newConHead); // cut current MFA by eliminating coherent edges
		// Components and gates come from MFARoot itself, not from the cut copy.
		newOrbitList = Find_All_Orbit(MFARoot); // find SCCs of current MFA
		Find_Gate(newOrbitList, MFARoot); // determine the gates of the SCCs
		//step 2 :
		Vector<ConsisN> outGoning = null;
		OrbitN InitNode = null; // the target SCC 
		Vector<MFANode> OrbitLanguage = null;
		// handle the first orbit
		OrbitN Headorbit = newOrbitList.elementAt(0);

		// the  MFARoot  is unit: one orbit of one node and no consistent edge. The expression is epsilon or # 
		if (newOrbitList.size() == 1 && Headorbit.members.size() == 1 && newConHead.size() == 0)
		{ //the expression is epsilon or #

			// EPSILON is returned here whatever the lone node's final flag.
			resultChar = EPSILON;

			MFANodeList.clear();

			newOrbitList.clear();
			nRecurDep--;
			return resultChar;
		}
		//out-going orbit/
		if (newOrbitList.size() == 1 && newConHead.size() != 0)
		{
			// The cut copy is converted first and becomes the head of the result, before the
			// starred alternation.
			String newStr = Get_Unambiguous_Expression_BKW(CutMFA);// process the language of the cutX recursively  
			if (newStr.equals("&"))
			{
				CutMFA = null;
			}
			resultChar = newStr;
			String iterChar = "";
			String iterChar1 = "";
			Iterator<ConsisN> iterCN = newConHead.iterator();
			while (iterCN.hasNext()) {
				ConsisN iterConHead = iterCN.next();

				// Shared edges whose target is not a node of MFARoot add nothing to the
				// alternation.
				if (MFANodeList.elementAt(iterConHead.nMFAIndex) == null)
				{

					continue;
				}
				// outSideList is refilled with 1s before each reachability walk because the
				// previous walk and the recursive calls overwrote it; parts reachable from two
				// labels therefore appear in both branches.
				outSideList.clear();
				for (int i = 0; i < nMaxIndex; i++)
					outSideList.add(1);
				if (iterConHead.nMFAIndex >= nMaxIndex)
					continue;
				// The target node is looked up in MFARoot, but get_Reachable_MFA walks the cut
				// copy.
				Vector<MFANode> reachMFA = get_Reachable_MFA(MFANodeList.elementAt(iterConHead.nMFAIndex), CutMFA);
				if (iterChar.equals(""))
				{
					iterChar = iterConHead.label + ".";
					String tail = Get_Unambiguous_Expression_BKW(reachMFA);		

					if (tail.equals("&"))
					{
						reachMFA = null;
					}
					iterChar = iterChar + tail;
				}
				else
				{
					iterChar1 = "+" + iterConHead.label + ".";
					iterChar = iterChar + iterChar1;
					String tail = Get_Unambiguous_Expression_BKW(reachMFA);
					if (tail.equals("&"))
					{
						reachMFA = null;
					}
					iterChar = iterChar + tail;
				}
				reachMFA = null;
			}
			iterChar1 = ".(";
			resultChar = resultChar + iterChar1;
			resultChar = resultChar + iterChar;
			iterChar1 = ")*";
			resultChar = resultChar + iterChar1;
		}
		else
		{
			// When the orbit property fails, resultChar stays empty and the empty string is
			// returned.
			if (CheckOrbitProperty(MFARoot, newOrbitList))
			{
				Iterator<OrbitN> iter11 = newOrbitList.iterator();


				while (iter11.hasNext()) {
					OrbitN showOrbit = iter11.next();
					Iterator<OrbitMember> Iter12 = showOrbit.members.iterator();


					while (Iter12.hasNext()) {
						OrbitMember iterMem = Iter12.next();
						// The start component is the one that contains MFARoot's first node.
						if (iterMem.MFAIndex == MFARoot.elementAt(0).MFANodeID)
						{
							InitNode = showOrbit;
							break;
						}
					}
					if (InitNode != null)
						break;
				}
				// bHasFinal decides below whether the alternation is optional.
				boolean bHasFinal = false;
				Iterator<OrbitMember> Iter12 = InitNode.members.iterator();
				while (Iter12.hasNext()) {
					OrbitMember iterMem = Iter12.next();
					if (MFANodeList.elementAt(iterMem.MFAIndex).bIsFinal)
					{
						bHasFinal = true;
						break;
					}
				}
				// Leaving edges come from every member of the start component, one per label; the
				// component itself is converted through get_Orbit_Language with its gates as final
				// nodes.
				outGoning = Get_Orbit_OutGoing(MFARoot, InitNode.members);
				OrbitLanguage = get_Orbit_Language(InitNode.members, MFARoot, MFARoot.elementAt(0).MFANodeID);
				String newStr = Get_Unambiguous_Expression_BKW(OrbitLanguage);

				if (newStr.equals("&"))
				{
					OrbitLanguage.clear();

				}
				resultChar = newStr;
				OrbitLanguage.clear();
				String iterChar = "";
				String iterChar1 = "";
				Iterator<ConsisN> IterCNS = outGoning.iterator();
				while (IterCNS.hasNext()) {
					ConsisN iterConHead = IterCNS.next();

					if (iterConHead.nMFAIndex >= nMaxIndex)
					{
						continue;
					}
					outSideList.clear();
					for (int i = 0; i < nMaxIndex; i++)
						outSideList.add(1);
					// Here the walk runs in MFARoot itself, since no cut was made on this path.
					Vector<MFANode> reachMFA = get_Reachable_MFA(MFANodeList.elementAt(iterConHead.nMFAIndex), MFARoot);
					if (iterChar.equals(""))
					{
						iterChar = iterConHead.label + ".";
						String tail = Get_Unambiguous_Expression_BKW(reachMFA);
						if (tail.equals("&"))
						{
							reachMFA = null;
						}
						iterChar = iterChar + tail;
					}
					else
					{
						iterChar1 = "+" + iterConHead.label + ".";
						iterChar = iterChar + iterChar1;
						String tail = Get_Unambiguous_Expression_BKW(reachMFA);
						if (tail.equals("&"))
						{
							reachMFA = null;
						}
						iterChar = iterChar + tail;
					}
					reachMFA = null;
				}
				if (iterChar.length() >= MAX_CHAR)
				{
					resultChar = "";
				}
				else
				{
					// Without leaving edges, the result is the start component's expression alone.
					if (outGoning.size() != 0)
					{
						if (bHasFinal)
						{
							iterChar1 = ".(";
							resultChar = resultChar + iterChar1;
							resultChar = resultChar + iterChar;
							iterChar1 = ")?";
							resultChar = resultChar + iterChar1;
						}
						else
						{
							iterChar1 = ".(";
							resultChar = resultChar + iterChar1;
							resultChar = resultChar + iterChar;
							iterChar1 = ")";
							resultChar = resultChar + iterChar1;
						}
					}
				}
			}
		}
		// Working lists are emptied and the depth counter is restored before returning.
		newConHead.clear();
		newOrbitList.clear();
		newOrbitList.clear();
		CutMFA.clear();
		String trimresultChar = "";
		trimresultChar = resultChar;
		MFANodeList.clear();

		MFANodeList.clear();
		nRecurDep--;
		return trimresultChar;
	}

	/**
	 * Builds the same shapes of expression as Get_Unambiguous_Expression_BKW in a spaced format: "
	 * | " separates alternatives, " . " joins a label to its continuation, and an optional
	 * alternation ends with " | ~ ". It has no depth limit and skips the orbit-property check. An
	 * empty string from the cut copy or from a leaving edge's part is passed straight up as the
	 * result. OldIndex and is_old_Auto only feed nested calls.
	 */
	String Get_Unambiguous_Expression_BKW_DynamicP(Vector<MFANode> MFARoot, int OldIndex, boolean is_old_Auto) {
		// An empty automaton, which get_Reachable_MFA returns for an already-visited target, gives
		// " # ".
		if (MFARoot.size() == 0)
		{
			String resultChar = " " + EMPTYSET + " ";

			return resultChar;
		}
		// An edgeless start node gives " ~ " when it is final and "#" without spaces otherwise.
		if (MFARoot.elementAt(0).labelTrans.size() == 0)
		{
			String resultChar = " ~ ";
			if (MFARoot.elementAt(0).bIsFinal)

			{
				resultChar = " " + EPSILON + " ";
			}
			else
				resultChar = EMPTYSET;
			return resultChar;
		}
		
		int nMaxIndex = 0;
		nMFACount = 0;

		Iterator<MFANode> iterM = MFARoot.iterator();
		while (iterM.hasNext()) {
			MFANode cNodeIter = iterM.next();
			if (nMaxIndex < cNodeIter.MFANodeID)
				nMaxIndex = cNodeIter.MFANodeID;
			nMFACount++;
		}
		nMaxIndex++;
		Vector<MFANode> MFANodeList = fill_NodeList(MFARoot);
		outSideList.clear();
		for(int i=0;i<nMaxIndex;i++)
			outSideList.add(1);
		Vector<ConsisN> newConHead = Find_Consistent(MFARoot);
		Vector<MFANode> CutMFA = null;
		CutMFA = Consistent_Cut(MFARoot, newConHead);
		Vector<OrbitN> newOrbitList = Find_All_Orbit(MFARoot);
		Find_Gate(newOrbitList, MFARoot);
		Vector<ConsisN> outGoning = null;
		OrbitN InitNode = null;
		Vector<MFANode> OrbitLanguage = null;
		String resultChar = "";
		OrbitN headOrbit = newOrbitList.elementAt(0);
		// A lone one-node component without shared edges gives " ~ ".
		if (newOrbitList.size() == 1 && headOrbit.members.size() == 1 && newConHead.size() == 0)
		{
			resultChar = " ~ ";
			newOrbitList.clear();

			return resultChar;
		}
		//out-going orbit/
		if (newOrbitList.size() == 1 && newConHead.size() != 0)
		{
			// The cut copy's first node id is passed as OldIndex.
			String newStr = Get_Unambiguous_Expression_BKW_DynamicP(CutMFA, CutMFA.elementAt(0).MFANodeID, false);
			if (newStr.equals(""))
			{
				newOrbitList.clear();

				return "";
			}
			resultChar = newStr;
			String iterChar = "";
			Iterator<ConsisN> IterCN = newConHead.iterator();
			while (IterCN.hasNext()) {
				ConsisN iterConHead = IterCN.next();

				if (MFANodeList.elementAt(iterConHead.nMFAIndex) == null)
				{

					continue;
				}
				outSideList.clear();
				for (int i = 0; i < nMaxIndex; i++)
					outSideList.add(1);
				if (iterConHead.nMFAIndex >= nMaxIndex)
					continue;
				Vector<MFANode> reachMFA = get_Reachable_MFA(MFANodeList.elementAt(iterConHead.nMFAIndex), CutMFA);
				if (iterChar.equals(""))
				{
					String tail = Get_Unambiguous_Expression_BKW_DynamicP(reachMFA, iterConHead.nMFAIndex, false);
					if (tail.equals(""))
					{
						// empty
						newOrbitList.clear();
						reachMFA.clear();

						return "";
					}
					iterChar = iterConHead.label + " . " + tail;
				}
				else
				{

					String tail = Get_Unambiguous_Expression_BKW_DynamicP(reachMFA, iterConHead.nMFAIndex, false);
					if (tail.equals(""))
					{
						//empty
						newOrbitList.clear();
						reachMFA.clear();

						return "";
					}
					iterChar = iterChar + " | " + iterConHead.label + " . " + tail;
				}

				reachMFA.clear();
			}
			resultChar = resultChar + " . ( " + iterChar + " ) *";
		}
		else
		{
			// No orbit-property check is made before converting the start component here.
			Iterator<OrbitN> iterNode = newOrbitList.iterator();

			while (iterNode.hasNext()) {
				OrbitN IterOrb = iterNode.next();
				Iterator<OrbitMember> Itermember = IterOrb.members.iterator();
				while (Itermember.hasNext()) {
					OrbitMember IterMem = Itermember.next();

					if (IterMem.MFAIndex == MFARoot.elementAt(0).MFANodeID) {
						InitNode = IterOrb;
						break;
					}
				}
				if (InitNode != null)
					break;
			}

			boolean bHasFinal = false;
			Iterator<OrbitMember> iter = InitNode.members.iterator();
			while (iter.hasNext()) {
				OrbitMember iterMem = iter.next();
				if (MFANodeList.elementAt(iterMem.MFAIndex).bIsFinal)
				{
					bHasFinal = true;
					break;
				}
			}

			outGoning = Get_Orbit_OutGoing(MFARoot, InitNode.members);

			OrbitLanguage = get_Orbit_Language(InitNode.members, MFARoot, MFARoot.elementAt(0).MFANodeID);
			String newStr = Get_Unambiguous_Expression_BKW_DynamicP(OrbitLanguage, OldIndex, is_old_Auto);

			resultChar = newStr;
			OrbitLanguage.clear();
			String iterChar = "";

			Iterator<ConsisN> iterCN = outGoning.iterator();
			while (iterCN.hasNext()) {
				ConsisN iterConHead = iterCN.next();

				if (iterConHead.nMFAIndex >= nMaxIndex)
				{
					continue;
				}
				outSideList.clear();
				for (int i = 0; i < nMaxIndex; i++)
					outSideList.add(1);

				Vector<MFANode> reachMFA = get_Reachable_MFA(MFANodeList.elementAt(iterConHead.nMFAIndex), MFARoot);
				if (iterChar.equals(""))
				{
					String tail = Get_Unambiguous_Expression_BKW_DynamicP(reachMFA, iterConHead.nMFAIndex, is_old_Auto);
					if (tail.equals(""))
					{
						//empty
						newOrbitList.clear();
						reachMFA.clear();

						return "";
					}
					iterChar = iterConHead.label + " . " + tail;
				}
				else
				{
					String tail = Get_Unambiguous_Expression_BKW_DynamicP(reachMFA, iterConHead.nMFAIndex, is_old_Auto);
					if (tail.equals(""))
					{
						//empty
						newOrbitList.clear();
						reachMFA.clear();

						return "";
					}
					iterChar = iterChar + " | " + iterConHead.label + " . " + tail;
				}
				reachMFA.clear();

			}

			// When the start component holds a final node, the alternation gets the empty-word
			// alternative " | ~ ".
			if (outGoning.size() != 0)
			{
				if (bHasFinal)
				{
					resultChar = resultChar + " . ( " + iterChar + " | ~ ) ";
				}
				else
				{
					resultChar = resultChar + " . ( " + iterChar + " )";
				}
			}
		}
		newConHead.clear();
		newOrbitList.clear();
		newOrbitList.clear();
		CutMFA.clear();          
		MFANodeList.clear();
		MFANodeList.clear();
		// resultChar is empty here only when the start component's expression was empty and it had
		// no leaving edges.
		if (!resultChar.equals(""))
			return resultChar;
		return "";
	}

	/**
	 * Returns whatever Deterministic_Expression.CheckEquivalentExpression reports for the
	 * automaton and the expression text.
	 */
	boolean bCheckGenerateRight(Vector<MFANode> sourceDFA, String checkExp)
	{
		boolean bRight = false;
		bRight = Deterministic_Expression.CheckEquivalentExpression(sourceDFA, checkExp);
		return bRight;
	}

}
