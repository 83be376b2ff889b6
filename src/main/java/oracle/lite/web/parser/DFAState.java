package oracle.lite.web.parser;

import java.util.BitSet;

/**
 * DFAState - DFA State
 * 
 */
class DFAState
{
  DFAState(int state)
  {
    this.state = new BitSet();
    this.state.set(state);
  }
  
  DFAState(DFAState state)
  {
    // Shares the BitSet instead of copying it. accepted is fixed here from the EXIT bit and is not
    // changed by later set calls.
    this.state = state.state;
    this.accepted = this.get(NFA.EXIT);
  }
    
  /**
   * DFA state를 비교
   * 
   * @param state 비교할 state
   */  
  boolean equals(DFAState state)
  {
    // Overloads Object.equals rather than overriding it.
    return this.state.equals(state.state);
  }
  
  /**
   * DFA state에서 주어진 bit가 현재 값이 1인지를 리턴한다.
   *   
   * @param bit  
   */
  boolean get(int bit)
  {
    return this.state.get(bit);
  }
  
  DFAList getList() { return this.list; }
  boolean isAccepted() { return this.accepted; }
  boolean isVisited() { return this.visited; }
  void set(int state) { this.state.set(state); }
  void setList(DFAList list) { this.list = list; }
  void setVisited() { this.visited = true; }
      
  private boolean visited = false;
  private boolean accepted = false;
  private DFAList list = null;
  private BitSet state = null;
}
