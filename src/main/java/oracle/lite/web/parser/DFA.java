/*
 * Converts one regular expression into a deterministic automaton by subset construction and uses
 * it to find the first match in a character range, labelled with a token number. The constructor
 * builds an NFA, then repeatedly takes the first unexpanded DFAState and groups the NFA
 * transitions leaving its set by character. It registers each target set after closing it over
 * empty transitions, reusing an equal set already stored. The Vector itself holds the states in
 * registration order, so index 0 is the root. match walks states with nextState, and the ^ and $
 * flags copied from the NFA decide whether anchor transitions are tried.
 */
package oracle.lite.web.parser;

import java.util.Enumeration;
import java.util.Vector;

/**
 * DFA - Deterministic Finite Automata
 * 
 */
class DFA extends Vector
{
  /**
   * DFA의 생성자
   */  
  DFA(String strRegExp, int token) throws ParserException
  {
    // registerState needs the NFA to compute empty closures, so the NFA must exist before the root
    // is registered; the loop ends because equal sets are reused and only finitely many sets
    // exist.
    this.nfa = new NFA(strRegExp);
    this.token = token;
    
    root = registerState(new DFAState(NFA.START));
    
    DFAState state;
    while ((state = getNewState()) != null)
    {
      state.setVisited();
      DFAList list = getReachableNFAState(state);
      // Reversal turns the newest-first list into the order the characters were found; nextState
      // takes the first matching entry, so this order decides the target when two entries both
      // accept a character.
      if (list != null)
        state.setList((DFAList)list.reverse(state.getList()));
    }
    
    hasLHead = nfa.hasLHead();
    hasLTail = nfa.hasLTail();
  }
  
  /**
   * 하나의 DFA의 NFA, DFA를 Dump시킨다.
   */    
  void dump()
  {
    this.nfa.dump();
    
    System.out.println("================= DFA - BEGIN ===================");
    for (int i = 0; i < this.size(); i++)
    {
      String str = "state " + i + (this.getState(i).isAccepted() ? "A" : " ") + ": ";
      DFAList list = this.getState(i).getList();
      while (list != null)
      {
        int j = 0;
        // Finds the target's index by identity; registered states are unique, so the first hit is
        // the right one.
        for ( ; j < this.size() && this.getState(j) != list.getState(); j++) ;
        str += "(" + list.getChar().toString() + " => " + j + ")";
        list = (DFAList)list.getNext();
      }

      str += " {";      
      boolean flag = false;
      for (int j = 0; j < this.nfa.getCount(); j++)
      {
        if (this.getState(i).get(j))
        {
          if (flag) str += ",";
          str += j;
          flag = true;
        }        
      }
      str += "}";
      System.out.println(str);
    }
    System.out.println("================= DFA - END =====================\n");
  }
  
  /**
   * Returns the first unexpanded state in registration order, or null when all are expanded;
   * states added during expansion are appended and reached later.
   */
  private DFAState getNewState()
  {
    for (Enumeration e = elements(); e.hasMoreElements(); )
    {
      DFAState s = (DFAState)e.nextElement();
      if (s.isVisited()) continue;
      
      return s;
    }
    return null;
  }
  
  /**
   * For each NFA state in the set, gathers its non-empty transitions and merges the targets of
   * equal chars into one bit set. Example: states 2 and 3 both leaving on 'a' to 4 and 5 yield the
   * single entry 'a' => {4,5}.
   */
  private DFAList getReachableNFAState(DFAState dfaState)
  {
    DFAList list = null;
    for (int i = 0; i < this.nfa.getCount(); i++)
    {
      if (dfaState.get(i))
      {
        NFAList tempList = this.nfa.getList(i);
        while (tempList != null)
        {
          StateChar trChar = tempList.getChar();
          int tState = tempList.getState();
          if (!trChar.isEmpty())
          {
            boolean flag = false;
            DFAList tempList2 = list;
            while (tempList2 != null)
            {
              if (tempList2.getChar().equals(trChar))
              {
                // Entries hold unregistered sets until the loop ends, so adding a bit here is local.
                tempList2.getState().set(tState);
                flag = true;
                break;
              }
              tempList2 = (DFAList)tempList2.getNext();
            }
            
            if (flag == false)
              list = new DFAList(trChar, new DFAState(tState), list);
          }
          tempList = (NFAList)tempList.getNext();
        }
      }
    }
    // Register the completed sets in the order they were found, keeping the list newest first.
    DFAList pending = null;
    for (DFAList l = list; l != null; l = (DFAList)l.getNext())
      pending = new DFAList(l.getChar(), l.getState(), pending);
    list = null;
    for (DFAList l = pending; l != null; l = (DFAList)l.getNext())
      list = new DFAList(l.getChar(), this.registerState(l.getState()), list);
    return list;
  }
  
  private DFAState getState(int i)
  { 
    return (DFAState)this.elementAt(i); 
  }
  
  /**
   * DFA로 input을 따라가면서 맞추어본다.
   * 
   * @param ca 비교할 문자열
   * @param beginPos 비교 시작 위치
   * @param endPos 비교 끝 위치
   * @return 맞춘 Token, 없으면 null
   * @exception ParserException 
   */  
  Token match(char[] ca, int beginPos, int endPos) throws ParserException
  {
    DFAState state = this.root;

    int lastPos;
    
    // At a newline at beginPos, a match anchored just after it is tried first; beginPos must be a
    // valid index into ca.
    if (this.hasLHead && ca[beginPos] == '\n')
    {
      if ((lastPos = matchHead(ca, beginPos + 1, endPos, state)) != -1)
        return new Token((beginPos + 1), lastPos, this.token, new String(ca, (beginPos + 1), (lastPos - (beginPos + 1))));
    }
    
    int pos;
    // Start positions are tried in order, and matchInside returns the longest accepted end at
    // each, so the result is leftmost-longest. Example: ab* on "xabb" fails at 0 and gives the
    // token 1 to 4, "abb".
    for (pos = beginPos; pos < endPos; pos++)
    {
      lastPos = matchInside(ca, pos, endPos, state);
            
      // After a newline that starts no match, an anchored match after it is retried; pos < endPos
      // - 1 ensures a character follows, and pos++ makes the token start after the newline.
      if (lastPos == -1 && this.hasLHead && ca[pos] == '\n' && pos < endPos - 1)
      {
        lastPos = matchHead(ca, pos + 1, endPos, state);
        if (lastPos != -1)
          pos++;
      }
      
      if (lastPos != -1)
        return new Token(pos, lastPos, this.token, new String(ca, pos, (lastPos - pos)));
    }

    // type 3: end of line
    if (this.hasLTail && nextState(state, StateChar.LTAIL) != null)
      return new Token(pos, pos, this.token, "");

    return null;
  }
  
  /**
   * Follows the ^ transition from the root and matches from pos; on success it also tries without
   * the anchor and keeps the longer end. If the root has no ^ transition, the state is null and
   * the result is -1.
   */
  private int matchHead(char[] ca, int pos, int endPos, DFAState state)
  {
    // type 2: beginning of line
    int ret = matchInside(ca, pos, endPos, nextState(state, StateChar.LHEAD));
    if (ret != -1)
    {
      int tempRet = matchInside(ca, pos, endPos, state);
      if (tempRet > ret)
        ret = tempRet;
    }
    return ret;
  }
  
  /**
   * Walks from state, recording pos each time an accepting state is reached, and returns the last
   * such end or -1. It stops on a dead state or at endPos, and when $ is in use it also stops at
   * '\n' or '\r' without feeding that character to the automaton.
   */
  private int matchInside(char[] ca, int pos, int endPos, DFAState state)
  {
    int lastPos = -1;

    char lastCh = '\0';
    while (true)
    {
      if (state == null) break;
      if (state.isAccepted()) lastPos = pos;
      
      if (pos >= endPos)
        break;
      
      lastCh = ca[pos++];
      
      if (this.hasLTail && (lastCh == '\n' || lastCh == '\r'))
        break;
      
      state = this.nextState(state, lastCh);
    }

    // from the end of line
    if (this.hasLTail && state != null && (pos == endPos || lastCh == '\n' || lastCh == '\r'))
    {
      // If the state reached can take the $ transition into an accepting state, the match runs to
      // the line end. Example: b$ on "ab\n" from 1 reads 'b', consumes '\n' to pos 3 and stops;
      // the decrement gives end 2, so the token is "b".
      DFAState tempState = nextState(state, StateChar.LTAIL);
      if (tempState != null && tempState.isAccepted())
      {
        lastPos = pos;
        if (lastCh == '\n' || lastCh == '\r') lastPos--;
      }
    }

    return lastPos;
  }
  
  /**
   * Returns the target of the first transition whose char contains inCh, or null when none does.
   */
  private DFAState nextState(DFAState dfaState, char inCh)
  {
    DFAList list = dfaState.getList();
    while (list != null)
    {
      if (list.getChar().has(inCh))
        return list.getState();
      list = (DFAList)list.getNext();
    }

    return null;    
  }
  
  /**
   * Same search, but keyed on the char's type; used for the ^ and $ marker transitions.
   */
  private DFAState nextState(DFAState dfaState, int charType)
  {
    DFAList list = dfaState.getList();
    while (list != null)
    {
      if (list.getChar().getType() == charType)
        return list.getState();
      list = (DFAList)list.getNext();
    }

    return null;    
  }
  
  /**
   * Closes the set over empty transitions in place before comparing, so sets reached by different
   * paths compare equal. The stored state shares this BitSet and takes its accepted flag from the
   * EXIT bit, which is why the closure must come first.
   */
  private DFAState registerState(DFAState newState)
  {
    this.nfa.markEmptyTransition(newState);
    
    for (Enumeration e = elements(); e.hasMoreElements(); )
    {
      DFAState state = (DFAState)e.nextElement();
      if (state.equals(newState)) return state;
    }
    
    DFAState state = new DFAState(newState);
    addElement(state);

    return state;
  }

  private NFA nfa = null;
  /**
   * Token number put on every Token this automaton returns.
   */
  private int token = 0;
  /**
   * First registered state: the empty closure of NFA.START.
   */
  private DFAState root = null;

  private boolean hasLHead = false;
  private boolean hasLTail = false;
}
