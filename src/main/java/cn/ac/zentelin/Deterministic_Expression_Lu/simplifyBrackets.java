/*
 * Removes parentheses that do not change how an expression groups, judged by operator binding
 * levels. The constructor turns postfix operators into counting ranges, strips spaces, and trims
 * '(' ')' pairs with TrimBrackets2. It then turns the ranges back into postfix symbols and wraps a
 * symbol with digits that comes right before '[' in parentheses. TrimBrackets applies the same
 * test in a single pass, while TrimBrackets2 removes one pair per pass and rescans.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class simplifyBrackets {
	public String outputStr="";
	public String inputStr="";
	
	public simplifyBrackets(String in) {
		// Postfix *, ? and + become counting ranges, so every postfix operator takes the '[' ']'
		// levels. Integer.MAX_VALUE stands for unbounded.
		in=in.replace("*", "[0," + Integer.MAX_VALUE + "]");
		in=in.replace("?", "[0,1]");
		in=in.replace("+", "[1," + Integer.MAX_VALUE + "]");
		inputStr=in.replaceAll(" ", "");
		// Keys not in the table, such as letters, '(' and ')', read as {-1,-1} instead of null, so
		// the level lookups in the trimming methods always get an array.
		Map<Character,Integer[]>  priorityLevel=new HashMap<Character,Integer[]>(){
			private static final long serialVersionUID = 1L;
			@Override
			  public Integer[] get(Object o)
			  {
		        Integer[] i = super.get(o);
		        if (null == i)
		        {
		          return new Integer[]{-1,-1};
		        }
		        return i;
			  } 
		  };
		// Index 0 is the kind: 1 for bracket and postfix characters, 2 for binary operators. Index
		// 1 is the binding level; a lower value binds more loosely.
		priorityLevel.put('[', new Integer[]{1,5});
		priorityLevel.put(']', new Integer[]{1,5});
		priorityLevel.put('+', new Integer[]{1,5});
		priorityLevel.put('*', new Integer[]{1,5});
		priorityLevel.put('?', new Integer[]{1,5});
		
		priorityLevel.put(',', new Integer[]{2,4});
		
		priorityLevel.put('&', new Integer[]{2,3});
		priorityLevel.put('|', new Integer[]{2,2});
		
		outputStr=TrimBrackets2(inputStr,priorityLevel,'(',')');
		
		// Any range written exactly in one of these three forms, including one typed directly as a
		// range, comes back as the short postfix symbol.
		outputStr=outputStr.replace("[0," + Integer.MAX_VALUE + "]","*");
		outputStr=outputStr.replace("[0,1]","?");
		outputStr=outputStr.replace("[1," + Integer.MAX_VALUE + "]","+");
		String addBracketsRegex="([a-zA-Z]\\d*)\\[";
		Pattern addBracketsPattern = Pattern.compile(addBracketsRegex);
		Matcher m;
		StringBuilder sb;
		// Wraps a letter with optional digits that comes right before '[', so "a12[2,3]" becomes
		// "(a12)[2,3]". Matching restarts from the start after each edit. A wrapped symbol no
		// longer matches because ')' now precedes '[', so the loop ends.
		while((m=addBracketsPattern.matcher(outputStr)).find()){
			sb=new StringBuilder(outputStr);
			sb.replace(m.start(), m.start()+m.group(1).length(),"("+m.group(1)+")");
			outputStr=sb.toString();
		}
	}

	/**
	 * Scratch slot for the character just popped in either trimming method; each method assigns it
	 * before reading it.
	 */
	static Character character;
	/**
	 * At each ')', pops the pushed characters back to the matching '('. The pair is marked for
	 * removal unless one of those characters has a lower level than the character after ')' or the
	 * one before '('. Example: in "(a|b)|c" the inner '|' (2) is not below the following '|' (2),
	 * so the result is "a|b|c". In "a,(b|c)" the ',' gives 4 and 2 < 4, so the pair stays.
	 */
	public static String TrimBrackets(String str,Map<Character,Integer[]>  priorityLevel,Character leftF,Character rightF)
	{
	    StringBuffer kuoHaoBuffer=new StringBuffer(str);
	    TreeSet<Integer> position=new TreeSet<Integer>();
	    Stack<Character> stack=new Stack<Character>();
	    Stack<Integer> temp=new Stack<Integer>();
	    char ch;
	    boolean flag;
	    int prePosition,nextLevel,preLevel,currentLevel;
	    int length=str.length();
	    for(int i=0;i<length;i++)
	    {
	        ch=str.charAt(i);
	        if((ch>='0'&&ch<='9')||(ch>='a'&&ch<='z')||(ch>='A'&&ch<='Z'))
	        {
	            continue;
	        }
	        if(leftF==ch)
	        {
	            temp.push(i);
	        }
	        if(rightF==ch)
	        {
	            // Parentheses must be balanced: a ')' with no open '(' makes temp.peek() throw
	            // EmptyStackException.
	            nextLevel=(length-1==i)?-1:priorityLevel.get(str.charAt(i+1))[1];
	            preLevel=-1;
	            prePosition=temp.peek();
	            // A kind-1 character before '(', such as ']', is ignored. A character not in the
	            // table reads as -1 anyway.
	            if(prePosition!=0&&1!=priorityLevel.get(str.charAt(prePosition-1))[0])
	            {
	                preLevel=priorityLevel.get(str.charAt(prePosition-1))[1];
	            }
	            flag=true;
	            Stack<Character> inner=new Stack<Character>();
	            while(!stack.isEmpty())
	            {
	                character=stack.pop();
	                if(leftF==character)
	                {
	                    if(flag)
	                    {
	                        position.add(temp.pop());
	                        position.add(i);
	                        // a removed pair leaves its operators to the pair around it
	                        while(!inner.isEmpty())
	                            stack.push(inner.pop());
	                    }
	                    else
	                    {
	                       // A kept pair drops its inner operators, so an enclosing pair treats it
	                       // as a single operand.
	                       temp.pop();
	                    }
	                    break;
	                }
	                inner.push(character);
	                if(flag)
	                {
	                    currentLevel=priorityLevel.get(character)[1];
	                    if(currentLevel<nextLevel||currentLevel<preLevel)
	                    {
	                        flag=false;
	                    }
	                }
	            }
	            continue;
	        }
	        stack.push(ch);
	    }
	    // Deleting from the highest position down leaves the lower positions still to be deleted
	    // unchanged.
	    while(!position.isEmpty()) 
	    {
	        kuoHaoBuffer.deleteCharAt(position.pollLast());
	    }
	    return kuoHaoBuffer.toString();
	}
	  /**
	   * Each pass stops at the first removable pair, deletes it and rescans the shortened text, so
	   * every decision sees the operators exposed by earlier removals. A pass that marks nothing
	   * returns the text. Each removed pair costs one full scan.
	   */
	  public static String TrimBrackets2(String str,Map<Character,Integer[]> priorityLevel,Character leftF,Character rightF)
	  {
		while(true) {  
	    StringBuffer kuoHaoBuffer=new StringBuffer(str);
	    TreeSet<Integer> position=new TreeSet<Integer>();
	    Stack<Character> stack=new Stack<Character>();
	    Stack<Integer> temp=new Stack<Integer>();
	    char ch;
	    boolean flag;
	    int prePosition,nextLevel,preLevel,currentLevel;
	    int length=str.length();
	    scan:
	    for(int i=0;i<length;i++)
	    {
	        ch=str.charAt(i);
	        if((ch>='0'&&ch<='9')||(ch>='a'&&ch<='z')||(ch>='A'&&ch<='Z'))  
	        {
	            continue;
	        }
	        if(leftF==ch)
	        {
	            temp.push(i);
	        }
	        if(rightF==ch)
	        {
	            nextLevel=(length-1==i)?-1:priorityLevel.get(str.charAt(i+1))[1];
	            preLevel=-1;
	            prePosition=temp.peek();
	            if(prePosition!=0&&1!=priorityLevel.get(str.charAt(prePosition-1))[0])
	            {
	                preLevel=priorityLevel.get(str.charAt(prePosition-1))[1];
	            }
	            flag=true;
	            while(!stack.isEmpty())
	            {
	                character=stack.pop();
	                if(leftF==character)
	                {
	                    if(flag)
	                    {
	                        position.add(temp.pop());
	                        position.add(i);
	                        // remove one redundant pair per pass, then rescan
	                        if(position.size()==2) {
	                        	break scan;
	                        }
	                    }
	                    else
	                    {
	                       temp.pop();
	                    }
	                    break;
	                }
	                if(flag)
	                {
	                    currentLevel=priorityLevel.get(character)[1];
	                    if(currentLevel<nextLevel||currentLevel<preLevel)
	                    {
	                        flag=false;
	                    }
	                }
	            }
	            continue;
	        }
	        stack.push(ch);
	    }
	    if(position.isEmpty()) {
	    	return kuoHaoBuffer.toString();
	    }
	    while(!position.isEmpty()) 
	    {
	        kuoHaoBuffer.deleteCharAt(position.pollLast());
	    }
	    str=kuoHaoBuffer.toString();
	    }
	  }
	
	/**
	 * Demo entry point that prints the rewritten input and the trimmed output for a fixed
	 * expression.
	 */
	public static void main(String[] args) {
		String regex="(a?.b*.a*)?.a[2,3].b[0,1].a[3,3].a[4,]";

		
		regex="((((((((((((((((((((((((((((((((((((((a0|a1)|a2)|a3)|a4)|a5)|a6)|a7)|a8)|a9)|a10)|a11)|a12)|a13)|a14)|a15)|a16)|a17)|a18)|a19)|a20)|a21)|a22)|a23)|a24)|a25)|a26)|a27)|a28)|a29)|a30)|a31)|a32)|a33)|a34)|a35),(<(a1*)>*)),((a3)*)),a2)";

		simplifyBrackets sb=new simplifyBrackets(regex);
		System.out.println(sb.inputStr);
		System.out.println(sb.outputStr);
	}

}
