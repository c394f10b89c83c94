/*
 * Minimizes a DFA by Hopcroft-style partition refinement and builds the result as MFANode objects.
 * constrcut_MFA_WithParam sizes the shared work vectors, builds inverse transitions and splits
 * states into a final and a non-final block, pushing one (block, character) splitter per pair onto
 * a stack. Each splitter gathers the states that move into its block on its character; Split moves
 * the hit members of partly hit blocks into new twin blocks, and FixList pushes splitters for the
 * new blocks. When the stack empties, block ids are made dense, one MFA node is built per block
 * with transitions sorted by label index, and dead and unreachable targets are pruned.
 * test_Equal_MFA then compares another automaton with the result.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Iterator;
import java.util.Vector;

public class DFA_To_MFA_HopC {

	/**
	 * Output nodes of the minimized automaton, filled by Construct_MFA; nodes found dead by
	 * Delete_Dead_State are removed from it.
	 */
	Vector<MFANode> MFA = new Vector<MFANode>();
	/**
	 * Number of blocks after Reindex_Partition; MFA node ids run from 0 to this value minus one.
	 */
	int nTotalMFANode;
	int nSymbolNum;
	/**
	 * Scratch buffer of predecessor state ids filled by DeterminSplit; only the first nTotalDeter
	 * entries are meaningful, and Split resets each one to -1 after using it.
	 */
	Vector<Integer> DeterministicSplit = new Vector<Integer>();
	int nTotalDeter;
	double nPartitionTime;
	/**
	 * For each block id, the StateNode objects of the states now in it; Split moves nodes between
	 * these lists.
	 */
	Vector<Vector<StateNode>> PartitionNodeList = new Vector<Vector<StateNode>>();
	/**
	 * Indexed by DFA state id; holds the same StateNode instances that sit in PartitionNodeList,
	 * so Split can find a state's node without searching the block.
	 */
	Vector<StateNode> NodeList = new Vector<StateNode>();

	///////////////////////List for iter stack pre-process////////////
	Vector<Integer> InListIndex = new Vector<Integer>();//0，null；1,exist
	/**
	 * Per-block tally for one Split call: -1 means no member was hit, 0 means every member was
	 * hit, and a positive value counts the hit members of a block that will be split.
	 */
	Vector<Integer> IIsInSplit = new Vector<Integer>();
	/**
	 * Source blocks split in the current round, in order, in slots 0 to nStackTop; FixList reads
	 * them to push new splitters.
	 */
	Vector<Integer> nSplitStack = new Vector<Integer>();
	int nStackTop;
	/**
	 * nCount counts the splitters pushed by FixList since the last call of
	 * constrcut_MFA_WithParam.
	 */
	int nCount, nContinue;

	int nTotalIter;
	int nSplitCount;
	Vector<SplitNode> newSplitList = new Vector<SplitNode>();
	Vector<iterNode> iterHeadList = new Vector<iterNode>();
	Vector<iterNode> iterTailList = new Vector<iterNode>();
	Vector<InversetranseNode> invertTranse = new Vector<InversetranseNode>();
	Vector<InversetranseNode> invertStateList = new Vector<InversetranseNode>();
	Vector<StateNode> splittings = new Vector<StateNode>();

	Vector<DFANode> DFA = new Vector<DFANode>();
	/**
	 * Preallocated stack of pending splitters with nIterStack as its top (-1 when empty); slots
	 * are reused, so a push overwrites the fields of whatever node was popped from that slot.
	 */
	Vector<iterNode> iterList = new Vector<iterNode>();
	int nIterStack;
	/**
	 * bReachable and bOldReachable hold 0/1 flags per MFA node id for the reachability fixpoint in
	 * Delete_Unreachable_State.
	 */
	Vector<Integer> bReachable = new Vector<Integer>();
	Vector<Integer> bOldReachable = new Vector<Integer>();

	/**
	 * Highest block id handed out so far; Generate_New_Block increments it, and Reindex_Partition
	 * sizes its map from it.
	 */
	int nMaxBlockID;
	int nTotalDFA;
	/**
	 * Block id of each DFA state, indexed by state id; after Reindex_Partition it holds the dense
	 * MFA node id.
	 */
	Vector<Integer> lPartition = new Vector<Integer>();
	Vector<Integer> InitListSelect = new Vector<Integer>();
	/**
	 * Per-block twin created in the current Split round, or -1; refilled with -1 before every
	 * splitter is processed.
	 */
	Vector<Integer> nTwinMap = new Vector<Integer>();
	/**
	 * Number of states per block, kept in step with PartitionNodeList by Split so a fully hit
	 * block can be recognised by comparing counts.
	 */
	Vector<Integer> nPartitionSize = new Vector<Integer>();
	/**
	 * Character labels by index; position i is the character index used in every block *
	 * nSymbolNum + index slot.
	 */
	Vector<String> pCharList = new Vector<String>();
	int nTotalChar;

	/**
	 * Takes the character table, node vector and node count from an NFA_To_DFA result and runs the
	 * minimization on them.
	 */
	void constrcut_MFA(NFA_To_DFA inDFA) {
		constrcut_MFA_WithParam(inDFA.nTotalChar, inDFA.pCharList, inDFA.DFA,
				inDFA.nTotalDFANode);

	}

	// construct mfa
	void constrcut_MFA_WithParam(int nCharSize, Vector<String> CharList,
			Vector<DFANode> inDFA, int NTotalDFANode) {
		// Counters are reset and the work vectors rebuilt below, so one instance can minimize
		// several DFAs in turn; -1 in nMaxBlockID means no block id is handed out yet.
		nCount = 0;
		nContinue = 0;
		nPartitionTime = 0;
		nSplitCount = 0;
		nMaxBlockID = -1;

		newSplitList = new Vector<SplitNode>();
		InitListSelect = new Vector<Integer>();
		iterHeadList = new Vector<iterNode>();

		nTotalChar = nCharSize;
		pCharList = CharList;
		DFA = inDFA;
		nTotalDFA = NTotalDFANode;

		// pretreatment
		nSymbolNum = nTotalChar;
		DeterministicSplit = new Vector<Integer>();
		PartitionNodeList = new Vector<Vector<StateNode>>();
		InListIndex = new Vector<Integer>();
		IIsInSplit = new Vector<Integer>();
		nTwinMap = new Vector<Integer>();
		nPartitionSize = new Vector<Integer>();
		NodeList = new Vector<StateNode>();
		nSplitStack = new Vector<Integer>();
		iterList = new Vector<iterNode>();
		invertStateList = new Vector<InversetranseNode>();

		// DeterministicSplit, InListIndex and iterList get one slot per (block, character) pair,
		// nSymbolNum * NTotalDFANode in all; the per-block and per-state vectors get nTotalDFA
		// slots.
		for (int i = 0; i < nSymbolNum * NTotalDFANode; i++) {
			DeterministicSplit.add(-1);
		}
		for (int i = 0; i < nTotalDFA; i++) {
			Vector<StateNode> newElem = new Vector<StateNode>();
			PartitionNodeList.add(newElem);
		}
		for (int i = 0; i < nSymbolNum * NTotalDFANode; i++) {
			InListIndex.add(0);
		}
		for (int i = 0; i < nTotalDFA; i++) {
			IIsInSplit.add(-1);
		}
		for (int i = 0; i < nTotalDFA; i++) {
			nTwinMap.add(-1);
		}
		for (int i = 0; i < nTotalDFA; i++) {
			nPartitionSize.add(0);
		}
		for (int i = 0; i < nTotalDFA; i++) {
			StateNode newElem = new StateNode();
			NodeList.add(newElem);
		}
		for (int i = 0; i < nTotalDFA; i++) {
			nSplitStack.add(0);
		}

		for (int i = 0; i < nSymbolNum * NTotalDFANode; i++) {
			iterNode newElem = new iterNode();
			iterList.add(newElem);
		}

		// Construct the invert transition space
		for (int i = 0; i < nTotalDFA * nSymbolNum; i++) {
			InversetranseNode newElem = new InversetranseNode();
			newElem.transeList = new Vector<transNode>();
			newElem.NextList = new Vector<InversetranseNode>();
			invertStateList.add(newElem);
		}
		// -1 marks both stacks empty; InitPartition then pushes the first splitters onto iterList.
		nIterStack = -1;
		nStackTop = -1;
		CalculatetranPre_new();
		InitPartition();

		iterNode iterNode1 = null;
		nTotalIter = 0;
		// Each round reads the top splitter, splits blocks by it and only then pops it; FixList
		// may reuse the freed slot, so iterNode1 must not be read after FixList.
		while (nIterStack >= 0)// calculate each node in the stack
		{
			// IIsInSplit, nTwinMap and DeterministicSplit are refilled so no tally, twin or
			// predecessor from the previous splitter leaks into this one.
			IIsInSplit.clear();
			for (int i = 0; i < nTotalDFA; i++) {
				IIsInSplit.add(-1);
			}
			nTwinMap.clear();
			for (int i = 0; i < nTotalDFA; i++) {
				nTwinMap.add(-1);
			}

			DeterministicSplit.clear();
			for (int i = 0; i < nSymbolNum * NTotalDFANode; i++) {
				DeterministicSplit.add(-1);
			}

			iterNode1 = iterList.elementAt(nIterStack);
			DeterminSplit(iterNode1);
			// With no predecessors nothing can split; nStackTop stays at the -1 set by
			// DeterminSplit, so FixList then pushes nothing.
			if (nTotalDeter != 0) {
				Split();
			}

			// fix the select list /////////////
			int nTransIndex = iterNode1.nBlockID * nSymbolNum
					+ iterNode1.nCharIndex;
			// The popped pair is unmarked before FixList runs, so a later split may push the same
			// (block, character) again.
			InListIndex.setElementAt(0, nTransIndex);
			nIterStack--;
			FixList();
		}//end of while

		//reindex the partition
		nTotalMFANode = 0;

		// Block ids are compacted first because Construct_MFA indexes its node array by block id
		// up to nTotalMFANode.
		Reindex_Partition();

		MFA.clear();
		Construct_MFA();

		// after process release the space
		nMaxBlockID = -1;
		// The work vectors are emptied once the result is built; MFA, nTotalMFANode, DFA and
		// invertStateList are kept.
		PartitionNodeList.clear();
		DeterministicSplit.clear();
		InitListSelect.clear();
		InListIndex.clear();

		lPartition.clear();
		IIsInSplit.clear();
		nTwinMap.clear();

		nPartitionSize.clear();
		NodeList.clear();
		nSplitStack.clear();
		iterList.clear();
	}

	/**
	 * Final states start in block 0 and the others in block 1, except that a one-state DFA keeps
	 * its state in block 0. Each state's StateNode goes both into its block's list and into
	 * NodeList at its id, and nPartitionSize counts them. Then one splitter per character is
	 * pushed for block 0 and, with more than one state, for block 1, each flagged in InListIndex.
	 */
	void InitPartition() {
		Vector<DFANode> DFAPoint = DFA;

		lPartition.clear();
		for (int i = 0; i < nTotalDFA; i++) {
			lPartition.add(0);
		}

		nMaxBlockID = 0;
		Vector<StateNode> NodeList0 = new Vector<StateNode>();
		Vector<StateNode> NodeList1 = new Vector<StateNode>();

		// initialize the partition, the final states are in partition 0
		// while the others are in partition 1
		int i = 0;
		// The scan stops at the first null entry in DFA; state ids index lPartition and NodeList
		// directly, so they must be below nTotalDFA.
		for (i = 0; i < nTotalDFA && DFAPoint.elementAt(i) != null; i++) {
			if (DFAPoint.elementAt(i).bIsFinalState == false) {
				if (nTotalDFA != 1) {
					lPartition.setElementAt(1,
							DFAPoint.elementAt(i).nDFANodeID);
					int nNext = nPartitionSize.elementAt(1) + 1;
					nPartitionSize.setElementAt(nNext, 1);

					StateNode newStat = new StateNode();
					newStat.nStateNum = DFAPoint.elementAt(i).nDFANodeID;
					newStat.nOldPartition = 1;
					NodeList1.add(newStat);

					StateNode newV = newStat;
					NodeList.setElementAt(newV,
							DFAPoint.elementAt(i).nDFANodeID);
					// nMaxBlockID becomes 1 only once a non-final state is seen; with only final
					// states it stays 0, so the first twin created gets id 1.
					nMaxBlockID = 1;
				} else {
					lPartition.setElementAt(0,
							DFAPoint.elementAt(i).nDFANodeID);
					int nSize = nPartitionSize.elementAt(0) + 1;
					nPartitionSize.setElementAt(nSize, 0);

					StateNode newStat = new StateNode();
					newStat.nStateNum = DFAPoint.elementAt(i).nDFANodeID;
					newStat.nOldPartition = 0;
					NodeList0.add(newStat);

					StateNode newV = newStat;
					NodeList.setElementAt(newV,
							DFAPoint.elementAt(i).nDFANodeID);
					if (nMaxBlockID == 0)
						nMaxBlockID = 0;
						
				}
			} else {
				lPartition.setElementAt(0, DFAPoint.elementAt(i).nDFANodeID);
				int nSize = nPartitionSize.elementAt(0) + 1;
				nPartitionSize.setElementAt(nSize, 0);

				StateNode newStat = new StateNode();
				newStat.nStateNum = DFAPoint.elementAt(i).nDFANodeID;
				newStat.nOldPartition = 0;
				NodeList0.add(newStat);

				StateNode newV = newStat;
				NodeList.setElementAt(newV, DFAPoint.elementAt(i).nDFANodeID);

				if (nMaxBlockID == 0)
					nMaxBlockID = 0;
			}
		}
		PartitionNodeList.setElementAt(NodeList0, 0);
		// a single state makes block 0 alone: there is no block 1
		if (nTotalDFA != 1)
			PartitionNodeList.setElementAt(NodeList1, 1);

		iterHeadList.clear();
		iterTailList.clear();

		// put the transitions of all the states in the first partition into the
		// stack
		for (i = 0; i < nTotalChar; i++) {
			nIterStack++;
			iterList.elementAt(nIterStack).transelabel = pCharList.elementAt(i);
			iterList.elementAt(nIterStack).nCharIndex = i;
			iterList.elementAt(nIterStack).nBlockID = 0;

			// insert list ///////////////////////////
			int nTransIndex = 0 * nSymbolNum + i;
			InListIndex.setElementAt(1, nTransIndex);
		}

		// put the transitions of all the states in the second partition into
		// the stack
		for (i = 0; i < nTotalChar && nTotalDFA != 1; i++) {
			nIterStack++;
			iterList.elementAt(nIterStack).transelabel = pCharList.elementAt(i);
			iterList.elementAt(nIterStack).nCharIndex = i;
			iterList.elementAt(nIterStack).nBlockID = 1;

			int nTransIndex = 1 * nSymbolNum + i;
			InListIndex.setElementAt(1, nTransIndex);
		}
	}

	void Free_Block_Tran(int nBlockReverIndex)//Release the inverse transitions of a block
	{
		invertTranse.setElementAt(null, nBlockReverIndex);
	}

	/**
	 * Alternative start that only fills lPartition, final states 0 and others 1, and queues block
	 * 0's splitters in iterHeadList; it leaves PartitionNodeList, NodeList, nPartitionSize and the
	 * iterList stack read by the main loop untouched.
	 */
	void InitPartition_new() {
		lPartition.clear();
		for (int i = 0; i < nTotalDFA; i++) {
			lPartition.add(0);
		}
		DFANode DFAPoint;
		int i = 0;
		for (Iterator<DFANode> iter = DFA.iterator(); iter.hasNext();) {
			DFAPoint = iter.next();

			if (DFAPoint == null) {
				break;
			}
			if (DFAPoint.bIsFinalState) {
				lPartition.setElementAt(0, DFAPoint.nDFANodeID);

			} else {
				lPartition.setElementAt(1, DFAPoint.nDFANodeID);
			}

		}

		nMaxBlockID = 1;

		iterHeadList.clear();
		for (i = 0; i < nTotalChar; i++) {
			iterNode addNode = new iterNode();
			addNode.transelabel = pCharList.elementAt(i);
			addNode.nCharIndex = i;
			addNode.nBlockID = 0;
			iterHeadList.add(addNode);
		}
	}

	/**
	 * Counts the states whose block is nPartID with one pass over lPartition.
	 */
	int getPartitionSize(int nPartID) {
		int nPartSize = 0;
		for (int i = 0; i < nTotalDFA; i++) {
			if (lPartition.elementAt(i) == nPartID) {
				nPartSize++;
			}
		}
		return nPartSize;
	}

	/**
	 * Collects into DeterministicSplit every state that moves into the splitter's block on its
	 * character, by reading the inverse list of each member, and leaves their count in
	 * nTotalDeter. It also resets nStackTop so the coming Split round starts with no split blocks
	 * recorded.
	 */
	void DeterminSplit(iterNode wrtNode) {
		nTotalDeter = 0;
		nStackTop = -1;

		int nCharIndex = wrtNode.nCharIndex;
		for (Iterator<StateNode> iter = PartitionNodeList.elementAt(
				wrtNode.nBlockID).iterator(); iter.hasNext();) {
			StateNode iterNode1 = iter.next();
			// Example: state 4 with character index 1 and 3 symbols reads inverse slot 4*3+1 = 13.
			int nReverIndex = iterNode1.nStateNum * nSymbolNum + nCharIndex;
			for (Iterator<InversetranseNode> Iter11 = invertStateList
					.elementAt(nReverIndex).NextList.iterator(); Iter11
					.hasNext();) {
				InversetranseNode Reverse = Iter11.next();
				DeterministicSplit.setElementAt(Reverse.nStateId,
						nTotalDeter);
				nTotalDeter++;

			}
		}
	}

	/**
	 * Builds the inverse transition lists: for every edge source to target on character index c
	 * (the edge's edgeIndex) it appends the source id to invertStateList[target * nSymbolNum +
	 * c].NextList. Example: with 2 symbols, an edge from 3 to 5 on index 1 adds 3 to slot 11. A
	 * second call would append every source again, so it runs once after the slots are created.
	 */
	void CalculatetranPre_new() {
		for (Iterator<DFANode> iter = DFA.iterator(); iter.hasNext();) {
			DFANode iterDFA = iter.next();
			for (Iterator<DFANode> iter11 = iterDFA.nextLableNode.iterator(); iter11
					.hasNext();) {
				DFANode LableNode = iter11.next();

				int nCharIndex = LableNode.edgeIndex;

				InversetranseNode newNode = new InversetranseNode();
				newNode.nStateId = iterDFA.nDFANodeID;
				newNode.transeList = new Vector<transNode>();

				int nReversIndex = LableNode.nDFANodeID * nSymbolNum
						+ nCharIndex;
				InversetranseNode oldValue = invertStateList
						.elementAt(nReversIndex);
				Vector<InversetranseNode> OldVector = oldValue.NextList;
				// A slot with an empty list gets a fresh vector; either way the new node is
				// appended and the entry stored back in place.
				if (OldVector.size() == 0) {
					OldVector = new Vector<InversetranseNode>();
				}
				OldVector.add(newNode);
				oldValue.NextList = OldVector;
				invertStateList.setElementAt(oldValue, nReversIndex);

			}
		}
	}

	/**
	 * Finds the first of the first nTotalDFA inverse entries whose nStateId matches, then returns
	 * a copy of the target list of its transeList entry whose label equals cTrans, or null when no
	 * label matches.
	 */
	Vector<StateNode> GettranPre(int nStateID, String cTrans) {
		Vector<StateNode> getState = null;
		int invertIndex = -1;
		for (int i = 0; i < nTotalDFA; i++) {
			if (invertStateList.elementAt(i).nStateId == nStateID) {
				invertIndex = i;
				break;
			}
		}

		for (Iterator<transNode> IterPos = invertStateList
				.elementAt(invertIndex).transeList.iterator(); IterPos.hasNext();) {
			transNode InsertPos = IterPos.next();
			if (InsertPos.label.equals(cTrans)) {
				getState = CopyStateList(InsertPos.target);
				break;
			}
		}
		return getState;
	}

	/**
	 * Makes new StateNode objects that carry only nStateNum; other fields such as nOldPartition
	 * keep their defaults, and the source list is not changed.
	 */
	Vector<StateNode> CopyStateList(Vector<StateNode> sourceList) {
		Vector<StateNode> newList = new Vector<StateNode>();
		StateNode addNode = null;
		for (Iterator<StateNode> iterList1 = sourceList.iterator(); iterList1
				.hasNext();) {
			StateNode iterNode = iterList1.next();
			addNode = new StateNode();
			addNode.nStateNum = iterNode.nStateNum;
			newList.add(addNode);
		}
		return newList;
	}

	// prefetched information fix
	void FixList() {
		// For every block split in the last Split round and every character, one splitter is
		// pushed. If (source, c) is still pending, that entry now stands for the shrunk source
		// block, so the twin is pushed to cover the moved states; otherwise only the half chosen
		// by Get_Small_DestByChar is pushed, the smaller-half rule of Hopcroft's algorithm.
		for (int i = 0; i <= nStackTop; i++) {
			int nSmallP = -1;
			int nSourceBlock = nSplitStack.elementAt(i);
			int nTwinBlock = nTwinMap.elementAt(nSourceBlock);

			for (int j = 0; j < nTotalChar; j++) {

				nCount++;
				nSmallP = Get_Small_DestByChar(nSourceBlock, nTwinBlock, j);
				// The slot above the top is reused and its fields overwritten one by one.
				nIterStack++;
				iterNode addNode = iterList.elementAt(nIterStack);
				addNode.nBlockID = nSourceBlock;
				addNode.nCharIndex = j;
				addNode.transelabel = pCharList.elementAt(j);

				// addNode still carries the source block here, so this asks whether (source, j) is
				// pending.
				if (IsExistInList(addNode)) {
					addNode.nBlockID = nTwinBlock;
				} else
					addNode.nBlockID = nSmallP;

				iterList.setElementAt(addNode, nIterStack);

				// Flagging the pushed pair keeps it from being pushed again until the main loop
				// pops and unflags it.
				int nTransIndex = addNode.nBlockID * nSymbolNum + j;
				InListIndex.setElementAt(1, nTransIndex);
			}
		}
	}

	/**
	 * True when the node's (block, character) pair is flagged in InListIndex, meaning that
	 * splitter is still on the stack.
	 */
	boolean IsExistInList(iterNode inNode) {
		boolean result = false;
		int nCharIndex = inNode.nCharIndex;

		int nTransIndex = inNode.nBlockID * nSymbolNum + nCharIndex;
		result = (InListIndex.elementAt(nTransIndex) == 1);

		return result;
	}

	/**
	 * Refines blocks by the predecessors in DeterministicSplit in three passes. The first tallies
	 * hit states per block in IIsInSplit; the second sets the tally to 0 for blocks hit in full;
	 * the third moves each hit state of a partly hit block into that block's twin, creating the
	 * twin on first use, and updates sizes, lists and lPartition. Example: block 2 has 3 states
	 * and 2 are hit, so a twin is made and the sizes become 1 and 2.
	 */
	void Split() {
		int nCheckStat;
		int nCheckBlock;

		int kk = 0;
		for (kk = 0; kk < nTotalDeter; kk++) {
			nCheckStat = DeterministicSplit.elementAt(kk);
			nCheckBlock = lPartition.elementAt(nCheckStat);

			if (IIsInSplit.elementAt(nCheckBlock) == -1) {
				IIsInSplit.setElementAt(1, nCheckBlock);

			} else {
				int iIncr = IIsInSplit.elementAt(nCheckBlock);
				iIncr++;
				IIsInSplit.setElementAt(iIncr, nCheckBlock);

			}
			// Clearing the twin of every hit block means Generate_New_Block is called only once
			// per block in this round.
			nTwinMap.setElementAt(-1, nCheckBlock);
		}

		for (kk = 0; kk < nTotalDeter; kk++) {
			nCheckStat = DeterministicSplit.elementAt(kk);
			nCheckBlock = lPartition.elementAt(nCheckStat);

			int nIsIn = IIsInSplit.elementAt(nCheckBlock);
			int nOldIn = nPartitionSize.elementAt(nCheckBlock);
			// A fully hit block would leave an empty half, so its tally becomes 0 and the third
			// pass skips it.
			if (nIsIn == nOldIn) {
				IIsInSplit.setElementAt(0, nCheckBlock);
			}
		}

		for (kk = 0; kk < nTotalDeter; kk++) {
			nCheckStat = DeterministicSplit.elementAt(kk);

			DeterministicSplit.setElementAt(-1, kk);
			// lPartition is read for this state before it moves, so later states of the same block
			// still find the original block and its twin.
			nCheckBlock = lPartition.elementAt(nCheckStat);

			int nTwinID = -1;
			if (IIsInSplit.elementAt(nCheckBlock) != 0
					&& IIsInSplit.elementAt(nCheckBlock) != -1) {

				nTwinID = nTwinMap.elementAt(nCheckBlock);
				if (nTwinID == -1) {
					// The first moved state of a block creates the twin and records the block on
					// nSplitStack for FixList; later states of that block reuse it through
					// nTwinMap.
					nTwinID = Generate_New_Block(nCheckBlock);
				}

				if (nTwinID >= nPartitionSize.size())
					System.out.println();

				int nIncr = nPartitionSize.elementAt(nTwinID);
				nIncr++;
				nPartitionSize.setElementAt(nIncr, nTwinID);
				int nDec = nPartitionSize.elementAt(nCheckBlock);
				nDec--;
				nPartitionSize.setElementAt(nDec, nCheckBlock);

				// NodeList gives the node object stored in the block's list, which is moved to the
				// twin's list.
				StateNode removeOne = NodeList.elementAt(nCheckStat);
				PartitionNodeList.elementAt(nCheckBlock).remove(removeOne);
				PartitionNodeList.elementAt(nTwinID).add(removeOne);

				lPartition.setElementAt(nTwinID, nCheckStat);

			}

		}
	}

	/**
	 * Returns the twin made for the block in the current round, or -1 if none.
	 */
	int Get_Twin_ID(int nBlockID) {
		return nTwinMap.elementAt(nBlockID);
	}

	/**
	 * Hands out the next block id as the twin of the source, pushes the source onto nSplitStack
	 * and records the pairing in nTwinMap; DeterminSplit reset nStackTop to -1, so the first twin
	 * of a round lands in slot 0.
	 */
	int Generate_New_Block(int nSourceBlockID) {
		int nTwinBlockID;
		nMaxBlockID++;
		nTwinBlockID = nMaxBlockID;
		nStackTop++;

		nSplitStack.setElementAt(nSourceBlockID, nStackTop);
		nTwinMap.setElementAt(nTwinBlockID, nSourceBlockID);
		return nTwinBlockID;
	}

	/**
	 * Returns false as soon as a state of the source block has no edge into the target block with
	 * the given label, and true otherwise, including when the source block is empty. The label
	 * test uses ==, so it matches only when trans and edgeLable are the same String object.
	 */
	boolean IsAllSameTrans(int nSourceBlockID, int nTargetBlockID,
			String trans) {
		boolean bAllIner = true;
		for (Iterator<DFANode> iter = DFA.iterator(); iter.hasNext();) {
			DFANode DFAIter = iter.next();
			if (lPartition.elementAt(DFAIter.nDFANodeID) == nSourceBlockID) {
				bAllIner = false;
				for (Iterator<DFANode> iter2 = DFAIter.nextLableNode.iterator(); iter2
						.hasNext();) {
					DFANode nextLableNode = iter2.next();
					if (lPartition.elementAt(nextLableNode.nDFANodeID) == nTargetBlockID) {
						if (trans == nextLableNode.edgeLable) {
							bAllIner = true;
							break;
						}
					}

				}

				if (!bAllIner)

					return false;
			}

		}
		return bAllIner;
	}

	/**
	 * Prints each DFA state id with its block from lPartition, which after Reindex_Partition is
	 * the MFA node id.
	 */
	void showPartition() {
		System.out.print("the final partiton is:\n");
		for (int i = 0; i < nTotalDFA; i++) {
			System.out.print(i + " - " + lPartition.elementAt(i) + " \n");
		}
	}

	/**
	 * Prints, for each DFA node and character, the predecessor states held in invertStateList; the
	 * slot uses nDFANodeID, so ids must stay below nTotalDFA.
	 */
	void showInvertTranse() {
		System.out.print("The invert transe:\n");

		for (int i = 0; i < nTotalDFA; i++) {
			System.out.print("Node:" + DFA.elementAt(i).nDFANodeID);

			for (int j = 0; j < pCharList.size(); j++) {
				int nReversIndex = DFA.elementAt(i).nDFANodeID * nSymbolNum + j;
				InversetranseNode deteleNode = invertStateList
						.elementAt(nReversIndex);
				for (Iterator<InversetranseNode> iter = deteleNode.NextList
						.iterator(); iter.hasNext();) {
					InversetranseNode ItertransNode = iter
							.next();

					System.out.print("(transe:" + pCharList.elementAt(j) + "):");
					System.out.print(ItertransNode.nStateId + " ");
					System.out.print("\n");
				}

			}
			System.out.print("\n");
		}
	}

	/**
	 * Renumbers blocks densely in order of first appearance by DFA state id, so the block holding
	 * state 0 becomes 0. Example: lPartition [0,3,0,5] gives the map 0 to 0, 3 to 1, 5 to 2, so
	 * lPartition becomes [0,1,0,2] and nTotalMFANode is 3. The map has nMaxBlockID + 1 slots
	 * because no block id exceeds it.
	 */
	void Reindex_Partition()
	{
		Vector<Integer> newNodeIndex = new Vector<Integer>();

		int nNewIndex = 0;
		for (int i = 0; i < nMaxBlockID + 1; i++) {
			newNodeIndex.add(-1);
		}

		int i = 0;
		for (i = 0; i < nTotalDFA; i++) {
			if (newNodeIndex.elementAt(lPartition.elementAt(i)) == -1) {
				newNodeIndex.setElementAt(nNewIndex, lPartition.elementAt(i));
				nNewIndex++;
			}
		}

		for (i = 0; i < nTotalDFA; i++) {
			lPartition.setElementAt(
					newNodeIndex.elementAt(lPartition.elementAt(i)), i);

		}

		nTotalMFANode = nNewIndex;
	}

	/**
	 * Creates one MFANode per block in order of the first DFA state seen in it, marks it final if
	 * any member is final, and gives it each distinct (label, target block) transition of its
	 * members, kept sorted by nLableIndex. It then removes dead nodes and drops edges to nodes not
	 * reachable from node 0, the block of DFA state 0.
	 */
	void Construct_MFA() {
		DFANode iterDFA = null;
		Vector<MFANode> MFA_Array = new Vector<MFANode>();

		for (int i = 0; i < nTotalMFANode; i++) {
			MFA_Array.add(null);
		}

		MFA.clear();

		// construt MFA nodes according to partition
		for (Iterator<DFANode> iter = DFA.iterator(); iter.hasNext();) {
			iterDFA = iter.next();
			// MFA_Array is indexed by the dense block id, so a block's node is made when its first
			// member is met.
			if (MFA_Array.elementAt(lPartition.elementAt(iterDFA.nDFANodeID)) == null) {
				MFANode addMFA = new MFANode();
				addMFA.bIsFinal = false;
				addMFA.labelTrans = new Vector<labelNode>();
				addMFA.MFANodeID = lPartition.elementAt(iterDFA.nDFANodeID);

				MFA.add(addMFA);
				MFA_Array.setElementAt(addMFA,
						lPartition.elementAt(iterDFA.nDFANodeID));
			}

			if (iterDFA.bIsFinalState) {
				// if is final MFAState, then the MFA is final MFAState
				MFANode updateNode = MFA_Array.elementAt(lPartition
						.elementAt(iterDFA.nDFANodeID));
				updateNode.bIsFinal = true;
				MFA_Array.setElementAt(updateNode,
						lPartition.elementAt(iterDFA.nDFANodeID));
			}

			DFANode LableNode = null;

			for (Iterator<DFANode> iter2 = iterDFA.nextLableNode.iterator(); iter2
					.hasNext();) {
				LableNode = iter2.next();

				// A transition is skipped when the node already has one with the same label string
				// and the same target block.
				boolean isAdd = true;
				for (Iterator<labelNode> iterL = MFA_Array
						.elementAt(
								lPartition.elementAt(iterDFA.nDFANodeID)).labelTrans
						.iterator(); iterL.hasNext();) {
					labelNode MFAlabel = iterL.next();
					if (MFAlabel.cLable.equals(LableNode.edgeLable)
							&& MFAlabel.MFANodeID == lPartition
									.elementAt(LableNode.nDFANodeID)) {
						isAdd = false;
					}
				}

				if (isAdd) {
					// the transition is not added
					labelNode addlabel = new labelNode();
					addlabel.cLable = LableNode.edgeLable;
					addlabel.nLableIndex = LableNode.edgeIndex;
					addlabel.MFANodeID = lPartition
							.elementAt(LableNode.nDFANodeID);
					if (MFA_Array.elementAt(
							lPartition.elementAt(iterDFA.nDFANodeID)).labelTrans
							.size() == 0) {
						// no transition exist, just transfer to the sub state
						MFANode updateNode = MFA_Array.elementAt(lPartition
								.elementAt(iterDFA.nDFANodeID));
						updateNode.labelTrans.add(addlabel);
						MFA_Array.setElementAt(updateNode,
								lPartition.elementAt(iterDFA.nDFANodeID));
					} else {
						Iterator<labelNode> Iterpos = MFA_Array
								.elementAt(
										lPartition
												.elementAt(iterDFA.nDFANodeID)).labelTrans
								.iterator();
						// Example: existing indices [1,3], adding 2: the head 1 is smaller, so the
						// scan gives SmallPart [1] and LargerPart [3] and the list becomes
						// [1,2,3]. Adding 0 instead fails the head test and gives [0,1,3].
						if (Iterpos.hasNext()) {
							labelNode addpos = Iterpos.next();
							boolean bLargerThanHead = false;
							labelNode newNode = null;
							Vector<labelNode> SmallPart = new Vector<labelNode>();
							Vector<labelNode> LargerPart = new Vector<labelNode>();

							if (addpos.nLableIndex < addlabel.nLableIndex) {
								bLargerThanHead = true;
								do {
									newNode = addpos;
									if (addpos.nLableIndex < addlabel.nLableIndex)
										SmallPart.add(newNode);
									else if (addpos.nLableIndex > addlabel.nLableIndex) {
										LargerPart.add(newNode);
									}

									if (!Iterpos.hasNext())
										break;

									addpos = Iterpos.next();

								} while (true);
							}

							if (!bLargerThanHead) {
								// a smaller one: every present transition comes after it
								Vector<labelNode> resultTransition = new Vector<labelNode>();
								resultTransition.addAll(SmallPart);
								resultTransition.add(addlabel);
								resultTransition.addAll(MFA_Array.elementAt(lPartition
										.elementAt(iterDFA.nDFANodeID)).labelTrans);
								MFANode updateNode = MFA_Array.elementAt(lPartition
										.elementAt(iterDFA.nDFANodeID));
								updateNode.labelTrans = resultTransition;
								MFA_Array.setElementAt(updateNode, lPartition
										.elementAt(iterDFA.nDFANodeID));
							} else {
								Vector<labelNode> resultTransition = new Vector<labelNode>();
								resultTransition.addAll(SmallPart);
								resultTransition.add(addlabel);
								resultTransition.addAll(LargerPart);
								MFANode updateNode = MFA_Array.elementAt(lPartition
										.elementAt(iterDFA.nDFANodeID));
								updateNode.labelTrans = resultTransition;
								MFA_Array.setElementAt(updateNode, lPartition
										.elementAt(iterDFA.nDFANodeID));
							}

						}
					}// if end
				}

			}// for end
		}// for end

		// delete dead state and delete the trans to these states
		Delete_Dead_State();
		// Delete_Unreachable_State
		bReachable.clear();

		// The flags are sized by nTotalMFANode and node 0 is seeded in bOldReachable;
		// Delete_Unreachable_State runs until the two vectors agree.
		for (int i = 0; i < nTotalMFANode; i++) {
			bReachable.add(0);
		}

		bOldReachable.clear();
		bOldReachable = new Vector<Integer>();
		for (int i = 0; i < nTotalMFANode; i++) {
			bOldReachable.add(0);
		}

		bOldReachable.setElementAt(1, 0);

		Delete_Unreachable_State();
		bReachable.clear();
		bOldReachable.clear();

		MFA_Array.clear();
		bReachable.clear();
		bOldReachable.clear();
	}

	void show_MFA() {
		labelNode thisP = null;
		System.out
				.print("\n========================The MFA is==========================================================\n");
		for (Iterator<MFANode> iter = MFA.iterator(); iter.hasNext();) {
			MFANode MfaP = iter.next();
			System.out.print("Node:" + MfaP.MFANodeID + "(" + MfaP.bIsFinal
					+ ")\n");
			if (MfaP.labelTrans.size() != 0) {
				System.out.print("edge:\n");
			}
			for (Iterator<labelNode> iter22 = MfaP.labelTrans.iterator(); iter22
					.hasNext();) {
				thisP = iter22.next();
				System.out.print(MfaP.MFANodeID + " -> " + thisP.MFANodeID
						+ "(" + thisP.cLable + ")\n");
			}
		}
		System.out.print("\n");
	}

	/**
	 * One pass marks a node dead when it is not final and every transition it has loops back to
	 * itself, so no final state is reachable from it. Edges into it are removed at once, while the
	 * nodes are collected and removed from MFA only after the scan, since removing them during
	 * iteration would break the iterator.
	 */
	void Delete_Dead_State() {
		labelNode thisP = null;
		boolean bIsDelete = true;
		Vector<MFANode> deleteStateSet = new Vector<MFANode>();

		// get dead mfa nodes
		Iterator<MFANode> iter = MFA.iterator();
		int nMFAIndexT = 0;
		while (iter.hasNext()) {
			MFANode MfaP = iter.next();
			bIsDelete = true;

			if (!MfaP.bIsFinal) {
				for (Iterator<labelNode> IterL = MfaP.labelTrans.iterator(); IterL
						.hasNext();) {
					thisP = IterL.next();
					if (thisP.MFANodeID != MfaP.MFANodeID) {
						// not a dead state
						bIsDelete = false;

						break;
					}
				}

			}

			else
				bIsDelete = false;

			if (bIsDelete) {
				// delete it from the MFA node list
				int nDeleteId = MfaP.MFANodeID;
				// remove the transitions that lead to the deleted state
				Update_Tran_For_DeleteState(nDeleteId);

				// nMFAIndexT follows the iterator position, so this is MfaP itself.
				MFANode deleteNode = MFA.elementAt(nMFAIndexT);
				deleteStateSet.add(deleteNode);
			}
			nMFAIndexT++;
		}

		MFA.removeAll(deleteStateSet);
	}

	/**
	 * Removes from every node in MFA each transition whose target id is nMFAState; the nodes
	 * themselves stay.
	 */
	void Update_Tran_For_DeleteState(int nMFAState) {
		labelNode thisP = null;

		for (Iterator<MFANode> Iter = MFA.iterator(); Iter.hasNext();) {
			MFANode MfaP = Iter.next();
			int nLIndex = 0;
			Vector<labelNode> deleteTranSet = new Vector<labelNode>();

			for (Iterator<labelNode> IterL = MfaP.labelTrans.iterator(); IterL
					.hasNext();) {
				thisP = IterL.next();
				if (thisP.MFANodeID == nMFAState) {
					// collect first; removing while iterating would break the iterator
					labelNode deleteL = MfaP.labelTrans.elementAt(nLIndex);
					deleteTranSet.add(deleteL);

				}
				nLIndex++;
			}
			MfaP.labelTrans.removeAll(deleteTranSet);
		}

	}

	/**
	 * Finds the nodes reachable from node 0 as a fixpoint: each round marks into bReachable every
	 * node flagged in bOldReachable plus its direct successors, then swaps the vectors. Each round
	 * writes a superset into the vector holding the older set, so the loop ends once a round adds
	 * nothing. Example with edges 0 to 1 and 1 to 2: rounds give {0,1} against {0}, then {0,1,2}
	 * against {0,1}, then {0,1,2} twice, which stops. Each unreachable node then loses every edge
	 * into it.
	 */
	void Delete_Unreachable_State()
	{
		while(!is_Equal_Reach_State(nTotalMFANode, bReachable, bOldReachable))
		{
			labelNode thisP = null;
			
			Iterator<MFANode> iter = MFA.iterator();
			while(iter.hasNext())
			{	
				MFANode MfaP = iter.next();
				// Only nodes already known to be reachable spread their marks this round.
				if(bOldReachable.elementAt(MfaP.MFANodeID) == 0 )
				{
					continue;
				}
				
				bReachable.setElementAt(1, MfaP.MFANodeID);
				
				for(Iterator<labelNode> iterT = MfaP.labelTrans.iterator();iterT.hasNext();)
				{
					thisP = iterT.next();
					bReachable.setElementAt(1, thisP.MFANodeID);
				}
			}
			
			Vector<Integer> temp = bReachable;
			bReachable = bOldReachable;
			bOldReachable = temp;
			// Re-marking node 0 keeps the start flagged even when its node was removed from MFA as
			// dead and so never marked itself.
			bOldReachable.setElementAt(1, 0);
		}
		
		Iterator<MFANode> iter = MFA.iterator();
		while(iter.hasNext())
		{
			MFANode MfaP = iter.next();
			if(bOldReachable.elementAt(MfaP.MFANodeID)==0)
			{
				int nDeleteId = MfaP.MFANodeID;
				//remove the transitions that lead to the unreachable state
				Update_Tran_For_DeleteState(nDeleteId);				
			}
		}			
	}
	
	/**
	 * True when the first nTotalNode entries match. The entries are 0 or 1 boxed by autoboxing,
	 * which Integer caches, so != on them compares values.
	 */
	boolean is_Equal_Reach_State(int nTotalNode,Vector<Integer> NodePartition1,Vector<Integer> NodePartition2)
	{
		boolean bIsEqual = false;
		Vector<Integer> part1 = NodePartition1;
		Vector<Integer> part2 = NodePartition2;
		int i;
		for(i = 0;i<nTotalNode;i++)
		{
			if(part1.elementAt(i) != part2.elementAt(i)) break;
		}
		
		if(i == nTotalNode) bIsEqual = true;
		return bIsEqual;
	}
	
	DFA_To_MFA_HopC()
	{
		bReachable.clear();
		bOldReachable.clear();
	}
	
	
	/**
	 * Decides whether inMFA matches this MFA up to renaming of nodes, starting from both element-0
	 * nodes. It first finds the inMFA ids reachable from inMFA's first node and requires their
	 * count to equal nTotalMFANode. Then it walks paired nodes, building InArrayMap from this id
	 * to inMFA id: pass one checks finality and that each inMFA label has a same-label edge here
	 * with a consistent target mapping, and pass two checks every edge here against inMFA.
	 */
	boolean	test_Equal_MFA(Vector<MFANode> inMFA)
	{
		Vector<Integer> InArrayMap = null;
		
		int nMaxID = -1;
		MFANode inP = null;
		Iterator<MFANode> iter = inMFA.iterator();
		while(iter.hasNext())
		{
			inP = iter.next();
			int nMFAIDT = inP.MFANodeID;
			if(nMaxID < nMFAIDT) nMaxID = nMFAIDT;
		}
		
		// nMaxID becomes one past the largest id, so vectors indexed by inMFA ids fit.
		nMaxID++;
		
		/******************************/
		/*Calculate the reachable nodes
		*/
		Vector<Integer> BRealReach = new Vector<Integer>();
		for(int i = 0;i<nMaxID;i++)
		{
			BRealReach.add(0);
		}
		
		BRealReach.setElementAt(1,inMFA.elementAt(0).MFANodeID);
		inP = inMFA.elementAt(0);
		Vector<MFANode> newNode = new Vector<MFANode>(); //推栈
		newNode.add(inMFA.elementAt(0));
		int nTop = 0;
		
		// Depth-first search over labelTrans; a target id with no node in inMFA stays unmarked.
		while(nTop >= 0)
		{
			inP = newNode.elementAt(nTop);
			newNode.remove(inP);
			nTop--;

			
			labelNode inLabel;			
			for(Iterator<labelNode> iterL1 = inP.labelTrans.iterator();iterL1.hasNext();)
			{
				
				inLabel = iterL1.next();
				if(BRealReach.elementAt(inLabel.MFANodeID) == 0)
				{
					MFANode foundNode = null; 
				    for(iter = inMFA.iterator();iter.hasNext();)
				    {
				    	MFANode iterNode = iter.next();
				    	if(iterNode.MFANodeID == inLabel.MFANodeID)
				    	{
				    		foundNode = iterNode;
				    		break;
				    	}
				    }
				    
				    if(foundNode != null)
				    {
				    	nTop++;
				    	newNode.add(foundNode);
				    	BRealReach.setElementAt(1, foundNode.MFANodeID);
				    }
				}
			}
		}//end of while
		
		
		Vector<MFANode> MFA_Array = new Vector<MFANode>();
		for(int i = 0;i<nMaxID;i++)
		{
			MFA_Array.add(null);
		}
		
		int nInMFANum = 0;
		for(int i = 0;i<nMaxID;i++)
		{
			if(BRealReach.elementAt(i) == 1)
				nInMFANum++;
		}
		
		for(iter = inMFA.iterator();iter.hasNext();)
		{
			inP = iter.next();
			MFA_Array.setElementAt(inP, inP.MFANodeID);
		}
		
		// A different count of reachable nodes means the two automata cannot match.
		if(nInMFANum != this.nTotalMFANode)
			return false;
		
		Vector<MFANode> ThisMFA_Array = new Vector<MFANode>();
		for(int i = 0;i<this.nTotalMFANode;i++)
		{
			ThisMFA_Array.add(null);
		}
			
		
		MFANode thisP = null;
		for(Iterator<MFANode> iter2 = this.MFA.iterator();iter2.hasNext();)
		{
			thisP = iter2.next();
			ThisMFA_Array.setElementAt(thisP, thisP.MFANodeID);
		}
		
		
		InArrayMap = new Vector<Integer>();
		for(int i = 0;i<this.nTotalMFANode;i++)
		{
			InArrayMap.add(-1);
		}
		
		Vector<Integer> ChkArrayMap = new Vector<Integer>();
		for(int i = 0;i<nMaxID;i++)
		{
			ChkArrayMap.add(0);
		}
		
		
		/****************************************
		 *1. Check each edges on the nodes in the in_mfa is in the standard mfa
		 */
		thisP = this.MFA.elementAt(0);
		// The first nodes of both automata are paired, seeding the map from this id to inMFA id.
		InArrayMap.setElementAt(inMFA.elementAt(0).MFANodeID,thisP.MFANodeID);
		
		labelNode thisLabel,inLabel;
		
		boolean bEqual = false;
		inP = null;
		// The iterator only bounds the number of pairs visited to inMFA's size; the pair itself is
		// chosen at the end of each round.
		for(iter = inMFA.iterator();iter.hasNext();)
		{
			
			if(inP == null) inP = iter.next();
			else iter.next();
						
			if(BRealReach.elementAt(inP.MFANodeID) == 0)
				continue;
			
			// paired states are both final or both not
			if(inP.bIsFinal != thisP.bIsFinal)
				return false;
			bEqual = false;
			if(inP.labelTrans.size() != 0)
			{
				for(Iterator<labelNode> iterL1 = inP.labelTrans.iterator();iterL1.hasNext();)
				{
					inLabel = iterL1.next();
					bEqual = false;
					
					for(Iterator<labelNode> iterL2 = thisP.labelTrans.iterator();iterL2.hasNext();)
					{
						thisLabel = iterL2.next();
						
						if(thisLabel.cLable.equals(inLabel.cLable))
						{
							bEqual = true;
							// Example: if this edge 'a' goes to 2 and the inMFA edge 'a' goes to
							// 5, InArrayMap[2] becomes 5; any later pairing of 2 with another id
							// returns false.
							if(InArrayMap.elementAt(thisLabel.MFANodeID) == -1)
							{
								InArrayMap.setElementAt(inLabel.MFANodeID,thisLabel.MFANodeID);
							}
							else if(InArrayMap.elementAt(thisLabel.MFANodeID) != inLabel.MFANodeID)
							{
								//here we consider the naming of the MFA node.Than is, all the index should be ordinal
								return false;
							}
							
							break;
						}
					}
					
					//processs one node is OK!
					if(!bEqual)
						break;
				}

			}
			else if(thisP.labelTrans.size() != 0)
			{
				return false;
			}
			else //all the targets are 0	
			{
				bEqual = true;
			}
			
			//the current one walk around all the transitions is equal
			if(!bEqual)
				break;
			
			ChkArrayMap.setElementAt(1,inP.MFANodeID); //we find at least one in NFA check against this one 
			
			//below we find the next in mfa node
			inP = null;
			thisP = null;
			// The next pair is the lowest id here whose mapped inMFA node is reachable and not yet
			// checked; when none is left, pass one ends.
			for(int j = 0;j<nTotalMFANode;j++)
			{
				int nInNext = InArrayMap.elementAt(j);
				if( nInNext != -1 && ChkArrayMap.elementAt(nInNext) == 0  && BRealReach.elementAt(nInNext)==1 )
				{
					inP = MFA_Array.elementAt(nInNext);
					thisP = ThisMFA_Array.elementAt(j);
					break;
				}
			}
			
			if(thisP == null)
				break;
		}//end of inMFA searching
		
		
		if(!bEqual) return false;
		
		/****************************************
		 *2. Check each edges on the nodes in the standard mfa is in the in_mfa
		 */
		bEqual = false;
		// Pass two restarts from both first nodes and requires every node visited here to already
		// have a mapping from pass one.
		inP = inMFA.elementAt(0);
		
		ChkArrayMap.clear();
		for(int i = 0;i<this.nTotalMFANode;i++)
		{
			ChkArrayMap.add(0);
		}
		
		
		thisP = null;
		for(iter = this.MFA.iterator(); iter.hasNext();)
		{
			
			if(thisP == null) thisP = iter.next();
			else iter.next();
			
						
			bEqual = false;
			if(InArrayMap.elementAt(thisP.MFANodeID) == -1)
				return false;
			
			if(inP.labelTrans.size() != 0)
			{
				for(Iterator<labelNode> thisIter = thisP.labelTrans.iterator();thisIter.hasNext();)
				{
					thisLabel = thisIter.next();
					bEqual = false;
					
					for(Iterator<labelNode> InIter = inP.labelTrans.iterator();InIter.hasNext();)
					{
						inLabel = InIter.next();
						
						// Matching labels must lead to the mapped target; a different target
						// returns false at once.
						if(thisLabel.cLable.equals(inLabel.cLable))
						{
							bEqual = true;
							if(InArrayMap.elementAt(thisLabel.MFANodeID) == inLabel.MFANodeID)
							{
								break;
							}
							else if(InArrayMap.elementAt(thisLabel.MFANodeID) != inLabel.MFANodeID)
							{
								//here we consider the naming of the MFA node.Than is, all the index should be ordinal
								return false;
							}
						}
					}
					
					//processs one node is OK!
					if(!bEqual)
						break;
				}

			}
			else if(thisP.labelTrans.size() != 0)
			{
				return false;
			}
			else //all the targets are 0	
			{
				bEqual = true;
			}
			
			//the current one walk around all the transitions is equal
			if(!bEqual)
				break;
			
			ChkArrayMap.setElementAt(1,thisP.MFANodeID); //we find at least one in NFA check against this one 
			
			//below we find the next in mfa node
			inP = null;
			thisP = null;
			// Pairs are again taken by the lowest unchecked mapped id here; reachability is not
			// rechecked in this pass.
			for(int j = 0;j<nTotalMFANode;j++)
			{
				if(InArrayMap.elementAt(j) != -1 && ChkArrayMap.elementAt(j) == 0 )
				{
					int nInNext = InArrayMap.elementAt(j);
					inP = MFA_Array.elementAt(nInNext);
					thisP = ThisMFA_Array.elementAt(j);
					break;
				}
			}
			
			if(thisP == null)
				break;
		}//end of myMFA searching
		

		// The result is bEqual of the last pair examined; an unmatched label stops the walk, so it
		// ends with false.
		return bEqual;
	}
	
	 /**
	  * Counts incoming transitions on the character into the source block and into its twin
	  * through the inverse lists, and returns the block to use as the new splitter. The source
	  * wins when its count is positive and not larger, or when both are 0; otherwise the twin
	  * wins. Example: counts 2 and 5 give the source, 4 and 1 the twin, and 0 and 3 the twin.
	  */
	 int Get_Small_DestByChar(int nSourceBlockID,int nTwinBlockID,int nPertCharIndex)
	 {
		 int inDegree0 = 0;
		 int inDegree1 = 0;
		 inDegree0 = 0;
		 inDegree1 = 0;
		 int nCharIndex = nPertCharIndex;
		
		 for(Iterator<StateNode> iter = PartitionNodeList.elementAt(nSourceBlockID).iterator();iter.hasNext();)
		 {
			 StateNode iterNode = iter.next();
			 int nReverIndex = iterNode.nStateNum*nSymbolNum + nCharIndex;
			
			for(Iterator<InversetranseNode> Reverse = invertStateList.elementAt(nReverIndex).NextList.iterator();Reverse.hasNext();)
			{
				inDegree0++;
				Reverse.next();
			}		
		 }
		 for(Iterator<StateNode> iter = PartitionNodeList.elementAt(nTwinBlockID).iterator();iter.hasNext();)
		 {
			 StateNode iterNode = iter.next();
			 int nReverIndex = iterNode.nStateNum*nSymbolNum + nCharIndex;
			
			for(Iterator<InversetranseNode> Reverse = invertStateList.elementAt(nReverIndex).NextList.iterator();Reverse.hasNext();)
			{
				inDegree1++;
				Reverse.next();
			}			
		 }

		 if((inDegree0<=inDegree1 && inDegree0>0) || (inDegree0==0 && inDegree1 == 0))
		 {
			 return nSourceBlockID;
		 }
		 else
		 {
			return nTwinBlockID;
		 }
		 
	 }
	 
	 /**
	  * Linear search of pCharList by equals; returns the character's index, or -1 when it is
	  * absent.
	  */
	 int Get_Char_Index(String queryChar)
	 {
		 for(int i = 0;i< nTotalChar;i++)
		 {
			 if(pCharList.elementAt(i).equals(queryChar))
				 return i;
		 }
		 
		 return -1;
	 }
	
	
}
