/*
 * Builds a table that starts with a fixed column count and to which rows of that width can be
 * appended. toHTML emits TABLE markup when the user-agent lookup reports table support. Otherwise
 * it falls back to the plain-text grid from toString, wrapped in PRE.
 */
package oracle.html;

/**
 * The DynamicTable class provides methods for generating an HTML representation of a
 * table that can have rows added at will.
 */
public class DynamicTable extends Table {

    private int ncols_;
    private Container rows_;

    public DynamicTable(int nCols) {
        ncols_ = nCols;
        // The column count is used only as the initial capacity of the row Container; rows can
        // grow past it.
        rows_ = new Container(nCols);
    }

    public DynamicTable addRow() {
        rows_.addItem(new TableRow(ncols_));
        return this;
    }

    public DynamicTable addRow(int nRows) {
        for (int i = 0; i < nRows; i++)
            rows_.addItem(new TableRow(ncols_));
        return this;
    }

    public DynamicTable addRow(TableRow row) {
        rows_.addItem(row);
        return this;
    }

    public int getNumRows() {
        return rows_.size();
    }

    public DynamicTable setCellAt(int col, int row, SimpleItem item) {
        // Accepts a col value up to and including ncols_, while row must be below the current row
        // count. Any other values throw before the row is touched.
        if (col <= ncols_ && row < rows_.size()) {
            ((TableRow)rows_.itemAt(row)).setCellAt(col, item);
            return this;
        } else {
            throw new IllegalArgumentException("DynamicTable.setCell(): Invalid Argument Values.");
        }
    }

    public synchronized String toHTML() {
        // A fresh UserAgent is looked up on every call, and the result decides between table
        // markup and the PRE text form.
        if (!UserAgentDB.lookup(new UserAgent()).tableSupport()) {
            return ("<PRE>" + toString() + "</PRE>");
        } else {
            StringBuffer sb = new StringBuffer();

            sb.append(startTag());
            sb.append("\n");
            // Append each item in the Container
            for (int i = 0; i < rows_.size(); i++) {
                sb.append(((TableRow)rows_.itemAt(i)).toHTML());
            }
            sb.append(endTag());

            return sb.toString();
        }
    }

    public synchronized String toString() {
        StringBuffer sb = new StringBuffer("\n");
        int i,j;
        int l;
        int[][] spaces;
        String[][] cells;
        int cellWidth;

        // The column count is taken from the first row's cell count, minus one
        ncols_ = ((TableRow)rows_.itemAt(0)).cells()-1;

        spaces = new int[rows_.size()][ncols_];
        cells = new String[rows_.size()][ncols_];

        for (i=0;i<ncols_;i++) {
            // Determine width of the current column
            cellWidth = 0;
            for (j=0;j<rows_.size();j++) {
                l = ((TableRow)rows_.itemAt(j)).cellAt(i).toString().length();
                if (l>cellWidth)
                    cellWidth = l;
            }
            // Each column is as wide as its longest cell text plus 2. For example, if the widest
            // text is abc, the width is 5, and a cell ab is padded with 3 spaces and then ends in
            // " |", giving a length of 7.
            cellWidth += 2;

            // Insert spaces around the column items
            for (j=0;j<rows_.size();j++) {
                TableCell item = ((TableRow)rows_.itemAt(j)).cellAt(i);
                cells[j][i] = item.toString();
                spaces[j][i] = cellWidth-cells[j][i].length();
                for (int k=0;k<spaces[j][i];k++)
                    cells[j][i] += " ";
                cells[j][i] += " |";
            }
        }

        // Determine the table width
        int tableWidth = 0;
        for (i=0;i<ncols_;i++)
            tableWidth += cells[0][i].length();
        // Row 0's padded cells are summed, and 2 more characters are added for the leading "| "
        // written before each row.
        tableWidth += 2;

        // Append the table caption
        String caption = caption();
        if (caption != null) {
            // The caption is centred with (tableWidth minus caption length)/2 leading spaces. A
            // caption wider than the table gets none.
            for (i=0;i<(tableWidth-caption.length())/2;i++)
                sb.append(" ");
            sb.append(caption).append("\n");
        }

        // Append the table
        for (i=0;i<tableWidth;i++)
            sb.append("=");
        sb.append("\n");
        for (i=0;i<rows_.size();i++) {
            sb.append("| ");
            for (j=0;j<ncols_;j++)
                sb.append(cells[i][j]);
            sb.append("\n");
            // Dash separators go only between rows; the top and bottom borders are drawn with '='.
            if (i<rows_.size()-1) {
                for (j=0;j<tableWidth;j++)
                    sb.append("-");
                sb.append("\n");
            }
        }
        for (i=0;i<tableWidth;i++)
            sb.append("=");
        sb.append("\n");

        return sb.toString();
    }
}
