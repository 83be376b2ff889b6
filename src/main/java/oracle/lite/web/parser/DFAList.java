package oracle.lite.web.parser;

/**
 * DFAList - DFA transition list
 * 
 */
class DFAList extends Node
{
  /**
   * DFAList의 생성자
   */  
  DFAList(StateChar ch, DFAState s, DFAList l)
  {
    // One DFA transition: the StateChar and its target state.
    super(ch, l);
    this.state = s;
  }
  
  DFAState getState() { return this.state; }

  private DFAState state = null;
}
