/*
 * Parses a regular expression by recursive descent into a Tree, then builds a nondeterministic
 * automaton from it, stored in this Hashtable as one transition list per state number. The
 * tokenizer reads the pattern left to right through nLoc and switches to character-class mode
 * between '[' and ']'. Each grammar method expects nextToken to have already read the token it
 * inspects. build walks the tree between START and EXIT, joining subexpressions with fresh state
 * numbers and empty transitions. DFA reads the result through getList, getCount,
 * markEmptyTransition and the ^ and $ flags set during build.
 */
package oracle.lite.web.parser;

import java.util.Hashtable;

/**
 * NFA - Nondeterministic Finite Automata
 * 
 */
class NFA extends Hashtable
{
  /**
   * NFA의 생성자
   *   
   * @param strRegExp 입력으로 들어오는 regular expression 문자열
   * @exception ParserException
   */  
  NFA(String strRegExp) throws ParserException
  {      
    this.regexp = strRegExp;
    this.tree = createTree();
    // createTree stops only at ')' or the end, so any other leftover token means a surplus ')';
    // for example, "a)b" throws here.
    if (this.currToken != TOKEN_END)
      throw new ParserException("Unexpected \")\" (" + this.regexp + " : " + this.nLoc + ")");
    this.build(this.tree, START, EXIT);
 }
  
  /**
   * 현재 상태에서 다음 상태로 이어지는 경로를 추가시킨다.
   * 
   * @param fromState 현재 상태
   * @param toState   다음 상태
   * @param ch        경로 문자
   */    
  private void addTransition(int fromState, int toState, StateChar ch)
  {
    // Prepends to the list under fromState, so each state's transitions are newest first; a state
    // with no key has no outgoing transitions.
    Integer key = new Integer(fromState);
    this.put(key, new NFAList(ch, toState, (NFAList)this.get(key)));
  }
  
  /**
   * Adds transitions for tree between the existing states beginPos and endPos, taking fresh
   * numbers from count when needed. Example: ab between 0 and 1 takes state 2, giving 0 -a-> 2
   * -b-> 1.
   */
  private void build(Tree tree, int beginPos, int endPos) throws ParserException
  {
    switch (tree.getOperation())
    {
    case Tree.OP_EMPTY:    // empty
      addTransition(beginPos, endPos, new StateChar(StateChar.EMPTY));
      break;

    case Tree.OP_CHAR:    // char
      addTransition(beginPos, endPos, tree.getChar());
      break;

    case Tree.OP_CONCAT:    // and
      int intermediatePos = this.count++;
      build(tree.getLeft(), beginPos, intermediatePos);
      build(tree.getRight(), intermediatePos, endPos);
      break;

    // Both branches share the same two states, so either path alone reaches endPos.
    case Tree.OP_UNION:    // or
      build(tree.getLeft(), beginPos, endPos);
      build(tree.getRight(), beginPos, endPos);
      break;

    // a* between 0 and 1 takes states 2 and 3: an empty edge 0 -> 2, 'a' from 2 to 3, an empty
    // edge 3 -> 2 to repeat and an empty edge 2 -> 1 to leave, so zero repetitions are allowed.
    case Tree.OP_CLOSURE:    // closure
      int beginPos2 = this.count++;
      int endPos2 = this.count++;
      addTransition(beginPos, beginPos2, new StateChar(StateChar.EMPTY));
      build(tree.getLeft(), beginPos2, endPos2);
      addTransition(endPos2, beginPos2, new StateChar(StateChar.EMPTY));
      addTransition(beginPos2, endPos, new StateChar(StateChar.EMPTY));
      break;

    // '^' is an anchor only when its span starts at START, as at the front of the whole pattern;
    // elsewhere it matches a literal '^' through the token char that standardToken kept.
    case Tree.OP_LHEAD:    // beginning of line
      if (beginPos == START)
      {
        this.hasLHead = true;
        addTransition(beginPos, endPos, new StateChar(StateChar.LHEAD));
      }
      else
        addTransition(beginPos, endPos, tree.getChar());
      break;
      
    // '$' anchors only when its span ends at EXIT; in "a$b" it ends at an intermediate state and
    // matches a literal '$'.
    case Tree.OP_LTAIL:    // end of line
      if (endPos == EXIT)
      {
        this.hasLTail = true;
        addTransition(beginPos, endPos, new StateChar(StateChar.LTAIL));              
      }
      else
        addTransition(beginPos, endPos, tree.getChar());                    
      break;

    default:
      throw new ParserException("Invalid operation");
    }
  }
  
  /**
   * Lowest precedence: alternatives separated by '|', built as a left-leaning union; each term
   * call reads its own first token, which steps past the '|'.
   */
  private Tree createTree() throws ParserException
  {    
    Tree tree = term();
    while (this.currToken == TOKEN_UNION)
      tree = new Tree(Tree.OP_UNION, tree, term());
      
    return tree;
  }
  
  /**
   * 하나의 DFA의 NFA, DFA를 Dump시킨다.
   */
  void dump()
  {
    this.tree.dump();
    
    System.out.println("================= NFA - BEGIN ===================");
    // Lists states from 0 upward and stops at the first state other than EXIT that has no
    // transitions.
    for (int i = 0 ; ; i++)
    {
      String str = "";
      NFAList list = this.getList(i);
      if (list == null)
      {
        if (i == NFA.EXIT)
          str += "state " + i + ": exit";
        else
          break;
      }
      else
      {
        str += "state " + i + ": ";
        while (list != null)
        {   
          str += "(" + list.getChar().toString() + " => " + list.getState() + ")";
          list = (NFAList)list.getNext();
        }        
      }
      System.out.println(str);
    }
    System.out.println("================= NFA - END =====================\n");
  }
  
  /**
   * Starts from one char covering every value from 0 to 0xffff and removes each listed item with
   * removeChar; an empty "[^]" is rejected.
   */
  private Tree exclusionClass() throws ParserException
  {
    nextToken();
    if (this.currToken == TOKEN_RBRA)
      throw new ParserException("Invalid character class (" + this.regexp + " : " + this.nLoc + ")");
    
    Tree tree = new Tree(new StateChar('\0', (char)0xffff));
    while (this.currToken != TOKEN_RBRA)
    {
      tree.removeChar(this.tokenChar);
      nextToken();
    }
    
    return tree;
  }
  
  /**
   * a+ becomes a followed by a*, with the same subtree object used twice; build assigns fresh
   * states on each walk, so the two uses stay separate. a? becomes a union with the empty tree,
   * matching "a" or nothing.
   */
  private Tree factor() throws ParserException
  {
    Tree tree = primary();
    if (this.currToken == TOKEN_CLOSURE)
    {
      tree = new Tree(Tree.OP_CLOSURE, tree, null);
      nextToken();
    }
    else if (this.currToken == TOKEN_PLUS)
    {
      tree = new Tree(Tree.OP_CONCAT, tree, new Tree(Tree.OP_CLOSURE, tree, null));	
      nextToken();
    }
    else if (this.currToken == TOKEN_QUESTION)
    {
      tree = new Tree(Tree.OP_UNION, tree, new Tree(Tree.OP_EMPTY, null, null));
      nextToken();
    }
    
    return tree;
  }
  
  /**
   * One past the highest state number in use; DFA uses it as the bit bound when scanning a state
   * set.
   */
  int getCount()
  { 
    return this.count; 
  }
  
  NFAList getList(int state)
  { 
    return (NFAList)this.get(new Integer(state)); 
  }

  /**
   * Reads one pattern char and advances nLoc, throwing with strMessage at the end of the pattern.
   * A backslash makes it read the next char as escaped, pass it through StateChar.makeISOControl
   * and set charCount to 2, so callers undo the whole read by subtracting charCount.
   */
  private char getNextChar(String strMessage, boolean escape) throws ParserException
  {
    if (this.nLoc == this.regexp.length())
      throw new ParserException(strMessage + " (" + this.regexp + ")");
   
    char nextChar;
    this.charCount = 1;
    nextChar = this.regexp.charAt(this.nLoc++);
    
    if (nextChar == CHAR_BKSLASH && !escape)
    {
      nextChar = StateChar.makeISOControl(getNextChar(INVALID_ESCAPE, true));
      this.charCount = 2;
    }

    return nextChar;
  }
  
  /**
   * Tokenizer inside brackets: ']' ends the class, "x-y" yields a range token and anything else a
   * single char; the lookahead char is pushed back by moving nLoc.
   */
  private int getTokenCC() throws ParserException
  {
    char nextChar = getNextChar(RBRA_EXPECTED, false);
    if (nextChar == CHAR_RBRA)
    {
      this.currToken = TOKEN_RBRA;
    }
    else
    {
      this.currToken = TOKEN_CHAR;
      
      if (getNextChar(CHAR_EXPECTED, false) == CHAR_DASH)
      {
        char prevChar = nextChar;
        
        nextChar = getNextChar(RBRA_EXPECTED, false);
        if (nextChar == CHAR_RBRA)
        {
          // In "[a-]" the '-' is followed by ']', so nLoc moves back over both, and 'a' and '-'
          // come out as separate chars before the ']'.
          this.nLoc -= 2 * this.charCount;
          this.tokenChar = new StateChar(prevChar);
        }
        else
        {
          this.currToken = TOKEN_CHARCLASS;
          // A reversed range such as "z-a" is rejected.
          if (prevChar > nextChar)
            throw new ParserException("Invalid character range (" + this.regexp + " : " + this.nLoc + ")");
          
          this.tokenChar = new StateChar(prevChar, nextChar);
        }
      }
      else       
      {
        this.nLoc -= this.charCount;
        this.tokenChar = new StateChar(nextChar);
      }
    }
    
    return this.currToken;
  }
  
  boolean hasLHead() { return this.hasLHead; }
  
  boolean hasLTail() { return this.hasLTail; }
  
  /**
   * Builds a union of the class items, so "[ab0-9]" becomes a | b | 0-9; an empty "[]" is
   * rejected.
   */
  private Tree inclusionClass() throws ParserException
  {
    nextToken();
    if (this.currToken == TOKEN_RBRA)
      throw new ParserException("Invalid character class (" + this.regexp + " : " + this.nLoc + ")");
    
    Tree ret = new Tree(this.tokenChar);
    
    nextToken();
    while (this.currToken != TOKEN_RBRA)
    {
      ret = new Tree(Tree.OP_UNION, ret, new Tree(this.tokenChar));
      nextToken();
    }

    return ret;
  }
  
  /**
   * Adds nState and, depth first, every state reachable from it by empty transitions; the
   * already-set check stops the recursion on cycles such as a closure's back edge.
   */
  private void markEmpty(DFAState state, int nState)
  {
    state.set(nState);
    
    NFAList list = this.getList(nState);
    while (list != null)
    {
      if (list.getChar().isEmpty() && !state.get(list.getState()))
        markEmpty(state, list.getState());
      list = (NFAList)list.getNext();
    }
  }
  
  /**
   * Closes every state already in the set; indexes below count cover all NFA states.
   */
  void markEmptyTransition(DFAState state)
  {
    for (int i = 0; i < this.count; i++)
      if (state.get(i))
        markEmpty(state, i);
  }
  
  /**
   * inBlock switches to the class tokenizer after '[' or '[^' and back after ']', so '*', '|' or
   * '(' inside brackets are read as plain chars.
   */
  private void nextToken() throws ParserException
  {
    if (this.inBlock)
    {
      if (getTokenCC() == TOKEN_RBRA)
        this.inBlock = false;
    }
    else
    {
      standardToken();
      if (this.currToken == TOKEN_LBRA || this.currToken == TOKEN_LBRANEG)
        this.inBlock = true;
    }
  }
  
  /**
   * Builds the tree for the current token, then reads the next token so factor can see a following
   * '*', '+' or '?'. For '(' the inner createTree must stop on ')', which the final read then
   * skips.
   */
  private Tree primary() throws ParserException
  {
    Tree tree;
    
    switch (this.currToken)
    {
      case TOKEN_CHAR:
        tree = new Tree(this.tokenChar);
        break;
            
      case TOKEN_LPAR:
        tree = createTree();
        
        if (this.currToken != TOKEN_RPAR)
          throw new ParserException(RPAR_EXPECTED);
        break;
    
      case TOKEN_ANYCHAR:
        tree = new Tree(new StateChar('\0', (char)0xffff));
        break;
        
      case TOKEN_LBRA:
        tree = inclusionClass();
        break;
        
      case TOKEN_LBRANEG:
        tree = exclusionClass();
        break;
        
      case TOKEN_LHEAD:
        tree = new Tree(Tree.OP_LHEAD, this.tokenChar, null, null);
        break;
        
      case TOKEN_LTAIL:
        tree = new Tree(Tree.OP_LTAIL, this.tokenChar, null, null);
        break;

      default:
        // Reached when an operand is missing, e.g. a pattern starting with '*'.
        throw new ParserException(CHAR_EXPECTED);
    };
    
    nextToken();

    return tree;
  }
  
  /**
   * Tokenizer outside brackets: sets currToken, and tokenChar for chars and anchors, or TOKEN_END
   * once the pattern is used up.
   */
  private void standardToken() throws ParserException
  {
    char nextChar;
    
    if (this.nLoc >= this.regexp.length())
    {
      this.currToken = TOKEN_END;
      return;
    }
    
    nextChar = getNextChar(CHAR_EXPECTED, false);
    
    switch (nextChar)
    {
    case CHAR_VL:
      this.currToken = TOKEN_UNION;
      break;
      
    case CHAR_LPAR:
      this.currToken = TOKEN_LPAR;
      break;
      
    case CHAR_RPAR:
      this.currToken = TOKEN_RPAR;
      break;
      
    case CHAR_ASTERISK:
      this.currToken = TOKEN_CLOSURE;
      break;
            
    case CHAR_PLUS:
      this.currToken = TOKEN_PLUS;
      break;

    case CHAR_QUESTION:
      this.currToken = TOKEN_QUESTION;
      break;

    case CHAR_DOT:
      this.currToken = TOKEN_ANYCHAR;
      break;
      
    case CHAR_LBRA:
      // Looks one char ahead to tell "[^" from "["; a char other than '^' is pushed back for the
      // class tokenizer, and a '[' at the end of the pattern throws.
      nextChar = getNextChar(RBRA_EXPECTED, false);
      if (nextChar == CHAR_CARET)
        this.currToken = TOKEN_LBRANEG;
      else
      {
        this.nLoc -= this.charCount;
        this.currToken = TOKEN_LBRA;
      }
      break;

    case CHAR_CARET:
      this.currToken = TOKEN_LHEAD;
      this.tokenChar = new StateChar(nextChar);
      break;

    case CHAR_DOLLAR:
      this.currToken = TOKEN_LTAIL;
      // Keeping '$' as the token char lets build use it as a literal when it is not at the end.
      this.tokenChar = new StateChar(nextChar);
      break;
      
    default:
      this.currToken = TOKEN_CHAR;
      this.tokenChar = new StateChar(nextChar);
      break;
    };
  }
  
  /**
   * Reads the first token, then concatenates factors until '|', ')' or the end; an empty
   * alternative, as in "a|" or "()", becomes OP_EMPTY.
   */
  private Tree term() throws ParserException
  {
    Tree tree;
    nextToken();
    
    if (this.currToken == TOKEN_UNION || this.currToken == TOKEN_RPAR || this.currToken == TOKEN_END)
      tree = new Tree(Tree.OP_EMPTY, null, null);
    else
    {
      tree = factor();
      while (this.currToken != TOKEN_UNION && this.currToken != TOKEN_RPAR && this.currToken != TOKEN_END)
        tree = new Tree(Tree.OP_CONCAT, tree, factor());
      
    }
    
    return tree;
  }
  
  // Private variable
  
  static int START = 0, EXIT = 1;
  
  /**
   * Token most recently read; grammar methods inspect it before consuming it.
   */
  private int currToken = 0;
  /**
   * Char or range of the last char, range, '^' or '$' token.
   */
  private StateChar tokenChar = null;

  private String regexp = null;
  /**
   * Read position in regexp; moving it back undoes a lookahead.
   */
  private int nLoc = 0;
  /**
   * Pattern chars used by the last getNextChar: 2 for an escape, otherwise 1.
   */
  private int charCount = 1;
    
  private boolean inBlock = false;
  private Tree tree = null;
  /**
   * Next free state number; 0 and 1 are START and EXIT.
   */
  private int count = EXIT + 1;
    
  private boolean hasLHead = false;
  private boolean hasLTail = false;
  
  // To parse a regular expression
  
  private static final int TOKEN_END = 0;
  private static final int TOKEN_CHAR = 1;
  /**
   * Produced only inside brackets and consumed by the class builders, so primary never sees it.
   */
  private static final int TOKEN_CHARCLASS = 2;
  private static final int TOKEN_UNION = 10;    // |
  private static final int TOKEN_LPAR = 11;     // (
  private static final int TOKEN_RPAR = 12;     // )
  private static final int TOKEN_CLOSURE = 13;  // *
  private static final int TOKEN_PLUS = 14;     // +
  private static final int TOKEN_QUESTION = 15; // ?
  private static final int TOKEN_ANYCHAR = 16;  // .
  private static final int TOKEN_LBRA = 17;     // [
  private static final int TOKEN_LBRANEG = 18;  // [^
  private static final int TOKEN_RBRA = 19;     // ]
  private static final int TOKEN_LHEAD = 20;    // ^
  private static final int TOKEN_LTAIL = 21;    // $
  
  private static final char CHAR_VL = '|';
  private static final char CHAR_LPAR = '(';
  private static final char CHAR_RPAR = ')';
  private static final char CHAR_ASTERISK = '*';
  private static final char CHAR_PLUS = '+';
  private static final char CHAR_QUESTION = '?';
  private static final char CHAR_DOT = '.';
  private static final char CHAR_LBRA = '[';
  private static final char CHAR_RBRA = ']';
  private static final char CHAR_CARET = '^';
  private static final char CHAR_DOLLAR = '$';
  private static final char CHAR_DASH = '-';
  private static final char CHAR_BKSLASH = '\\';
  
  private static final String INVALID_ESCAPE = "Invalid escape character";
  private static final String INVALID_CHARRANGE = "Invalid character range";
  private static final String RBRA_EXPECTED = "\"]\" expected";
  private static final String RPAR_EXPECTED = "\")\" expected";
  private static final String CHAR_EXPECTED = "Character expected";
  private static final String INVALID_CHARCLASS = "Invalid character class";
}
