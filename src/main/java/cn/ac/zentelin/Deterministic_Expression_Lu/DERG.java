/*
 * Builds a grammar whose variables are the entries of the inherited variableList, each carrying
 * Set1Index, Set2Index, bNullable and bContinueing. construct_general_grammar first adds a
 * production for "~" and one per alphabet symbol. It then tests every ordered triple or pair of
 * variables with the Check methods and adds a union, concatenation, star, plus or question
 * production for each combination that passes. All results go into the shared productList, and
 * setValidProduct runs only after every production exists.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

/**
 * 辅助判定表达式是否是deterministic expression 的文法
 * 
 */
public class DERG extends Syntax_For_Expression
{
	@Override
	public void construct_general_grammar()
	{
		// Base productions are the only ones created here with bValid true; the operator
		// productions start invalid, so setValidProduct must run after all six construct calls to
		// see every candidate.
		construct_Base_Product();
		construct_Union_Product();
		construct_Concat_Product();
		construct_Star_Product();
		construct_Plus_Product();
		construct_Question_Product();
		// 将有些项标为有效，且该有效项只由有效项推出
		setValidProduct();
	}

	/**
	 * 构造右部为~的产生式以及右部为各个字母的产生式
	 */
	public void construct_Base_Product()
	{
		// nVariableID是指记录每个nonterminal 对应的id
		// nAlphabet是指搜集到的所有terminal 的个数
		// 右部为~的产生式
		Product subProduct1 = new Product();
		subProduct1.productType = 0;// productType=0表示是由~转换来的
		subProduct1.bValid = true;
		int nVariableID = get_VariableID1();
		// Each production stores its left variable as productElem element 0 (nVariableType 0,
		// index in nVariableIndex); later elements are the right side, where nVariableType 1 marks
		// a terminal held in nTerminal.
		ProductElement element1 = new ProductElement();
		element1.nVariableType = 0;
		element1.nVariableIndex = nVariableID;
		subProduct1.productElem.add(element1);
		ProductElement element2 = new ProductElement();
		element2.nVariableType = 1;
		element2.nTerminal = "~";
		subProduct1.productElem.add(element2);
		productList.add(subProduct1);
		// 对每个字母
		for (int i = 0; i < nAlphabet; i++)
		{
			// One production of type 1 per alphabet symbol, with its left variable taken from
			// get_VariableID2 for that symbol's index.
			Product subProduct2 = new Product();
			subProduct2.productType = 1;
			subProduct2.bValid = true;
			nVariableID = get_VariableID2(i);
			ProductElement subelement1 = new ProductElement();
			subelement1.nVariableType = 0;
			subelement1.nVariableIndex = nVariableID;
			subProduct2.productElem.add(subelement1);
			ProductElement subelement2 = new ProductElement();
			subelement2.nVariableType = 1;
			subelement2.nTerminal = AlphabetList.elementAt(i).toString();
			subProduct2.productElem.add(subelement2);
			productList.add(subProduct2);
		}

	}

	/**
	 * 构造形如 i->j|k 的产生式
	 */
	public void construct_Union_Product()
	{
		// Every ordered triple is tried, including repeated indices, so n variables cost n cubed
		// CheckUnion calls: 4 variables give 64 calls, and (i,j,k) and (i,k,j) are tested
		// separately.
		for (int i = 0; i < variableList.size(); i++)
			for (int j = 0; j < variableList.size(); j++)
				for (int k = 0; k < variableList.size(); k++)
					if (CheckUnion(i, j, k))
					{
						// 将非终结符i转换到j和k的并集
						Product subProduct1 = new Product();
						// Type 2 marks a union; the right side is laid out as j, "|", k.
						subProduct1.productType = 2;
						subProduct1.bValid = false;
						ProductElement element1 = new ProductElement();
						element1.nVariableType = 0;
						element1.nVariableIndex = i;
						subProduct1.productElem.add(element1);
						ProductElement element2 = new ProductElement();
						element2.nVariableType = 0;
						element2.nVariableIndex = j;
						subProduct1.productElem.add(element2);
						ProductElement element3 = new ProductElement();
						element3.nVariableType = 1;
						element3.nTerminal = "|";
						subProduct1.productElem.add(element3);
						ProductElement element4 = new ProductElement();
						element4.nVariableType = 0;
						element4.nVariableIndex = k;
						subProduct1.productElem.add(element4);
						productList.add(subProduct1);
					}
	}

	/**
	 * 验证 i->j|k 是否合法，不合法则返回false
	 */
	public boolean CheckUnion(int i, int j, int k)
	{
		// i is the left variable and j, k the two operands; all four attributes of each are read
		// by index, so every index must be below variableList.size().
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
		// i passes only if chechUnion accepts the Set1Index of i, j and k, chechIntersectEmpty
		// accepts j's and k's Set1Index, and chechUnion accepts the three Set2Index values.
		boolean result = chechUnion(setS, setS1, setS2);
		result = result && chechIntersectEmpty(setS1, setS2);
		result = result && chechUnion(setR, setR1, setR2);
		// Nullability follows an or: if j is nullable and k is not, i must be nullable, otherwise
		// the triple is rejected.
		result = result && (alp == (alp1 || alp2));
		// i's bContinueing must be true exactly when both operands are continuing and
		// chechIntersectEmpty passes for j's Set1 against k's Set2 and for j's Set2 against k's
		// Set1.
		result = result && (beta == (beta1 && beta2 && chechIntersectEmpty(setS1, setR2) && chechIntersectEmpty(setR1, setS2)));
		return result;
	}

	/**
	 * 构造形如 i->j.k 的产生式
	 */
	public void construct_Concat_Product()
	{
		for (int i = 0; i < variableList.size(); i++)
			for (int j = 0; j < variableList.size(); j++)
				for (int k = 0; k < variableList.size(); k++)
					if (CheckConcat(i, j, k))
					{
						// 将非终结符i转换到j和k的连接
						Product subProduct1 = new Product();
						// Type 3 marks a concatenation, laid out as j, ".", k.
						subProduct1.productType = 3;
						subProduct1.bValid = false;
						ProductElement element1 = new ProductElement();
						element1.nVariableType = 0;
						element1.nVariableIndex = i;
						subProduct1.productElem.add(element1);
						ProductElement element2 = new ProductElement();
						element2.nVariableType = 0;
						element2.nVariableIndex = j;
						subProduct1.productElem.add(element2);
						ProductElement element3 = new ProductElement();
						element3.nVariableType = 1;
						element3.nTerminal = ".";
						subProduct1.productElem.add(element3);
						ProductElement element4 = new ProductElement();
						element4.nVariableType = 0;
						element4.nVariableIndex = k;
						subProduct1.productElem.add(element4);
						productList.add(subProduct1);
					}
	}

	/**
	 * 验证 i->j.k 是否合法，不合法则返回false
	 */
	public boolean CheckConcat(int i, int j, int k)
	{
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
		// The first gate needs chechIntersectEmpty to pass for j's Set2Index and k's Set1Index;
		// the later terms are joined with && so a failure here skips them.
		boolean result = chechIntersectEmpty(setR1, setS2);
		// i's Set1Index depends on whether j is nullable: if so it must satisfy chechUnion with
		// j's and k's Set1Index and those two must pass chechIntersectEmpty, otherwise it must
		// chechEqual j's Set1Index alone.
		result = result && ((alp1 && chechUnion(setS, setS1, setS2) && chechIntersectEmpty(setS1, setS2)) || (!alp1 && chechEqual(setS, setS1)));
		// Symmetrically on k: a nullable k makes i's Set2Index go through the four-argument
		// chechUnion with j's Set2, k's Set1 and k's Set2, and a non-nullable k makes it
		// chechEqual k's Set2Index.
		result = result && ((alp2 && chechUnion(setR, setR1, setS2, setR2)) || (!alp2 && chechEqual(setR, setR2)));
		// i is nullable only when both operands are; bContinueing is matched by one case per
		// (alp1, alp2) pair, e.g. alp1 false and alp2 true requires beta to equal beta1 with
		// chechIntersectEmpty passing for (setS1, setR2) and (setS1, setS2).
		result = result
				&& (alp == (alp1 && alp2))
				&& (beta == ((!alp1 && !alp2 && chechIntersectEmpty(setS1, setR2)) || (alp1 && !alp2 && beta2 && chechIntersectEmpty(setS1, setR2))
						|| (!alp1 && alp2 && beta1 && chechIntersectEmpty(setS1, setR2) && chechIntersectEmpty(setS1, setS2)) || (alp1 && alp2 && beta1
						&& beta2 && chechIntersectEmpty(setS1, setR2))));
		return result;
	}

	/**
	 * 构造形如 i->j* 的产生式
	 */
	public void construct_Star_Product()
	{
		// Every ordered pair, including i equal to j, is tried, so n variables give n squared
		// CheckStar calls.
		for (int i = 0; i < variableList.size(); i++)
			for (int j = 0; j < variableList.size(); j++)
				if (CheckStar(i, j))
				{
					// 将非终结符i转换到j的闭包
					Product subProduct1 = new Product();
					// Type 4 marks a closure, laid out as j, "*".
					subProduct1.productType = 4;
					subProduct1.bValid = false;
					ProductElement element1 = new ProductElement();
					element1.nVariableType = 0;
					element1.nVariableIndex = i;
					subProduct1.productElem.add(element1);
					ProductElement element2 = new ProductElement();
					element2.nVariableType = 0;
					element2.nVariableIndex = j;
					subProduct1.productElem.add(element2);
					ProductElement element3 = new ProductElement();
					element3.nVariableType = 1;
					element3.nTerminal = "*";
					subProduct1.productElem.add(element3);
					productList.add(subProduct1);
				}
	}

	/**
	 * 验证 i->j* 是否合法，不合法则返回false
	 */
	public boolean CheckStar(int i, int j)
	{
		int setS = variableList.elementAt(i).Set1Index;
		int setR = variableList.elementAt(i).Set2Index;
		boolean alp = variableList.elementAt(i).bNullable;
		boolean beta = variableList.elementAt(i).bContinueing;
		int setS1 = variableList.elementAt(j).Set1Index;
		int setR1 = variableList.elementAt(j).Set2Index;
		boolean alp1 = variableList.elementAt(j).bNullable;
		boolean beta1 = variableList.elementAt(j).bContinueing;
		// i's Set2Index must pass chechUnion with j's Set2Index and i's own Set1Index, and i must
		// have the same Set1Index as j.
		boolean result = chechUnion(setR, setR1, setS);
		result = result && chechEqual(setS, setS1);
		// A star production is accepted only when i is nullable and continuing and j is
		// continuing.
		result = result && alp;
		result = result && (beta);
		result = result && (beta1);
		result = result && (!alp1 || alp1);
		return result;
	}

	/**
	 * 构造 i->j+ 对应的产生式
	 */
	public void construct_Plus_Product()
	{
		for (int i = 0; i < variableList.size(); i++)
			for (int j = 0; j < variableList.size(); j++)
				if (CheckPlus(i, j))
				{
					Product subProduct1 = new Product();
					// Plus productions also use type 4, so they differ from star productions only
					// by the "+" terminal in element 2.
					subProduct1.productType = 4;
					subProduct1.bValid = false;
					ProductElement element1 = new ProductElement();
					element1.nVariableType = 0;
					element1.nVariableIndex = i;
					subProduct1.productElem.add(element1);
					ProductElement element2 = new ProductElement();
					element2.nVariableType = 0;
					element2.nVariableIndex = j;
					subProduct1.productElem.add(element2);
					ProductElement element3 = new ProductElement();
					element3.nVariableType = 1;
					element3.nTerminal = "+";
					subProduct1.productElem.add(element3);
					productList.add(subProduct1);
				}
	}

	/**
	 * 验证 i->j+ 是否合法，不合法则返回false
	 */
	public boolean CheckPlus(int i, int j)
	{
		int setS = variableList.elementAt(i).Set1Index;
		int setR = variableList.elementAt(i).Set2Index;
		boolean alp = variableList.elementAt(i).bNullable;
		boolean beta = variableList.elementAt(i).bContinueing;
		int setS1 = variableList.elementAt(j).Set1Index;
		int setR1 = variableList.elementAt(j).Set2Index;
		boolean alp1 = variableList.elementAt(j).bNullable;
		boolean beta1 = variableList.elementAt(j).bContinueing;
		// Same set and continuing tests as CheckStar; the difference is nullability, which i must
		// share with j: a nullable j requires a nullable i and a non-nullable j a non-nullable i.
		boolean result = chechUnion(setR, setR1, setS);
		result = result && chechEqual(setS, setS1);
		result = result && alp == alp1;
		result = result && (beta);
		result = result && (beta1);
		return result;
	}

	/**
	 * 构造形如 i->j? 的产生式
	 */
	public void construct_Question_Product()
	{
		for (int i = 0; i < variableList.size(); i++)
			for (int j = 0; j < variableList.size(); j++)
				if (CheckQuestion(i, j))
				{
					Product subProduct1 = new Product();
					// Type 5 marks an optional operand, laid out as j, "?".
					subProduct1.productType = 5;
					subProduct1.bValid = false;
					ProductElement element1 = new ProductElement();
					element1.nVariableType = 0;
					element1.nVariableIndex = i;
					subProduct1.productElem.add(element1);
					ProductElement element2 = new ProductElement();
					element2.nVariableType = 0;
					element2.nVariableIndex = j;
					subProduct1.productElem.add(element2);
					ProductElement element3 = new ProductElement();
					element3.nVariableType = 1;
					element3.nTerminal = "?";
					subProduct1.productElem.add(element3);
					productList.add(subProduct1);
				}
	}

	// 验证 i->j? 是否合法，不合法则返回false
	public boolean CheckQuestion(int i, int j)
	{
		int setS = variableList.elementAt(i).Set1Index;
		int setR = variableList.elementAt(i).Set2Index;
		boolean alp = variableList.elementAt(i).bNullable;
		boolean beta = variableList.elementAt(i).bContinueing;
		int setS1 = variableList.elementAt(j).Set1Index;
		int setR1 = variableList.elementAt(j).Set2Index;
		boolean alp1 = variableList.elementAt(j).bNullable;
		boolean beta1 = variableList.elementAt(j).bContinueing;
		boolean result = (alp1 || !alp1);
		// i must match j on Set1Index, Set2Index and bContinueing and must itself be nullable,
		// whatever j's nullability is.
		result = result && chechEqual(setS, setS1);
		result = result && chechEqual(setR, setR1);
		result = result && (beta == beta1);
		result = result && (alp);
		return result;
	}

	/**
	 * The five operator strings used as right-side terminals above are added as terms before
	 * ProductToLength2 reshapes the products, and trimProduct runs last.
	 */
	@Override
	void ConvertToCNF()
	{
		addTerm("|");
		addTerm(".");
		addTerm("*");
		addTerm("+");
		addTerm("?");
		ProductToLength2();
		addPar();
		trimProduct();
	}
	
}
