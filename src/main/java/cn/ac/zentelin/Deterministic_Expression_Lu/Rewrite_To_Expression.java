/*
 * Turns sample words into a single-occurrence automaton and rewrites automata into
 * regular-expression strings. parseString tokenizes an expression and fills alphabet;
 * construct_SOA and Augment_SOA build a graph with a '#' source, one node per symbol and a '$'
 * sink. SOA2SOR reduces that graph recursively with Extract, Bend, Contract and AddEpsilon, and
 * returns EPSILON once only source and sink are valid. Construct_ReWriteAuto instead loads a
 * DFANode list into RStateList, which the Process_ passes, RemoveSelfCycle and the concatenation
 * methods merge in place. Each edge is stored twice, as an out entry on its source and an in entry
 * on its target, and is mostly retired by clearing bValid; node IDs double as vector positions.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.Iterator;
import java.util.Vector;

public class Rewrite_To_Expression {
	/**
	 * Only tested against null, by Process_Disjunction and Process_Optional, which do nothing
	 * while it is null; ReWrite sets it to null.
	 */
	Vector<ReWriteNode> ReWriteHead;
	/**
	 * State list indexed by state ID, filled by Construct_ReWriteAuto. The Process_ passes,
	 * FindConcatenation and MergeConcatenationNode read and change its nodes in place, so each
	 * position must equal that node's nDFANodeID.
	 */
	Vector<ReWriteNode> RStateList;
	/**
	 * Number of states given to Construct_ReWriteAuto; bounds the pair loops of
	 * Process_Disjunction and Process_Optional, so it must not exceed RStateList.size().
	 */
	int nTotalDFANode;
	int i;
	/**
	 * Label of the empty word: SOA2SOR returns it when only source and sink remain, and AddEpsilon
	 * uses it for the node and edges it inserts.
	 */
	String EPSILON = "~";


	/**
	 * Symbols in the order parseString first meets them; construct_SOA gives the symbol at index k
	 * the node ID k + 1. Nothing here clears it, so symbols from every parsed input accumulate.
	 */
	Vector<String> alphabet = new Vector<String>();

	/**
	 * Resets the automaton fields; alphabet is left unchanged.
	 */
	void ReWrite() {
		ReWriteHead = null;
		RStateList = null;
		nTotalDFANode = 0;
	}

	/**
	 * Removes each ')' that directly follows '(' in the input, together with that '('. outExp is
	 * used as a stack whose top index is nTop. cPre is the previous input character, not the stack
	 * top, so "(())" becomes "()" and "a()b" becomes "ab". Returns null when the input starts with
	 * ')'.
	 */
	public String TrimExp(String inExp) {
		String result = "";
		Vector<String> outExp = new Vector<String>();
		int nTop = -1;
		char cPre = ' ';
		int nLen = inExp.length();
		for (int i = 0; i < nLen; i++) {
			if (i == 0 && inExp.charAt(i) == ')')
			{
				return null;
			}
			if (inExp.charAt(i) != ')')
			{
				nTop++;
				outExp.add(inExp.charAt(i) + "");
			} else {
				if (cPre == '(')
				{
					outExp.remove(nTop);
					nTop--;
				} else {
					nTop++;
					outExp.add(inExp.charAt(i) + "");
				}
			}
			cPre = inExp.charAt(i);
		}

		// Removals keep outExp and nTop in step, so entries 0 to nTop are the whole stack.
		for (int i = 0; i <= nTop; i++) {
			result = result + outExp.elementAt(i).toString();
		}
		return result;
	}

	/**
	 * Splits an expression into symbol tokens and returns only the symbols, in order, adding each
	 * new one to alphabet. Operator characters end a pending multi-character symbol, and a '[' ...
	 * ']' run is kept as one token. A '.' token is inserted between adjacent operands before the
	 * operators are filtered out. Example: "ab|c*" yields [ab, c].
	 */
	Vector<String> parseString(String input) {

		Vector<String> vChangeExp = new Vector<String>();

		String parseText = TrimExp(input);
		// The trailing space guarantees a delimiter after the last character, so a symbol still
		// pending at the end is flushed by the operator branch.
		parseText = parseText + " ";
		int nStringLen = parseText.length();
		String sTempSymbol = "";
		boolean bPreWord = false;
		char preChar = ' ';
		for (int i = 0; i < nStringLen; i++) {
			if (parseText.charAt(i) == ' ' || parseText.charAt(i) == '('
					|| parseText.charAt(i) == ')' || parseText.charAt(i) == '.'
					|| parseText.charAt(i) == '|' || parseText.charAt(i) == '*'
					|| parseText.charAt(i) == '?' || parseText.charAt(i) == '+'
					|| parseText.charAt(i) == '[') {
				// occOp stays the literal "" unless a '[' run was read; the later reference tests
				// with == rely on that to tell the two cases apart.
				String occOp = "";
				if (parseText.charAt(i) == '[')
				{
					// Collects characters up to the closing ']', appends it, and leaves i on it,
					// so the for loop resumes after the bracket.
					while (i < nStringLen) {
						if (parseText.charAt(i) == ']')
							break;
						occOp = occOp + parseText.charAt(i);
						i++;
					}
					occOp = occOp + parseText.charAt(i);
				}
				if (sTempSymbol.equals("")) {
					if (parseText.charAt(i) == ' ') {
						preChar = parseText.charAt(i);
						continue;
					}
					// A '(' right after an operand or a postfix operator starts a new factor, so
					// an explicit '.' goes in front of it.
					if (bPreWord) {
						if (parseText.charAt(i) == '(' && i != 0) {
							vChangeExp.add(".");
						}
					}
					if (occOp == "")
						vChangeExp.add(parseText.charAt(i) + "");
					else
						vChangeExp.add(occOp);
					// bPreWord records that the last token closed an operand; it decides whether
					// the next symbol or '(' needs a '.' before it.
					if (parseText.charAt(i) == '*' || parseText.charAt(i) == '+'
							|| parseText.charAt(i) == ')'
							|| parseText.charAt(i) == '?'
							|| occOp != "")
						bPreWord = true;
					else
						bPreWord = false;
				} else {
					// A pending symbol is ended by this delimiter. The symbol is emitted first,
					// then the delimiter itself, except a space, which only separates.
					vChangeExp.add(sTempSymbol);
					bPreWord = true;
					if (occOp == "") {
						char pCurrentChar = parseText.charAt(i);
						if (pCurrentChar != ' ')
							vChangeExp.add(parseText.charAt(i) + "");
					} else {
						char pCurrentChar = parseText.charAt(i + 1);
						vChangeExp.add(occOp);
					}
					sTempSymbol = "";
				}

			} else {
				// Starting a new symbol after a space, postfix operator or ']' that followed an
				// operand means two operands touch, so a '.' is emitted between them.
				if (bPreWord && (preChar == ' ' || preChar == '*'
						|| preChar == '+' || preChar == '?' || preChar == ']')
						&& i != 0) {
					vChangeExp.add(".");
				}
				sTempSymbol = sTempSymbol + parseText.charAt(i);
			}

			preChar = parseText.charAt(i);

		}

		Vector<String> realResult = new Vector<String>();

		Iterator<String> iterStr = vChangeExp.iterator();

		// Keeps every token that is not a single operator character; a '[...]' token longer than
		// one character is kept as a symbol.
		while (iterStr.hasNext()) {
			String iterS = iterStr.next();
			if (iterS.equals(" ") || iterS.equals("(") || iterS.equals(")") || iterS.equals(".")
					|| iterS.equals("|") || iterS.equals("*") || iterS.equals("?")
					|| iterS.equals("+") || iterS.equals("[") || iterS.equals("]")) {
			} else {
				realResult.add(iterS);
				if (alphabet.indexOf(iterS) == -1) {
					alphabet.add(iterS);
				}
			}

		}

		return realResult;
	}

	/**
	 * True when some valid node with ID nSourceID has a valid out-edge to nTargetID. Callers test
	 * it before AddNewEdge so an edge is not added twice.
	 */
	boolean Exists_Edge(int nSourceID, int nTargetID, Vector<ReWriteNode> auto) {
		boolean bExistEdge = false;
		Iterator<ReWriteNode> iter = auto.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.nDFANodeID == nSourceID) {
				Iterator<ReWriteOut> iterOut = iterNode.outGoing
						.iterator();
				while (iterOut.hasNext()) {
					ReWriteOut iteroutNode = iterOut.next();
					if (!iteroutNode.bValid)
						continue;
					if (iteroutNode.outGoingDFANode.nDFANodeID == nTargetID) {
						bExistEdge = true;
						break;
					}
				}
				if (bExistEdge)
					break;
			}
		}
		return bExistEdge;
	}

	/**
	 * Builds the automaton for a set of words. Node 0 is the source '#', node k (1 to alphabet
	 * size) is alphabet symbol k - 1, and the last node is the sink '$'. For each word it adds, if
	 * absent, an edge from the source to the first symbol, edges between consecutive symbols, and
	 * an edge from the last symbol to the sink. Example with alphabet [a, b] and word [a, b, a]:
	 * edges 0→1, 1→2, 2→1 and 1→3.
	 */
	Vector<ReWriteNode> construct_SOA(Vector<Vector<String>> inputText) {
		Vector<ReWriteNode> resultAuto = new Vector<ReWriteNode>();

		// Two extra nodes for source and sink; alphabet must already hold every symbol, which
		// parseString fills.
		int nTotalNode = alphabet.size() + 2;
		int nSourceIndex = 0;
		int nSinkIndex = nTotalNode - 1;
		for (int i = 0; i < nTotalNode; i++)
		{
			String NodeStr = "";
			if (i == 0)
				NodeStr = "#";
			else if (i == nTotalNode - 1)
				NodeStr = "$";
			else
				NodeStr = alphabet.elementAt(i - 1);
			ReWriteNode addNode = null;
			addNode = new ReWriteNode();
			addNode.string = NodeStr;
			addNode.bValid = true;
			addNode.nDFANodeID = i;
			addNode.inComing = new Vector<ReWriteNode>();
			addNode.outGoing = new Vector<ReWriteOut>();
			resultAuto.add(addNode);

		}

		Iterator<Vector<String>> iterout = inputText.iterator();
		while (iterout.hasNext()) {
			Vector<String> OneString = iterout.next();
			Iterator<String> iterIn = OneString.iterator();
			int nIndex = 0;
			int nLastOne = OneString.size() - 1;
			int lastIndex = -1;
			while (iterIn.hasNext()) {
				String oneSym = iterIn.next();
				int nThisIndex = alphabet.indexOf(oneSym);

				// A symbol outside the alphabet gets no node but still advances nIndex, so the
				// first and last tests keep counting word positions. lastIndex is left as it was,
				// so the symbols on either side are linked to each other.
				if (nThisIndex == -1) {
					nIndex++;
					continue;
				}
				int nNodeID = nThisIndex + 1;
				// Edges out of the source and between symbols carry the symbol of the node they
				// enter; edges into the sink carry "$".
				if (nIndex == 0) {
					if (!Exists_Edge(nSourceIndex, nNodeID, resultAuto)) {
						AddNewEdge(nSourceIndex, nNodeID, oneSym, resultAuto);
					}
				}
				if (nIndex == nLastOne) {
					if (!Exists_Edge(nNodeID, nSinkIndex, resultAuto)) {
						AddNewEdge(nNodeID, nSinkIndex, "$", resultAuto);
					}
				}
				if (lastIndex != -1) {
					if (!Exists_Edge(lastIndex, nNodeID, resultAuto)) {
						AddNewEdge(lastIndex, nNodeID, oneSym, resultAuto);
					}
				}
				lastIndex = nNodeID;
				nIndex++;
			}
		}
		return resultAuto;
	}

	/**
	 * Returns a copy of oldAuto extended by one word. The path runs from the source through one
	 * node per symbol, creating a node for a symbol that has none, and ends at the sink; only
	 * missing edges are added. oldAuto is not changed because each node is first copied with
	 * CopyNode.
	 */
	Vector<ReWriteNode> Augment_SOA(Vector<ReWriteNode> oldAuto,
			Vector<String> inputText) {
		Vector<ReWriteNode> resultSet = new Vector<ReWriteNode>();

		Iterator<ReWriteNode> iterSet = oldAuto.iterator();
		while (iterSet.hasNext()) {
			ReWriteNode iterNode = iterSet.next();
			ReWriteNode newNode = null;
			newNode = CopyNode(iterNode);
			resultSet.add(newNode);
		}
		Iterator<String> iterS = inputText.iterator();
		// Source and sink are the first valid nodes with no valid in-entry and no valid out-edge
		// respectively. Only their IDs are used, and those IDs index resultSet.
		ReWriteNode preNode = findSource(oldAuto);
		ReWriteNode sinkNode = findSink(oldAuto);
		int nPreID = preNode.nDFANodeID;
		while (iterS.hasNext()) {
			String symbol = iterS.next();
			int nNodeID = Find_NodeID(resultSet, symbol);
			if (nNodeID == -1) {
				nNodeID = Add_One_Node(resultSet, symbol);
			}
			if (!Exists_Edge(nPreID, nNodeID, resultSet)) {
				AddNewEdge(nPreID, nNodeID, symbol, resultSet);
			}
			nPreID = nNodeID;
		}
		if (!Exists_Edge(nPreID, sinkNode.nDFANodeID, resultSet)) {
			AddNewEdge(nPreID, sinkNode.nDFANodeID, "$", resultSet);
		}
		return resultSet;
	}

	/**
	 * Returns the ID of a valid node labelled inputText, or -1. The loop does not stop at a match,
	 * so among duplicates the last one wins.
	 */
	int Find_NodeID(Vector<ReWriteNode> Auto, String inputText) {
		int nIndex = -1;
		Iterator<ReWriteNode> iterSet = Auto.iterator();
		while (iterSet.hasNext()) {
			ReWriteNode iterNode = iterSet.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.string.equals(inputText)) {
				nIndex = iterNode.nDFANodeID;
			}
		}
		return nIndex;
	}

	/**
	 * The new ID is the list size; this keeps ID equal to position only while every earlier node
	 * sits at the index of its ID.
	 */
	int Add_One_Node(Vector<ReWriteNode> Auto, String inputText) {
		ReWriteNode addNode = null;
		addNode = new ReWriteNode();
		addNode.string = inputText;
		addNode.bValid = true;
		addNode.nDFANodeID = Auto.size();
		addNode.inComing = new Vector<ReWriteNode>();
		addNode.outGoing = new Vector<ReWriteOut>();
		Auto.add(addNode);
		return addNode.nDFANodeID;
	}

	/**
	 * Turns a DFANode list into RStateList and checks the Glushkov property. Every edge into a
	 * state must carry the same label, which becomes the state's string, and no source may have
	 * two edges to the same target. When the check fails it prints a message and returns null.
	 * Otherwise it returns RStateList, which is also kept in the field.
	 */
	Vector<ReWriteNode> Construct_ReWriteAuto(Vector<DFANode> DFAList,
			int nTotalMFANode) {
		nTotalDFANode = nTotalMFANode;
		RStateList = new Vector<ReWriteNode>();
		// Placeholders make every index up to nTotalMFANode - 1 settable, so each DFA state can be
		// stored at the position equal to its nDFANodeID; every ID must be below nTotalMFANode.
		for (int i = 0; i < nTotalMFANode; i++) {
			ReWriteNode newElem = new ReWriteNode();
			newElem.inComing = new Vector<ReWriteNode>();
			newElem.outGoing = new Vector<ReWriteOut>();
			RStateList.add(newElem);
		}
		Iterator<DFANode> iterDFA = DFAList.iterator();
		while (iterDFA.hasNext()) {
			DFANode iterNode = iterDFA.next();
			ReWriteNode addNode = null;
			addNode = new ReWriteNode();
			addNode.string = "";
			addNode.bValid = true;
			addNode.nDFANodeID = iterNode.nDFANodeID;
			addNode.inComing = new Vector<ReWriteNode>();
			addNode.outGoing = new Vector<ReWriteOut>();
			RStateList.setElementAt(addNode, iterNode.nDFANodeID);
		}
		// The second pass copies each labelled transition into an out entry holding only the label
		// and target ID, so later edits never touch the DFANode graph.
		iterDFA = DFAList.iterator();
		DFANode insertGoing = null;
		while (iterDFA.hasNext()) {
			DFANode iterNode = iterDFA.next();
			Iterator<DFANode> IterLable = iterNode.nextLableNode
					.iterator();
			while (IterLable.hasNext()) {
				DFANode LableNode = IterLable.next();
				ReWriteOut insertGo = new ReWriteOut();
				insertGoing = new DFANode();
				insertGoing.edgeLable = LableNode.edgeLable;
				insertGoing.nDFANodeID = LableNode.nDFANodeID;
				insertGoing.bIsFinalState = false;
				insertGoing.mark = false;
				insertGoing.nedgeNum = 0;
				insertGoing.nextDFANode = null;
				insertGoing.nextLableNode = null;
				insertGoing.NFANodeList = null;
				insertGo.outGoingDFANode = insertGoing;
				insertGo.bValid = true;
				RStateList.elementAt(iterNode.nDFANodeID).outGoing
						.add(insertGo);

			}
		}

		// The third pass fills the incoming lists. The first edge into a state sets its string.
		// Any later edge with a different label, or a second edge from a source already recorded,
		// makes the method return null. Example: if 0 -a-> 2 is seen first, then 1 -b-> 2 fails
		// because state 2 already holds a.
		iterDFA = DFAList.iterator();
		while (iterDFA.hasNext()) {
			DFANode iterNode = iterDFA.next();
			Iterator<DFANode> LableIter = iterNode.nextLableNode
					.iterator();
			while (LableIter.hasNext()) {
				DFANode LableNode = LableIter.next();
				Vector<ReWriteNode> inComVector = RStateList
						.elementAt(LableNode.nDFANodeID).inComing;
				Iterator<ReWriteNode> InsertR = inComVector.iterator();
				if (inComVector.size() != 0) {
					if (!LableNode.edgeLable.equals(RStateList
							.elementAt(LableNode.nDFANodeID).string)) {
						System.out
								.println("This is not a Glushkov automata!\n");
						return null;
					}

				}
				boolean bExist = false;
				while (InsertR.hasNext()) {
					ReWriteNode InsertRNode = InsertR.next();
					if (InsertRNode.nDFANodeID == iterNode.nDFANodeID) {
						bExist = true;
						break;
					}
				}
				InsertR = RStateList.elementAt(LableNode.nDFANodeID).inComing
						.iterator();

				if (bExist) {
					System.out.println("This is not a Glushkov automata!\n");
					return null;
				} else {
					ReWriteNode addElem = new ReWriteNode();
					if (RStateList.elementAt(LableNode.nDFANodeID).string
							.equals("")) {
						String tString = LableNode.edgeLable;
						RStateList.elementAt(LableNode.nDFANodeID).string = tString;
					}
					addElem.nDFANodeID = iterNode.nDFANodeID;
					addElem.inComing = new Vector<ReWriteNode>();
					addElem.outGoing = new Vector<ReWriteOut>();
					RStateList.elementAt(LableNode.nDFANodeID).inComing
							.add(addElem);

				}
			}
		}
		System.out.println(" This is a Glushkov automata! \n ");
		return RStateList;
	}

	/**
	 * Prints each valid node with its string, the IDs of its valid in-entries and the targets of
	 * its valid out-edges; SOA2SOR calls it between steps.
	 */
	void showReWriteNode(Vector<ReWriteNode> ReHead) {
		Iterator<ReWriteNode> iter = ReHead.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;

			System.out.print(" Node " + iterNode.nDFANodeID + " has String: "
					+ iterNode.string + " \n");
			Iterator<ReWriteNode> iterIn = iterNode.inComing.iterator();
			System.out.print(" \n ");
			System.out.print(" The In-edge has:\n ");
			while (iterIn.hasNext()) {
				ReWriteNode IterInNode = iterIn.next();
				if (!IterInNode.bValid)
					continue;
				System.out.print(" " + IterInNode.nDFANodeID + " ");
			}
			System.out.print(" \n ");
			System.out.print(" The Out-edge has:\n ");
			Iterator<ReWriteOut> iterOut = iterNode.outGoing.iterator();
			while (iterOut.hasNext()) {
				ReWriteOut iteroutNode = iterOut.next();
				if (!iteroutNode.bValid)
					continue;
				System.out.print(" " + iteroutNode.outGoingDFANode.nDFANodeID
						+ " ");
			}
			System.out.print("\n");
			System.out.print("\n");

		}
	}

	/**
	 * For each node with an out-edge to itself, wraps its string as "( s )!" and deletes that
	 * out-edge and the matching in-entry from the vectors, rather than only marking them. Only the
	 * first self-loop of a node is handled per call. The result says whether any node changed.
	 */
	boolean RemoveSelfCycle(Vector<ReWriteNode> ReHead) {
		Iterator<ReWriteNode> iter = ReHead.iterator();
		boolean bChange = false;
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			Iterator<ReWriteOut> iterOut = iterNode.outGoing.iterator();
			boolean bDeleteIn = false;
			Vector<ReWriteOut> removeEdgeSet = new Vector<ReWriteOut>();
			while (iterOut.hasNext()) {
				ReWriteOut iterOutNode = iterOut.next();
				if (iterOutNode.outGoingDFANode.nDFANodeID == iterNode.nDFANodeID) {
					String newstring = "( " + iterNode.string + " )!";
					iterNode.string = newstring;
					System.out.println("remove success!\n");
					removeEdgeSet.add(iterOutNode);
					bDeleteIn = true;
					bChange = true;
					break;
				}
			}
			// Removal is done after the iterator loop has ended, so the iterator over outGoing is
			// never invalidated.
			iterNode.outGoing.removeAll(removeEdgeSet);

			if (!bDeleteIn)
				continue;
			Iterator<ReWriteNode> iterIn = iterNode.inComing.iterator();
			Vector<ReWriteNode> removeInSet = new Vector<ReWriteNode>();
			while (iterIn.hasNext()) {
				ReWriteNode iterInNode = iterIn.next();
				if (iterInNode.nDFANodeID == iterNode.nDFANodeID) {
					removeInSet.add(iterInNode);
					bDeleteIn = true;
					bChange = true;
					break;
				}
			}
			iterNode.inComing.removeAll(removeInSet);
		}
		return bChange;
	}

	/**
	 * Marks the state with ID nStateNum invalid. In every other node it also marks each in-entry
	 * naming that state invalid, and the first out-edge to it. Later scans that skip invalid
	 * entries then no longer see the state.
	 */
	void inValidState(Vector<ReWriteNode> ReHead, int nStateNum) {
		Iterator<ReWriteNode> iter = ReHead.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (iterNode.nDFANodeID == nStateNum) {
				iterNode.bValid = false;
				continue;
			}
			Iterator<ReWriteNode> iterIn = iterNode.inComing.iterator();
			while (iterIn.hasNext()) {
				ReWriteNode iterNode1 = iterIn.next();
				if (iterNode1.nDFANodeID == nStateNum) {
					iterNode1.bValid = false;
				}
			}
			Iterator<ReWriteOut> iterOut = iterNode.outGoing.iterator();
			while (iterOut.hasNext()) {
				ReWriteOut OutNode = iterOut.next();
				if (OutNode.outGoingDFANode.nDFANodeID == nStateNum) {
					OutNode.bValid = false;
					break;
				}
			}

		}
	}

	/**
	 * Returns the ID of a valid node that heads a run of at least two nodes, each with exactly one
	 * in-entry and one out-edge (raw counts, invalid entries included); returns -1 if there is
	 * none. The next node in the run is the element of RStateList at the previous node's out
	 * target. Example: if nodes 2 and 3 qualify and 2 points to 3, a call on a list holding 2
	 * returns 2.
	 */
	int FindConcatenation(Vector<ReWriteNode> ReHead, int nFindedNum) {
		int Result = -1;
		Iterator<ReWriteNode> iter = ReHead.iterator();
		int nFindCout = nFindedNum;
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (iterNode.bValid && iterNode.inComing.size() == 1 && iterNode.outGoing.size() == 1) {
				nFindCout++;
				Vector<ReWriteNode> NodeList = new Vector<ReWriteNode>();
				// The slice starts at the successor's ID and stops before the last element of
				// RStateList. Its first element is the successor only when positions equal IDs.
				NodeList.addAll(RStateList.subList(
						iterNode.outGoing.elementAt(0).outGoingDFANode.nDFANodeID,
						RStateList.size() - 1));
				int NextHead = FindConcatenation(NodeList, nFindCout);
				// A deeper call returning an ID, or a count above one, means this node heads a
				// run. Otherwise the count is reset and the scan of this list goes on.
				if ((NextHead == -1 && nFindCout > 1) || (NextHead != -1)) {
					Result = iterNode.nDFANodeID;
					break;
				} else
					nFindCout = 0;
			}
			// In recursive calls the count starts above zero, so only the first element of the
			// slice is checked.
			if (nFindCout > 0)
				break;
		}
		return Result;

	}

	/**
	 * Walks from nProcessID along out-edge 0. Each visited node other than the head is invalidated
	 * and its string appended to the head's as "head . next". The walk stops where the next node
	 * has two or more valid in-entries; there the in-entry from the current node is renamed to the
	 * head, and the head's first out-edge is pointed at that next node. A node with no out-edges
	 * ends the walk by being appended, and the head's first out-edge is invalidated.
	 */
	void MergeConcatenationNode(int nSequenceHead, int nProcessID) {
		ReWriteNode iter = RStateList.elementAt(nProcessID);
		ReWriteNode nextNode = null;

		if (iter.outGoing.size() != 0) {

			nextNode = RStateList.elementAt(iter.outGoing.elementAt(0).outGoingDFANode.nDFANodeID);

			if (nSequenceHead != nProcessID) {
				iter.bValid = false;
				String newString = RStateList.elementAt(nSequenceHead).string
						+ " . " + RStateList.elementAt(nProcessID).string;
				RStateList.elementAt(nSequenceHead).string = newString;
			}
			// Only valid in-entries count toward the join test, so entries cleared by earlier
			// merges do not stop the walk.
			Iterator<ReWriteNode> iterIn = nextNode.inComing.iterator();
			int nInNum = 0;
			while (iterIn.hasNext()) {
				ReWriteNode InIter = iterIn.next();
				if (!InIter.bValid)
					continue;
				nInNum++;
			}
			
			if (nInNum >= 2) {
				iter.bValid = false;
				Iterator<ReWriteNode> iter2 = nextNode.inComing
						.iterator();
				while (iter2.hasNext()) {
					ReWriteNode inNode = iter2.next();
					if (inNode.nDFANodeID == iter.nDFANodeID) {
						inNode.nDFANodeID = nSequenceHead;
						break;
					}
				}
				ReWriteOut outNode = RStateList
						.elementAt(nSequenceHead).outGoing.elementAt(0);
				// Each out-edge built in this class gets its own DFANode, so changing this ID
				// redirects only the head's edge.
				outNode.outGoingDFANode.nDFANodeID = nextNode.nDFANodeID;
				return;
			}
			
			MergeConcatenationNode(nSequenceHead,
					iter.outGoing.elementAt(0).outGoingDFANode.nDFANodeID);
		}
		else {
			RStateList.elementAt(nSequenceHead).outGoing.elementAt(0).bValid=false;
			String newString = RStateList.elementAt(nSequenceHead).string
					+ " . " + RStateList.elementAt(nProcessID).string;
			RStateList.elementAt(nSequenceHead).string = newString;
		}

	}

	/**
	 * Returns copies of the valid nodes of inList1 whose ID also appears on a valid node of
	 * inList2, in inList1's order. A node is copied once for each matching entry. The result is
	 * empty when either list is empty.
	 */
	Vector<ReWriteNode> ComputeIntersection(Vector<ReWriteNode> inList1,
			Vector<ReWriteNode> inList2) {
		Vector<ReWriteNode> resultSet = new Vector<ReWriteNode>();
		if (inList1.size() == 0 && inList2.size() != 0)
		{
			return resultSet;
		}
		if (inList1.size() != 0 && inList2.size() == 0)
		{
			return resultSet;
		}

		Iterator<ReWriteNode> iter1 = inList1.iterator();
		Iterator<ReWriteNode> iter2 = inList2.iterator();
		while (iter1.hasNext()) {
			ReWriteNode iterNode1 = iter1.next();
			if (!iterNode1.bValid)
				continue;
			iter2 = inList2.iterator();
			while (iter2.hasNext()) {
				ReWriteNode iterNode2 = iter2.next();
				if (iterNode2.nDFANodeID == iterNode1.nDFANodeID
						&& iterNode2.bValid) {
					ReWriteNode newNode = CopyNode(iterNode1);
					resultSet.add(newNode);
				}
			}
		}
		return resultSet;
	}

	/**
	 * True when the valid entries of both lists name the same set of source IDs, checked both
	 * ways; order and duplicates are ignored. A raw-empty list equals only a raw-empty list. Two
	 * lists holding only invalid entries also compare equal.
	 */
	boolean isEqualInEdge(Vector<ReWriteNode> inList1,
			Vector<ReWriteNode> inList2) {
		if (inList1.size() == 0 && inList2.size() != 0)
		{
			return false;
		}
		if (inList1.size() != 0 && inList2.size() == 0)
		{
			return false;
		}

		Iterator<ReWriteNode> iter1 = inList1.iterator();
		Iterator<ReWriteNode> iter2 = inList2.iterator();
		while (iter1.hasNext()) {
			ReWriteNode iterNode1 = iter1.next();
			if (!iterNode1.bValid)
				continue;
			iter2 = inList2.iterator();
			boolean bExist = false;
			while (iter2.hasNext()) {
				ReWriteNode iterNode2 = iter2.next();
				if (iterNode2.nDFANodeID == iterNode1.nDFANodeID
						&& iterNode2.bValid) {
					bExist = true;
					break;
				}
			}
			if (bExist == false) {

				return false;
			}

		}


		iter1 = inList1.iterator();
		iter2 = inList2.iterator();
		while (iter2.hasNext()) {
			ReWriteNode iterNode2 = iter2.next();
			if (!iterNode2.bValid)
				continue;
			iter1 = inList1.iterator();
			boolean bExist = false;
			while (iter1.hasNext()) {
				ReWriteNode iterNode1 = iter1.next();
				if ((iterNode2.nDFANodeID == iterNode1.nDFANodeID)
						&& iterNode1.bValid) {
					bExist = true;
					break;
				}
			}
			if (bExist == false)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies the same two-way set test as isEqualInEdge to the target IDs of valid out-edges.
	 */
	boolean isEqualOutEdge(Vector<ReWriteOut> outList1,
			Vector<ReWriteOut> outList2) {
		if (outList1.size() == 0 && outList2.size() != 0)
			return false;
		if (outList1.size() != 0 && outList2.size() == 0)
			return false;

		Iterator<ReWriteOut> iter1 = outList1.iterator();
		Iterator<ReWriteOut> iter2 = outList2.iterator();
		while (iter1.hasNext()) {
			ReWriteOut iterNode1 = iter1.next();
			if (!iterNode1.bValid)
				continue;
			iter2 = outList2.iterator();
			boolean bExist = false;
			while (iter2.hasNext()) {
				ReWriteOut iterNode2 = iter2.next();
				if (iterNode2.outGoingDFANode.nDFANodeID == iterNode1.outGoingDFANode.nDFANodeID
						&& iterNode2.bValid) {
					bExist = true;
					break;
				}
			}
			if (bExist == false) {

				return false;
			}
		}

		iter1 = outList1.iterator();
		iter2 = outList2.iterator();
		while (iter2.hasNext()) {
			ReWriteOut iterNode2 = iter2.next();
			if (!iterNode2.bValid)
				continue;
			iter1 = outList1.iterator();
			boolean bExist = false;
			while (iter1.hasNext()) {
				ReWriteOut iterNode1 = iter1.next();
				if ((iterNode2.outGoingDFANode.nDFANodeID == iterNode1.outGoingDFANode.nDFANodeID)
						&& iterNode1.bValid) {
					bExist = true;
					break;
				}
			}
			if (bExist == false)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * True when outList2 has at least one valid edge and every valid target of outList2 is also a
	 * valid target of outList1. Example: targets {3, 4} include {4}, but no list includes one with
	 * no valid edge.
	 */
	boolean isIncludeOutEdge(Vector<ReWriteOut> outList1,
			Vector<ReWriteOut> outList2) {
		Iterator<ReWriteOut> iter1 = outList1.iterator();
		Iterator<ReWriteOut> iter2 = outList2.iterator();
		boolean bHasValid=false;
		while (iter2.hasNext()) {
			ReWriteOut IterNode2 = iter2.next();
			if (!IterNode2.bValid)
				continue;
			bHasValid=true;
			iter1 = outList1.iterator();
			boolean bExist = false;
			while (iter1.hasNext()) {
				ReWriteOut IterNode1 = iter1.next();
				if ((IterNode2.outGoingDFANode.nDFANodeID == IterNode1.outGoingDFANode.nDFANodeID)
						&& IterNode1.bValid) {
					bExist = true;
					break;
				}
			}
			if (bExist == false)
			{
				return false;
			}
		}
		if(bHasValid==false)
			return false;
		
		return true;
	}

	/**
	 * Repeats full passes over all pairs i < j of valid states until a pass merges nothing. States
	 * with the same valid in-sources and out-targets are alternatives: j is dropped and i's string
	 * becomes "si + sj". Returns whether any merge happened.
	 */
	boolean Process_Disjunction() {
		if (ReWriteHead == null)
			return false;
		boolean bProcess = true;
		boolean bHasChange = false;
		while (bProcess) {
			bProcess = false;

			for (int i = 0; i < nTotalDFANode; i++) {
				if (!RStateList.elementAt(i).bValid) {
					continue;
				}
				for (int j = i + 1; j < nTotalDFANode; j++) {
					if (!RStateList.elementAt(j).bValid)
						continue;
					Vector<ReWriteNode> List1 = RStateList.elementAt(i).inComing;
					Vector<ReWriteNode> List2 = RStateList.elementAt(j).inComing;
					boolean bEqual = isEqualInEdge(List1, List2);
					if (bEqual) {
						Vector<ReWriteOut> outList1 = RStateList
								.elementAt(i).outGoing;
						Vector<ReWriteOut> outList2 = RStateList
								.elementAt(j).outGoing;
						bEqual = isEqualOutEdge(outList1, outList2);
						if (bEqual) {
							System.out.println(i + " -- " + j + " equal\n");
							// j is marked invalid before inValidState, which also clears the
							// in-entries and first out-edges pointing at it elsewhere, so later
							// equality tests ignore it.
							RStateList.elementAt(j).bValid = false;
							String newString = RStateList.elementAt(i).string
									+ " + " + RStateList.elementAt(j).string;
							RStateList.elementAt(i).string = newString;
							inValidState(RStateList, j);
							bProcess = true;
							bHasChange = true;
						}
					}

				}
			}
		}
		return bHasChange;
	}

	/**
	 * Repeats passes until nothing changes. It looks for states i and j where i has a valid edge
	 * to j and all of j's targets lie among i's. Then i's other out-edges are dropped and j
	 * becomes "(sj)?". Example: with i→j, i→k and j→k, the edge i→k is removed and j is marked
	 * optional, so the path that skips j is still expressed.
	 */
	boolean Process_Optional() {
		if (ReWriteHead == null)
			return false;
		boolean hasChange = false;
		boolean bProcess = true;
		while (bProcess) {
			bProcess = false;
			for (int i = 0; i < nTotalDFANode; i++) {
				if (!RStateList.elementAt(i).bValid) {
					continue;
				}
				for (int j = i + 1; j < nTotalDFANode; j++) {
					if (i == j)
						continue;
					if (!RStateList.elementAt(j).bValid)
						continue;

					// These are the live out vectors, so the reverse test below sees edges the
					// first branch has just cleared.
					Vector<ReWriteOut> outList1 = RStateList
							.elementAt(i).outGoing;
					Vector<ReWriteOut> outList2 = RStateList
							.elementAt(j).outGoing;
					boolean bEqual = isIncludeOutEdge(outList1, outList2);
					if (bEqual) {
						boolean isPre = Process_IsPreNode(i, j);
						if (isPre) {
							Process_Optional_Remove(i, j);
							String newString = "(" + RStateList.elementAt(j).string + ")?";
							RStateList.elementAt(j).string = newString;
							System.out.println("option " + j + " \n");
							bProcess = true;
							hasChange = true;
						}
					}
					// The reverse case, j to i, needs every out target of i among j's.
					if (isIncludeOutEdge(outList2, outList1)) {
						boolean isPre = Process_IsPreNode(j, i);
						if (isPre) {
							Process_Optional_Remove(j, i);
							String newString = "(" + RStateList.elementAt(i).string + ")?";
							RStateList.elementAt(i).string = newString;
							System.out.println("option " + i + " \n");
							bProcess = true;
							hasChange = true;
						}

					}
				}
			}
		}
		return hasChange;
	}

	/**
	 * True when PreNodeId has a valid out-edge to thisNodeId.
	 */
	boolean Process_IsPreNode(int PreNodeId, int thisNodeId) {
		Iterator<ReWriteOut> iter1 = RStateList
				.elementAt(PreNodeId).outGoing.iterator();
		while (iter1.hasNext()) {
			ReWriteOut iterNode = iter1.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.outGoingDFANode.nDFANodeID == thisNodeId) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Clears every valid out-edge of PreNodeId except those to thisNodeId, together with the
	 * matching in-entries on their targets.
	 */
	void Process_Optional_Remove(int PreNodeId, int thisNodeId) {
		Iterator<ReWriteOut> iter1 = RStateList
				.elementAt(PreNodeId).outGoing.iterator();
		while (iter1.hasNext()) {
			ReWriteOut iterNode = iter1.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.outGoingDFANode.nDFANodeID == thisNodeId) {
				continue;
			}
			Process_Optional_Invalid_Pre(PreNodeId,
					iterNode.outGoingDFANode.nDFANodeID);
			iterNode.bValid = false;
		}
	}

	/**
	 * Clears every valid in-entry of thisNodeId that names PreNodeId; both IDs index RStateList.
	 */
	void Process_Optional_Invalid_Pre(int PreNodeId, int thisNodeId) {
		Iterator<ReWriteNode> iter1 = RStateList
				.elementAt(thisNodeId).inComing.iterator();
		while (iter1.hasNext()) {
			ReWriteNode iterNode = iter1.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.nDFANodeID == PreNodeId) {
				iterNode.bValid = false;
			}
		}
	}


	/**
	 * Groups valid nodes into strongly connected components by testing reachability both ways for
	 * each pair, looking only at later IDs. A component is kept if it has two or more nodes, or
	 * one node with a self-loop; members are CopyNode copies. Example: edges 1→2, 2→1 and 2→3 give
	 * {1, 2}, and 3 alone is dropped.
	 */
	Vector<Vector<ReWriteNode>> FindAllSCC(Vector<ReWriteNode> NodeList) {
		Vector<Vector<ReWriteNode>> sccList = new Vector<Vector<ReWriteNode>>();
		Iterator<ReWriteNode> iter = NodeList.iterator();
		// inSccIndex is indexed by nDFANodeID, so IDs must be below NodeList.size(); a 1 means the
		// node is already placed in a component.
		Vector<Integer> inSccIndex = new Vector<Integer>();
		for (int i = 0; i < NodeList.size(); i++) {
			inSccIndex.add(0);
		}
		while (iter.hasNext()) {
			Vector<ReWriteNode> scc = new Vector<ReWriteNode>();
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			if (inSccIndex.elementAt(iterNode.nDFANodeID) == 1)
				continue;
			ReWriteNode addNode = CopyNode(iterNode);
			scc.add(addNode);
			for (int j = 0; j < NodeList.size(); j++) {
				ReWriteNode iterNode2 = NodeList.elementAt(j);
				if (!iterNode2.bValid)
					continue;
				if (iterNode2.nDFANodeID <= iterNode.nDFANodeID)
					continue;
				Vector<Integer> RachNode = new Vector<Integer>();
				RachNode.add(iterNode.nDFANodeID);
				boolean bRachable1 = CheckReachable(iterNode.nDFANodeID,
						iterNode2.nDFANodeID, RachNode, NodeList);
				RachNode.clear();
				RachNode.add(iterNode2.nDFANodeID);
				boolean bRachable2 = CheckReachable(iterNode2.nDFANodeID,
						iterNode.nDFANodeID, RachNode, NodeList);
				if (bRachable1 && bRachable2) {
					ReWriteNode newNode = new ReWriteNode();
					inSccIndex.setElementAt(1, iterNode2.nDFANodeID);
					newNode = CopyNode(iterNode2);
					scc.add(newNode);
				}

			}
			inSccIndex.setElementAt(1, iterNode.nDFANodeID);
			if (scc.size() > 1) {
				sccList.add(scc);
			} else if (CheckSelfCycle(addNode.nDFANodeID, NodeList)) {
				sccList.add(scc);
			}
		}

		return sccList;
	}

	/**
	 * Depth-first search over valid out-edges. Returns true when targetID is a direct successor of
	 * any node reached from sourceID. RachNode is the path so far, and each branch gets its own
	 * extended copy, so cycles on the path are cut but a node can be explored again on another
	 * branch. Returns false from an invalid source; sourceID itself counts only if a path leads
	 * back to it.
	 */
	boolean CheckReachable(int sourceID, int targetID, Vector<Integer> RachNode,
			Vector<ReWriteNode> NodeList) {
		if (!NodeList.elementAt(sourceID).bValid)
			return false;
		Iterator<ReWriteOut> iterOut = NodeList.elementAt(sourceID).outGoing
				.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterOutNode = iterOut.next();
			if (!iterOutNode.bValid)
				continue;
			int nOutID = iterOutNode.outGoingDFANode.nDFANodeID;
			if (nOutID == targetID)
				return true;
			if (RachNode.indexOf(nOutID) == -1) {
				Vector<Integer> newRachable = new Vector<Integer>();
				newRachable.addAll(RachNode);
				newRachable.add(nOutID);
				boolean bReach = CheckReachable(nOutID, targetID, newRachable,
						NodeList);
				if (bReach)
					return true;
			}
		}
		return false;
	}

	/**
	 * True when a valid node in the list has ID sourceID.
	 */
	boolean NodeInList(int sourceID, Vector<ReWriteNode> NodeList) {
		Iterator<ReWriteNode> iter = NodeList.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterOutNode = iter.next();
			if (!iterOutNode.bValid)
				continue;
			if (iterOutNode.nDFANodeID == sourceID)
				return true;
		}
		return false;
	}

	/**
	 * True when sourceID has a valid out-edge to itself; FindAllSCC uses it to keep one-node
	 * components.
	 */
	boolean CheckSelfCycle(int sourceID, Vector<ReWriteNode> NodeList) {
		Iterator<ReWriteOut> iterOut = NodeList.elementAt(sourceID).outGoing
				.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterOutNode = iterOut.next();
			if (!iterOutNode.bValid)
				continue;
			int nOutID = iterOutNode.outGoingDFANode.nDFANodeID;
			if (nOutID == sourceID) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first collection of copies of the nodes reachable from sourceID over valid out-edges,
	 * starting from a copy of RachNode. sourceID is included only if RachNode holds it. Each
	 * recursive call gets the list built so far, and its return value replaces that list. Returns
	 * an empty list when sourceID is invalid.
	 */
	Vector<ReWriteNode> getReachableNode(int sourceID,
			Vector<ReWriteNode> RachNode, Vector<ReWriteNode> NodeList) {
		Vector<ReWriteNode> resultList = new Vector<ReWriteNode>();
		if (!NodeList.elementAt(sourceID).bValid)
			return resultList;
		resultList.addAll(RachNode);
		Iterator<ReWriteOut> iterOut = NodeList.elementAt(sourceID).outGoing
				.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterOutNode = iterOut.next();
			if (!iterOutNode.bValid)
				continue;
			int nOutID = iterOutNode.outGoingDFANode.nDFANodeID;
			if (!NodeInList(nOutID, resultList)) {
				ReWriteNode newNode = CopyNode(NodeList.elementAt(nOutID));
				resultList.add(newNode);
				resultList = getReachableNode(nOutID, resultList, NodeList);
			}

		}
		return resultList;
	}

	/**
	 * Same walk as getReachableNode, but it never steps into an ID listed in exceptIDList, so
	 * paths through those nodes are cut.
	 */
	Vector<ReWriteNode> getReachableNodeExceptList(int sourceID,
			Vector<Integer> exceptIDList, Vector<ReWriteNode> RachNode,
			Vector<ReWriteNode> NodeList) {
		Vector<ReWriteNode> resultList = new Vector<ReWriteNode>();
		if (!NodeList.elementAt(sourceID).bValid)
			return resultList;
		resultList.addAll(RachNode);
		Iterator<ReWriteOut> iterOut = NodeList.elementAt(sourceID).outGoing
				.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterOutNode = iterOut.next();
			if (!iterOutNode.bValid)
				continue;
			int nOutID = iterOutNode.outGoingDFANode.nDFANodeID;
			if ((!NodeInList(nOutID, resultList))
					&& (exceptIDList.indexOf(nOutID) == -1)
			) {
				ReWriteNode newNode = CopyNode(NodeList.elementAt(nOutID));
				resultList.add(newNode);
				resultList = getReachableNodeExceptList(nOutID, exceptIDList,
						resultList, NodeList);
			}

		}
		return resultList;
	}

	/**
	 * Skips exceptID only among sourceID's direct successors. Deeper steps use getReachableNode,
	 * so exceptID can still be reached by another route.
	 */
	Vector<ReWriteNode> getReachableNodeExceptOne(int sourceID, int exceptID,
			Vector<ReWriteNode> RachNode, Vector<ReWriteNode> NodeList) {
		Vector<ReWriteNode> resultList = new Vector<ReWriteNode>();
		resultList.addAll(RachNode);
		Iterator<ReWriteOut> iterOut = NodeList.elementAt(sourceID).outGoing
				.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterOutNode = iterOut.next();
			if (!iterOutNode.bValid)
				continue;
			int nOutID = iterOutNode.outGoingDFANode.nDFANodeID;
			if ((!NodeInList(nOutID, resultList)) && (nOutID != exceptID)
			) {
				ReWriteNode newNode = CopyNode(NodeList.elementAt(nOutID));
				resultList.add(newNode);
				resultList = getReachableNode(nOutID, resultList, NodeList);
			}

		}
		return resultList;
	}

	/**
	 * Returns the nodes reachable from ExclusiveID, itself included, that the source cannot reach
	 * without its direct edge to ExclusiveID. Example: with edges 0→1, 0→2, 1→3, 2→3, 3→4 and
	 * ExclusiveID 1, set1 is {0, 2, 3, 4}, set2 is {1, 3, 4} and the result is {1}.
	 */
	Vector<ReWriteNode> ExclusiveNodeSet(int ExclusiveID,
			Vector<ReWriteNode> NodeList) {
		Vector<ReWriteNode> resultList = new Vector<ReWriteNode>();
		ReWriteNode source = findSource(NodeList);
		Vector<ReWriteNode> RachNode1 = new Vector<ReWriteNode>();
		RachNode1.add(source);
		Vector<ReWriteNode> set1 = getReachableNodeExceptOne(
				source.nDFANodeID, ExclusiveID, RachNode1, NodeList);

		RachNode1.clear();
		ReWriteNode ExclusiveNode = NodeList.elementAt(ExclusiveID);
		RachNode1.add(ExclusiveNode);
		Vector<ReWriteNode> set2 = getReachableNode(ExclusiveNode.nDFANodeID,
				RachNode1, NodeList);

		// The two sets hold separate copies, so matches are removed by ID: one node of set2 for
		// each node of set1.
		Iterator<ReWriteNode> iterRemove = set1.iterator();
		while (iterRemove.hasNext()) {
			ReWriteNode removeNode = iterRemove.next();
			Iterator<ReWriteNode> iterRemove2 = set2.iterator();
			ReWriteNode removeT = null;
			while (iterRemove2.hasNext()) {
				ReWriteNode removeNode2 = iterRemove2.next();
				if (removeNode2.nDFANodeID == removeNode.nDFANodeID) {
					removeT = removeNode2;
					break;
				}
			}
			if (removeT != null)
				set2.remove(removeT);
		}
		set2.removeAll(set1);
		resultList = set2;

		return resultList;
	}

	/**
	 * Looks at ordered pairs of distinct valid input nodes and compares the sets of nodes each can
	 * reach. It keeps the pair with the largest shared set; a later pair must be strictly larger
	 * to replace it. Returns copies of the two nodes, or an empty list when no two nodes share a
	 * reachable node.
	 */
	Vector<ReWriteNode> FindMaximalIncludePair(Vector<ReWriteNode> input,
			Vector<ReWriteNode> NodeList) {
		Vector<ReWriteNode> resultSet = new Vector<ReWriteNode>();
		Vector<ReWriteNode> intersectionSet = new Vector<ReWriteNode>();
		Iterator<ReWriteNode> iter1 = input.iterator();
		Iterator<ReWriteNode> iter2 = input.iterator();
		while (iter1.hasNext()) {
			ReWriteNode iterNode1 = iter1.next();
			if (!iterNode1.bValid)
				continue;
			iter2 = input.iterator();
			Vector<ReWriteNode> resultSet1 = new Vector<ReWriteNode>();
			resultSet1 = getReachableNode(iterNode1.nDFANodeID, resultSet1,
					NodeList);
			while (iter2.hasNext()) {
				ReWriteNode iterNode2 = iter2.next();
				if (!iterNode2.bValid)
					continue;
				if (iterNode1.nDFANodeID == iterNode2.nDFANodeID)
					continue;
				Vector<ReWriteNode> resultSet2 = new Vector<ReWriteNode>();
				resultSet2 = getReachableNode(iterNode2.nDFANodeID, resultSet2,
						NodeList);
				Vector<ReWriteNode> interSet = ComputeIntersection(resultSet1, resultSet2);
				if (interSet.size() > intersectionSet.size()) {
					ReWriteNode node1 = new ReWriteNode();
					ReWriteNode node2 = new ReWriteNode();
					node1 = CopyNode(iterNode1);
					node2 = CopyNode(iterNode2);
					resultSet.clear();
					resultSet.add(node1);
					resultSet.add(node2);
					intersectionSet = interSet;
				}

			}
		}
		return resultSet;
	}

	/**
	 * Appends an EPSILON node, with ID equal to the list size, and an edge to it from the source.
	 * Each direct successor of the source that has more than one valid in-entry is then detached
	 * from the source and entered from the EPSILON node instead. Example: with 0→1, 0→2 and 2→1,
	 * node 1 has two in-entries, so 0→1 becomes 0→ε→1.
	 */
	Vector<ReWriteNode> AddEpsilon(Vector<ReWriteNode> NodeList) {
		ReWriteNode sourceNode = findSource(NodeList);
		findSink(NodeList);
		ReWriteNode addNode = null;
		addNode = new ReWriteNode();
		addNode.string = EPSILON;
		addNode.bValid = true;
		addNode.nDFANodeID = NodeList.size();
		addNode.inComing = new Vector<ReWriteNode>();
		addNode.outGoing = new Vector<ReWriteOut>();
		NodeList.add(addNode);

		AddNewEdge(sourceNode.nDFANodeID, addNode.nDFANodeID, EPSILON, NodeList);

		// sourceNode is a copy made by findSource before the EPSILON edge was added, so this list
		// holds only the earlier edges. AddNewEdge appends at the end, so nOutIndex still indexes
		// the live out list.
		Vector<ReWriteOut> outGoing = new Vector<ReWriteOut>();
		outGoing.addAll(sourceNode.outGoing);
		Iterator<ReWriteOut> iterOut = outGoing.iterator();
		int nOutIndex = 0;
		while (iterOut.hasNext()) {
			ReWriteOut iterNode = iterOut.next();
			if (!iterNode.bValid) {
				nOutIndex++;
				continue;
			}
			ReWriteNode nextNode = NodeList
					.elementAt(iterNode.outGoingDFANode.nDFANodeID);
			if (!nextNode.bValid || nextNode.nDFANodeID == addNode.nDFANodeID) {
				nOutIndex++;
				continue;
			}

			Iterator<ReWriteNode> iterIn = nextNode.inComing.iterator();
			int nInNum = 0;
			int nRemoveID1 = -1;
			int nRemoveID = 0;
			// nRemoveID counts every entry, valid or not, so nRemoveID1 is the position in the
			// live inComing list of the entry from the source.
			while (iterIn.hasNext()) {
				ReWriteNode InIter = iterIn.next();
				if (!InIter.bValid) {
					nRemoveID++;
					continue;
				}
				if (InIter.nDFANodeID == sourceNode.nDFANodeID)
					nRemoveID1 = nRemoveID;
				nInNum++;
				nRemoveID++;
			}
			
			if (nInNum > 1) {
				NodeList.elementAt(sourceNode.nDFANodeID).outGoing
						.elementAt(nOutIndex).bValid = false;
				if (nRemoveID1 == -1) {
					System.out.println();
				}
				NodeList.elementAt(nextNode.nDFANodeID).inComing
						.elementAt(nRemoveID1).bValid = false;
				Iterator<ReWriteNode> iterRemove = nextNode.inComing.iterator();
				while (iterRemove.hasNext()) {
					ReWriteNode InIter = iterRemove.next();
					if (!InIter.bValid)
						continue;
					if (InIter.nDFANodeID == sourceNode.nDFANodeID) {
						InIter.bValid = false;
						break;
					}
				}
				if (!Exists_Edge(addNode.nDFANodeID, nextNode.nDFANodeID,
						NodeList)) {
					AddNewEdge(addNode.nDFANodeID, nextNode.nDFANodeID,
							EPSILON, NodeList);
				}
			}

			nOutIndex++;
		}
		return NodeList;
	}

	/**
	 * Copies a node with fresh in and out vectors. In-entries keep string, bValid and ID.
	 * Out-edges keep bValid and a new DFANode holding only the target ID, so the edge label is not
	 * carried over. Changing a copy's flags never touches the original, so results of findSource
	 * and findSink cannot be used to edit the graph.
	 */
	ReWriteNode CopyNode(ReWriteNode sourceNode) {
		ReWriteNode addNode = null;
		addNode = new ReWriteNode();
		addNode.string = sourceNode.string;
		addNode.bValid = sourceNode.bValid;
		addNode.nDFANodeID = sourceNode.nDFANodeID;
		addNode.inComing = new Vector<ReWriteNode>();
		Iterator<ReWriteNode> iterIn = sourceNode.inComing.iterator();
		while (iterIn.hasNext()) {
			ReWriteNode iterNode = iterIn.next();
			ReWriteNode newNode = new ReWriteNode();
			newNode.string = iterNode.string;
			newNode.bValid = iterNode.bValid;
			newNode.nDFANodeID = iterNode.nDFANodeID;
			addNode.inComing.add(newNode);
		}
		addNode.outGoing = new Vector<ReWriteOut>();
		Iterator<ReWriteOut> iterOut = sourceNode.outGoing.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterNode = iterOut.next();
			DFANode curr = iterNode.outGoingDFANode;
			ReWriteOut newNode = new ReWriteOut();
			newNode.bValid = iterNode.bValid;
			DFANode newOut = new DFANode();
			newOut.nDFANodeID = curr.nDFANodeID;
			newNode.outGoingDFANode = newOut;
			addNode.outGoing.add(newNode);
		}
		return addNode;
	}

	/**
	 * Records an edge twice: an out entry on sourceID whose DFANode holds the target and label,
	 * and an in entry on nTargetID whose string is the label. Both IDs are used as list positions.
	 * No duplicate check is made here; callers test Exists_Edge first.
	 */
	void AddNewEdge(int sourceID, int nTargetID, String Label,
			Vector<ReWriteNode> NodeList) {
		DFANode outEdge = new DFANode();
		outEdge.edgeLable = Label;
		outEdge.nDFANodeID = nTargetID;
		outEdge.bIsFinalState = false;
		outEdge.mark = false;
		outEdge.nedgeNum = 0;
		outEdge.nextDFANode = null;
		outEdge.nextLableNode = new Vector<DFANode>();
		outEdge.NFANodeList = null;
		ReWriteOut insertGo = new ReWriteOut();
		insertGo.outGoingDFANode = outEdge;
		insertGo.bValid = true;
		NodeList.elementAt(sourceID).outGoing.add(insertGo);

		ReWriteNode InEdge = new ReWriteNode();
		InEdge.bValid = true;
		InEdge.string = Label;
		InEdge.nDFANodeID = sourceID;
		InEdge.inComing = new Vector<ReWriteNode>();
		InEdge.outGoing = new Vector<ReWriteOut>();
		NodeList.elementAt(nTargetID).inComing.add(InEdge);

	}

	/**
	 * Returns copies of the nodes that sourceNode reaches over valid edges, leaving out the sink
	 * found by findSink.
	 */
	Vector<ReWriteNode> getfollowSet(ReWriteNode sourceNode,
			Vector<ReWriteNode> NodeList) {

		Vector<ReWriteNode> retultSet = new Vector<ReWriteNode>();
		ReWriteNode SinkNode = findSink(NodeList);
		
		Iterator<ReWriteOut> iterOut = sourceNode.outGoing.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterNode = iterOut.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.outGoingDFANode.nDFANodeID == SinkNode.nDFANodeID)
				continue;
			ReWriteNode nextNode = NodeList
					.elementAt(iterNode.outGoingDFANode.nDFANodeID);
			ReWriteNode addNode = null;
			addNode = CopyNode(NodeList.elementAt(nextNode.nDFANodeID));
			retultSet.add(addNode);

		}
		return retultSet;
	}

	/**
	 * Works like getfollowSet but keeps only successors with exactly one valid in-entry, so a
	 * successor also entered from elsewhere is left out. SOA2SOR compares the two sets to decide
	 * whether an EPSILON node is needed.
	 */
	Vector<ReWriteNode> getFirstSet(ReWriteNode sourceNode,
			Vector<ReWriteNode> NodeList) {

		Vector<ReWriteNode> retultSet = new Vector<ReWriteNode>();
		ReWriteNode SinkNode = findSink(NodeList);
		
		Iterator<ReWriteOut> iterOut = sourceNode.outGoing.iterator();
		while (iterOut.hasNext()) {
			ReWriteOut iterNode = iterOut.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.outGoingDFANode.nDFANodeID == SinkNode.nDFANodeID)
				continue;
			ReWriteNode nextNode = NodeList
					.elementAt(iterNode.outGoingDFANode.nDFANodeID);
			Iterator<ReWriteNode> iterIn = nextNode.inComing.iterator();
			int nInNum = 0;
			while (iterIn.hasNext()) {
				ReWriteNode InIter = iterIn.next();
				if (!InIter.bValid)
					continue;
				nInNum++;
			}
			if (nInNum == 1) {
				ReWriteNode addNode = null;
				addNode = CopyNode(NodeList.elementAt(nextNode.nDFANodeID));
				retultSet.add(addNode);
			}
		}
		return retultSet;
	}

	/**
	 * Returns copies of the nodes named by SinkNode's valid in-entries, looked up by ID in
	 * NodeList.
	 */
	Vector<ReWriteNode> getLastSet(ReWriteNode SinkNode,
			Vector<ReWriteNode> NodeList) {

		Vector<ReWriteNode> resultSet = new Vector<ReWriteNode>();

		Iterator<ReWriteNode> iterIn = SinkNode.inComing.iterator();
		while (iterIn.hasNext()) {
			ReWriteNode iterNode = iterIn.next();
			if (!iterNode.bValid)
				continue;
			ReWriteNode addNode = null;
			addNode = new ReWriteNode();
			addNode = CopyNode(NodeList.elementAt(iterNode.nDFANodeID));
			resultSet.add(addNode);
		}

		return resultSet;
	}

	/**
	 * Two-way test that the valid entries of both lists carry the same set of IDs. Unlike
	 * isEqualInEdge there is no early test on raw sizes, so two empty lists are equal.
	 */
	boolean bTwoListEq(Vector<ReWriteNode> list1, Vector<ReWriteNode> list2) {
		boolean bEqual = true;
		Iterator<ReWriteNode> iter1 = list1.iterator();
		Iterator<ReWriteNode> iter2 = list2.iterator();
		while (iter1.hasNext()) {
			ReWriteNode iterNode1 = iter1.next();
			if (!iterNode1.bValid)
				continue;
			iter2 = list2.iterator();
			boolean bFound = false;
			while (iter2.hasNext()) {
				ReWriteNode iterNode2 = iter2.next();
				if (!iterNode2.bValid)
					continue;
				if (iterNode1.nDFANodeID == iterNode2.nDFANodeID) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				bEqual = false;
				break;
			}
		}
		if (bEqual == false)
			return false;

		iter2 = list2.iterator();
		while (iter2.hasNext()) {
			ReWriteNode iterNode2 = iter2.next();
			if (!iterNode2.bValid)
				continue;
			iter1 = list1.iterator();
			boolean bFound = false;
			while (iter1.hasNext()) {
				ReWriteNode iterNode1 = iter1.next();
				if (!iterNode1.bValid)
					continue;
				if (iterNode1.nDFANodeID == iterNode2.nDFANodeID) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				bEqual = false;
				break;
			}
		}
		return bEqual;
	}

	/**
	 * Builds a separate automaton for the vertex set Vectices from copies of NodeList. Edges
	 * leaving the set get an edge to '$', and edges entering it get an edge from '#'. Every node
	 * ends invalid except the members and the nodes labelled '#' or '$'. Example: with 0 as '#', 4
	 * as '$' and edges 0→1, 1→2, 2→1, 2→3, 3→4, the set {1, 2} keeps 0→1, 1→2 and 2→1, gains 2→4,
	 * and loses 2→3 and node 3.
	 */
	Vector<ReWriteNode> Extract(Vector<ReWriteNode> Vectices,
			Vector<ReWriteNode> NodeList) {

		Vector<ReWriteNode> resultSet = new Vector<ReWriteNode>();

		Iterator<ReWriteNode> iterSet = NodeList.iterator();
		while (iterSet.hasNext()) {
			ReWriteNode iterNode = iterSet.next();
			ReWriteNode newNode = CopyNode(iterNode);
			resultSet.add(newNode);
		}
		// Source and sink are found by their labels '#' and '$', as construct_SOA names them; with
		// several matches the last one wins.
		Iterator<ReWriteNode> iterV = resultSet.iterator();
		int nSourceID = -1;
		int nSinkID = -1;
		while (iterV.hasNext()) {
			ReWriteNode IterNode = iterV.next();
			if (IterNode.string.equals("#")) {
				nSourceID = IterNode.nDFANodeID;
				continue;
			} else if (IterNode.string.equals("$")) {
				nSinkID = IterNode.nDFANodeID;
				continue;
			}
		}
		Vector<Integer> membershipIndex = new Vector<Integer>();
		Iterator<ReWriteNode> iter = Vectices.iterator();
		int nMaxNodeID = getMaxID(resultSet);
		
		// membershipIndex is indexed by ID up to the largest ID in the copy; 1 marks a member.
		for (int i = 0; i < nMaxNodeID; i++) {
			membershipIndex.add(0);
		}
		iter = Vectices.iterator();
		while (iter.hasNext()) {

			ReWriteNode iterNode = iter.next();
			membershipIndex.setElementAt(1, iterNode.nDFANodeID);
		}

		iter = resultSet.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			Vector<ReWriteOut> outGoing = new Vector<ReWriteOut>();
			outGoing.addAll(iterNode.outGoing);
			Iterator<ReWriteOut> iterOut = outGoing.iterator();
			while (iterOut.hasNext()) {
				ReWriteOut iterNode2 = iterOut.next();
				if (!iterNode2.bValid)
					continue;
				ReWriteNode nextNode = resultSet.elementAt(iterNode2.outGoingDFANode.nDFANodeID);
				if (membershipIndex.elementAt(iterNode.nDFANodeID) == 1
						&& membershipIndex.elementAt(nextNode.nDFANodeID) == 0
						&& !Exists_Edge(iterNode.nDFANodeID, nSinkID, resultSet)) {
					// The new edge to the sink is labelled "#". The member-to-outside edge itself
					// is then cleared by the test below unless it already led to the sink.
					AddNewEdge(iterNode.nDFANodeID, nSinkID, "#", resultSet);
				} else if (membershipIndex.elementAt(iterNode.nDFANodeID) == 0
						&& membershipIndex.elementAt(nextNode.nDFANodeID) == 1
						&& !Exists_Edge(nSourceID, nextNode.nDFANodeID, resultSet)) {
					AddNewEdge(nSourceID, nextNode.nDFANodeID,
							nextNode.string, resultSet);
					iterNode2.bValid = false;
				}
				// Any remaining edge into a non-member other than the sink is cut, so nothing
				// leads outside the set.
				if (membershipIndex.elementAt(nextNode.nDFANodeID) == 0
						&& nextNode.nDFANodeID != nSinkID) {
					iterNode2.bValid = false;
				}

			}
			Vector<ReWriteNode> inComing = new Vector<ReWriteNode>();
			inComing.addAll(iterNode.inComing);
			Iterator<ReWriteNode> iterIn = inComing.iterator();
			while (iterIn.hasNext()) {
				ReWriteNode iterNode2 = iterIn.next();
				if (!iterNode2.bValid)
					continue;
				if (membershipIndex.elementAt(iterNode2.nDFANodeID) == 0
						&& iterNode2.nDFANodeID != nSourceID)
					iterNode2.bValid = false;
				// The in-entry of a direct '#' to '$' edge is cleared on the sink side.
				if (iterNode2.nDFANodeID == nSourceID
						&& iterNode.nDFANodeID == nSinkID)
					iterNode2.bValid = false;
			}
		}
		// Every node except '#', '$' and the members ends invalid; members are made valid again
		// even if they were invalid in NodeList.
		iterV = resultSet.iterator();
		while (iterV.hasNext()) {
			ReWriteNode IterNode = iterV.next();
			if (IterNode.string.equals("#")) {
				nSourceID = IterNode.nDFANodeID;
				continue;
			} else if (IterNode.string.equals("$")) {
				nSinkID = IterNode.nDFANodeID;
				continue;
			}
			IterNode.bValid = false;
		}
		iterV = Vectices.iterator();
		while (iterV.hasNext()) {
			ReWriteNode IterNode = iterV.next();
			resultSet.elementAt(IterNode.nDFANodeID).bValid = true;
		}
		return resultSet;
	}

	/**
	 * Returns the largest nDFANodeID plus one, so a vector of that size can be indexed by every
	 * ID; returns 0 for an empty list.
	 */
	int getMaxID(Vector<ReWriteNode> Auto) {
		int nMaxID = -1;
		Iterator<ReWriteNode> iter = Auto.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (nMaxID < iterNode.nDFANodeID) {
				nMaxID = iterNode.nDFANodeID;
			}
		}
		nMaxID = nMaxID + 1;
		return nMaxID;
	}

	/**
	 * Returns a copy of Auto in which the vertex set Vectices is replaced by one new node labelled
	 * label, with ID one past the largest ID. Edges leaving the set become edges from the new
	 * node, and edges entering it become edges into it. The crossing originals and their
	 * in-entries are cleared, and the members are invalidated. Example: set {2, 3} with 1→2 and
	 * 3→4 gives a new node 5 with 1→5 and 5→4.
	 */
	Vector<ReWriteNode> Contract(Vector<ReWriteNode> Vectices, String label,
			Vector<ReWriteNode> Auto) {
		int nMaxID = getMaxID(Auto);
		Vector<ReWriteNode> NodeList = new Vector<ReWriteNode>();
		// Placeholders keep every index up to the largest ID filled, so each copy can be stored at
		// the position equal to its ID even when Auto has gaps.
		for(int i=0;i<nMaxID;i++)
		{
			ReWriteNode newNode = new ReWriteNode();
			NodeList.add(newNode);
		}

		Iterator<ReWriteNode> iterAuto = Auto.iterator();
		while (iterAuto.hasNext()) {
			ReWriteNode iterAutoNode = iterAuto.next();
			ReWriteNode newNode = CopyNode(iterAutoNode);
			NodeList.setElementAt(newNode, iterAutoNode.nDFANodeID);
		}
		Vector<Integer> membershipIndex = new Vector<Integer>();
		Iterator<ReWriteNode> iter = Vectices.iterator();
		ReWriteNode ContractNode = new ReWriteNode();
		ContractNode.string = label;
		ContractNode.bValid = true;
		ContractNode.nDFANodeID = NodeList.size();
		ContractNode.inComing = new Vector<ReWriteNode>();
		ContractNode.outGoing = new Vector<ReWriteOut>();
		NodeList.add(ContractNode);
		int nMaxNodeID = NodeList.size();
		for (int i = 0; i < nMaxNodeID; i++) {
			membershipIndex.add(0);
		}
		iter = Vectices.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			membershipIndex.setElementAt(1, iterNode.nDFANodeID);
		}

		iter = NodeList.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			if (iterNode.nDFANodeID == ContractNode.nDFANodeID)
				continue;
			// The loop walks a snapshot because AddNewEdge may append to this node's outGoing.
			// nOutIndex stays valid for the live list since additions go at the end.
			Vector<ReWriteOut> outGo = new Vector<ReWriteOut>();
			outGo.addAll(iterNode.outGoing);
			Iterator<ReWriteOut> iterOut = outGo.iterator();
			int inSet = membershipIndex.elementAt(iterNode.nDFANodeID);
			int nOutIndex = 0;
			while (iterOut.hasNext()) {
				ReWriteOut iterNode2 = iterOut.next();
				if (!iterNode2.bValid) {
					nOutIndex++;
					continue;
				}
				ReWriteNode nextNode = NodeList.elementAt(iterNode2.outGoingDFANode.nDFANodeID);
				if (inSet == 1
						&& membershipIndex.elementAt(nextNode.nDFANodeID) == 0) {
					if (!Exists_Edge(ContractNode.nDFANodeID,
							nextNode.nDFANodeID, NodeList))
						AddNewEdge(ContractNode.nDFANodeID,
								nextNode.nDFANodeID, nextNode.string, NodeList);
					iterNode.outGoing.elementAt(nOutIndex).bValid = false;
				} else if (inSet == 0
						&& membershipIndex.elementAt(nextNode.nDFANodeID) == 1) {
					// The new edge into the contracted node is labelled with the entered member's
					// string, not with label.
					if (!Exists_Edge(iterNode.nDFANodeID,
							ContractNode.nDFANodeID, NodeList))
						AddNewEdge(iterNode.nDFANodeID, ContractNode.nDFANodeID, nextNode.string,
								NodeList);
					iterNode.outGoing.elementAt(nOutIndex).bValid = false;
				}
				nOutIndex++;
			}
			Vector<ReWriteNode> inCome = new Vector<ReWriteNode>();
			inCome.addAll(iterNode.inComing);
			Iterator<ReWriteNode> iterIn = inCome.iterator();
			int nInIndex = 0;
			while (iterIn.hasNext()) {
				ReWriteNode iterNode2 = iterIn.next();
				if (!iterNode2.bValid) {
					nInIndex++;
					continue;
				}
				if (inSet == 1
						&& membershipIndex.elementAt(iterNode2.nDFANodeID) == 0) {
					iterNode.inComing.elementAt(nInIndex).bValid = false;
				} else if (inSet == 0
						&& membershipIndex.elementAt(iterNode2.nDFANodeID) == 1) {
					iterNode.inComing.elementAt(nInIndex).bValid = false;
				}
				nInIndex++;

			}
			// Members are invalidated last, after their crossing edges have been moved to the new
			// node.
			Iterator<ReWriteNode> riter = Vectices.iterator();
			while (riter.hasNext()) {
				ReWriteNode iterNode1 = riter.next();
				if (iterNode1.nDFANodeID == iterNode.nDFANodeID
						&& iterNode1.nDFANodeID != ContractNode.nDFANodeID) {
					iterNode.bValid = false;
					break;
				}
			}
		}

		return NodeList;
	}

	/**
	 * Returns a copy of the first valid node with no valid in-entry, or a blank new ReWriteNode
	 * when there is none. Because it is a copy, editing it leaves NodeList unchanged.
	 */
	ReWriteNode findSource(Vector<ReWriteNode> NodeList) {
		ReWriteNode sourceNode = new ReWriteNode();
		Iterator<ReWriteNode> iter = NodeList.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			Iterator<ReWriteNode> iterOut = iterNode.inComing.iterator();
			int nValidCount = 0;
			while (iterOut.hasNext()) {
				ReWriteNode iterNode2 = iterOut.next();
				if (iterNode2.bValid)
					nValidCount++;
			}
			if (nValidCount == 0) {
				sourceNode = CopyNode(iterNode);
				break;
			}
		}
		return sourceNode;
	}

	/**
	 * Mirror of findSource: returns a copy of the first valid node with no valid out-edge.
	 */
	ReWriteNode findSink(Vector<ReWriteNode> NodeList) {
		ReWriteNode SinkNode = new ReWriteNode();
		Iterator<ReWriteNode> iter = NodeList.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			Iterator<ReWriteOut> iterIn = iterNode.outGoing.iterator();
			int nValidCount = 0;
			while (iterIn.hasNext()) {
				ReWriteOut iterNode2 = iterIn.next();
				if (iterNode2.bValid)
					nValidCount++;
			}
			if (nValidCount == 0) {
				SinkNode = CopyNode(iterNode);
				break;
			}
		}
		return SinkNode;
	}

	/**
	 * Cuts the loop-back edges of an automaton made by Extract. BendSet holds the nodes reachable
	 * from the source without entering any node that leads to the sink. Every edge from outside
	 * BendSet into a successor of the source is cleared, and its start gets an edge to the sink if
	 * it has none. Example: with '#'→1, 1→2, 2→1 and 2→'$', BendSet is {'#', 1}, so 2→1 is cut,
	 * leaving '#'→1→2→'$'.
	 */
	Vector<ReWriteNode> Bend(Vector<ReWriteNode> NodeList) {
		ReWriteNode SourceNode = CopyNode(findSource(NodeList));
		ReWriteNode SinkNode = CopyNode(findSink(NodeList));
		Vector<ReWriteNode> LastSet = getLastSet(SinkNode, NodeList);
		Vector<ReWriteNode> followSet = getfollowSet(SourceNode, NodeList);
		Iterator<ReWriteNode> iterLast = LastSet.iterator();
		Vector<Integer> lastIDList = new Vector<Integer>();
		while (iterLast.hasNext()) {
			ReWriteNode iterNode = iterLast.next();
			if (!iterNode.bValid)
				continue;
			lastIDList.add(iterNode.nDFANodeID);
		}
		iterLast = LastSet.iterator();
		Vector<ReWriteNode> BendSet = new Vector<ReWriteNode>();
		Vector<ReWriteNode> Reachableset = new Vector<ReWriteNode>();
		Reachableset.add(SourceNode);
		Vector<ReWriteNode> result = getReachableNodeExceptList(
				SourceNode.nDFANodeID, lastIDList, Reachableset, NodeList);
		BendSet.addAll(result);

		int nMaxID = getMaxID(NodeList);
		Vector<Integer> inFirst = new Vector<Integer>();
		for (int i = 0; i < nMaxID; i++) {
			inFirst.add(0);
		}
		Iterator<ReWriteNode> iter = followSet.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			inFirst.setElementAt(1, iterNode.nDFANodeID);
		}
		Vector<Integer> inBend = new Vector<Integer>();
		for (int i = 0; i < nMaxID; i++) {
			inBend.add(0);
		}
		iter = BendSet.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (!iterNode.bValid)
				continue;
			inBend.setElementAt(1, iterNode.nDFANodeID);
		}

		iter = NodeList.iterator();
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();

			if (!iterNode.bValid)
				continue;
			Vector<ReWriteOut> outGoing = new Vector<ReWriteOut>();
			outGoing.addAll(iterNode.outGoing);
			Iterator<ReWriteOut> iterOut = outGoing.iterator();

			int nInBend = inBend.elementAt(iterNode.nDFANodeID);
			while (iterOut.hasNext()) {
				ReWriteOut iterNode2 = iterOut.next();
				if (!iterNode2.bValid)
					continue;
				ReWriteNode nextNode = NodeList
						.elementAt(iterNode2.outGoingDFANode.nDFANodeID);
				// The edge to the sink takes the sink copy's string as its label.
				if (nInBend == 0
						&& inFirst.elementAt(nextNode.nDFANodeID) == 1) {
					iterNode2.bValid = false;
					if (!Exists_Edge(iterNode.nDFANodeID, SinkNode.nDFANodeID,
							NodeList)) {
						AddNewEdge(iterNode.nDFANodeID, SinkNode.nDFANodeID,
								SinkNode.string, NodeList);
					}
				}
			}
			int nInFirst = inFirst.elementAt(iterNode.nDFANodeID);
			Vector<ReWriteNode> inComing = new Vector<ReWriteNode>();
			inComing.addAll(iterNode.inComing);
			Iterator<ReWriteNode> iterIn = inComing.iterator();
			while (iterIn.hasNext()) {
				ReWriteNode iterNode2 = iterIn.next();
				if (!iterNode2.bValid)
					continue;
				// In-entries on first nodes that come from outside BendSet are cleared too, so
				// both records of a cut edge are gone.
				if (nInFirst == 1
						&& inBend.elementAt(iterNode2.nDFANodeID) == 0) {
					iterNode2.bValid = false;
				}

			}
		}
		return NodeList;
	}

	/**
	 * Rewrites an automaton into an expression string by recursion; two valid nodes means only
	 * source and sink remain, giving EPSILON. Otherwise one reduction is applied and the method
	 * recurses on the result. The reductions are: contract each strongly connected component into
	 * a repeated subexpression; add an EPSILON node when a source successor has other entries;
	 * peel off a single first symbol with " . "; contract a set reachable only through one first
	 * node; or contract the pair with the most shared reach into a "|" alternative.
	 */
	String SOA2SOR(Vector<ReWriteNode> AutoHead) {
		Iterator<ReWriteNode> iter = AutoHead.iterator();
		int nNodeCount = 0;
		while (iter.hasNext()) {
			ReWriteNode iterNode = iter.next();
			if (iterNode.bValid)
				nNodeCount++;
		}
		if (nNodeCount == 2) {
			return EPSILON;
		}

		// NodeList holds copies at positions equal to their IDs, so the helpers below can index it
		// directly; the reductions read from it rather than from AutoHead.
		Vector<ReWriteNode> NodeList = SetNodeList(AutoHead);

		Vector<Vector<ReWriteNode>> allscc = FindAllSCC(AutoHead);

		ReWriteNode sourceNode = findSource(AutoHead);

		findSink(AutoHead);
		Vector<ReWriteNode> srcSucc = getfollowSet(sourceNode, NodeList);
		Vector<ReWriteNode> firstSet = getFirstSet(sourceNode, NodeList);
		Vector<ReWriteNode> exclusiveSet = new Vector<ReWriteNode>();
		Iterator<ReWriteNode> iterFirst = firstSet.iterator();
		// Takes the first first-set node whose exclusive set has more than one node.
		while (iterFirst.hasNext()) {
			ReWriteNode iterNode = iterFirst.next();
			Vector<ReWriteNode> exclusiveSetT =
			ExclusiveNodeSet(iterNode.nDFANodeID, NodeList);
			if (exclusiveSetT.size() > 1) {
				exclusiveSet.addAll(exclusiveSetT);
				break;
			}
		}

		showReWriteNode(AutoHead);
		if (allscc.size() > 0)
		{
			Iterator<Vector<ReWriteNode>> iterscc = allscc.iterator();
			while (iterscc.hasNext()) {
				// For each component, Extract and Bend cut the loop edge, the body r is converted
				// recursively, and the component is replaced by a node labelled "( ( r ) ( r ) * )
				// ". Contract starts from NodeList on every pass, and AutoHead takes its result.
				Vector<ReWriteNode> scc = iterscc.next();
				showReWriteNode(NodeList);
				Vector<ReWriteNode> newAuto = Extract(scc, NodeList);
				showReWriteNode(newAuto);
				Vector<ReWriteNode> newAuto1 = Bend(newAuto);
				showReWriteNode(newAuto1);
				String subResult = SOA2SOR(newAuto1);
				showReWriteNode(NodeList);
				AutoHead = Contract(scc, "( ( " + subResult + " ) ( "
						+ subResult + " ) * ) ", NodeList);
				showReWriteNode(AutoHead);
			}
		} else if (!bTwoListEq(srcSucc, firstSet)) {
			System.out.println("=======================");
			showReWriteNode(AutoHead);
			AutoHead = AddEpsilon(AutoHead);
			showReWriteNode(AutoHead);
		} else {
			// newSetNode holds the same node objects as AutoHead, so clearing bValid here clears
			// it in AutoHead; Extract then works from the separate copies in NodeList. Example:
			// for '#'→a→'$' from construct_SOA, the rest holds only the sink, its extract has two
			// valid nodes, and the result is "( a . ~ )".
			if (firstSet.size() == 1) {
				Vector<ReWriteNode> newSetNode = new Vector<ReWriteNode>();
				newSetNode.addAll(AutoHead);
				newSetNode.elementAt(firstSet.elementAt(0).nDFANodeID).bValid = false;
				newSetNode.elementAt(sourceNode.nDFANodeID).bValid = false;
				Vector<ReWriteNode> extra = new Vector<ReWriteNode>();
				Iterator<ReWriteNode> iter11 = newSetNode.iterator();
				while (iter11.hasNext()) {
					ReWriteNode iterNode = iter11.next();
					if (!iterNode.bValid) {
						continue;
					}
					extra.add(iterNode);
				}
				Vector<ReWriteNode> newAuto = Extract(extra, NodeList);
				showReWriteNode(newAuto);
				String l_1 = firstSet.elementAt(0).string;

				String l_2 = SOA2SOR(newAuto);
				return "( " + l_1 + " . " + l_2 + " )";

			} else if (exclusiveSet.size() != 0) {
				// The exclusive set is converted on its own and replaced by one node carrying that
				// expression.
				Vector<ReWriteNode> Auto1 = Extract(exclusiveSet, NodeList);
				showReWriteNode(Auto1);

				AutoHead = Contract(exclusiveSet, SOA2SOR(Auto1), NodeList);
				showReWriteNode(AutoHead);

			} else {
				// With more than one first node and no exclusive set, the two first nodes sharing
				// the most reachable nodes are merged into "( u | v )".
				Vector<ReWriteNode> Pair = FindMaximalIncludePair(firstSet, NodeList);
				if (Pair.size() < 2) {
					showReWriteNode(NodeList);
					System.out.println();
				}

				ReWriteNode u = Pair.elementAt(0);
				ReWriteNode v = Pair.elementAt(1);
				showReWriteNode(NodeList);
				AutoHead = Contract(Pair, "( " + u.string + " | " + v.string
						+ " )", NodeList);

				showReWriteNode(AutoHead);
			}
		}

		// Each branch that did not return has rebuilt AutoHead, and the rewrite continues on that
		// result.
		return SOA2SOR(AutoHead);
	}

	/**
	 * Returns copies of AutoHead's nodes stored at positions equal to their IDs, with placeholder
	 * nodes holding empty edge vectors at any unused position.
	 */
	Vector<ReWriteNode> SetNodeList(Vector<ReWriteNode> AutoHead) {
		int nMaxID = getMaxID(AutoHead);
		Vector<ReWriteNode> NodeList = new Vector<ReWriteNode>();
		for(int i=0;i<nMaxID;i++)
		{
			ReWriteNode newNode = new ReWriteNode();
			newNode.inComing = new Vector<ReWriteNode>();
			newNode.outGoing = new Vector<ReWriteOut>();
			NodeList.add(newNode);
		}

		Iterator<ReWriteNode> iterAuto = AutoHead.iterator();
		while (iterAuto.hasNext()) {
			ReWriteNode iterAutoNode = iterAuto.next();
			ReWriteNode newNode = CopyNode(iterAutoNode);
			NodeList.setElementAt(newNode, iterAutoNode.nDFANodeID);
		}
		return NodeList;
	}

}
