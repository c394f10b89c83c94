/*
 * Normalizes user-written regular expressions to one operator syntax and classifies them with a
 * syntax-tree parser. initData, reached directly or through ReadDataFromFile, rewrites each line
 * with the configurable operator strings into |, ., +, * and ?, appends it to the shared data
 * vector and rebuilds AlphabetList from all of data. deleteDuplicate, processCHARE and getNotSOR
 * then each space out operators with string_To_Wanted_Format, parse every entry with
 * Exp_To_SyntaxTree and print counts of what they find. The setters affect only lines passed to
 * initData afterwards.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

public class Data
{
	/**
	 * initData replaces only the first character of oldUnion, oldPlus, oldStar and oldQuest, so a
	 * multi-character setting matches just its first character.
	 */
	public String oldUnion = "|";
	public String oldConcat = ".";
	public String oldPlus = "+";
	public String oldStar = "*";
	public String oldQuest = "?";
	/**
	 * One inner Vector of symbol strings per data entry, at the same index.
	 */
	Vector<Vector> AlphabetList = new Vector<Vector>();
	Vector<String> data = new Vector<String>();

	public void setUnion(String newUnion)
	{
		oldUnion = newUnion;
	}

	public void setConcat(String newConcat)
	{
		oldConcat = newConcat;
	}

	public void setPlus(String newPlus)
	{
		oldPlus = newPlus;
	}

	public void setStar(String newStar)
	{
		oldStar = newStar;
	}

	public void setQuest(String newQuest)
	{
		oldQuest = newQuest;
	}

	/**
	 * 完成data的赋值
	 * 
	 * @param inData
	 */
	public void initData(Vector<String> inData)
	{
		for (int i = 0; i < inData.size(); i++)
		{
			// The union symbol is replaced before the comma pass, so if it were set to ',' every
			// comma, even inside brackets, would become '|'.
			String processStr = inData.elementAt(i);
			// 先替换
			processStr = processStr.replace(oldUnion.charAt(0), '|');
			// 将'['和']'之外的','替换为'.'
			String newProcessStr = "";
			// Commas outside square brackets become '.', those inside stay: "a,[b,c]" turns into
			// "a.[b,c]". The flag is a single switch, so the first ']' re-enables replacement even
			// after a nested '['.
			boolean bCanReplace = true;
			for (int j = 0; j < processStr.length(); j++)
			{
				if (bCanReplace && processStr.charAt(j) == ',')
				{
					newProcessStr += '.';
				} else
				{
					newProcessStr += processStr.charAt(j);
				}
				if (processStr.charAt(j) == '[')// 进入[...]后不再替换
				{
					bCanReplace = false;
				} else if (processStr.charAt(j) == ']')// 离开[...]后恢复替换
				{
					bCanReplace = true;
				}
			}
			processStr = newProcessStr;
			// With setStar("#") an input "a#" is stored as "a*"; these replacements run after the
			// comma pass and touch every position, brackets included.
			processStr = processStr.replace(oldPlus.charAt(0), '+');
			processStr = processStr.replace(oldStar.charAt(0), '*');
			processStr = processStr.replace(oldQuest.charAt(0), '?');
			data.add(processStr);
		}
		// data is appended to, not cleared, so repeated calls accumulate, and the alphabet is
		// rebuilt once for all entries after the loop.
		getAlphabet();// 获取字库以为后续使用
	}

	// 从文件中按行读取表达式
	public void ReadDataFromFile(String filePath)
	{
		Vector<String> olddata = new Vector<String>();
		File inFile = new File(filePath);
		// A missing file returns early without calling initData, leaving data and AlphabetList
		// unchanged.
		if (null == inFile || !inFile.exists())
			return;
		FileInputStream fis = null;
		int n;
		String tdata = "";
		try
		{
			fis = new FileInputStream(filePath);
			// Reads one byte at a time and casts it to char, so each byte of a multi-byte
			// character becomes a separate char.
			n = fis.read();
			int i = 0;
			while (n != -1)
			{
				// CR and LF both end a line, but only a non-empty buffer is flushed, so CRLF pairs
				// and blank lines add no entries.
				if ((n == '\n' || n == '\r') && tdata.length() > 0)
				{
					olddata.add(tdata);
					tdata = "";
					i = 0;
				} else if (n != '\n' && n != '\r')
				{
					tdata += (char) n;
					i++;
				}
				n = fis.read();
			}
		} catch (Exception e)
		{
			// On a read error the trace is printed and the lines gathered so far still go to
			// initData.
			e.printStackTrace();
		} finally
		{
			try
			{
				if (fis != null)
					fis.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Flushes a final line that has no terminating newline.
		if (tdata != "")
			olddata.add(tdata);
		initData(olddata);
	}

	// 获取正则表达式中的字母表
	void getAlphabet()
	{
		// Splits each expression on operator characters, parentheses and '['. Adjacent other
		// characters form one symbol, which is kept once in first-seen order. Example: ab.[x,y]|c
		// yields [ab, c]. The list is rebuilt for all of data, so its indices match data's.
		AlphabetList.clear();
		for (int i = 0; i < data.size(); i++)
		{
			Vector Alphabet = new Vector();
			String tData = data.elementAt(i).toString();
			String nAlpha = "";
			for (int j = 0; j < tData.length(); j++)
			{
				if (tData.charAt(j) == '|' || tData.charAt(j) == '.' || tData.charAt(j) == '*' || tData.charAt(j) == '+'
						|| tData.charAt(j) == '?' || tData.charAt(j) == '(' || tData.charAt(j) == ')' || tData.charAt(j) == '[')
				{
					int nIndex = Alphabet.indexOf(nAlpha);
					if (nIndex == -1 && nAlpha.length() > 0)
					{
						Alphabet.add(nAlpha);
					}
					nAlpha = "";
				} else if (tData.charAt(j) == '(' || tData.charAt(j) == ')')
				{
					continue;
				} else
				{

					nAlpha += tData.charAt(j);
				}
				// Bracket content is skipped: j stops on ']' (or the last character) and the loop
				// increment moves past it.
				if (tData.charAt(j) == '[')
				{
					// 遇到'['时，跳过直到']'
					while (j < tData.length() - 1 && tData.charAt(j) != ']')
					{
						j++;
					}
				}
			}
			if (!nAlpha.equals(""))
			{
				int nIndex = Alphabet.indexOf(nAlpha);
				if (nIndex == -1 && nAlpha.length() > 0)
				{
					Alphabet.add(nAlpha);
				}
			}
			AlphabetList.add(Alphabet);
		}
	}

	void deleteDuplicate()
	{
		Vector<String> dataSet = new Vector<String>();

		for (int i = 0; i < data.size(); i++)
		{
			String tData = data.elementAt(i).toString();
			tData = string_To_Wanted_Format(tData);
			System.out.println(i + " : " + tData);
			Exp_To_SyntaxTree ExpToTree = new Exp_To_SyntaxTree();
			boolean correctExp = ExpToTree.Parse(tData); // Construct syntax tree for the expression
			boolean bExist = false;
			for (int j = 0; j < dataSet.size(); j++)
			{
				String tData1 = dataSet.elementAt(j).toString();
				tData1 = string_To_Wanted_Format(tData1);
				// Kept entries are re-parsed on every comparison, so n entries can take on the
				// order of n squared parses.
				Exp_To_SyntaxTree ExpToTree1 = new Exp_To_SyntaxTree();
				ExpToTree1.Parse(tData1);
				// 通过比较语法树来消除相同的表达式
				if (ExpToTree1.bEqual_Tree(ExpToTree1.root, ExpToTree.root))
				{
					bExist = true;
					break;
				}
			}
			// An entry is kept only if its own Parse succeeded and no kept entry gave an equal
			// tree, so the first of several equivalent expressions wins and input order is
			// preserved.
			if (!bExist && correctExp)
			{
				dataSet.add(data.elementAt(i));
			}
		}
		// The old vector is emptied before data is rebound, so any other holder of it sees it
		// empty; AlphabetList is not rebuilt here.
		data.removeAllElements();
		data = dataSet;
	}

	void processCHARE()
	{
		Vector<String> NotSOR = new Vector<String>();
		Vector DeterExp = new Vector();
		Vector<CHARE> totalCHARE = new Vector<CHARE>();
		Vector nonDeterExp = new Vector();
		Vector notIncludeExp = new Vector();// 不合法的expression...
		Vector TotalExp = new Vector();// 读入的所有表达式
		Vector tList = new Vector();
		Vector<CHARE> charList = new Vector<CHARE>();// 所有符合条件的CHARE类
		Vector charExp = new Vector();// 所有符合条件的CHARE类对应的表达式
		for (int i = 0; i < data.size(); i++)
		{
			String tData = data.elementAt(i).toString();
			tData = string_To_Wanted_Format(tData);
			Exp_To_SyntaxTree ExpToTree = new Exp_To_SyntaxTree();
			ExpToTree.Parse(tData);
			if (TotalExp.indexOf(tData) == -1)
			{
				TotalExp.add(tData);
			}
			// MarkNullable, MarkFlexible with 1.0 and computeNodeContribute run on the root before
			// Is_Deterministic_Expression and Decompose_Factor use the tree.
			ExpToTree.MarkNullable(ExpToTree.root);
			ExpToTree.MarkFlexible(ExpToTree.root, 1.0);
			ExpToTree.computeNodeContribute(ExpToTree.root, false);
			Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
			if (diag.Is_Deterministic_Expression(ExpToTree.root) && DeterExp.indexOf(tData) == -1)
			{
				DeterExp.add(tData);
			}
			// 判断是不是CHARE
			CHARE chare = new CHARE();
			chare.Decompose_Factor(ExpToTree.root);
			// A bCHAREType of 0 puts the expression in the CHARE list; any other value puts it
			// among the error expressions. Both lists skip duplicate strings.
			if (chare.bCHAREType() == 0)
			{
				if (charExp.indexOf(tData) == -1)
				{
					charList.add(chare);
					charExp.add(tData);
				}
			} else
			{
				if (notIncludeExp.indexOf(tData) == -1)
				{
					notIncludeExp.add(tData);
				}
			}
		}
		// Prints counts for all, CHARE, error and deterministic expressions, but lists only the
		// CHARE expressions themselves.
		System.out.println(" There are following expression(" + TotalExp.size() + "): ");
		for (int i = 0; i < TotalExp.size(); i++)
		{
		}
		System.out.println(" There are following Factor(" + charExp.size() + "): ");
		for (int i = 0; i < charExp.size(); i++)
		{
			System.out.println(charExp.elementAt(i).toString());
		}

		System.out.println("The list of error expressions(" + notIncludeExp.size() + "):");
		for (int j = 0; j < notIncludeExp.size(); j++)
		{
		}
		System.out.println("total deterministic expressions(" + DeterExp.size() + "):");
		System.out.println("The end!");
	}

	// 统计确定性表达式，并找出其中不是SORE的表达式
	void getNotSOR()
	{
		Vector NotSOR = new Vector();
		Vector DeterExp = new Vector();
		Vector nonDeterExp = new Vector();
		Vector PracExp = new Vector();
		Vector notIncludeExp = new Vector();// 不合法的expression...
		for (int i = 0; i < data.size(); i++)
		{
			String tData = data.elementAt(i).toString();
			tData = string_To_Wanted_Format(tData);
			System.out.println(i + " : " + tData);
			Exp_To_SyntaxTree ExpToTree = new Exp_To_SyntaxTree();
			ExpToTree.Parse(tData);
			ExpToTree.computeNodeContribute(ExpToTree.root, false);
			// 判断是否为deterministic expression
			Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
			boolean bDeter = diag.Is_Deterministic_Expression(ExpToTree.root);
			if (bDeter)
			{
				// 保存所有的deterministic expression
				if (DeterExp.indexOf(tData) == -1)
				{
					DeterExp.add(tData);
				}
				// 判断是否为（ε-free expression）
				boolean bPrac = diag.Is_Epsilon_free(ExpToTree.root);
				if (bPrac && (PracExp.indexOf(tData) == -1))
				{
					PracExp.add(tData);
				}
				if (!bPrac && (notIncludeExp.indexOf(tData) == -1))
				{
					notIncludeExp.add(tData);
				}
				{
					// 判断是否为SORE
					Vector Alphabet = new Vector();
					String nAlpha = "";
					// Splits the spaced string on operators, parentheses and spaces; the first
					// symbol seen twice marks it non-SORE. For "a.b|a", formatted as "a . b | a",
					// the final token "a" is already listed, so the expression is added.
					for (int j = 0; j < tData.length(); j++)
					{
						if (tData.charAt(j) == '|' || tData.charAt(j) == '.' || tData.charAt(j) == '*' || tData.charAt(j) == '+'
								|| tData.charAt(j) == '?' || tData.charAt(j) == '(' || tData.charAt(j) == ')' || tData.charAt(j) == ' ')
						{
							int nIndex = Alphabet.indexOf(nAlpha);
							if (nIndex == -1 && nAlpha.length() > 0)
							{
								Alphabet.add(nAlpha);
							}
							nAlpha = "";
							if (nIndex != -1)// the case that is not sore
							{
								if (NotSOR.indexOf(tData) == -1)
									NotSOR.add(tData);
								break;
							}
						} else if (tData.charAt(j) == '(' || tData.charAt(j) == ')')
						{
							continue;
						} else
						{
							nAlpha += tData.charAt(j);
						}
					}
					// An empty final token leaves no last symbol to check, so the outer loop moves
					// on.
					if (nAlpha.equals(""))
						continue;
					else
					{
						int nIndex = Alphabet.indexOf(nAlpha);
						if (nIndex == -1 && nAlpha.length() > 0)
						{
							Alphabet.add(nAlpha);
						}
						if (nIndex != -1)// the case that is not sore
						{
							if (NotSOR.indexOf(tData) == -1)
								NotSOR.add(tData);
						}
					}
				}
			} else
			{
				// Non-deterministic expressions are added without a duplicate check, so repeats
				// are listed and counted each time.
				nonDeterExp.add(tData);
			}
		}
		System.out.println("The list of non-SOR expressions( " + NotSOR.size() + " ):");
		for (int j = 0; j < NotSOR.size(); j++)
		{
			System.out.println(NotSOR.elementAt(j).toString());
		}
		System.out.println("The list of error expressions(" + notIncludeExp.size() + "):");
		for (int j = 0; j < notIncludeExp.size(); j++)
		{
		}
		System.out.println("The list of non-deterministic expressions(" + nonDeterExp.size() + "):");
		for (int j = 0; j < nonDeterExp.size(); j++)
		{
			System.out.println(nonDeterExp.elementAt(j).toString());
		}
		System.out.println("total deterministic expressions(" + DeterExp.size() + "):");

		System.out.println("The end!");
	}

	String string_To_Wanted_Format(String inStr)
	{
		String result = "";
		// Surrounds each operator and parenthesis with spaces and copies other characters,
		// brackets included: "(a|b)*" becomes " ( a | b )  * ", which lets the space-based
		// tokenizer in getNotSOR split symbols.
		for (int j = 0; j < inStr.length(); j++)
		{
			if (inStr.charAt(j) == '|' || inStr.charAt(j) == '.' || inStr.charAt(j) == '*' || inStr.charAt(j) == '+'
					|| inStr.charAt(j) == '?' || inStr.charAt(j) == '(' || inStr.charAt(j) == ')')
			{
				result += " " + inStr.charAt(j) + " ";
			} else if (inStr.charAt(j) == '(' || inStr.charAt(j) == ')')
			{
				continue;
			} else
			{
				result += inStr.charAt(j);
			}
		}
		return result;
	}
}
