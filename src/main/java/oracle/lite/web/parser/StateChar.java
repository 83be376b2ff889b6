package oracle.lite.web.parser;

/**
 * StateChar - the label of an NFA/DFA transition: a char range [begin, end],
 * or a special type: 0 empty, 2 beginning of line, 3 end of line,
 * 4 removed (a range taken out of a negated class, which matches nothing).
 */
class StateChar
{
  static final int EMPTY   = 0;
  static final int RANGE   = 1;
  static final int LHEAD   = 2;
  static final int LTAIL   = 3;
  static final int REMOVED = 4;

  private int  type;
  private char begin;
  private char end;

  StateChar(int type)
  {
    this.type = type;
  }

  StateChar(char c)
  {
    this(c, c);
  }

  StateChar(char begin, char end)
  {
    this.type  = RANGE;
    this.begin = begin;
    this.end   = end;
  }

  /**
   * Maps the char that follows a backslash to the control char it names;
   * any other char stands for itself.
   */
  static char makeISOControl(char c)
  {
    switch (c)
    {
      case 'n': return '\n';
      case 'r': return '\r';
      case 't': return '\t';
      case 'f': return '\f';
      default:  return c;
    }
  }

  char getBegin() { return this.begin; }
  char getEnd() { return this.end; }
  int getType() { return this.type; }

  void setBegin(char begin) { this.begin = begin; }
  void setEnd(char end) { this.end = end; }
  void setType(int type) { this.type = type; }

  boolean isEmpty()
  {
    return this.type == EMPTY;
  }

  boolean has(char c)
  {
    return this.type == RANGE && this.begin <= c && c <= this.end;
  }

  /**
   * True when both are ranges that overlap.
   */
  boolean hasChar(StateChar ch)
  {
    return this.type == RANGE && ch.type == RANGE &&
           this.begin <= ch.end && ch.begin <= this.end;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof StateChar))
      return false;
    StateChar ch = (StateChar)obj;
    return this.type == ch.type &&
           (this.type != RANGE || (this.begin == ch.begin && this.end == ch.end));
  }

  public int hashCode()
  {
    return this.type == RANGE ? (this.begin << 16) | this.end : -this.type;
  }

  public String toString()
  {
    switch (this.type)
    {
      case EMPTY:   return "EMPTY";
      case LHEAD:   return "LHEAD";
      case LTAIL:   return "LTAIL";
      case REMOVED: return "REMOVED";
    }
    if (this.begin == this.end)
      return "'" + this.begin + "'";
    return "['" + this.begin + "'-'" + this.end + "']";
  }
}
