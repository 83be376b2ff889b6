/*
 * Node of a regular-expression syntax tree: each node stores an operation code, an optional
 * StateChar for character leaves, a left child in its own field and a right child handed to the
 * Node superclass. Concatenation and union use both children, while closure uses only the left.
 * removeChar walks the whole tree and rewrites character leaves in place so that they no longer
 * cover a given range. A leaf can be split into a union of two leaves. treeToString turns the tree
 * into a prefix form for dump.
 */
package oracle.lite.web.parser;

class Tree extends Node
{
    /**
     * Operation codes held in operation; treeToString switches on all seven, and removeChar edits
     * only OP_CHAR nodes.
     */
    static final int OP_EMPTY      = 0;
    static final int OP_CHAR       = 1;
    static final int OP_CONCAT     = 2;
    static final int OP_UNION      = 3;
    static final int OP_CLOSURE    = 4;
    static final int OP_LHEAD      = 5;
    static final int OP_LTAIL      = 6;

    private int  operation;
    private Tree    left;

    /**
     * The right child goes to Node and is read back from next by getRight, so the two children
     * live in different places.
     */
    Tree(int operation, StateChar c, Tree left, Tree right)
    {
        super(c, right);
        this.operation   = operation;
        this.left        = left;
    }

    Tree(int operation, Tree left, Tree right)
    {
        // Operator node with no character; for OP_CLOSURE the right child is unused by
        // treeToString.
        this(operation, null, left, right);
    }

    Tree(StateChar c)
    {
        // Character leaf with no children.
        this(OP_CHAR, c, null, null);
    }
/**
 * This function is used for debug purpose.
 */
    void dump()
    {
      System.out.println("\n================= TREE - BEGIN ==================");
      System.out.println(treeToString(this));
      System.out.println("================= TREE - END ====================\n");
    }

    Tree getLeft()
    {
        return left;
    }

    int getOperation()
    {
        return operation;
    }

    Tree getRight()
    {
        // The cast holds because the constructors and removeChar only ever store Tree objects as
        // the right child.
        return (Tree)next;
    }
/**
 * Removes the characters indicated by <em>rch</em> from the char nodes of this tree.
 * @param rch StateChar
 */
    void removeChar(StateChar rch)
    {
        // Only leaves for which charObj.hasChar(rch) is true are changed; the range tests below
        // run in order, so full cover wins over the partial cases.
        if (operation == Tree.OP_CHAR)
        {
            if (charObj.hasChar(rch))
            {
                if (rch.getBegin() <= charObj.getBegin() &&
                    charObj.getEnd() <= rch.getEnd())
                {
                    // fully covered: the node becomes a removed range that matches nothing
                    charObj.setType(StateChar.REMOVED);
                    return;
                }
                else if (rch.getBegin() <= charObj.getEnd() &&
                         charObj.getEnd() <= rch.getEnd())
                {
                    // Removed range covers the upper end: leaf a-m minus k-z becomes a-j.
                    charObj.setEnd((char)(rch.getBegin() - 1));
                }
                else if (rch.getBegin() <= charObj.getBegin() &&
                         charObj.getBegin() <= rch.getEnd())
                {
                    // Removed range covers the lower end: leaf k-z minus a-m becomes n-z.
                    charObj.setBegin((char)(rch.getEnd() + 1));
                }
                else if (charObj.getBegin() <= rch.getBegin() &&
                         rch.getEnd()       <= charObj.getEnd())
                {
                    // Removed range lies strictly inside: leaf a-z minus m-p becomes a union of
                    // a-l and q-z, and the recursion below then visits both new leaves.
                    operation = OP_UNION;
                    left = new Tree(new StateChar(charObj.getBegin(),
                                                 (char)(rch.getBegin() - 1)));
                    next = new Tree(new StateChar((char)(rch.getEnd() + 1),
                                                  charObj.getEnd()));
                }
            }
        }
        // Recursing into both children applies the removal to every character leaf of the subtree,
        // not just this node.
        if (left != null)
            left.removeChar(rch);
        if (next != null)
            ((Tree)next).removeChar(rch);
    }

    /**
     * Builds the prefix form recursively, so a concat of leaf X and the closure of leaf Y prints
     * as "(concat X (closure Y))".
     */
    private static String treeToString(Tree tr)
    {
        switch (tr.getOperation())
        {
            case OP_EMPTY:
              return "EMPTY";
            case OP_CHAR:
              return tr.getChar().toString();
            case OP_CONCAT:
            {
                StringBuffer buffer =
                new StringBuffer("(concat ");
                buffer.append(treeToString(tr.getLeft()))
                      .append(" ")
                      .append(treeToString(tr.getRight()))
                      .append(")");
                return buffer.toString();
            }
            case OP_UNION:
            {
                StringBuffer buffer =
                new StringBuffer("(or ");
                buffer.append(treeToString(tr.getLeft()))
                      .append(" ")
                      .append(treeToString(tr.getRight()))
                      .append(")");
                return buffer.toString();
            }
            case OP_CLOSURE:
            {
                StringBuffer buffer =
                new StringBuffer("(closure ");
                buffer.append(treeToString(tr.getLeft()))
                      .append(")");
                return buffer.toString();
            }
            case OP_LHEAD:
                return "LHEAD";
            case OP_LTAIL:
                return "LTAIL";
        }
        // Reached only when operation holds a code outside the seven constants.
        return "This can't happen in <dumpTree>";
    }
}
