/*
 * A Swing desktop tool for checking regular expressions. It has four tabs: a single-expression
 * determinism check with a counterexample, a batch check that runs a grammar-based CYK test on
 * each file entry, a batch language experiment that builds and compares rewrite automata, and a
 * writing pane that gives live hints as the user types. Every button routes through
 * actionPerformed by its label text. The writing pane runs a separate loop: document edits call
 * Hint, which validates the text and fills the shared popup Menu through SetPopMenu. That loop
 * shares nPopStat and sSelectExp with the menu-item handler so that picking a suggestion does not
 * immediately re-trigger a rebuild.
 */
package cn.ac.zentelin.Deterministic_Expression_Lu;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Registers itself as the ActionListener for every tab's buttons, so actionPerformed tells the
 * buttons apart only by their label text, and renaming a button label breaks its handler.
 */
public  class Deterministic_Expression implements ActionListener 
{
	JFrame        f;
	JMenu mEdit;
	JMenu mView;
	JMenu mHelp;
	JMenuItem mCopy;
	JMenuItem mPaste;
    JTextField  tResult;
	JButton     bNumber;
	JButton     bOperator;
	JButton     bOther;
	JButton     bM;
	JButton selectFile;
	JButton processExp;
	JButton CheckExpLanguage;
	JButton Clearfield;
	JButton ProcessFile;
	JTextField Tselectfile;
	JTextField TProcessExp;	
	JEditorPane DiagnosisInfo;
	JScrollPane scrollpane;
	JEditorPane DiagnosisInfo1;
	JScrollPane scrollpane1;
	JEditorPane DiagnosisInfo2;
	JComponent BatchLanguage ;
	JPanel buttonPanel4;
	JLabel label_B2;
	JButton selectFile1;
	JTextField Tselectfile1;
	JButton ProcessFile1;
    JScrollPane scrollpane3;

	/**
	 * Editable pane on the writing tab; styled text here is recoloured red or black by setWarnTxt
	 * and setNormalTxt.
	 */
	inputTextPane TWriteExpression;
	JPanel buttonPanel;
	JPanel buttonPanel2;
	JPanel buttonPanel3;	
	Vector<String> MenuList ;
	JPopupMenu   popup ;
	JScrollPane scrollpane2;
	/**
	 * Text of the last popup item the user picked; OnTextChanged skips rebuilding the menu while
	 * the field still equals it.
	 */
	String sSelectExp;
	JPopupMenu   Menu;
	/**
	 * Set to 1 by a popup item's handler just before it replaces the text, and cleared again by
	 * Hint; 0 means an edit came from the user.
	 */
	int          nPopStat;
	JEditorPane  DiagnosisInfo3;
	
	boolean      isDouble=false;
	int          opFlag = -1;       //操作标识
    /**
     * These static fields are shared by every instance of the class, unlike the instance fields
     * around them.
     */
    static double     t1     =  0.0;      //临时变量
	static double     t2     =  0.0;
	static double     t3     =  0.0;
	static double     result =  0.0;
	static int        opflag1=-1;
	static int        opflag2=-1;
	static int        flag =0;
	static int        resflag=1; 
	int preOp;
	int currentOp=0;
	double op1=0,op2=0,n3;
	StringBuffer buf = new StringBuffer(20);
	StringBuffer copyBoard = new StringBuffer(20);
	StringBuffer memory = new StringBuffer(20);
	/**
	 * Digit buffer that the BackSpace branch trims one character at a time and mirrors into
	 * tResult.
	 */
	StringBuffer strBuf= new StringBuffer();
    /**
     * Holds the deterministic expression most recently produced by CheckOneLanguage; it stays
     * empty until that method succeeds once.
     */
    String One_unambiguous ="";
    
    /**
     * Wraps a centred label in a plain panel; every caller here passes an empty string and then
     * switches the panel to a null layout, so the label only occupies the panel.
     */
    protected JComponent makeTextPanel(String text) {
        JPanel panel = new JPanel();
        JLabel filler = new JLabel(text);
        filler.setHorizontalAlignment(JLabel.CENTER);
        panel.add(filler);
        return panel;
        
    }   
    
	/**
	 * Builds the whole window eagerly and shows it. All four tabs use null layouts with absolute
	 * pixel bounds, so moving or resizing any component means editing its setBounds numbers by
	 * hand.
	 */
	public Deterministic_Expression()
	{
		f = new JFrame("REAL");         //创建框架对象
		f.setBounds(425, 200, 1000, 700);
		// 创建选项卡面板组件
		JTabbedPane tabPane = new JTabbedPane(JTabbedPane.TOP);
		f.add(tabPane);

		JComponent Single = makeTextPanel("");
		Single.setBounds(0, 0, 900, 645);
		// With a null layout, children are drawn only where their setBounds places them; a child
		// without bounds has zero size and does not appear.
		Single.setLayout(null);
		JPanel buttonPanel = new JPanel(new FlowLayout()); 
		buttonPanel.setBorder( BorderFactory.createTitledBorder("Test Single Expression")) ;
 		buttonPanel.setBounds(0, 0, 980, 645);
 		buttonPanel.setLayout(null);
 		JLabel label_S1 = new JLabel("Input expression:");
 		label_S1.setBounds(10, 25, 100, 25);
		buttonPanel.add(label_S1);
		
		TProcessExp = new JTextField();
		TProcessExp.setBounds(140, 25, 450, 25);
		buttonPanel.add(TProcessExp);
		
		processExp= new JButton("Check Expression");
		processExp.setBounds(600, 25, 140, 25);
		processExp.addActionListener(this);
		buttonPanel.add(processExp);
		
		CheckExpLanguage=new JButton("Check Language");
		CheckExpLanguage.setBounds(750, 25, 140, 25);
		CheckExpLanguage.addActionListener(this);
		buttonPanel.add(CheckExpLanguage);
		
		Clearfield= new JButton("Clear");
		Clearfield.setBounds(900, 25, 75, 25);
		Clearfield.addActionListener(this);
		buttonPanel.add(Clearfield);
		
		String HTMLpage="";
		
		DiagnosisInfo=new JEditorPane();  
		DiagnosisInfo.setBounds(30, 90, 943, 540);  
		DiagnosisInfo.setLayout(null);  
		DiagnosisInfo.setContentType("text/html");  
		DiagnosisInfo.setText(HTMLpage);  
		DiagnosisInfo.setEditable(false);
		// An activated link replaces the pane's content with the linked page. Load failures are
		// printed to standard error and otherwise ignored, so the pane keeps its old content.
		DiagnosisInfo.addHyperlinkListener(new HyperlinkListener(){      
				    
		    public void hyperlinkUpdate(HyperlinkEvent e) {      
				        
				         try {  
				            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)  
				            	DiagnosisInfo.setPage(e.getURL());  
				         }catch(Exception ex){  
				            ex.printStackTrace(System.err);  
				         }  
				        
				      }    
				});    
		// The editor is passed to the constructor and set again as the viewport view; the second
		// call leaves the same view in place.
		this.scrollpane = new JScrollPane(DiagnosisInfo);
		this.scrollpane.setViewportView(DiagnosisInfo);
		this.scrollpane.setHorizontalScrollBarPolicy(this.scrollpane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.scrollpane.setVerticalScrollBarPolicy(this.scrollpane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollpane.setBounds(10, 70, 963, 560);
		
		buttonPanel.add(scrollpane);//滚动窗格	
		
		Single.add(buttonPanel);
		tabPane.addTab("Single expression", Single);
		
		JComponent Batch = makeTextPanel("");	
		Batch.setBounds(0, 0, 900, 645);
		Batch.setLayout(null);
		buttonPanel2 = new JPanel(new FlowLayout()); 
		buttonPanel2.setBorder( BorderFactory.createTitledBorder("Batch Test Result")) ;
		buttonPanel2.setBounds(0, 0, 980, 645);
		buttonPanel2.setLayout(null);
		
		JLabel label_B1 = new JLabel("Select Process File:");
		label_B1.setBounds(10, 30, 200, 10);
		buttonPanel2.add(label_B1);
		Tselectfile = new JTextField();
		Tselectfile.setBounds(140, 25, 650, 25);
		Tselectfile.setEditable(false);
		buttonPanel2.add(Tselectfile);
		selectFile= new JButton("...");
		selectFile.setBounds(795, 25, 30, 25);
		selectFile.addActionListener(this);
		buttonPanel2.add(selectFile);
		
		ProcessFile= new JButton("Test Expressions");
		ProcessFile.setBounds(835, 25, 135, 25);
		ProcessFile.addActionListener(this);
		buttonPanel2.add(ProcessFile);
		
		String HTMLpage1="";
		
		DiagnosisInfo1=new JEditorPane();  
		DiagnosisInfo1.setBounds(30, 90, 943, 540);  
		DiagnosisInfo1.setLayout(null);  
		DiagnosisInfo1.setContentType("text/html");  
		DiagnosisInfo1.setText(HTMLpage1);  
		DiagnosisInfo1.setEditable(false);
		DiagnosisInfo1.addHyperlinkListener(new HyperlinkListener(){      
				    
		    public void hyperlinkUpdate(HyperlinkEvent e) {      
				        
				         try {  
				            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)  
				            	DiagnosisInfo1.setPage(e.getURL());  
				         }catch(Exception ex){  
				            ex.printStackTrace(System.err);  
				         }  
				        
				      }    
				});    
		this.scrollpane1 = new JScrollPane(DiagnosisInfo1);
		this.scrollpane1.setViewportView(DiagnosisInfo1);
		// The scroll-bar policy constants are static, so reading them through the other scroll
		// pane gives the same values.
		this.scrollpane1.setHorizontalScrollBarPolicy(this.scrollpane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.scrollpane1.setVerticalScrollBarPolicy(this.scrollpane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollpane1.setBounds(10, 70, 963, 560);
		
		buttonPanel2.add(scrollpane1);//滚动窗格	
		
		Batch.add(buttonPanel2);		
		tabPane.addTab("Batch expressions", Batch);
		
		BatchLanguage = makeTextPanel("");		
		BatchLanguage.setBounds(0, 0, 900, 645);
		BatchLanguage.setLayout(null);
		buttonPanel4 = new JPanel(new FlowLayout()); 
		buttonPanel4.setBorder( BorderFactory.createTitledBorder("Batch Test Languages")) ;
		buttonPanel4.setBounds(0, 0, 980, 645);
		buttonPanel4.setLayout(null);
		
		label_B2 = new JLabel("Select Process File:");
		label_B2.setBounds(10, 30, 200, 10);
		buttonPanel4.add(label_B2);
		Tselectfile1 = new JTextField();
		Tselectfile1.setBounds(140, 25, 650, 25);
		Tselectfile1.setEditable(false);
		buttonPanel4.add(Tselectfile1);
		// This button is labelled with four dots so that actionPerformed can tell it from the
		// three-dot chooser on the expressions tab; each one fills a different path field.
		selectFile1= new JButton("....");
		selectFile1.setBounds(795, 25, 30, 25);
		selectFile1.addActionListener(this);
		buttonPanel4.add(selectFile1);
		
		ProcessFile1= new JButton("Test Languages");
		ProcessFile1.setBounds(835, 25, 135, 25);
		ProcessFile1.addActionListener(this);
		buttonPanel4.add(ProcessFile1);
		
		String HTMLpage2="";
		
		DiagnosisInfo2=new JEditorPane();  
		DiagnosisInfo2.setBounds(30, 90, 943, 540);  
		DiagnosisInfo2.setLayout(null);  
		DiagnosisInfo2.setContentType("text/html");  
		DiagnosisInfo2.setText(HTMLpage2);  
		DiagnosisInfo2.setEditable(false);
		DiagnosisInfo2.addHyperlinkListener(new HyperlinkListener(){      
				    
		    public void hyperlinkUpdate(HyperlinkEvent e) {      
				        
				         try {  
				            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)  
				            	DiagnosisInfo2.setPage(e.getURL());  
				         }catch(Exception ex){  
				            ex.printStackTrace(System.err);  
				         }  
				        
				      }    
				});    
		this.scrollpane3 = new JScrollPane(DiagnosisInfo2);
		this.scrollpane3.setViewportView(DiagnosisInfo2);
		this.scrollpane3.setHorizontalScrollBarPolicy(this.scrollpane3.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.scrollpane3.setVerticalScrollBarPolicy(this.scrollpane3.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollpane3.setBounds(10, 70, 963, 560);
		
		buttonPanel4.add(scrollpane3);//滚动窗格	
		
		BatchLanguage.add(buttonPanel4);		
		tabPane.addTab("Batch languages", BatchLanguage);
		
		JComponent Writing = makeTextPanel("");	
		Writing.setBounds(0, 0, 900, 645);
		Writing.setLayout(null);
		buttonPanel3 = new JPanel(new FlowLayout()); 
		buttonPanel3.setBorder( BorderFactory.createTitledBorder("Writing Expression")) ;
		buttonPanel3.setBounds(0, 0, 980, 645);
		buttonPanel3.setLayout(null);
		
		JLabel label_B2 = new JLabel("Hint Message:");
		label_B2.setBounds(10, 30, 200, 10);
		buttonPanel3.add(label_B2);
		JLabel label_B3 = new JLabel("Type expression:");
		label_B3.setBounds(10, 330, 200, 25);
		buttonPanel3.add(label_B3);	
		// Starts with no selected suggestion, so the first edit always counts as user input.
		sSelectExp="";
		MenuList = new Vector<String>();
		popup = new JPopupMenu();   
		
		MenuList.add("北京");
		MenuList.add("上海");		
		

		// The hint popup is added to the panel like an ordinary component and is positioned by
		// SetPopMenu, not shown at a mouse location. It starts hidden and nPopStat starts at 0.
		Menu = new JPopupMenu();
		nPopStat=0;
		Menu.setVisible(false);  		
    	// The listener copies the value of TWriteExpression at this moment; the pane is only
    	// assigned a few lines below.
    	WriteTextMouseListener textList = new WriteTextMouseListener(TWriteExpression,Menu);
    	Menu.addMouseListener(textList);
    	buttonPanel3.add(Menu);
		
		
		TWriteExpression=new inputTextPane();
		TWriteExpression.setBounds(120, 330, 853, 25);
		TWriteExpression.setEditable(true);	
		TWriteExpression.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		// A final local copy lets the anonymous listener reach the pane.
		final inputTextPane localInputTxt = TWriteExpression;
    	// Every insert or remove first resets the whole text to black and then runs Hint, which
    	// may paint parts of the text red again. Both calls are queued with invokeLater, so the
    	// black reset runs before any red marks queued later by Hint.
    	TWriteExpression.getDocument().addDocumentListener(new DocumentListener(){

			public void changedUpdate(DocumentEvent e) {
			}
			public void insertUpdate(DocumentEvent e) {
				setNormalTxt(localInputTxt,0,localInputTxt.getText().length());
				Hint();
			}
			public void removeUpdate(DocumentEvent e) {
				setNormalTxt(localInputTxt,0,localInputTxt.getText().length());
				Hint();
			}    		
    	});

    	buttonPanel3.add(TWriteExpression);
    	
		// Read-only HTML pane above the input field; setHintMessage writes red warnings here and
		// Hint clears it on each valid pass.
		DiagnosisInfo3=new JEditorPane();
		DiagnosisInfo3.setBounds(10, 50, 963, 260);
		DiagnosisInfo3.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		DiagnosisInfo3.setLayout(null);  
		DiagnosisInfo3.setContentType("text/html");
		DiagnosisInfo3.setEditable(false);
		buttonPanel3.add(DiagnosisInfo3);
		
		Writing.add(buttonPanel3);
		tabPane.addTab("CHARES", Writing);
		
		tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabPane.setSize(800, 700);		
		tabPane.setSelectedIndex(0);          
		// A fixed window size keeps the absolute component bounds lined up with the frame.
		f.setResizable(false);		
		f.setVisible(true);
		// Closing the window ends the whole JVM, not just this frame.
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}			
		}			
	);		
	}
	
	/**
	 * Paints nLen characters from Start in red and replaces any earlier character attributes. The
	 * work is queued with invokeLater, so the text may have changed before it runs.
	 */
	public void setWarnTxt(final JTextPane sourcePane, final int Start, final int nLen)
	{
		Runnable doHighlight = new Runnable(){
			public void run() 
 			{
				// Skips the highlight when the range no longer fits the current text; for example,
				// Start 3 and nLen 4 on a 5-character text do nothing.
				if (Start+nLen > sourcePane.getText().length()){
					return;
				}
				DefaultStyledDocument doc = (DefaultStyledDocument) sourcePane.getDocument();		        
		        SimpleAttributeSet attrs = new SimpleAttributeSet();
		        StyleConstants.setForeground(attrs, Color.RED);	        
		        doc.setCharacterAttributes(Start, nLen, attrs, true);  
			}
		};
        SwingUtilities.invokeLater(doHighlight);       
	}
	
	/**
	 * Mirror of setWarnTxt that paints the range black, with the same deferred run and the same
	 * bounds check.
	 */
	public void setNormalTxt(final JTextPane sourcePane, final int Start, final int nLen)
	{
		Runnable setNormal = new Runnable(){
			public void run() 
 			{
				if (Start+nLen > sourcePane.getText().length()){
					return;
				}
				DefaultStyledDocument doc = (DefaultStyledDocument) sourcePane.getDocument();		        
		        SimpleAttributeSet attrs = new SimpleAttributeSet();
		        StyleConstants.setForeground(attrs, Color.BLACK);	        
		        doc.setCharacterAttributes(Start, nLen, attrs, true);  
			}
		};
        SwingUtilities.invokeLater(setNormal);        
	}
	
	/**
	 * Dispatches on the action command, which for these JButtons is the button label. Commands
	 * that match no branch are ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		//获取操作按钮的名称
		String s = e.getActionCommand();		
		// The three-dot button fills the path field of the expressions tab; the four-dot branch
		// further down fills the languages tab.
		if( s.equals("...") ){
			JFileChooser c = new JFileChooser();
			String dataExts = "txt";  //过滤的文件后缀
	        FileNameExtensionFilter filter = new FileNameExtensionFilter("Test Files", dataExts);  
	        c.setFileFilter(filter);  
	         
	        // Changes the look-and-feel default globally for every later file chooser, not just
	        // this one.
	        UIManager.put("FileChooser.cancelButtonText", "Cancel");  
	        //  设置文件选择模式 (可选文件和文件夹)
	        c.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);  
	         
	        // 设置对话框标题
	        c.setDialogTitle("Select data file");  

	        // 显示对话框
	        int result = c.showOpenDialog(null);  
	         
	        // 确定操作是否成功执行
	        if (result == JFileChooser.APPROVE_OPTION)  
	        {  
	            // Directories can be chosen too, so the stored path may name a folder rather than
	            // a text file.
	            String path = c.getSelectedFile().getAbsolutePath();  
	            Tselectfile.setText(path);
	        }  			
		}else if ( s.equals("Clear") ){
			// Clears only the single-expression input and its result pane.
			TProcessExp.setText("");	
			DiagnosisInfo.setText("");
		}
		else if ( s.equals("Check Expression") ){
			// An empty field stops here with a dialog before any parsing happens.
			String inputTxt = TProcessExp.getText();
			if (inputTxt.length() == 0){
			    JOptionPane.showMessageDialog(null," Please input the expression! ", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
			    return;
			}	
		    // The tree passes run in a fixed order: parse, then nullable marks, then flexible
		    // marks from the root with 1, then node contributions. The First, FollowLast and Last
		    // sets printed below are read from the root after these passes.
		    Exp_To_SyntaxTree ExpToTree=new Exp_To_SyntaxTree();
		    ExpToTree.Parse(TProcessExp.getText());
		    ExpToTree.MarkNullable(ExpToTree.root);
		    ExpToTree.MarkFlexible(ExpToTree.root,1);
		    ExpToTree.computeNodeContribute(ExpToTree.root,false);
		    
		    System.out.println("ExpToTree.root.First");
			for(SetElem setElem : ExpToTree.root.First){
		    	System.out.println("setElem.nIndex = "+setElem.nIndex+ " setElem.nPosition = "+setElem.nPosition+ " setElem.pChar = "+setElem.pChar);
		    }
		    System.out.println("ExpToTree.root.FollowLast");
		    for(SetElem setElem : ExpToTree.root.FollowLast){
		    	System.out.println("setElem.nIndex = "+setElem.nIndex+ " setElem.nPosition = "+setElem.nPosition+ " setElem.pChar = "+setElem.pChar);
		    }
		    System.out.println("ExpToTree.root.alphabet = "+ExpToTree.root.alphabet);
		    System.out.println("ExpToTree.root.Last");
		    for(SetElem setElem : ExpToTree.root.Last){
		    	System.out.println("setElem.nIndex = "+setElem.nIndex+ " setElem.nPosition = "+setElem.nPosition+ " setElem.pChar = "+setElem.pChar);
		    }
		    // Is_Deterministic_Expression also fills diag.conPosList and diag.conPos, which the
		    // failure branch reads for the conflicting positions.
		    Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
		    boolean bDeter = diag.Is_Deterministic_Expression(ExpToTree.root);
		    
		    System.out.println("==========");
		    System.out.println("conPosList = ");
		    for(ConflictPair c : diag.conPosList){
		    	System.out.println("c.nPosition1 = "+c.nPosition1 + " c.nPosition2 = "+c.nPosition2);
		    }
		    System.out.println("==========");
		    if (bDeter){
		    	JOptionPane.showMessageDialog(null,"Deterministic Expression!", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
		    }else{
		    	// The diagnosis object needs the parsed tree before getCounterExample runs; the
		    	// counterexample is built from the two conflicting positions in diag.conPos.
		    	String error = diag.ShowErrorMessage();		    	
		    	diag.ExpToTree = ExpToTree;		    	
		    	String result = diag.getCounterExample(inputTxt, diag.conPos.nPosition1, diag.conPos.nPosition2);
		    	System.out.println("diag.conPos.nPosition1 = "+diag.conPos.nPosition1 +" diag.conPos.sSymbol1 = "+diag.conPos.sSymbol1
								   +" diag.conPos.nPosition2 = "+diag.conPos.nPosition2 + " diag.conPos.sSymbol2 = "+diag.conPos.sSymbol2);
				// Square brackets in the counterexample become green font tags. For example, "a
				// [b] c" renders with b in green.
				String ResultColore = result.replace("[", "<font color=\"green\">");
				ResultColore = ResultColore.replace("]", "</font>");
		    	String WarnTet = "This causes the occurrences <font color=red>"+ diag.errorPosChair+"</font> and <font color=blue>"+ diag.errorPosChair+"</font> can match one same symbol in a word."
        			    		+"<br>&nbsp;&nbsp;&nbsp;One counter example: "+ResultColore+ "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&thinsp;&thinsp;one match of <font color=\"green\"> "+diag.errorPosChair+"</font> is: <font color=red>"+ diag.errorPosChair+"</font>"
        			    	  			+"<br>&nbsp;&nbsp;&nbsp; the other match of <font color=\"green\"> "+diag.errorPosChair+"</font> is: <font color=blue>"+ diag.errorPosChair+"</font>";
	    	  
	    	  // The message is built as one HTML page: the diagnosis error line, a line break,
	    	  // then the counterexample explanation, all at font size 6.
	    	  String resultTxt = "";
	    	  resultTxt += "<html><body>";
	    	  resultTxt += "<font size=\"6\" face=\"times new roman\" > ";
	    	  resultTxt += error;
	    	  resultTxt += "<br>";
	    	  resultTxt += WarnTet;
	    	  resultTxt += "</font></body></html>";
	    	  DiagnosisInfo.setFont(new Font("微软雅黑", 0, 18)); 
	    	  // Switching the content type away from HTML and back makes the pane install a new
	    	  // editor kit and document, so nothing from the previous page carries over.
	    	  DiagnosisInfo.setContentType("text");  
	    	  DiagnosisInfo.setContentType("text/html");  
	    	  DiagnosisInfo.setText(resultTxt);
		    }
		}else if ( s.equals("Check Language")){
			// Checks the language rather than the expression. If the expression itself is already
			// deterministic the answer comes at once; otherwise the language is decided on the
			// minimal automaton.
			String inputTxt = TProcessExp.getText();
			if (inputTxt.length() == 0){
			    JOptionPane.showMessageDialog(null," Please input the expression! ", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
			    return;
			}		
		    Exp_To_SyntaxTree ExpToTree=new Exp_To_SyntaxTree();
		    ExpToTree.Parse(TProcessExp.getText());
		    // Constructs the Glushkov automaton from the parsed tree; the automaton is only used
		    // further on if the determinism check below fails.
		    SyntaxTree_To_Glushkov con = new SyntaxTree_To_Glushkov();
		    con.Construct_Glushkov(ExpToTree);
		    Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
		    boolean bDeter = diag.Is_Deterministic_Expression(ExpToTree.root);
		    // A deterministic expression already shows its language is deterministic, so the
		    // automaton steps below are skipped.
		    if (bDeter){
		    	JOptionPane.showMessageDialog(null,"Deterministic Language!", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
		    	return;
		    }
		    // Subset construction turns the Glushkov automaton into a DFA, and constrcut_MFA then
		    // builds the minimal automaton that the one-unambiguity test reads.
		    NFA_To_DFA NToD = new NFA_To_DFA();
		    NToD.SubSet_Construction(con);	
		    DFA_To_MFA_HopC DToM=new DFA_To_MFA_HopC();
		    DToM.constrcut_MFA(NToD);

		    // A false result means no deterministic expression exists for the language.
		    One_Unambiguous one_unambiguous_check = new One_Unambiguous();
		    boolean bOne_unambiguous = one_unambiguous_check._1_Unambiguous_dec(DToM.MFA);
		    if (!bOne_unambiguous)
		    	JOptionPane.showMessageDialog(null,"Non-Deterministic Language!", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
		    else{
		    	// The deterministic expression is generated from the minimal automaton, starting
		    	// at the node id of its first element.
		    	String DetStr = one_unambiguous_check.Get_Unambiguous_Expression_BKW_DynamicP(DToM.MFA, DToM.MFA.elementAt(0).MFANodeID,true);
		    	// The same parser object is reused, so the tree from the user's input is replaced
		    	// by the tree of the generated expression.
		    	ExpToTree.Parse(DetStr);
				String resultExp1 = ExpToTree.Exp_Of_Tree(ExpToTree.root);
				String resultExp2 = Exp_To_SyntaxTree.TrimExp(resultExp1);
				// Expressions of 100 characters or more are left out of the dialog to keep it
				// readable; only the verdict is shown.
				if (resultExp2.length()<100){
	    			JOptionPane.showMessageDialog(null,"Deterministic Language! One of the corresponding deterministic expression is"+"\n             "+resultExp2, "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
				}
				else
					JOptionPane.showMessageDialog(null,"Deterministic Language! ", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
			    
				// Cross-checks that the trimmed, printed form still accepts the same language as
				// the generated expression, and shows an error dialog if it does not.
				if (!CheckEquivalentExpression(DetStr,resultExp2))
					JOptionPane.showMessageDialog(null,"Error Exp!", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
		    }
		}else if ( s.equals("Hide") ){
			// Loads a small HTML page whose links carry onclick handlers into the
			// single-expression result pane.
			String test = "<html><body><a href=\"#\" onclick='document.getElementById(\"divID\").style.display=\"block\"'> 显示 </a>"+
		                  "<a href=\"#\" onclick='document.getElementById(\"divID\").style.display=\"none\"'> 隐藏 </a></body></html>" ; 
			DiagnosisInfo.setText(test);	
		}else if ( s.equals("Show") ){
			String test = "<html><body><div   id= \"divID\"   style= \"display:block\">测试</div><a href=\"#\" onclick='document.getElementById(\"divID\").style.display=\"block\"'> 显示 </a>"+
		                  "<a href=\"#\" onclick='document.getElementById(\"divID\").style.display=\"none\"'> 隐藏 </a></body></html>" ; 
			DiagnosisInfo.setText(test);				
		}
		else if ( s.equals("Test Expressions") ){
			// The path field is read-only and filled only by the chooser, so an empty value means
			// no file was chosen yet.
			String SelectPath = Tselectfile.getText();
			if ( SelectPath.equals("") ){
				 JOptionPane.showMessageDialog(null,"Please select a file!", "Warning Message ", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			//读取数据文件
			Data inData = new Data();
			// Entries in the data file are read with a comma as the separator.
			inData.setConcat(",");
			inData.ReadDataFromFile(SelectPath);
			ProcessData(inData);
		}
		else if ( s.equals("BackSpace") ){
			// When the display already reads "0." nothing is deleted, but op2 is still re-read
			// below.
			if( tResult.getText().trim().equals("0."))
			{

			}
			else
			{   if(strBuf.length()==1||strBuf.length()==0)
			    {
				// With one character or none left, the display resets to "0" and the buffer is
				// emptied instead of becoming blank.
				tResult.setText("0");
				strBuf.setLength(0);
			    }
				else 
				{
					// Drops the last character of the buffer and shows the remainder; for example,
					// "125" becomes "12".
					tResult.setText(strBuf.delete(strBuf.length()-1, strBuf.length()).toString());	
				}
			}
				// The operand is refreshed from the display after every backspace, so it always
				// matches what is shown.
				op2 = Double.parseDouble(tResult.getText().trim());
		}
		else if ( s.equals("....") ){
			// Same chooser setup as the three-dot branch, but the path goes to the languages tab.
			JFileChooser c = new JFileChooser();
			String dataExts = "txt";  //过滤的文件后缀
	        FileNameExtensionFilter filter = new FileNameExtensionFilter("Test Files", dataExts);  
	        c.setFileFilter(filter);  
	         
	        UIManager.put("FileChooser.cancelButtonText", "Cancel");  
	        //  设置文件选择模式 (可选文件和文件夹)
	        c.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);  
	         
	        // 设置对话框标题
	        c.setDialogTitle("Select data file");  

	        // 显示对话框
	        int result = c.showOpenDialog(null);  
	         
	        // 确定操作是否成功执行
	        if (result == JFileChooser.APPROVE_OPTION)  
	        {  
	            String path = c.getSelectedFile().getAbsolutePath();  
	            Tselectfile1.setText(path);
	        }  			
		}
		else if ( s.equals("Test Languages") ){
			// Any exception in this branch, including a missing file or an empty file, is caught
			// below and reported only on standard output.
			System.out.println("Read File");
			File file = new File(Tselectfile1.getText());
			BufferedReader reader = null;
			int nRound=0;
			Vector<String> inText = new Vector<String>();
			String Generat="";
			try {
				// Every line is kept as one entry; line ends at 1 and is bumped once per line, so
				// after n lines it equals n + 1.
				reader = new BufferedReader(new FileReader(file));
				String tempString = null;
				int line = 1;
				Vector<String> alphabetSet = new Vector<String>();
				// 一次读入一行，直到读入null为文件结束
				while ((tempString = reader.readLine()) != null) {  
					//每行称为一个数据，将该数据加到inText中
					inText.add(tempString);
					line++;
				}
				reader.close();
				// Index n - 1 is the last line. For a 5-line file, line is 6 and nLastLine is 4.
				// An empty file gives index -1 and throws, which the catch handles.
				int nLastLine = line-2;
				String LastStr = inText.elementAt(nLastLine);
				inText.remove(nLastLine);
				// The last line is held apart so it can be added incrementally, and that result is
				// compared with a rebuild from all lines.
				Test_SOA_SOR(inText,LastStr);
				Text_SOA_SOR(inText);
				inText.clear();
				// The loop then switches to random data: it starts from a single random string and
				// feeds one new random string per round.
				Generat=RandGenerat();
				inText.add(Generat);
				// Runs until the incremental and rebuilt expressions first differ, which prints
				// "Over!" and returns; nRound counts the rounds that matched.
				while(true){
					Generat=RandGenerat();
					// Each candidate is tested against the strings accepted so far and is added
					// only when the two constructions agree.
					boolean bEqual = Test_SOA_SOR(inText,Generat);	
					if (bEqual==false){
						System.out.println("Over!");
						return;
					}					
					inText.add(Generat);
					nRound++;
				}
			} catch (Exception e1) {
				// On failure the round count and every string collected so far are printed, so the
				// failing input can be replayed.
				System.out.println("Round:" + nRound);
				Iterator<String> iter = inText.iterator();
				while (iter.hasNext()) {
					String iterS = iter.next();
					System.out.println(iterS);
				}
				e1.printStackTrace();
				System.out.println("Round:" + nRound);
			} finally {
				// The finally block prints the round count on every exit from the try, including
				// the early return.
				System.out.println("Round:" + nRound);
			}
		}
	}
	
	/**
	 * Checks both press and release because platforms differ in which of the two mouse events is
	 * the popup trigger.
	 */
	class PopupListener extends MouseAdapter {
        JPopupMenu popupMenu;

        PopupListener(JPopupMenu popupMenu) {
            this.popupMenu = popupMenu;
        }

        public void mousePressed(MouseEvent e) {
            showPopupMenu(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopupMenu(e);
        }

        private void showPopupMenu(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }   
	
	/**
	 * Document listener that rebuilds the hint menu from MenuList whenever the watched field's
	 * text changes.
	 */
	class OnTextChanged implements DocumentListener{
		JTextField writeExp;
		OnTextChanged(JTextField writeExp,JPopupMenu inMenu){
			this.writeExp = writeExp;
		}
		public void changedUpdate(DocumentEvent e) {
			System.out.println("Attribute Changed "+e.toString());			
		}
		public void insertUpdate(DocumentEvent e) {
    		showMenu();			
		}
		public void removeUpdate(DocumentEvent e) {
    		showMenu();			
		}    
		public void showMenu(){
			System.out.println("Test Change!");
			// Text equal to the last picked suggestion is skipped, so choosing an item does not
			// rebuild the menu it came from.
			if (!sSelectExp.equals(writeExp.getText())){
				getPossibleExpression(writeExp.getText());

				SetPopMenu(Menu, MenuList);				
			}
		}
	}
	
	/**
	 * Mouse listener for the hint popup. A press on the input pane refills and re-adds the menu, a
	 * press on the menu itself is ignored, and a press anywhere else empties it.
	 */
	class WriteTextMouseListener extends MouseAdapter {
        JTextPane writeExp;
        JPopupMenu Menu;

        WriteTextMouseListener(JTextPane tWriteExpression, JPopupMenu jMenu) {
            this.writeExp = tWriteExpression;
            this.Menu=jMenu;
        }

        public void mousePressed(MouseEvent e) {
            showPopupMenu(e);
        }

        private void showPopupMenu(MouseEvent e) {
            // The menu is removed from the panel before being refilled and re-added, so the panel
            // never holds it twice.
            if (e.getSource() == writeExp ){
            	Menu.removeAll();
            	buttonPanel3.remove(Menu);
            	Menu.setVisible(true);

				SetPopMenu(Menu, MenuList);
				buttonPanel3.add(Menu);
				
				buttonPanel3.repaint();
				f.repaint();
            }
            else if (e.getSource() == Menu){
            	
            }
            else{
            	// Emptying the menu on an outside press leaves it attached to the panel but with
            	// no items.
            	Menu.removeAll();
            	f.repaint();
            	
            }
        }
    }   
	
	/**
	 * Returns fixed suggestions for the keys "1" to "4"; any other input gives an empty vector.
	 */
	Vector<String> getPossibleExpression(String exp){
		Vector<String> expList = new Vector<String>();
		if (exp.equals("1")){
			expList.add("北京");
			expList.add("上海");
		}else if (exp.equals("2")){
			expList.add("本科生");
			expList.add("研究生");
		}else if (exp.equals("3")){
			expList.add("春节");
			expList.add("元宵");
		}
		else if (exp.equals("4")){
			// Key "4" yields the thirty strings "0" to "29", more than the ten that SetPopMenu
			// will show.
			for (int j=0;j<30;j++)
				expList.add(j+"");
		}
		return expList;
	}
	
	void Hint(){
		// SetPopMenu's item handler sets nPopStat to 1 just before it replaces the text. The
		// replacement's first document event (the remove) is therefore swallowed and the flag is
		// cleared; the insert that follows rebuilds the menu for the chosen text.
		if (nPopStat==1){
			nPopStat=0;
			return;
		}
		// Checks run from cheapest to most expensive: length, balance, completion, chain form,
		// operator conflicts and determinism. The first failure paints its span red, writes a
		// message and stops, and the menu is rebuilt only when every check passes.
		String inputText = TWriteExpression.getText();
		//Check Length
		int nLen = inputText.length();
		// An empty field hides the popup and detaches it from the panel instead of showing an
		// empty list.
		if (nLen == 0){
			Menu.removeAll();
	    	buttonPanel3.remove(Menu);
	    	Menu.setVisible(false);
	    	f.repaint();
			return;
		}
		// More than 120 characters paints the first 121 in red; the bounds check in setWarnTxt
		// passes because the text is at least that long.
		if (nLen > 120){					
			setWarnTxt(TWriteExpression,0,121);			
			setHintMessage(" The length of the expression cannot be longer than 120! ");
			return;
		}
		
        // Clears red marks left by the previous pass before the new checks run.
        setNormalTxt(TWriteExpression,0,nLen);
		DiagnosisInfo3.setText("");
		//Check input is over
		if (inputText.length() == 0 || chekcOnlyLeftParentheses(inputText))
		     return;	
		//Check Parentheses
		int nCheckMatching = chekcParentheses(inputText);
		// A stray closing parenthesis is marked at its own index, and only that one character
		// turns red.
		if (nCheckMatching != -1){
			setWarnTxt(TWriteExpression,nCheckMatching,1);			
			setHintMessage(" The input is not correct! ");
			return;
		}
		// Partial input is completed into something parsable first; the empty string means no
		// completion was found, and the whole text turns red.
		String possibleSubExp = getPossibleSubExpression(inputText);
		if (possibleSubExp == ""){
			setWarnTxt(TWriteExpression,0,inputText.length());
			setHintMessage(" The input is not correct! ");
			return;			
		}
		//parse
	    Exp_To_SyntaxTree ExpToTree=new Exp_To_SyntaxTree();
	    // From here on the checks run on the completed sub-expression, not on the raw text, so
	    // reported positions refer to that string.
	    ExpToTree.Parse(possibleSubExp);
	    //isChare
	    CHARE checkChare = new CHARE();
	    // A start point of -1 means the tree passed the chain-form check; any other value marks
	    // the offending span by start and length.
	    SubExp bCheck = checkChare.GetNotInChainForm(ExpToTree.root,2,2);	    	    
	    if (bCheck.nStartPoint != -1 ){
	    	setHintMessage(" The input is not in Chare form! ");
			setWarnTxt(TWriteExpression,bCheck.nStartPoint,bCheck.nLength);			
			return;			
	    }	 
       
	    // Two spans are marked at once, one for each of the two mismatched operators.
	    ConflictPair bCheckConflic =checkChare.GetinnerOperatorPos(ExpToTree.root);
	    if (bCheckConflic.nPosition1 != -1){
	    	setHintMessage(" The operator is not match! ");
			setWarnTxt(TWriteExpression,bCheckConflic.nPosition1,bCheckConflic.nLength1);	
			setWarnTxt(TWriteExpression,bCheckConflic.nPosition2,bCheckConflic.nLength2);
			return;			
	    }
	    //isDeterministic	    
	    Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
	    // On failure the two conflicting positions are mapped back to character offsets in the
	    // completed expression, and each symbol is painted red for its own length.
	    boolean bDeter = diag.Is_Deterministic_Expression(ExpToTree.root);
	    if (bDeter==false){//非确定表达式	    	
	    	setHintMessage(" The input is not deterministic! ");
	    	int nStart1 = ExpToTree.nGetPositionStart(diag.conPos.nPosition1,possibleSubExp);
	    	int nStart2 = ExpToTree.nGetPositionStart(diag.conPos.nPosition2,possibleSubExp);
			setWarnTxt(TWriteExpression,nStart1,diag.conPos.sSymbol1.length());			
			setWarnTxt(TWriteExpression,nStart2,diag.conPos.sSymbol2.length());			
			
	    	
	    	return;
	    }
		// Suggestions are computed from the raw text the user typed, not from the completed
		// sub-expression.
		Vector<String> hintList = getPossibleStr(inputText);
		SetPopMenu(Menu, hintList);				
		f.repaint();				
	}
	
	/**
	 * True when the text holds only spaces and left parentheses; the empty string also gives true,
	 * because the loop never runs.
	 */
	boolean chekcOnlyLeftParentheses(String inputTxt){
		boolean bFlag = true;
		for (int i=0;i<inputTxt.length();i++){
			char pChar = inputTxt.charAt(i);
			if (pChar!=' '&&pChar!='('){
				bFlag = false;
				break;
			}
		}
		return bFlag;		
	}
	
	/**
	 * Returns the index of the first right parenthesis that has no opening match, or -1. Unclosed
	 * left parentheses are not reported, so "(a" gives -1 while "a)(" gives 1.
	 */
	int chekcParentheses(String inputTxt){
		int nPosition = -1;
		// The counter starts at -1 rather than 0, so it falls below -1 exactly when closing
		// parentheses outnumber opening ones.
		int nStack=-1;
		int nLastLeft=-1,nLastRight=-1;
		for (int i=0;i<inputTxt.length();i++){
			char pChar = inputTxt.charAt(i);
			if (pChar=='('){
				nStack++;
				nLastLeft = i;
			}	
			else if (pChar==')'){
				nLastRight = i;
				nStack--;
			}
			// Stops at the first excess right parenthesis so nLastRight keeps that index.
			if (nStack < -1){
				break;
			}
		}
		if (nStack < -1){
			nPosition = nLastRight;
		}
		
		return nPosition;					
	}
	
	/**
	 * Tries to turn an unfinished input into a parsable expression. It first appends closing
	 * parentheses, then trims trailing operators or spaces and tries simple closings; it returns
	 * "" when nothing parses.
	 */
	String getPossibleSubExpression(String inputTxt){
		// A trailing space is appended so the backward scan below always starts on a character it
		// may drop.
		inputTxt = inputTxt + " ";
		String resultExp = "";
		String TempSet = inputTxt;
		
		// Appends " ) " up to the input's length in characters, returning the first version that
		// parses. For "(a|b" the tries are "(a|b ", then "(a|b  ) ", and so on.
		for (int i=0;i<inputTxt.length();i++){
			int bCheck = bIsExpOk(TempSet);
			if (bCheck==0)
				return TempSet;
			TempSet = TempSet +" ) ";
		}
		
		// Backward phase: drop one trailing character at a time while it is an operator,
		// parenthesis, bracket or space.
		int nExpLen = inputTxt.length();
		boolean bDeleteOper=false;
		for (int i = nExpLen-1;i>=0;i--){	
			resultExp = inputTxt.substring(0,i);
			char pChar = inputTxt.charAt(i);
			// resultExp excludes the character at i. Scanning stops at the first letter or other
			// symbol, and also one step after a '.' or '|' has been dropped.
			if ( ((pChar == ' ') || (pChar == '(') || (pChar == ')') || (pChar == '.') || (pChar == '|') || (pChar == '*') || (pChar == '?') || (pChar == '+') || (pChar == '[')) && (!bDeleteOper) ){	
				if ( (pChar == '.') || (pChar == '|') ){
					// Only one binary operator may be removed; bDeleteOper makes the next
					// iteration break.
					bDeleteOper = true;
				}
				int bCheck = bIsExpOk(resultExp);
				if (bCheck==0)
					return resultExp;		
				// Each trimmed prefix is tried bare and then closed by ")", "*)", "?)" or "+)",
				// and the first one that parses is returned.
				String Candidate = resultExp +")";
				bCheck = bIsExpOk(Candidate);
				if (bCheck==0)
					return Candidate;
				
				Candidate  = resultExp +"*)";
				bCheck = bIsExpOk(Candidate);
				if (bCheck==0)
					return Candidate;
				
				Candidate = resultExp +"?)";
				bCheck = bIsExpOk(Candidate);
				if (bCheck==0)
					return Candidate;
				Candidate = resultExp +"+)";
				bCheck = bIsExpOk(Candidate);
				if (bCheck==0)
					return Candidate;				
			}else{
				break;
			}
		}
		// No parsable prefix or completion was found within the trailing operator run.
		return "";		
	}
	
	boolean CheckSubExpressionError(String inputTxt){
		boolean bCheckResult = false;
		return bCheckResult;
	}
	
	void HintErrorPosition(Diagnosis_Of_Expression diag_Result){
		
	}
	
	//GetPossible String
	Vector<String> getPossibleStr(String inputTxt){
		// Suggests up to about ten continuations of the input. Each candidate is the input plus
		// one next symbol, kept only if some extension of one, two or three symbols yields a valid
		// deterministic chare.
		Vector<String> resultTxt = new Vector<String>();
		Exp_To_SyntaxTree ExpToTree=new Exp_To_SyntaxTree();
	    ExpToTree.DecomposeExp(inputTxt);
	    Vector<String> possibleInput = new Vector<String>();
	    Vector<String> alphabet = getAlphabet(ExpToTree.vChangeExp);
	    possibleInput.addAll(alphabet);
	    // Candidate next tokens are the input's own alphabet plus a closing parenthesis and the
	    // three unary operators.
	    possibleInput.add(")");
	    possibleInput.add("?");
	    possibleInput.add("*");
	    possibleInput.add("+");
	    
	    //(alphabet),Expression------------------------------//
	    Iterator<String> iter1 = possibleInput.iterator();
	    int bRight = 0;
	    while (iter1.hasNext()){
	    	// An exception while trying one first symbol skips it silently and moves on to the
	    	// next.
	    	try{
	    		String symbol1 = iter1.next();
	    		// A first symbol that already completes a valid chare is added and the deeper
	    		// search for it is skipped.
	    		bRight = bIsChare(inputTxt+" "+symbol1);
	    		if (bRight==0){
	    			if (resultTxt.indexOf(inputTxt+" "+symbol1)==-1){
	    				resultTxt.add(inputTxt+" "+symbol1);
	    				continue;
	    			}
	    		}
	    		// Two-symbol lookahead; a success still records only the first symbol as the
	    		// suggestion, and duplicates are filtered by indexOf.
	    		Iterator<String> iter2 = possibleInput.iterator();
	    		while (iter2.hasNext()){
	    			String symbol2 = iter2.next();	    		
	    			bRight = bIsChare(inputTxt+" "+symbol1+" "+symbol2);
	    			if (bRight==0){
	    				if (resultTxt.indexOf(inputTxt+" "+symbol1)==-1){
	    					resultTxt.add(inputTxt+" "+symbol1);			
	    					continue;
	    				}
	    			}
	    			// Three-symbol lookahead, again recording only the first symbol when any
	    			// extension is accepted.
	    			Iterator<String> iter3 = possibleInput.iterator();
	    			while ( iter3.hasNext() ){		           
	    				String symbol3 = iter3.next();	    		
		    			bRight = bIsChare(inputTxt+" "+symbol1+" "+symbol2+" "+symbol3);
		    			if (bRight==0){
		    				if (resultTxt.indexOf(inputTxt+" "+symbol1)==-1){
		    					resultTxt.add(inputTxt+" "+symbol1);			
		    				}
		    			}
	    			}
	    			// Once more than ten suggestions exist the inner loop ends early, but the
	    			// outer loop still tries the remaining first symbols.
	    			if (resultTxt.size()>10)
	    				break;
	    		}
	    	}catch(Exception e){
	    		
	    	}
	    }		    
	    return resultTxt;
	}
	
	//Get Alphabet
	Vector<String> getAlphabet(Vector<String> inputTxt){
		// Keeps every token that is not whitespace, a comma, a parenthesis, a bracket or an
		// operator, removing duplicates and keeping first-seen order; for ["a", "|", "b", "a"] the
		// result is ["a", "b"].
		Vector<String> resultTxt = new Vector<String>();
	    Iterator<String> iter1 = inputTxt.iterator();
	    int bRight = 0;
	    while (iter1.hasNext()){
		    String symbol1 = iter1.next();
	    	// The left square bracket is filtered like an operator, but the right one is not in
	    	// this list.
	    	if (!(symbol1.equals(" ")||symbol1.equals(",")||symbol1.equals("(")||symbol1.equals(")")||symbol1.equals(".")||symbol1.equals("|")||symbol1.equals("*")||symbol1.equals("?")||symbol1.equals("+")||symbol1.equals("[")) ){
		    	if (resultTxt.indexOf(symbol1)==-1){
		    		resultTxt.add(symbol1);			
		    	}
		    }
	    }
	    return resultTxt;
	}	
	
	/**
	 * Scans right to left. Before any '|' is seen it remembers the leftmost unary operator so far;
	 * after a '|', the first unary operator that differs from it is returned together with it as a
	 * pair.
	 */
	ConflictPair conflictOper(String inputTxt){
		ConflictPair conPos=new ConflictPair();
		int nTxtLen = inputTxt.length();
		// Starts as a space, so for "a*|b" the '*' differs at once and the pair is (-1, 1).
		char lastOper =' ';
		int nLastIndex = -1;
		boolean bFind_Union=false;
		for (int i = nTxtLen-1;i>=0;i--){
			char cChar = inputTxt.charAt(i);
			if (cChar=='|'){
				bFind_Union=true;
			}
			// For "a*|b?", '?' at index 4 is remembered, '|' at 2 sets the flag, and '*' at 1
			// differs, so the pair is (4, 1).
			if ( (cChar == '*') || (cChar == '?') || (cChar == '+') ){
				if (!bFind_Union){
					lastOper = cChar;
					nLastIndex = i;
				}
				else if (cChar!=lastOper){
					// nPosition1 is the remembered operator to the right and nPosition2 the one
					// found to its left.
					conPos.nPosition1 = nLastIndex;
					conPos.nPosition2 = i;	
					return conPos;
				}
			}
		}
		// Returns null, not an empty pair, when no conflicting operators are found, so callers
		// must test for null.
		return null;		
	}

	
	/**
	 * Replaces the whole hint pane with one red message; a second call overwrites the first.
	 */
	void setHintMessage(String inputTxt){
		String hintMessage = "<html><body><font color=\"red\">"+inputTxt+"</font></body></html>";
		DiagnosisInfo3.setText(hintMessage);
		
	}

	/**
	 * Returns 0 when the text parses and 1 otherwise; nothing past parsing is checked.
	 */
	int bIsExpOk(String inputTxt){		
	    Exp_To_SyntaxTree ExpToTree=new Exp_To_SyntaxTree();
	    boolean bParseOK = ExpToTree.Parse(inputTxt);
	    if (bParseOK==false)
	    	return 1;	   
		return 0;		
	}
	
	//是否CHARE表达式：返回0表示是确定的CHARE，1表示不是CHARE，2表示非确定表达式
	int bIsChare(String inputTxt){
		//Check Over!
		if (chekcOnlyLeftParentheses(inputTxt) == true )
			return 1;
		
		// These checks follow the same order as Hint, but every structural failure collapses to 1
		// and only non-determinism yields 2; text with only left parentheses, or empty text, also
		// counts as 1.
		int nCheckMatching = chekcParentheses(inputTxt);
		if (nCheckMatching != -1){		
			return 1;
		}
		
		//parse
	    Exp_To_SyntaxTree ExpToTree=new Exp_To_SyntaxTree();
	    boolean bParseOK = ExpToTree.Parse(inputTxt);
	    if (bParseOK==false)
	    	return 1;
	    
	    // Chain form and operator matching are checked before determinism, so a non-chare that is
	    // also non-deterministic returns 1, not 2.
	    CHARE checkChare = new CHARE();
	    SubExp bCheck = checkChare.GetNotInChainForm(ExpToTree.root,2,2);	    	    
	    if (bCheck.nStartPoint != -1 ){
	    	return 1;
	    }	
	    ConflictPair bCheckConflic =checkChare.GetinnerOperatorPos(ExpToTree.root);
	    if (bCheckConflic.nPosition1 != -1){
	    	return 1;
	    }
	    
	    //isDeterministic	    
	    Diagnosis_Of_Expression diag = new Diagnosis_Of_Expression();
	    boolean bDeter = diag.Is_Deterministic_Expression(ExpToTree.root);
	    if (bDeter==false){//非确定表达式
	    	return 2;
	    }	    
		return 0;
	}	
	
	/**
	 * Builds a random word over the ten symbols S0 to S9 for the random rounds of the language
	 * test; each call uses a fresh Random.
	 */
	String RandGenerat(){
		Vector<String> alphabet = new Vector<String>();
		for (int i=0;i<10;i++){
			alphabet.add("S"+i);
		}
		Random r = new Random();
		// nextInt(10) already lies in 0 to 9, so the length ranges from 3 to 12.
		int nStringLen = r.nextInt(10) % 10 + 3 ; 
		String resultStr="";
		for (int i=0;i<nStringLen;i++){
			int nSymbolIndex = r.nextInt(10)%10;
			// Each symbol gets a space on both sides, so neighbours are separated by two spaces,
			// for example " S4  S0  S7 ".
			resultStr +=" "+alphabet.elementAt(nSymbolIndex)+" ";
		}
		System.out.println(resultStr);
		return resultStr;		
	}
	
	/**
	 * Refills the given popup with at most ten clickable entries and re-attaches it to the writing
	 * panel below the input field.
	 */
	void SetPopMenu(JPopupMenu popupMenu,Vector<String> strlist){	
		popupMenu.removeAll();
		buttonPanel3.remove(popupMenu);
		// All items share one handler that copies the clicked item's text into the input pane.
		ActionListener itemListener = new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	// The flag is set before setText so that Hint swallows the first document event
            	// the replacement causes.
            	nPopStat=1;
            	sSelectExp = ((JMenuItem)e.getSource()).getText();            				
            	TWriteExpression.setText( ((JMenuItem)e.getSource()).getText() );
            	  
            	popup.removeAll();          	
            	popup.setVisible(true);
            	f.repaint();
            }
        };        

		// Items beyond the tenth are dropped; with 30 entries only the first 10 appear.
		int nTotalStr = strlist.size();
		if (nTotalStr>10)
			nTotalStr=10;
		popupMenu.setVisible(true);
		// The height is 25 pixels per item, so ten items make the popup 250 pixels tall.
		popupMenu.setBounds(120, 360, 800, nTotalStr*25);  
		for (int i=0;i<nTotalStr;i++)
		{
			JMenuItem popup1 = new JMenuItem();
			popup1.setText(strlist.elementAt(i));
			popup1.addActionListener(itemListener);
			popupMenu.add(popup1);
			// Separators go only between items, never after the last one.
			if (i==nTotalStr-1)
				continue;
			popupMenu.addSeparator();	
		}
		popupMenu.repaint();
		buttonPanel3.add(popupMenu);
		buttonPanel3.repaint();
		f.repaint();
	}
	
	/**
	 * Runs the CYK check only for entries whose alphabet has fewer than 4 symbols. Larger
	 * alphabets are skipped. The summary message lists the checked entries that the grammar
	 * rejects, or says that all are deterministic.
	 */
	public void ProcessData(Data indata){
		MessageHTML message;
		String result;
		String failed = "";
		for (int i=0;i<indata.data.size();i++){
			//CYK Algorithm
			Vector alphabet = indata.AlphabetList.elementAt(i);
			// An entry and its alphabet are matched by index in two parallel vectors.
			if (alphabet.size()<4){
				DERG derg = new DERG();
				derg.init_alphabet(alphabet.size());
				derg.ResetAlphabet(alphabet);
				derg.init_variable();
				derg.construct_general_grammar();
				derg.ConvertToCNF();
				if (!derg.CYKAlgorithm(indata.data.elementAt(i)))
					failed += "<br>" + indata.data.elementAt(i);
			}
		}
		message = new MessageHTML();
		if (failed.equals(""))
			result = message.showMessage("All expression are Deterministic expressions!");
		else
			result = message.showMessage("Not deterministic expressions:" + failed);
		// The content-type round trip gives the batch result pane a fresh document before the new
		// HTML is set.
		DiagnosisInfo1.setContentType("text");
		DiagnosisInfo1.setContentType("text/html");
		DiagnosisInfo1.setText(result);
	}
	//Check Equivalent of expression oldStr and newStr-----
	public boolean CheckEquivalentExpression(String oldStr, String newStr){ 
		//Construct NFA
	    Exp_To_SyntaxTree oldone=new Exp_To_SyntaxTree();
	    // Both strings go through the same pipeline, from parse to Glushkov automaton to DFA to
	    // minimal automaton, and the two minimal automata are compared.
	    Exp_To_SyntaxTree newone=new Exp_To_SyntaxTree();
		String oldExp = oldStr;
	    oldone.Parse(oldExp);
	    SyntaxTree_To_Glushkov oldcon = new SyntaxTree_To_Glushkov();
	    oldcon.Construct_Glushkov(oldone);
	    NFA_To_DFA oldNToD = new NFA_To_DFA();
	    oldNToD.SubSet_Construction(oldcon);
	    DFA_To_MFA_HopC oldDToM=new DFA_To_MFA_HopC();
	    oldDToM.constrcut_MFA(oldNToD);
	    newone.Parse(newStr);
	    SyntaxTree_To_Glushkov conNew = new SyntaxTree_To_Glushkov();
	    conNew.Construct_Glushkov(newone);
	    NFA_To_DFA NToDNew = new NFA_To_DFA();
	    NToDNew.SubSet_Construction(conNew);
	    DFA_To_MFA_HopC DToMNew=new DFA_To_MFA_HopC();
	    DToMNew.constrcut_MFA(NToDNew);    
	    // test_Equal_MFA decides the result; the if and else only pass its value on.
	    if (DToMNew.test_Equal_MFA(oldDToM.MFA))
	    	return true;
	    else
	    	return false;
	}
	//Check Equivalent of language oldLanguage and expression newStr-----
	public static boolean CheckEquivalentExpression(Vector<MFANode> oldLanguage, String newStr){ 
		//Construct NFA
	    Exp_To_SyntaxTree newone=new Exp_To_SyntaxTree();
	    newone.Parse(newStr);
	    SyntaxTree_To_Glushkov conNew = new SyntaxTree_To_Glushkov();
	    conNew.Construct_Glushkov(newone);
	    NFA_To_DFA NToDNew = new NFA_To_DFA();
	    NToDNew.SubSet_Construction(conNew);
	    DFA_To_MFA_HopC DToMNew=new DFA_To_MFA_HopC();
	    DToMNew.constrcut_MFA(NToDNew);    
	    if (DToMNew.test_Equal_MFA(oldLanguage))
	    	return true;
	    else
	    	return false;
	}
	
	/**
	 * Returns false only when a generated deterministic expression fails the equivalence check; a
	 * language that is not one-unambiguous also returns true.
	 */
	boolean CheckOneLanguage(String inputString){
	    Exp_To_SyntaxTree in=new Exp_To_SyntaxTree();
		String oldExp = inputString;
	    in.Parse(oldExp);
		
		SyntaxTree_To_Glushkov con = new SyntaxTree_To_Glushkov();
		con.Construct_Glushkov(in);
		NFA_To_DFA NToD = new NFA_To_DFA();
		NToD.SubSet_Construction(con);	
		DFA_To_MFA_HopC DToM=new DFA_To_MFA_HopC();
		DToM.constrcut_MFA(NToD);

		One_Unambiguous one_unambiguous_check = new One_Unambiguous();
	    boolean bOne_unambiguous = one_unambiguous_check._1_Unambiguous_dec(DToM.MFA);
	    boolean  result = true;
	    if (bOne_unambiguous){
	    	// The generated expression is compared with the minimal automaton it came from, not
	    	// with the input string.
	    	String DetStr = one_unambiguous_check.Get_Unambiguous_Expression_BKW_DynamicP(DToM.MFA, DToM.MFA.elementAt(0).MFANodeID,true);
	    	// The expression is stored before verification, so it is kept even when the check then
	    	// fails.
	    	One_unambiguous  = DetStr;	    	
			if (!CheckEquivalentExpression(DToM.MFA,DetStr)){
				System.out.println("生成表达式错误！");
				System.out.println("原表达式："+inputString);
				result = false;
			}
	    }
	    return result;
	}
	
	/**
	 * Checks that adding LastString to an automaton built incrementally gives the same expression
	 * as rebuilding from every string. It returns true when the two expressions accept the same
	 * language.
	 */
	boolean Test_SOA_SOR(Vector<String> inputText,String LastString){
		Rewrite_To_Expression RTE = new Rewrite_To_Expression();
		Iterator<String> iterS = inputText.iterator();
		Vector<Vector<String>> inputSymbol = new Vector<Vector<String>>();
		while (iterS.hasNext()){
			String oneLine = iterS.next();
			Vector<String> VChange = RTE.parseString(oneLine);
			inputSymbol.add(VChange);
		}
		// This first automaton and its expression are only printed; they are not used in the
		// comparison.
		Vector<ReWriteNode> resultAuto = RTE.construct_SOA(inputSymbol);
		RTE.showReWriteNode(resultAuto);
		RTE.SOA2SOR(resultAuto);
		// A second automaton is built from the same strings, and it is this one that gets
		// augmented.
		Vector<ReWriteNode> resultAutoTemp = RTE.construct_SOA(inputSymbol);
		RTE.showReWriteNode(resultAuto);
		Vector<String> VChange = RTE.parseString(LastString);
		// Incremental path: augment with the parsed new string, then convert the result to an
		// expression.
		Vector<ReWriteNode> resultAuto1 = RTE.Augment_SOA(resultAutoTemp, VChange);
		RTE.showReWriteNode(resultAuto1);
		String SOR1 =  RTE.SOA2SOR(resultAuto1);
		// Batch path: the new string joins the input list and the automaton is rebuilt from all
		// strings.
		inputSymbol.add( VChange );
		Vector<ReWriteNode> resultAuto2 = RTE.construct_SOA(inputSymbol);
        String SOR2 = RTE.SOA2SOR(resultAuto2);
        // Agreement is judged by language equivalence, not by string equality, so differently
        // written but equal expressions still count as equal.
        if (CheckEquivalentExpression(SOR1,SOR2) )
		{
			System.out.println("Equal!!!");
			return true;
		}
		else{
			System.out.println("Not equal!!!");
			return false;
		}
	}
	
	/**
	 * Builds one automaton from all lines and returns its expression; the language test calls it
	 * only for its printed trace and ignores the result.
	 */
	String Text_SOA_SOR(Vector<String> inputText){
		Rewrite_To_Expression RTE = new Rewrite_To_Expression();
		Iterator<String> iterS = inputText.iterator();
		Vector<Vector<String>> inputSymbol = new Vector<Vector<String>>();
		while (iterS.hasNext()){
			String oneLine = iterS.next();
			Vector<String> VChange = RTE.parseString(oneLine);
			inputSymbol.add(VChange);
		}
		Vector<ReWriteNode> resultAuto = RTE.construct_SOA(inputSymbol);
		RTE.showReWriteNode(resultAuto);
		String SOR = RTE.SOA2SOR(resultAuto);
		return SOR;			
	}
	
	/**
	 * Turns an expression into a DFA and rewrites it into an expression by repeated state
	 * elimination steps, printing the outcome instead of returning it.
	 */
	void GenerateExp(String inputString){		
	    Exp_To_SyntaxTree in=new Exp_To_SyntaxTree();
		String oldExp = inputString;
	    in.Parse(oldExp);
		
		SyntaxTree_To_Glushkov con = new SyntaxTree_To_Glushkov();
		con.Construct_Glushkov(in);
		NFA_To_DFA NToD = new NFA_To_DFA();
		NToD.SubSet_Construction(con);
		NToD.show_DFA();
		DFA_To_MFA_HopC DToM=new DFA_To_MFA_HopC();
		DToM.constrcut_MFA(NToD);
	
		Rewrite_To_Expression Write_To_Ext = new Rewrite_To_Expression();
		// The rewrite automaton is built from the DFA, not from the minimal automaton constructed
		// just above.
		Write_To_Ext.ReWriteHead = Write_To_Ext.Construct_ReWriteAuto(NToD.DFA,NToD.nTotalDFANode);
		// hasChange starts true so the loop body runs at least once.
		boolean hasRemoveCycleChange=true,hasConCatChange=true,hasDisjuctionChange=true,hasOptionChange=true,hasChange=true;
		
		// Repeats full passes until a pass changes nothing: self-cycle removal, then concatenation
		// merges until none is left, then disjunction, then optional handling.
		while(hasChange){
			hasConCatChange = false;
			hasRemoveCycleChange = Write_To_Ext.RemoveSelfCycle(Write_To_Ext.ReWriteHead);
			int nSeq = Write_To_Ext.FindConcatenation(Write_To_Ext.ReWriteHead,0);
			System.out.println("sequence: "+nSeq);
			while(nSeq!=-1){
				hasConCatChange = true;
				Write_To_Ext.MergeConcatenationNode(nSeq,nSeq);
				nSeq = Write_To_Ext.FindConcatenation(Write_To_Ext.ReWriteHead,0);
			}
			hasDisjuctionChange = Write_To_Ext.Process_Disjunction();
			hasOptionChange = Write_To_Ext.Process_Optional();
			// Any of the four steps reporting a change forces another pass, since one rewrite can
			// open up another.
			hasChange = (hasRemoveCycleChange || hasConCatChange || hasDisjuctionChange || hasOptionChange);
			System.out.println("iter");
		}		
		Write_To_Ext.showReWriteNode(Write_To_Ext.ReWriteHead);
		// The final expression is read from element 1 of the rewrite nodes.
		System.out.println("生成的表达式："+Write_To_Ext.ReWriteHead.elementAt(1).string);
	}

	
	
	/**
	 * Prints a fixed table of integers before opening the window; the numbers do not affect the
	 * window.
	 */
	public static void main(String args[])
	{
		// Each value feeds the next: with i, j and k all 0, the values are 2*6+3 = 15, then 2*15+3
		// = 33, then 2*33+3 = 69.
		int[] co = {2, 11, 17};
		int[] re = {3, 67, 53};
		for (int i=0;i<3;i++){
			int n1 = co[i]*6 + re[i];
			System.out.println(n1);
			for (int j=0;j<3;j++){
				int n2 = co[j]*n1 + re[j];
				System.out.println(n2);
				for (int k=0;k<3;k++){
					int n3 = co[k]*n2 + re[k];
					System.out.println(n3);
				}
				System.out.println("out!");
			}
		}
		// The constructor builds and shows the frame itself, so the new object does not need to be
		// kept.
		new Deterministic_Expression(); 
	}
}
