/*
 * Linked NFA transition holding a StateChar and target state number, kept newest first per state.
 */
package oracle.lite.web.parser;

/**
 * NFAList - NFA transitions
 * 
 */
class NFAList extends Node
{
  /**
   * NFAList의 생성자
   */  
  NFAList(StateChar ch, int state, NFAList list)
  {
    super(ch, list);
    this.state = state;
  }
  
  int getState() { return this.state; }

  private int state = 0;
}
