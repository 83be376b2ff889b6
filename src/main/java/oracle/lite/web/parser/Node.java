/*
 * Singly linked transition entry pairing a StateChar with the next entry.
 */
package oracle.lite.web.parser;

/**
 * Node - transition list node
 * 
 */
class Node
{
  Node(StateChar ch, Node list)
  {
    this.charObj = ch;
    this.next = list;
  }
  
  StateChar getChar() { return this.charObj; }
  Node getNext() { return this.next; }
  
  /**
   * Reverses in place, hangs prev after the old head and returns the old tail: A->B->C with prev X
   * becomes C->B->A->X.
   */
  Node reverse(Node prev)
  {
    Node cur = this;
    Node next = null;
    do
    {
      next = cur.getNext();
      cur.setNext(prev);
      prev = cur;
      if (next != null)
        cur = next;
    }
    while (next != null);
    return cur;
  }
  
  void setNext(Node list) { this.next = list; }
  
  protected StateChar charObj = null;
  protected Node next = null;
}
