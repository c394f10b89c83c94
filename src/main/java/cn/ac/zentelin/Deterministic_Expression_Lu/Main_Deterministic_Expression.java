/*
 * Checks a regular expression for determinism and, for each conflict found, builds a
 * counterexample string. checkExpression runs parse, nullable and flexible marking, and
 * contribution steps on one syntax tree. It then hands the tree's root to the diagnosis and turns
 * each entry of conPosList into one string. timing splits each string at its brackets, repeats the
 * bracketed part 500 times and measures how long Java's regex matcher takes on the result.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class Main_Deterministic_Expression 
{
	public static List<String> checkExpression(String regex) throws Exception 
	{
		List<String> counterExamplesList = new LinkedList<String>();
		Exp_To_SyntaxTree ExpToTree = new Exp_To_SyntaxTree();
		//step1, parse the expression
		ExpToTree.Parse(regex);
		//step2, Mark position of the nodes if they are NULL or flexible
		ExpToTree.MarkNullable(ExpToTree.root);
		ExpToTree.MarkFlexible(ExpToTree.root, 1.0);
		//step3，compute contribute of every nodes
		ExpToTree.computeNodeContribute(ExpToTree.root, false);
		//step4, diagnose whether the regex is deterministic
		Main_Diagnosis_Of_Expression diag = new Main_Diagnosis_Of_Expression();
		diag.Is_Deterministic_Expression(ExpToTree.root);
		// An empty conPosList yields an empty list, which timing treats as nothing to test.
		if (diag.conPosList.size() == 0)
		{
			return counterExamplesList;
		}
		else
		{
			for(int idx = 0; idx < diag.conPosList.size(); idx++) 
			{
				String error = diag.ShowErrorMessage(diag.nErrorTypeList.get(idx));
				diag.ExpToTree = ExpToTree;
				// conPosList and nErrorTypeList are read at the same index, so nErrorTypeList
				// needs at least as many entries as conPosList.
				String WarnTet = diag.getCounterExample(false, regex, diag.conPosList.get(idx).sSymbol1, diag.conPosList.get(idx).nPosition1, diag.conPosList.get(idx).nPosition2);
				WarnTet = WarnTet + "◎";
				// Runs of spaces shrink to one and the ends are trimmed; e.g. "ab  [c]  ◎" becomes
				// "ab [c] ◎".
				WarnTet = WarnTet.replaceAll(" +", " ").trim();
				String resultTxt = error + "\n" + WarnTet;
				counterExamplesList.add(WarnTet);
			}
			return counterExamplesList;
		}
	}
	
	/**
	 * Repeat the repeatedString prefixString + repeatTime * repeatedString + suffixString; 
	 * e.g. repeatString("ba", "ba", "(aa)", 3) -> "ba" + 3 * "(aa)" + "ba" -> "ba(aa)(aa)(aa)ba";
	 */
	public static String repeatString(String prefixString, String suffixString, String repeatedString, int repeatedTimes) 
	{
		StringBuilder sb = new StringBuilder(prefixString);
		// A count of zero or less leaves just the prefix followed by the suffix.
		for (int i = 0; i < repeatedTimes; i++) 
		{
			sb.append(repeatedString);
		}
		sb.append(suffixString);
		return sb.toString();
	}

	public static void timing(String regex, List<String> counterExampleList)
	{
		// Every '.' is removed before matching, so Pattern receives e.g. "a*a*" for "a*.a*".
		regex = regex.replace(".", "");
		System.out.println("regex = " + regex);
		// if there is no counter-example
		if (counterExampleList.size() == 0)
			return;
		// testing each counter-example
		for (String counterExample : counterExampleList) 
		{
			counterExample = counterExample.replace(" ", "");
			int leftBracket, rightBracket;
			// Only the first '[' and the first ']' split the string, and without a '[' indexOf
			// gives -1 and substring throws StringIndexOutOfBoundsException. E.g. "a[b]c◎" gives
			// prefix "a", repeated "b" and suffix "c◎".
			leftBracket = counterExample.indexOf("[");
			rightBracket = counterExample.indexOf("]");
			String prefixString = counterExample.substring(0, leftBracket);
			String repeatedString = counterExample.substring(leftBracket + 1, rightBracket);
			String suffixString = counterExample.substring(rightBracket + 1);
			counterExample = repeatString(prefixString, suffixString, repeatedString, 500);
			System.out.println("counterExample = " + counterExample);
			// Only the Pattern.matches call sits between the two nanoTime readings; dividing by
			// 1e9 turns nanoseconds into seconds.
			long startTime = System.nanoTime();
			boolean isMatch = Pattern.matches(regex, counterExample);
			long endTime = System.nanoTime();
			double excTime = (endTime - startTime) / 1000000000.0;
			System.out.println(isMatch + " " + excTime);
		}
	}
	
	public static void main(String[] args) throws Exception
	{
		String regex = "b.b.b.b?.(a?.b*.a*)?.a.a*.b?.a.a.a.a.a.a.a.a*.b";
		regex = "((a0|a1|a2)|a1|a2){2}";
		regex = "a*.a*";
		// Only the last value assigned above reaches reWriteRE, and its result is what gets
		// checked and timed.
		regex = ReWriteRE.reWriteRE(regex);
		System.out.println(regex);
		List<String> counterExampleList = checkExpression(regex);
		System.out.println(counterExampleList);
		timing(regex, counterExampleList);
	}
}
